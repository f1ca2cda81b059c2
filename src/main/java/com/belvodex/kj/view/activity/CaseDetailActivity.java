/*
 * Shows one provider case. onCreate reads providerId and caseId from the intent, and getDetail
 * sends CaseDetailGet with them. handleResult parses the CASE_DETAIL reply and passes its first
 * item to updateView. updateView sets the case name and feeds the item's image URLs, through an
 * ImagePagerAdapter, to the auto-scrolling pager.
 */
package com.belvodex.kj.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.res.CaseDetailRes;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.CaseDetailGet;
import com.belvodex.kj.view.core.AbsActivity;
import com.belvodex.kj.view.widget.auto.AutoScrollViewPager;
import com.belvodex.kj.view.widget.auto.IAutoScroll;
import com.belvodex.kj.view.widget.auto.ImagePagerAdapter;

import java.util.ArrayList;

public class CaseDetailActivity extends AbsActivity implements IResultHandler,IAutoScroll {

	@Override
	public Activity getCurrActivity() {
		return this;
	}
	@Override
	public int getRootViewId() {
		return R.layout.activity_case_detail;
	}
	private AutoScrollViewPager auto_scroll_provider_case;  
	private TextView tv_case_detail_name;  
	private TextView tv_case_detail_price;  

	@Override
	public void findView(View rootView) {
		setTitleLayout(R.string.case_detail);  
		auto_scroll_provider_case = getView(R.id.auto_scroll_provider_case);    
		tv_case_detail_name = getView(R.id.tv_case_detail_name);  
		tv_case_detail_price = getView(R.id.tv_case_detail_price); 
	}
	private String providerId;
	private String caseId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		providerId = intent.getStringExtra("providerId");  
		caseId = intent.getStringExtra("caseId");  
		// The extras are read before the request is built, because getDetail copies them into it.
		getDetail();  
	}
	private void getDetail(){
		CaseDetailGet get = new CaseDetailGet(this);   
		get.setProviderId(providerId);  
		get.setCaseId(caseId);  
		get.get(getCurrActivity());  
	}
	
	@Override
	public void handleResult(String result, ReqCode code) {
		// Only the CASE_DETAIL reply is handled, and the reply code is not checked; any reply
		// without data items shows the failure tip.
		if (code == ReqCode.CASE_DETAIL){
			CaseDetailRes res = Utils.jsonToBean(result, CaseDetailRes.class);  
			ArrayList<CaseDetailRes.CaseDetailItem> data = res.getData();    
			if (Utils.isListEmpty(data)){
				showTips("获取案例详情失败"); 
			}else {
				// Only the first item is shown; any further items are ignored.
				CaseDetailRes.CaseDetailItem item = data.get(0);    
				updateView(item);  
			}
		}
		
	}
	private ArrayList<String> pics;
	private void updateView(CaseDetailRes.CaseDetailItem item){
		tv_case_detail_name.setText(item.getCaseName());  
		// Kept in a field; the adapter receives this list, with this activity as its IAutoScroll
		// callback.
		pics = item.getImageUrls();  
		// A new adapter is built and attached on every reply instead of refreshing an earlier one.
		ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(getCurrActivity(), this);
		imagePagerAdapter.setPicList(pics); 
		
		auto_scroll_provider_case.setAdapter(imagePagerAdapter);
		auto_scroll_provider_case.setSlideBorderMode(0);
		auto_scroll_provider_case.setCycle(true);
		auto_scroll_provider_case.setBorderAnimation(true);
	}
	
	@Override
	public void onClickPosition(int position) {
	}

}
