/*
 * Lists the projects the signed-in user is still bidding on, with pull-down refresh and with
 * paging when the user reaches the end or pulls up. onCreate only makes the empty list; the first
 * page is requested in onResume, so the list reloads from the start each time the screen comes
 * back to the front. Replies arrive through handleResult and are merged by handleAttended. An
 * empty page stops further next-page requests through canLoadMore.
 */
package com.belvodex.kj.view.activity.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvodex.kj.R;
import com.belvodex.kj.common.LogUtil;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.model.res.project.MyAttendingRes;
import com.belvodex.kj.model.res.project.MyAttendingRes.MyAttendingItem;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.project.MyBiddingProjectGet;
import com.belvodex.kj.view.activity.ProjectDetailActivity;
import com.belvodex.kj.view.adapter.project.MyAttendingAdapter;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsActivity;

import java.util.ArrayList;

public class AttendingActivity extends AbsActivity implements IResultHandler,OnRefreshListener2<ListView>, OnLastItemVisibleListener{
	private PullToRefreshListView pull_refresh_common;
	private MyBiddingProjectGet get;
	private boolean canLoadMore = true;
	/**
	 * Handed to the adapter, and reassigned to the merge result after each non-empty page.
	 */
	private ArrayList<MyAttendingItem> list;
	private MyAttendingAdapter adapter;

	@Override
	public Activity getCurrActivity() {
		return this;
	}

	@Override
	public int getRootViewId() {
		return R.layout.activity_pull_refresh_common;
	}

	@Override
	public void findView(View v) {
		setTitleLayout(R.string.my_attending_project);
		pull_refresh_common = getView(R.id.pull_refresh_common);
		pull_refresh_common.setOnRefreshListener(this);
		pull_refresh_common.setOnLastItemVisibleListener(this);
		pull_refresh_common.setOnItemClickListener(new AttendingItem());
	}
	private class AttendingItem implements OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			int i = position-1;
			// The position is one ahead of the row index: position 4 reads item 3, and positions 0
			// and 1 both read item 0.
			if(i<=0)
				i=0;
			LogUtil.info("i="+i);
			MyAttendingItem item = list.get(i);
			String projectId = item.getProjectId();
			Intent intent = getIntent(ProjectDetailActivity.class);
			intent.putExtra("projectId", projectId);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		list = new ArrayList<MyAttendingItem>();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first show and on every return, each time resetting to the first page.
		attendedGet(true);
	}

	/**
	 * With refresh true, paging is reset through refresh() and the request always goes out. With
	 * false, loadMore() is sent only while canLoadMore holds; otherwise the method just ends any
	 * pull spinner.
	 */
	private void attendedGet(boolean refresh){
		if(get == null){
			get = new MyBiddingProjectGet(this);
		}
		UserInfo info = KjApp.getApp().getUserInfo();
		String uId = info.getUserId();
		get.setUserId(uId);
		if(refresh){
			get.refresh();
			
		}else{
			if(!canLoadMore){
				if (pull_refresh_common.isRefreshing()) {
					pull_refresh_common.onRefreshComplete();
				}
				return;
			}
			get.loadMore();
		}
		get.get(getCurrActivity());
	}

	@Override
	public void handleResult(String result, ReqCode code) {
		if(code == ReqCode.MY_BID_PROJECT){
			handleAttended(result);
		}
	}
	private void handleAttended(String result){
		// Ends the spinner before parsing so that an error reply stops it too.
		if(pull_refresh_common.isRefreshing())
			pull_refresh_common.onRefreshComplete();
		MyAttendingRes res = Utils.jsonToBean(result, MyAttendingRes.class);
		if(!res.getCode().equals("000")){
			showTips(res.getMsg());
		}else{
			ArrayList<MyAttendingItem> data = res.getData();
			// An empty page keeps the current rows, even on the refresh from onResume.
			if(Utils.isListEmpty(data)){
				canLoadMore = false;
			}else{
				canLoadMore = true;
				// Clearing on a first-page reply keeps each onResume reload from piling the same
				// rows onto the old ones.
				if(get.isRefresh()){
					list.clear();
				}
				list = Utils.mergeList(list, data);
				// The adapter is built on the first non-empty page; after that it is given the new
				// list and notified.
				if(adapter == null){
					adapter = new MyAttendingAdapter(list,getCurrActivity());
					pull_refresh_common.setAdapter(adapter);
				}else{
					adapter.setDataList(list);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onLastItemVisible() {
		attendedGet(false);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		attendedGet(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		attendedGet(false);
	}

}
