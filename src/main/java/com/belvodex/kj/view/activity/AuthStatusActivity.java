package com.belvodex.kj.view.activity;

import android.app.Activity;
import android.view.View;

import com.belvodex.kj.R;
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
	
}
