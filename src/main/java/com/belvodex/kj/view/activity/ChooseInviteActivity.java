/*
 * Lets the user pick providers to invite. onCreate sends InviteProviderGet with the user ID and
 * the areaId, projectId and joinType extras. handleList splits the reply by each item's
 * isMyService flag into a favourite list ("1") and a recommend list ("0"). Each list is shown in
 * its own StretchableListView through a ChooseInviteAdapter. Pressing the title-bar OK button
 * joins the IDs of the checked items in both lists and returns them as the "invite" extra with
 * RESULT_OK.
 */
package com.belvodex.kj.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.LogUtil;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.model.res.InviteProviderRes;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.InviteProviderGet;
import com.belvodex.kj.view.adapter.ChooseInviteAdapter;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsActivity;
import com.belvodex.kj.view.layout.StretchableListView;

import java.util.ArrayList;

/**
 * 选择受邀服务商
 */
public class ChooseInviteActivity extends AbsActivity implements IResultHandler {

	@Override
	public Activity getCurrActivity() {
		return this;
	}

	@Override
	public int getRootViewId() {
		return R.layout.activity_choose_invite;
	}

	private TextView tv_invite_fav_title;
	private TextView tv_invite_rec_title;
	private StretchableListView stretch_list_invite_favourite;
	private StretchableListView stretch_list_invite_recommend;
	private ChooseInviteAdapter favouriteAdapter;
	private ChooseInviteAdapter recommendAdapter;
	/**
	 * getChecked reads each item's checked flag from these lists; both are null until the first
	 * reply with code "000" and data, and getChecked allows for that.
	 */
	private ArrayList<InviteProviderRes.InviteProviderItem> favourite;
	private ArrayList<InviteProviderRes.InviteProviderItem> recommend;

	@Override
	public void findView(View rootView) {
		setTitleLayout(R.string.choose_provider, R.string.ok);
		tv_invite_fav_title = getView(R.id.tv_invite_fav_title);
		tv_invite_rec_title = getView(R.id.tv_invite_rec_title);
		stretch_list_invite_favourite = getView(R.id.stretch_list_invite_favourite);
		stretch_list_invite_recommend = getView(R.id.stretch_list_invite_recommend);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getData();
	}

	@Override
	public void btnOnMenu(View view) {
		
		// An empty result means nothing is checked, which is also the case before any list has
		// loaded.
		String result = getChecked();
		if (TextUtils.isEmpty(result)){
			showTips("请选择受邀服务商");  
		}else {
			Intent intent = getIntent(AfterPublishActivity.class);  
			intent.putExtra("invite", result);   
			// The caller receives the joined IDs under "invite" once this screen finishes on the
			// next line.
			setResult(Activity.RESULT_OK, intent);
			this.getCurrActivity().finish();  
			LogUtil.info("这里被点击了");   
		}
	}
	
	/**
	 * 拼接已选服务商的ID，以"|"分隔
	 */
	private String getChecked(){
		StringBuilder sb = new StringBuilder();   
		// Favourite IDs are appended before recommended ones, so they come first in the result.
		if (favourite != null) {
			for (InviteProviderRes.InviteProviderItem item : favourite) {
				if (item.isChecked()){
					String providerId = item.getProviderId(); 
					sb.append(providerId).append("|");    
				}
			}
		}
		if (recommend != null) {
			for (InviteProviderRes.InviteProviderItem item : recommend) {
				if (item.isChecked()){
					String providerId = item.getProviderId(); 
					sb.append(providerId).append("|");   
				}
			}
		}
		
		String result = "";
		// Worked example: checked IDs a and b among favourites and c among recommended build
		// "a|b|c|", and dropping the last bar gives "a|b|c". With nothing checked the builder
		// stays empty and "" is returned.
		if (sb.length() > 0){
			sb.deleteCharAt(sb.length()-1); 
			result = sb.toString();  
		}
		return result;  
	}

	private void getData() {
		InviteProviderGet get = new InviteProviderGet(this);
		UserInfo info = KjApp.getApp().getUserInfo();
		String uId = info.getUserId();
		Intent intent = getIntent();
		// getStringExtra gives null for a missing extra, and that null is set on the request
		// unchanged.
		String areaId = intent.getStringExtra("areaId");
		String projectId = intent.getStringExtra("projectId");
		String joinType = intent.getStringExtra("joinType");
		get.setUserId(uId);
		get.setAreaId(areaId);
		get.setJoinType(joinType);
		get.setProjectId(projectId);
		get.get(getCurrActivity());
	}

	@Override
	public void handleResult(String result, ReqCode code) {
		if (code == ReqCode.GET_INVITE_PROVIDER) {
			handleList(result);
		}
	}

	private void handleList(String result) {
		InviteProviderRes res = Utils
				.jsonToBean(result, InviteProviderRes.class);
		// Only code "000" fills the lists; any other code shows the server's message and leaves
		// the lists as they were.
		if (res.getCode().equals("000")) {
			ArrayList<InviteProviderRes.InviteProviderItem> data = res.getData();
			if (Utils.isListEmpty(data)) {
				showTips("暂无数据");
			} else {
				// Items whose flag is neither "1" nor "0" go into neither list and are never
				// offered for selection.
				favourite = partList("1", data);
				showFavourite(favourite);
				recommend = partList("0", data);
				showRecommend(recommend);
			}
		} else {
			showTips(res.getMsg());
		}
	}

	/**
	 * 我的服务商
	 */
	private void showFavourite(ArrayList<InviteProviderRes.InviteProviderItem> favourite) {
		// An empty group hides only its title; the list view and any adapter from an earlier reply
		// stay as they were.
		if (Utils.isListEmpty(favourite)) {
			tv_invite_fav_title.setVisibility(View.GONE);
		} else {
			tv_invite_fav_title.setVisibility(View.VISIBLE);
			// The first reply creates and attaches the adapter; later replies swap in the new list
			// and notify the adapter.
			if (favouriteAdapter == null) {
				favouriteAdapter = new ChooseInviteAdapter(favourite, this.getCurrActivity());
				stretch_list_invite_favourite.setAdapter(favouriteAdapter);
			} else {
				favouriteAdapter.setDataList(favourite);
				favouriteAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 推荐服务商
	 */
	private void showRecommend(ArrayList<InviteProviderRes.InviteProviderItem> recommend) {
		if (Utils.isListEmpty(recommend)) {
			tv_invite_rec_title.setVisibility(View.GONE);
		} else {
			tv_invite_rec_title.setVisibility(View.VISIBLE);
			// Same create-once, then refresh pattern as the favourite list.
			if (recommendAdapter == null) {
				recommendAdapter = new ChooseInviteAdapter(recommend, this.getCurrActivity());
				stretch_list_invite_recommend.setAdapter(recommendAdapter);
			} else {
				recommendAdapter.setDataList(recommend);
				recommendAdapter.notifyDataSetChanged();
			}
		}
	}
	
	private ArrayList<InviteProviderRes.InviteProviderItem> partList(String key,ArrayList<InviteProviderRes.InviteProviderItem> data){
		ArrayList<InviteProviderRes.InviteProviderItem> list = new ArrayList<InviteProviderRes.InviteProviderItem>();  
		for (InviteProviderRes.InviteProviderItem item : data) {
			String isMyService = item.getIsMyService();    
			// Calling equals on the key means a null flag does not throw; such items are skipped.
			if (key.equals(isMyService)){
				list.add(item);  
			}
		}
		return list; 
	}

}
