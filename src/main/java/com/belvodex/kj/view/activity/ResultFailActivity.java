/*
 * Shows a failed-bid result: the project name, provider name and provider price, all taken from
 * Intent extras. The price is wrapped in HTML so that it renders in red. When a non-empty
 * "newResult" extra is present, the screen also sends a ReadBidMessageGet with the bidId and
 * userId extras and ignores the reply. The OK button just finishes the activity.
 */
package com.belvodex.kj.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.project.ReadBidMessageGet;
import com.belvodex.kj.view.core.AbsActivity;

/**
 * 中标失败
 *
 */
public class ResultFailActivity extends AbsActivity {
	private TextView tv_fail_project_name;
	private TextView tv_fail_provider_name;
	private TextView tv_fail_provider_price;

	@Override
	public Activity getCurrActivity() {
		return this;
	}

	@Override
	public int getRootViewId() {
		return R.layout.activity_result_fail;
	}

	@Override
	public void findView(View rootView) {
		setTitleLayout(R.string.cooperate_intent);
		tv_fail_project_name = getView(R.id.tv_fail_project_name);
		tv_fail_provider_name = getView(R.id.tv_fail_provider_name);
		tv_fail_provider_price = getView(R.id.tv_fail_provider_price);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate and writes to the TextViews assigned in findView.
		data();
	}

	private void data() {
		Intent intent = getIntent();
		String projectName = intent.getStringExtra("projectName");
		tv_fail_project_name.setText(projectName);

		String name = intent.getStringExtra("providerName");
		String price = intent.getStringExtra("providerPrice");
		tv_fail_provider_name.setText(name);
		// For example, a price of "1200" renders as that number in red between the label and the
		// unit. A missing extra is concatenated as the text "null".
		String priceHtml = "估计报价：<font color=\"red\">" + price + "</font>元";
		tv_fail_provider_price.setText(Html.fromHtml(priceHtml));

		String newResult = intent.getStringExtra("newResult");
		// The request is sent only when newResult is non-empty, and its handler does nothing with
		// the response.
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
