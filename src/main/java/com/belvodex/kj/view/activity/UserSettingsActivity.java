package com.belvodex.kj.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belvodex.kj.R;
import com.belvodex.kj.common.SpUtils;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsActivity;

/**
 * 设置: help and about pages, feedback and log out. Each row calls its handler through
 * android:onClick.
 */
public class UserSettingsActivity extends AbsActivity {

	@Override
	public Activity getCurrActivity() {
		return this;
	}

	@Override
	public int getRootViewId() {
		return R.layout.activity_user_settings;
	}

	@Override
	public void findView(View rootView) {
		setTitleLayout("设置");
	}

	/**
	 * CommonWebActivity shows the help page for "code" 0 and the about page for 1.
	 */
	public void btnHelp(View view) {
		Intent intent = getIntent(CommonWebActivity.class);
		intent.putExtra("code", 0);
		startActivity(intent);
	}

	public void btnAbout(View view) {
		Intent intent = getIntent(CommonWebActivity.class);
		intent.putExtra("code", 1);
		startActivity(intent);
	}

	public void btnAboutKj(View view) {
		startActivity(getIntent(AboutKjActivity.class));
	}

	public void btnFeedBack(View view) {
		startActivity(getIntent(FeedBackActivity.class));
	}

	/**
	 * Forgets the stored login, so no auto-login follows, and the current user with its cached
	 * login response, then closes.
	 */
	public void btnLogout(View view) {
		SpUtils.getInstance(getCurrActivity()).clearLogin();
		KjApp.getApp().setUserInfo(null);
		getCurrActivity().finish();
	}
}
