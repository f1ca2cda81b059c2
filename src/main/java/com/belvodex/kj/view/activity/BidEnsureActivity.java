/*
 * Confirms a bid on a project. onCreate reads the project extras and sends BidUserCountGet for the
 * user's wallet, and handleResult routes each reply by its ReqCode. handlePurse enables the
 * title-bar right button and sets canBid from the balance. That button and btnEnsureBid both call
 * bidPrice, which sends BidProjectGet. handleBid then branches on isInviteBid: for "0" or "2" it
 * stores bidId and opens a dialog whose OK button leads to BidPriceActivity, and for "3" it
 * finishes. canBid and bidId carry state from one reply to the next, so no bid is sent until a
 * wallet reply has set canBid.
 */
package com.belvodex.kj.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.LoginUtil;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.model.res.BidResultRes;
import com.belvodex.kj.model.res.BidUserCountRes;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.BidProjectGet;
import com.belvodex.kj.net.get.BidUserCountGet;
import com.belvodex.kj.view.activity.project.BidPriceActivity;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsActivity;
import com.belvodex.kj.view.dialog.OperateDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class BidEnsureActivity extends AbsActivity implements IResultHandler,
		View.OnClickListener {

	private TextView tvRight;
	private String projectId;
	/**
	 * Taken from the first item of a bid reply and passed to BidPriceActivity; it stays at its
	 * previous value, null at first, when that reply has no items.
	 */
	private String bidId;
	/**
	 * Copied from the launching intent; handleBid compares it with "0", "2" and "3", and any other
	 * value shows nothing after a bid reply with code "000".
	 */
	private String isInviteBid;
	/**
	 * Starts false, so neither button bids before a wallet reply has set it true.
	 */
	private boolean canBid = false;
	/**
	 * Balance threshold; canBid needs the balance strictly above it, so a balance of exactly 5
	 * still blocks bidding.
	 */
	private float needMoney = 5.0f;
	private float userMoney;
	private String projectName;

	private OperateDialog operateDialog;
	private TextView iv_bid_ensure_p_name;
	private TextView iv_bid_ensure_user_count;
	private TextView iv_bid_ensure_user_use;

	@Override
	public Activity getCurrActivity() {
		return this;
	}

	@Override
	public int getRootViewId() {
		return R.layout.activity_attend_ensure;
	}

	@Override
	public void findView(View rootView) {
		setTitleLayout(R.string.bid_ensure);
		iv_bid_ensure_p_name = getView(R.id.iv_bid_ensure_p_name);  
		iv_bid_ensure_user_count = getView(R.id.iv_bid_ensure_user_count);  
		iv_bid_ensure_user_use = getView(R.id.iv_bid_ensure_user_use);  
		tvRight = getTvRight();
		// Stays disabled until handlePurse receives a wallet list with at least one item.
		tvRight.setEnabled(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		projectId = intent.getStringExtra("projectId");
		isInviteBid = intent.getStringExtra("isInviteBid");
		projectName = intent.getStringExtra("projectName");
		// iv_bid_ensure_p_name must already be assigned here, so findView has to have run inside
		// super.onCreate.
		iv_bid_ensure_p_name.setText(projectName);
		// The wallet request goes out first because only its reply can set canBid.
		userCountGet();
	}

	private void userCountGet() {
		BidUserCountGet get = new BidUserCountGet(this);
		UserInfo info = KjApp.getApp().getUserInfo();
		String uId = info.getUserId();
		get.setUserId(uId);
		get.get(getCurrActivity());
	}
	
	@Override
	public void btnOnMenu(View v){
		super.btnOnMenu(v);
		// The title-bar button and btnEnsureBid share bidPrice, so both go through the same
		// balance and login checks.
		bidPrice();  
	}

	/**
	 * 判定是否可以投标
	 */
	private void bidPrice() {
		// canBid is false for a low balance and also when no usable wallet reply has arrived yet.
		if (!canBid) {
			showTips("账号金额不足，请及时充值");
			return;
		}
		
		String event_id = "sub_bid";
		MobclickAgent.onEvent(getCurrActivity() , event_id);
		
		UserInfo info = KjApp.getApp().getUserInfo();
		// When LoginUtil returns false, no bid request is sent.
		if (!LoginUtil.isLogin(getCurrActivity(), info)) {
			return;
		}
		String uId = info.getUserId();
		BidProjectGet get = new BidProjectGet(this);
		get.setProjectId(projectId);
		get.setUserId(uId);
		get.setIsInvite(isInviteBid);
		get.get(getCurrActivity(), true);
	}

	@Override
	public void handleResult(String result, ReqCode code) {
		// Both requests report to this one callback and are told apart only by ReqCode; any other
		// code is ignored.
		if (code == ReqCode.BID_USER_COUNT) {
			handlePurse(result);
		} else if (code == ReqCode.BID_PROJECT) {
			handleBid(result);
		}
	}

	public void btnEnsureBid(View view) {
		bidPrice();
	}

	public void btnCancelBid(View view) {
		this.getCurrActivity().finish();
	}

	/**
	 * 处理用户钱包数据,并判定是否可以投标
	 */
	private void handlePurse(String result) {
		BidUserCountRes res = Utils.jsonToBean(result, BidUserCountRes.class);
		if (!res.getCode().equals("000")) {
			showTips(res.getMsg());
		} else {
			ArrayList<BidUserCountRes.BidUserCountItem> data = res.getData();
			// An empty list returns with the button still disabled and canBid still false.
			if (Utils.isListEmpty(data)){
				return; 
			}
			tvRight.setEnabled(true);   
			BidUserCountRes.BidUserCountItem item = data.get(0);
			String money = item.getUserMoney();
			iv_bid_ensure_user_count.setText(money+"元");    
			// Worked example: "12.50" gives 12.5 - 5.0 = 7.5 > 0, so canBid becomes true; "5.00"
			// gives 0, so it stays false. Text that is not a number makes parseFloat throw
			// NumberFormatException.
			userMoney = Float.parseFloat(money);
			canBid = (userMoney - needMoney) > 0;
		}
	}

	/**
	 * 处理投标结果
	 */
	private void handleBid(String result) {
		BidResultRes res = Utils.jsonToBean(result, BidResultRes.class);
		if (res.getCode().equals("000")) {
			if (isInviteBid.equals("0") || isInviteBid.equals("2")) {
				ArrayList<BidResultRes.BidResultItem> data = res.getData();
				// With no items, bidId keeps its earlier value, yet the dialog still opens.
				if (data.size() >0){
					BidResultRes.BidResultItem item = data.get(0);
					bidId = item.getBidId();
				}
				showBidDialog(); 
			} else if (isInviteBid.equals("3")) {
				showTips(res.getMsg());
				this.getCurrActivity().finish();
			}
		} else {
			showTips(res.getMsg());
		}
	}

	/**
	 * 显示填写报价的弹框
	 */
	private void showBidDialog() {
		// The dialog is built once and reused; its text, OK label and listener are set again on
		// each successful bid.
		if (operateDialog == null) {
			operateDialog = new OperateDialog(getCurrActivity());
		}
		operateDialog.setTitle("竞标成功");
		operateDialog.setContent("恭喜您，项目竞标成功，是否现在填写报价？");
		operateDialog.setOk("确定");
		operateDialog.setTouchable(false);
		operateDialog.setClickListener(this);
		operateDialog.create();
		operateDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Cancel only closes this screen. OK hands projectId, bidId and projectName to
		// BidPriceActivity and then finishes, so going back does not return here.
		case R.id.tv_dialog_operate_cancel:
			operateDialog.dismiss();
			this.getCurrActivity().finish();
			break;
		case R.id.tv_dialog_operate_ok:
			operateDialog.dismiss();
			Intent intent = getIntent(BidPriceActivity.class);
			intent.putExtra("projectId", projectId);
			intent.putExtra("bidId", bidId);
			intent.putExtra("projectName", projectName);
			this.startActivity(intent);
			this.getCurrActivity().finish();
			break;
		}
	}
}
