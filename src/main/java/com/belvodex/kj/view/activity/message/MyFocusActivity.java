/*
 * Screen that, once findView runs, sets its title and sends two requests for the signed-in user:
 * one for focus categories and one for focused projects. Both requests take this activity as their
 * IResultHandler, so their replies come back through handleResult, which routes them by ReqCode.
 */
package com.belvodex.kj.view.activity.message;

import android.app.Activity;
import android.view.View;

import com.belvodex.kj.R;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.message.FocusProjectsGet;
import com.belvodex.kj.net.get.message.MyFocusGet;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsActivity;

public class MyFocusActivity extends AbsActivity implements IResultHandler{

	@Override
	public Activity getCurrActivity() {
		return this;
	}

	@Override
	public int getRootViewId() {
		return R.layout.activity_my_focus;
	}

	@Override
	public void findView(View v) {
		setTitleLayout(R.string.my_focus);
		
		getMyFocusCate();
		getFocusList();
	}
	
	/**
	 * Reads the user id from the app-wide UserInfo at call time, and getFocusList builds its
	 * request the same way.
	 */
	private void getMyFocusCate(){
		MyFocusGet get = new MyFocusGet(this);
		UserInfo info = KjApp.getApp().getUserInfo();
		String uId = info.getUserId();
		get.setUserId(uId);
		get.get(getCurrActivity());
	}
	
	private void getFocusList(){
		FocusProjectsGet get = new FocusProjectsGet(this);
		UserInfo info = KjApp.getApp().getUserInfo();
		String uId = info.getUserId();
		get.setUserId(uId);
		get.get(getCurrActivity());
	}
	
	public void btnAddFocus(View view){
		
	}

	@Override
	public void handleResult(String result, ReqCode code) {
		if(code == ReqCode.MY_FOCUS){  // 我的关注分类
			handleFocusCate(result);
		}else if(code == ReqCode.FOCUS_PROJECT){  // 关注的项目
			handleProjects(result);
		}
	}
	
	private void handleFocusCate(String result){
		
	}
	
	private void handleProjects(String result){
		
	}
}
