/*
 * Shows one of two fixed web pages inside a WebView, picked by the int "code" extra. onCreate
 * turns on JavaScript, DOM storage and an app cache kept in a private directory. It doubles the
 * cache quota whenever the page reaches it and hands downloads to another app through an
 * ACTION_VIEW intent. Only then does it load the chosen page and set the title. wb_help and title
 * are assigned only in findView, so that setup has to run before the code that follows
 * super.onCreate.
 */
package com.belvodex.kj.view.activity;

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
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.view.core.AbsActivity;

public class CommonWebActivity extends AbsActivity {
    
    private WebView wb_help;
    private TextView title;
    
    public final String URL_HELP = "https://m.webhelp.example/app/help.html";
    public final String URL_ABOUT = "https://m.webhelp.example/app/about.html";

    @Override
    public int getRootViewId() {
        return R.layout.activity_kj_help;
    }

    @Override
    public void findView(View rootView) {
        setTitleLayout(R.string.kj_help);
        wb_help = getView(R.id.wb_help);
        title = getTvTitle();
    }

    @Override
    public Activity getCurrActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        WebSettings webSettings = wb_help.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // Initial app cache limit: 8 * 1024 * 1024 = 8,388,608 bytes.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);  
        // getDir creates the directory if needed and returns it under the app's private data area,
        // so the cached pages stay inside this app's storage.
        String appCacheDir = this.getApplicationContext()  
                .getDir("cache", Context.MODE_PRIVATE).getPath();  
        webSettings.setAppCachePath(appCacheDir);  
        webSettings.setAllowFileAccess(false);  
        webSettings.setAppCacheEnabled(true);  
        wb_help.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
                // Grants twice the storage the page asks for, e.g. 3 MB required gives a 6 MB
                // quota. This leaves headroom before the callback fires again.
                quotaUpdater.updateQuota(requiredStorage * 2);
            }
        });
        wb_help.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                    long contentLength) {
                // The WebView does not download anything itself; the URL is opened by whatever app
                // handles ACTION_VIEW for it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        
        // Defaults to 1, so a missing extra shows the about page. Values other than 0 and 1 load
        // nothing and keep the title set in findView.
        int code = getIntent().getIntExtra("code", 1);
        
        switch (code) {
        case 0:{
            wb_help.loadUrl(URL_HELP);
            title.setText("快竞帮助");
        }break;
        
        case 1:{
            wb_help.loadUrl(URL_ABOUT);
            title.setText("关于快竞");
        }break;
        
        default:
            break;
        }
    }
}
