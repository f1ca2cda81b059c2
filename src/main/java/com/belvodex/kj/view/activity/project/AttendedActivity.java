/*
 * Lists the signed-in user's ended bid projects in a pull-to-refresh list with paging. attendedGet
 * sends a first-page or a next-page request on one reused MyEndBidProjectGet, and handleAttended
 * merges each successful page into list and refreshes the adapter. An empty page clears
 * canLoadMore, so later next-page calls stop at once, while a pull-down refresh always goes out.
 * Tapping a row opens ProjectDetailActivity for that project and keeps this screen on the back
 * stack.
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
import com.belvodex.kj.model.res.project.MyEndBidRes;
import com.belvodex.kj.model.res.project.MyEndBidRes.MyEndBidItem;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.project.MyEndBidProjectGet;
import com.belvodex.kj.view.activity.ProjectDetailActivity;
import com.belvodex.kj.view.adapter.project.MyAttendedAdapter;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsActivity;

import java.util.ArrayList;

public class AttendedActivity extends AbsActivity implements IResultHandler,OnRefreshListener2<ListView>, OnLastItemVisibleListener{
	private PullToRefreshListView pull_refresh_common;
	/**
	 * Rows shown by the adapter; this list must exist before a reply arrives because
	 * handleAttended clears and merges into it.
	 */
	private ArrayList<MyEndBidItem> list;
	private MyEndBidProjectGet get;
	/**
	 * Set to false by an empty reply page and to true by a non-empty one.
	 */
	private boolean canLoadMore = true;
	private MyAttendedAdapter adapter;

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
		setTitleLayout(R.string.my_project_attended);
		pull_refresh_common = getView(R.id.pull_refresh_common);
		pull_refresh_common.setOnRefreshListener(this);
		pull_refresh_common.setOnLastItemVisibleListener(this);
		pull_refresh_common.setOnItemClickListener(new AttendedItem());
	}
	private class AttendedItem implements OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position is one ahead of the row index: position 2 reads item 1, and positions 0
			// and 1 both read item 0.
			int i = position-1;
			if(i<=0)
				i=0;
			LogUtil.info("i="+i);
			MyEndBidItem item = list.get(i);
			String projectId = item.getProjectId();
			Intent intent = getIntent(ProjectDetailActivity.class);
			intent.putExtra("projectId", projectId);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		list = new ArrayList<MyEndBidItem>();
		// The first page loads once here; after that, only pulls and reaching the last row fetch
		// again.
		attendedGet(true);
	}
	
	/**
	 * refresh true resets paging with refresh(). false calls loadMore() unless an empty page has
	 * ended the list.
	 */
	private void attendedGet(boolean refresh){
		if(get == null){
			get = new MyEndBidProjectGet(this);
		}
		UserInfo info = KjApp.getApp().getUserInfo();
		String uId = info.getUserId();
		get.setUserId(uId);
		if(refresh){
			get.refresh();
			
		}else{
			if(!canLoadMore){
				// With no request sent, no reply will end the pull-up spinner, so it is stopped
				// here.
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

	@Override
	public void handleResult(String result, ReqCode code) {
		if(code == ReqCode.MY_END_BID_PROJECT){
			handleAttended(result);
		}
	}
	private void handleAttended(String result){
		// Stops the spinner before parsing so that it also ends on an error reply.
		if(pull_refresh_common.isRefreshing())
			pull_refresh_common.onRefreshComplete();
		MyEndBidRes res = Utils.jsonToBean(result, MyEndBidRes.class);
		if(!res.getCode().equals("000")){
			showTips(res.getMsg());
		}else{
			ArrayList<MyEndBidItem> data = res.getData();
			// An empty page keeps the current rows and adapter as they are, even for a refresh.
			if(Utils.isListEmpty(data)){
				canLoadMore = false;
			}else{
				canLoadMore = true;
				// isRefresh() reports the mode of the last request, which tells a first-page reply
				// (it replaces the rows) from a next-page reply (it appends).
				if(get.isRefresh()){
					list.clear();
				}
				list = Utils.mergeList(list, data);
				if(adapter == null){
					adapter = new MyAttendedAdapter(list,getCurrActivity());
					pull_refresh_common.setAdapter(adapter);
				}else{
					adapter.setDataList(list);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

}
