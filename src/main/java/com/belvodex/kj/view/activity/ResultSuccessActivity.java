/*
 * Shows a won-bid result with the project name, contact and phone from Intent extras. Labels are
 * prefixed to the contact and phone text, and a phone listener is attached through
 * Utils.setPhoneListener. As on the other result screens, a non-empty "newResult" extra triggers a
 * ReadBidMessageGet whose reply is ignored. The OK button finishes the activity.
 */
package com.belvodex.kj.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.project.ReadBidMessageGet;
import com.belvodex.kj.view.core.AbsActivity;

/**
 * 中标
 *
 */
public class ResultSuccessActivity extends AbsActivity {
	private TextView tv_success_project_name;
	private TextView tv_success_contact;
	private TextView tv_success_phone;
	/**
	 * Overwritten in data() with the "newResult" extra, which is null when the extra is absent.
	 * TextUtils.isEmpty treats null and empty the same way.
	 */
	private String newResult = "";

	@Override
	public Activity getCurrActivity() {
		return this;
	}

	@Override
	public int getRootViewId() {
		return R.layout.activity_result_success;
	}

	@Override
	public void findView(View rootView) {
		setTitleLayout(R.string.cooperate_intent);
		tv_success_project_name = getView(R.id.tv_success_project_name);
		tv_success_contact = getView(R.id.tv_success_contact);
		tv_success_phone = getView(R.id.tv_success_phone);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		data();
	}

	private void data() {
		Intent intent = getIntent();
		String projectName = intent.getStringExtra("projectName");
		String contact = intent.getStringExtra("contact");
		String phone = intent.getStringExtra("phone");

		tv_success_project_name.setText(projectName);
		tv_success_contact.setText("联  系  人：" + contact);
		tv_success_phone.setText("联系方式：" + phone);
		// Receives the raw phone extra, not the labelled text shown in the view.
		Utils.setPhoneListener(tv_success_phone, phone, getCurrActivity());

		newResult = intent.getStringExtra("newResult");
		if (!TextUtils.isEmpty(newResult)) {
			String bidId = intent.getStringExtra("bidId");
			String userId = intent.getStringExtra("userId");
			ReadBidMessageGet get = new ReadBidMessageGet(new IResultHandler() {
				@Override
				public void handleResult(String result, ReqCode code) {
				}
			});
			get.setUserId(userId);
			get.setBidId(bidId);
			get.get(getCurrActivity());
		}
	}

	public void btnResultOK(View view) {
		getCurrActivity().finish();
	}
}
