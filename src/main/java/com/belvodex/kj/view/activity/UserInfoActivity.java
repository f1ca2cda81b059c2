package com.belvodex.kj.view.activity;

import android.app.Activity;
import android.view.View;

import com.belvodex.kj.R;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsActivity;

/**
 * 我的信息: a hub whose rows open the screens of the user's own data. PersonalFragment opens it
 * only for a logged-in user. Each row calls its handler through android:onClick.
 */
public class UserInfoActivity extends AbsActivity {

	@Override
	public Activity getCurrActivity() {
		return this;
	}

	@Override
	public int getRootViewId() {
		return R.layout.activity_user_info;
	}

	@Override
	public void findView(View rootView) {
		setTitleLayout("我的信息");
	}

	/**
	 * userAttr "1" is a personal site, so its profile is the personal one; every other value
	 * ("2" company, or no site yet) opens the company profile.
	 */
	public void btnMyInfo(View view) {
		UserInfo info = KjApp.getApp().getUserInfo();
		if ("1".equals(info.getUserAttr())) {
			startActivity(getIntent(PrivateInfoActivity.class));
		} else {
			startActivity(getIntent(CompanyInfoActivity.class));
		}
	}

	public void btnComIntro(View view) {
		startActivity(getIntent(ComIntroActivity.class));
	}

	public void btnComCase(View view) {
		startActivity(getIntent(ComCaseActivity.class));
	}

	/** The certification centre opens the screen of the user's certification state. */
	public void btnAuth(View view) {
		startActivity(getIntent(AuthStatusActivity.class));
	}

	public void btnProjectManager(View view) {
		startActivity(getIntent(ProjectManagerActivity.class));
	}
}
