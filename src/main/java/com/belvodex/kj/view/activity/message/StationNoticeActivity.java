/*
 * Shows a remote notice page in a WebView with JavaScript, DOM storage and an HTML5 application
 * cache turned on. The settings, the cache quota handler and the download handler are all
 * installed in onCreate before the page is loaded, so they apply from the first request.
 */
package com.belvodex.kj.view.activity.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.belvodex.kj.R;
import com.belvodex.kj.view.core.AbsActivity;

public class StationNoticeActivity extends AbsActivity{
	private WebView wv_station_notice;
	/**
	 * Page loaded once, at the end of onCreate.
	 */
	private String url = "http://m.notice.example/app/ad.html";

	@Override
	public Activity getCurrActivity() {
		return this;
	}

	@Override
	public int getRootViewId() {
		return R.layout.activity_station_notice;
	}

	@Override
	public void findView(View v) {
		setTitleLayout(R.string.station_notice);
		wv_station_notice = getView(R.id.wv_station_notice);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The WebView field is read right after super.onCreate, so findView must already have set
		// it by then.
		WebSettings webSettings = wv_station_notice.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(true);
        webSettings.setUseWideViewPort(true); 
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // Cap of 1024*1024*8 = 8,388,608 bytes, which is 8 MiB.
        webSettings.setAppCacheMaxSize(1024*1024*8);
        String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();   
        webSettings.setAppCachePath(appCachePath); 
        webSettings.setAllowFileAccess(false);
        webSettings.setAppCacheEnabled(true);                             //开启HTML5 Application Cache 加载
        wv_station_notice.setWebChromeClient(new WebChromeClient(){
        	 @Override
             public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
             	// Grants twice the space asked for, so a page needing 3 MB gets a 6 MB quota.
             	quotaUpdater.updateQuota(2 * spaceNeeded);
             }
        });
        // 下载
        wv_station_notice.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                    String contentDisposition, String mimetype,
                    long contentLength) {
            	Uri uri = Uri.parse(url);
            	String scheme = uri.getScheme();
            	// Only http and https downloads leave the app, as a view intent; a null scheme or
            	// any other scheme is dropped without notice.
            	if (scheme == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            		return;
            	}
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        
        wv_station_notice.loadUrl(url);
	}
}
