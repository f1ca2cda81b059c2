/*
 * Shows a lost-bid result with only the project name from the Intent extras. If the "newResult"
 * extra is non-empty, it sends a ReadBidMessageGet with the bidId and userId extras and ignores
 * the reply. The OK button finishes the activity.
 */
package com.belvodex.kj.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.project.ReadBidMessageGet;
import com.belvodex.kj.view.core.AbsActivity;

/**
 * 未中标
 *
 */
public class ResultLossBidActivity extends AbsActivity {
	private TextView tv_loss_bid_project_name;

	@Override
	public Activity getCurrActivity() {
		return this;
	}

	@Override
	public int getRootViewId() {
		return R.layout.activity_result_loss_bid;
	}

	@Override
	public void findView(View rootView) {
		setTitleLayout(R.string.cooperate_intent);
		tv_loss_bid_project_name = getView(R.id.tv_loss_bid_project_name);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate; data() writes to the TextView assigned in findView.
		data();
	}

	private void data() {
		Intent intent = getIntent();
		String projectName = intent.getStringExtra("projectName");
		tv_loss_bid_project_name.setText(projectName);

		String newResult = intent.getStringExtra("newResult");
		// Same flow as the other result screens: a missing or empty newResult skips the request,
		// and the empty handler discards any response.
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
