/*
 * Shows the certification image of a certified user, with its URL read from the cached user info,
 * under the certified title.
 */
package com.belvodex.kj.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsActivity;

/**
 * 认证成功
 */
public class AuthOKActivity extends AbsActivity {

	private ImageView iv_auth_ok_pic;

	@Override
	public Activity getCurrActivity() {
		return this;
	}

	@Override
	public int getRootViewId() {
		return R.layout.activity_auth_status_ok;
	}

	@Override
	public void findView(View root) {
		setTitleLayout(R.string.auth_ok);
		iv_auth_ok_pic = getView(R.id.iv_auth_ok_pic);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UserInfo info = KjApp.getApp().getUserInfo();
		String picUrl = info.getAuthenticationImage();
		// The loader is called only for a non-empty URL; otherwise the image view keeps what the
		// layout gave it.
		if (!TextUtils.isEmpty(picUrl)) {
			Utils.getImageLoader(getCurrActivity()).display(iv_auth_ok_pic, picUrl);
		}
	}
}
