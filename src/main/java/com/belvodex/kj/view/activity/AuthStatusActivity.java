package com.belvodex.kj.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.belvodex.kj.R;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsActivity;

/**
 * 认证中心
 */

public class AuthStatusActivity extends AbsActivity{
	
	@Override
	public Activity getCurrActivity() {
		return this;
	}

	@Override
	public int getRootViewId() {
		return R.layout.activity_auth_status;
	}

	@Override
	public void findView(View root) {
		// Only the title is set here, using the auth_ok string.
		setTitleLayout(R.string.auth_ok);
	}

	/**
	 * Opens the screen of the user's certificationAuthor and closes: "1" under review
	 * (InitAuthActivity sets it after an upload), "2" certified, "3" refused, anything else not
	 * applied yet.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String state = KjApp.getApp().getUserInfo().getCertificationAuthor();
		Class<?> clz = "1".equals(state) ? AuthGoingActivity.class : "2".equals(state) ? AuthOKActivity.class
				: "3".equals(state) ? AuthFailActivity.class : InitAuthActivity.class;
		startActivity(getIntent(clz));
		finish();
	}
}
