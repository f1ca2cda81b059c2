/*
 * Base class for HTTP calls sent through the shared AsyncHttpClient from KjApp. A subclass gives
 * the path through domain() and its own fields through setParams(); get() or post() joins the
 * server base with that path, adds device fields when a Context is given, and sends. The reply
 * body becomes a String passed with the constructor's ReqCode to the IResultHandler, while
 * failures show a toast. An optional ProcessingDialog is shown before sending and dismissed when
 * either callback runs.
 */
package com.belvodex.kj.net.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;

import com.belvodex.kj.common.LogUtil;
import com.belvodex.kj.common.SpUtils;
import com.belvodex.kj.common.ToastHelper;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.dialog.ProcessingDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public abstract class AbsHttp {
	private AsyncHttpClient client;
	private String url;
	private RequestParams params;
	private AsyncHttpResponseHandler callBack;
	private IResultHandler iResultHandler;
	private ReqCode reqCode;
	private ProcessingDialog processingDialog;
	/**
	 * Read on every request from the kj.server system property with a built-in fallback; domain()
	 * is appended directly, with no separator added.
	 */
	private static String server(){ return System.getProperty("kj.server", "http://203.0.113.10:8090/Services/"); }

	
	public AbsHttp(IResultHandler iResultHandler,ReqCode reqCode) {
		this.iResultHandler=iResultHandler;
		this.reqCode=reqCode;
		client=KjApp.getApp().getClient();
	}
	
	public void get(){
		get(null);
	}
	
	public void get(Context context){
		get(context,false);
	}
	public void get(Context context,boolean needDialog){
		url =server()+ domain();
		params = new RequestParams();
		// Device fields are added only with a context; with null the request carries only what
		// setParams adds, and no dialog or failure toast appears.
		if (context != null) {
			String deviceID = Utils.getIMEI(context);
			params.put("platform", "Android");//手机系统类型：ios,blackberry,android等
			params.put("version", "1.0.3");// 版本号
			params.put("deviceid", deviceID);//机器码
			SpUtils spUtils = SpUtils.getInstance(context);
			params.put("isOther", spUtils.getIsOther());
		}
		// The subclass hook runs after the common fields, so it can add to or overwrite them, and
		// its return value is what gets sent.
		params = setParams(params);
		
		// Shown before sending so the dialog is up while the call is in flight.
		showWaiting(context,needDialog);
		client.get(url, params,getCallback(context,needDialog));
		LogUtil.info("url="+url);
		LogUtil.info("param="+params.toString());
		
	}
	protected AsyncHttpResponseHandler getCallback(final Context activity,final boolean needDialog){
		// The handler is built once and cached, so the context and flag it captures are those of
		// the first call; later calls with another context still toast on the first one.
		if(callBack==null){
			callBack = new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					hideWaiting();
					// A null body leaves iResultHandler uncalled, so the caller gets no result for
					// that request.
					if (responseBody != null) {
						// Decoded with the platform default charset.
						String result = new String(responseBody);
						LogUtil.info("result="+result);
						iResultHandler.handleResult(result, reqCode);
					} 
				
				}
				
				
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					hideWaiting();
					// The handlers only read replies, so the user is told that none came.
					if (activity != null) {
						ToastHelper.showTips(activity, "网络连接失败，请稍后重试");
					}
				}
				
			};
		}
		return callBack;
	}
	public void post(Context activity){
		post(activity,false);
	}
	
	public void post(Context context,boolean needDialog){
		url=server()+ domain();
		params = new RequestParams();
		if (context != null) {
			String deviceID = Utils.getIMEI(context);
			params.put("platform", "Android");//手机系统类型：ios,blackberry,android等
			params.put("version", "1.0.3");// 版本号
			params.put("deviceid", deviceID);//机器码
			SpUtils spUtils = SpUtils.getInstance(context);
			params.put("isOther", spUtils.getIsOther());
		}
		params=setParams(params);
		showWaiting(context,needDialog);
		client.post(url, params,getCallback(context,needDialog));
		LogUtil.info("url="+url);
		LogUtil.info("param="+params.toString());
		
	}
	
	private void showWaiting(Context activity,boolean needDialog){
		// Needs both needDialog and a non-null context; the dialog object is made once, then
		// configured, created and shown again on each call.
		if(needDialog&&activity!=null){
			if(processingDialog==null){
				processingDialog=new ProcessingDialog(activity);
			}
			
			processingDialog.setTouchable(false);
			processingDialog.create(Gravity.CENTER, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			processingDialog.show();
			
		}
		
	}
	private void hideWaiting(){
		// Dismisses whenever a dialog was ever made, even for a later request sent without one.
		if(processingDialog!=null){
			processingDialog.dismiss();
		}
		
	}
	
	protected abstract RequestParams setParams(RequestParams params);
	protected abstract String domain();
	
	public String getUserAgent(Activity context) {
		PackageInfo packageInfo = getPackageInfo(context);
		// Result has the form prefix/versionName_versionCode/Android/release/model; versionName
		// 2.1 and versionCode 7 give ".../2.1_7/Android/...", and an empty PackageInfo gives
		// "null_0".
		StringBuilder ua = new StringBuilder("OSChina.NET");
		ua.append('/' + packageInfo.versionName + '_' + packageInfo.versionCode);// app版本信息
		ua.append("/Android");// 手机系统平台
		ua.append("/" + android.os.Build.VERSION.RELEASE);// 手机系统版本
		ua.append("/" + android.os.Build.MODEL); // 手机型号
		return ua.toString();
	}

	/**
	 * 获取App安装包信息
	 */
	public PackageInfo getPackageInfo(Activity context) {
		PackageInfo info = null;
		try {
			info = context
					.getPackageManager()
					.getPackageInfo(
							context.getPackageName(),
							0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		// Returns an empty PackageInfo instead of null when lookup fails, so callers can read its
		// fields without a null check.
		if (info == null)
			info = new PackageInfo();
		return info;
	}
	
}
