/*
 * Feedback page that offers two ways to get in touch: btnMakePhone dials a fixed number through
 * Utils.makePhone, and qqOnline opens a QQ chat by sending a VIEW intent with an mqqwpa URI. Both
 * are public and take a View, the form used by layout onClick handlers.
 */
package com.belvodex.kj.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.belvodex.kj.R;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.view.core.AbsActivity;

/**
 * 意见反馈页面
 */
public class FeedBackActivity extends AbsActivity {
	private LinearLayout help_tel;

	@Override
	public Activity getCurrActivity() {
		return this;
	}

	@Override
	public void findView(View rootView) {

		setTitleLayout("意见反馈");

	}

	@Override
	public int getRootViewId() {
		return R.layout.activity_kj_feedback;
	}

	public void btnMakePhone(View view) {
		Utils.makePhone(getCurrActivity(), "4001234567");
	}

	public void qqOnline(View view) {
		startQQ("123456789");
	}

	private void startQQ(String qq) {

		if (TextUtils.isEmpty(qq)) {
			showTips("QQ号码不能为空");
		} else {
			try {
				String uri = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
			} catch (Exception e) {
				showTips("您的设备未安装QQ软件");
			}

		}

	}

}
