/*
 * Screen shown while certification is under review; it only sets its title and has no logic of its
 * own.
 */
package com.belvodex.kj.view.activity;

import android.app.Activity;
import android.view.View;

import com.belvodex.kj.R;
import com.belvodex.kj.view.core.AbsActivity;

/**
 * 待审核
 */
public class AuthGoingActivity extends AbsActivity {

	@Override
	public Activity getCurrActivity() {
		return this;
	}

	@Override
	public int getRootViewId() {
		return R.layout.activity_auth_going;
	}

	@Override
	public void findView(View root) {
		setTitleLayout(R.string.auth_going);
	}
}
