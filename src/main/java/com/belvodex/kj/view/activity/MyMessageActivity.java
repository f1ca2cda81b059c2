/*
 * Shows a menu of three message categories and, once on creation, fetches the user's report to
 * badge the number of site messages. Only the site-message row opens another screen; the push and
 * invitation rows just show a tip.
 */
package com.belvodex.kj.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.model.res.MyReportRes;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.MyReportGet;
import com.belvodex.kj.view.activity.message.StationNoticeActivity;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsActivity;

import java.util.ArrayList;

/**
 * 我的消息
 */
public class MyMessageActivity extends AbsActivity implements IResultHandler {

	private RelativeLayout rl_msg_news;
	private RelativeLayout rl_msg_push;
	private RelativeLayout rl_msg_invite;
	/**
	 * Badge for the site-message count, made visible only when the count is above zero.
	 */
	private TextView tv_msg_new_num;

	@Override
	public Activity getCurrActivity() {
		return this;
	}

	@Override
	public int getRootViewId() {
		return R.layout.activivty_my_message;
	}

	@Override
	public void findView(View rootView) {
		setTitleLayout(R.string.my_message);
		tv_msg_new_num = getView(R.id.tv_msg_new_num);
		rl_msg_news = getView(R.id.rl_msg_news);
		rl_msg_push = getView(R.id.rl_msg_push);
		rl_msg_invite = getView(R.id.rl_msg_invite);

		ItemClick click = new ItemClick();
		rl_msg_news.setOnClickListener(click);
		rl_msg_push.setOnClickListener(click);
		rl_msg_invite.setOnClickListener(click);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fetched only once on creation, so the badge is not updated on return to this screen.
		getReport();
	}

	private void getReport() {
		UserInfo info = KjApp.getApp().getUserInfo();
		// With no user or an empty user id no request is sent and the badge stays as laid out.
		if (info != null) {
			String uId = info.getUserId();
			if (!TextUtils.isEmpty(uId)) {
				MyReportGet get = new MyReportGet(this);
				get.setUserId(uId);
				get.get(getCurrActivity());
			}
		}
	}

	@Override
	public void handleResult(String result, ReqCode code) {
		if (code == ReqCode.MY_REPORT) {
			MyReportRes res = Utils.jsonToBean(result, MyReportRes.class);
			// Replies with any code other than "000" are ignored without a message.
			if (res.getCode().equals("000")) {
				ArrayList<MyReportRes.MyReportItem> data = res.getData();
				if (!Utils.isListEmpty(data)) {
					// Only the first report item's count is used.
					MyReportRes.MyReportItem item = data.get(0);
					String webMessageCount = item.getWebMessageCount();
					if (!TextUtils.isEmpty(webMessageCount)) {
						// "3" shows the badge with "3", while "0" leaves it unchanged; text that
						// is not a number makes parseInt throw NumberFormatException.
						int count = Integer.parseInt(webMessageCount);
						if (count > 0) {
							tv_msg_new_num.setVisibility(View.VISIBLE);
							tv_msg_new_num.setText(webMessageCount);
						}
					}
				}
			}
		}
	}

	/**
	 * One listener serves all three rows and chooses the action by the clicked view's id.
	 */
	private class ItemClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 站内消息
			case R.id.rl_msg_news:

				Intent notice = getIntent(StationNoticeActivity.class);
				startActivity(notice);

				break;
			// 推送
			case R.id.rl_msg_push:
				showTips("抱歉，暂无推送");
				break;
			// 邀请
			case R.id.rl_msg_invite:
				showTips("抱歉，暂无邀请");
				break;

			default:
				break;
			}
		}
	}
}
