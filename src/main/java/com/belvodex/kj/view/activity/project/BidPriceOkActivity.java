/*
 * Confirms a placed bid by showing the amount from the money extra, in blue, through
 * Html.fromHtml. Both the menu button and btnOK simply finish the screen.
 */
package com.belvodex.kj.view.activity.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.view.core.AbsActivity;

public class BidPriceOkActivity extends AbsActivity{
	private TextView tv_bid_price_ok_money;
	@Override
	public Activity getCurrActivity() {
		return this;
	}

	@Override
	public int getRootViewId() {
		return R.layout.activity_bid_price_ok;
	}

	@Override
	public void findView(View rootView) {
		setTitleLayout(R.string.bid_price_ok);
		tv_bid_price_ok_money = getView(R.id.tv_bid_price_ok_money);
	}
	
	@Override 
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String money = intent.getStringExtra("money");
		// The amount is inserted into the markup as it is. A missing extra shows the text "null".
		String moneyHtml = "您投标的金额 : RMB <font color=\"blue\">"+money+"</font> 元";
		tv_bid_price_ok_money.setText(Html.fromHtml(moneyHtml));
	}
	
	@Override
	public void btnOnMenu(View v){
		super.btnOnMenu(v);
		// Finishes after the base class's menu handling, like btnOK.
		getCurrActivity().finish();
	}
	
	public void btnOK(View v){
		getCurrActivity().finish();
	}
}
