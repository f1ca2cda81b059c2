/*
 * Shows why certification was rejected and lets the user start again. The reason is read from the
 * cached user info; when it is empty, the text view keeps its inflated content. btnReAuth opens
 * InitAuthActivity and finishes this screen, so Back does not return to the failure page.
 */
package com.belvodex.kj.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsActivity;

/**
 * 点击此处检查失败原因
 */
public class AuthFailActivity extends AbsActivity {

	private TextView tv_auth_fail_reason;

	@Override
	public Activity getCurrActivity() {
		return this;
	}

	@Override
	public int getRootViewId() {
		return R.layout.activity_auth_fail;
	}

	@Override
	public void findView(View root) {
		setTitleLayout(R.string.auth_fail);
		tv_auth_fail_reason = getView(R.id.tv_auth_fail_reason);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UserInfo info = KjApp.getApp().getUserInfo();
		String reason = info.getCertificationMessage();
		if (!TextUtils.isEmpty(reason)) {
			tv_auth_fail_reason.setText("原因：" + reason);
		}
	}

	public void btnReAuth(View view) {
		Intent intent = getIntent(InitAuthActivity.class);
		startActivity(intent);
		getCurrActivity().finish();
	}
}
