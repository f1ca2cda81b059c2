/*
 * Shows the logged-in user's project summary in six text fields and routes six buttons to four
 * project list screens. onCreate sends MyProjectReportGet once, handleResult passes PROJECT_REPORT
 * responses to handleReport, and that hands the first report item to updateView. reportGet reads
 * the user id straight from KjApp's user info, so this screen expects a user to be logged in when
 * it opens.
 */
package com.belvodex.kj.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.model.res.project.MyProjectReportRes;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.MyProjectReportGet;
import com.belvodex.kj.view.activity.project.AttendedActivity;
import com.belvodex.kj.view.activity.project.AttendingActivity;
import com.belvodex.kj.view.activity.project.PublishedActivity;
import com.belvodex.kj.view.activity.project.PublishingActivity;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsActivity;

import java.util.ArrayList;

public class ProjectManagerActivity extends AbsActivity implements IResultHandler {

	/**
	 * One field per summary figure, filled only by updateView.
	 */
	private TextView tv_report_publishing;
	private TextView tv_report_new_price;
	private TextView tv_report_attending;
	private TextView tv_report_bid_result;
	private TextView tv_report_published;
	private TextView tv_report_attended;

	@Override
	public Activity getCurrActivity() {
		return this;
	}

	@Override
	public int getRootViewId() {
		return R.layout.activity_project_manage;
	}

	@Override
	public void findView(View parent) {
		setTitleLayout(R.string.project_manager);
		tv_report_publishing = getView(R.id.tv_report_publishing);
		tv_report_new_price = getView(R.id.tv_report_new_price);
		tv_report_attending = getView(R.id.tv_report_attending);
		tv_report_bid_result = getView(R.id.tv_report_bid_result);
		tv_report_published = getView(R.id.tv_report_published);
		tv_report_attended = getView(R.id.tv_report_attended);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		reportGet();
	}

	private void reportGet() {
		MyProjectReportGet get = new MyProjectReportGet(this);
		UserInfo info = KjApp.getApp().getUserInfo();
		String uId = info.getUserId();
		get.setUserId(uId);
		get.get(getCurrActivity());
	}

	@Override
	public void handleResult(String json, ReqCode code) {
		if (code == ReqCode.PROJECT_REPORT) {
			handleReport(json);
		}
	}

	/**
	 * First item of the latest report, kept after it is displayed.
	 */
	private MyProjectReportRes.MyProjectReportItem item;

	private void handleReport(String json) {
		MyProjectReportRes projectReportRes = Utils.jsonToBean(json, MyProjectReportRes.class);
		// A "000" code shows the first item, and an empty list leaves the fields as laid out. Any
		// other code shows the server's message.
		if (projectReportRes.getCode().equals("000")) {
			ArrayList<MyProjectReportRes.MyProjectReportItem> data = projectReportRes.getData();
			if (!Utils.isListEmpty(data)) {
				item = data.get(0);
				updateView(item);
			}
		} else {
			showTips(projectReportRes.getMsg());
		}
	}

	/**
	 * Each getter's value goes straight into its field with no formatting.
	 */
	private void updateView(MyProjectReportRes.MyProjectReportItem item) {
		tv_report_publishing.setText(item.getCreatingProjects());  // 正在发布
		tv_report_new_price.setText(item.getNewPrice()); // 最新报价
		tv_report_attending.setText(item.getJoiningProjects());  // 正在参与
		tv_report_bid_result.setText(item.getNewResult());  // 最新中标
		tv_report_published.setText(item.getCreatedProjects());  // 已发布
		tv_report_attended.setText(item.getJoinedProjects());  // 参与报价
	}

	/**
	 * The publishing and new-price buttons both open PublishingActivity, and the attending and
	 * new-bid-result buttons both open AttendingActivity.
	 */
	public void btnPublishing(View view) {
		Intent intent = getIntent(PublishingActivity.class);
		startActivity(intent);
	}

	public void btnNewPrice(View view) {
		Intent intent = getIntent(PublishingActivity.class);
		startActivity(intent);
	}

	public void btnAttending(View view) {
		Intent intent = getIntent(AttendingActivity.class);
		startActivity(intent);
	}

	public void btnNewBidResult(View view) {
		Intent intent = getIntent(AttendingActivity.class);
		startActivity(intent);
	}

	public void btnPublished(View view) {
		Intent intent = getIntent(PublishedActivity.class);
		startActivity(intent);
	}

	public void btnAttended(View view) {
		Intent intent = getIntent(AttendedActivity.class);
		startActivity(intent);
	}

}
