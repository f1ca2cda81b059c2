/*
 * Shows a paged list of the projects the current user has joined, reloading from the first page on
 * resume or pull-down and fetching the next page on pull-up. attendedGet sets up the shared
 * MyJoinProjectGet with the user id and refresh or load-more mode, and the reply comes back
 * through handleResult to handleMyAttend, which merges it into list and binds the adapter.
 * canLoadMore, set from whether the last page was empty, decides whether a pull-up sends a request
 * at all.
 */
package com.belvodex.kj.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvodex.kj.R;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.model.res.MyAttendProjectRes;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.project.MyJoinProjectGet;
import com.belvodex.kj.view.adapter.project.MyAttendAdapter;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsActivity;

import java.util.ArrayList;

/**
 * 功能描述：已经参与的项目
 */
public class MyAttendProjectActivity extends AbsActivity implements
		IResultHandler, PullToRefreshBase.OnRefreshListener2<ListView> {
	private TextView tv_common_no_data;
	private PullToRefreshListView pull_refresh_common;
	/**
	 * Accumulates items across pages; created in onCreate and cleared when a refresh reply
	 * arrives.
	 */
	private ArrayList<MyAttendProjectRes.MyAttendProjectItem> list;
	/**
	 * Reused so its refresh or load-more mode carries over to handleMyAttend, which asks it
	 * isRefresh.
	 */
	private MyJoinProjectGet get;
	private MyAttendAdapter adapter;
	/**
	 * Becomes false after a page returns no items; a pull-up then ends the spinner without sending
	 * a request.
	 */
	private boolean canLoadMore = true;

	@Override
	public Activity getCurrActivity() {
		return this;
	}

	@Override
	public int getRootViewId() {
		return R.layout.activity_pull_refresh_common;
	}

	@Override
	public void findView(View rootView) {
		setTitleLayout(R.string.my_attend_project);

		tv_common_no_data = getView(R.id.tv_common_no_data);
		pull_refresh_common = getView(R.id.pull_refresh_common);
		pull_refresh_common.setOnItemClickListener(new OnProjectClick());
		// BOTH enables pull-down and pull-up, routed to onPullDownToRefresh and onPullUpToRefresh.
		pull_refresh_common.setMode(PullToRefreshBase.Mode.BOTH);
		pull_refresh_common.setOnRefreshListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		list = new ArrayList<MyAttendProjectRes.MyAttendProjectItem>();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from the first page each time the screen becomes visible, including on return
		// from a project's details.
		attendedGet(true);
	}

	private void attendedGet(boolean refresh) {
		if (get == null) {
			get = new MyJoinProjectGet(this);
		}
		// A current user must already be set in KjApp, since its id is read here without a check.
		UserInfo info = KjApp.getApp().getUserInfo();
		String uId = info.getUserId();
		get.setUserId(uId);
		if (refresh) {
			get.refresh();
		} else {
			// The pull animation must be ended here, as no reply will arrive to end it.
			if (!canLoadMore) {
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
		if (code == ReqCode.MY_JOIN_PROJECT) {
			handleMyAttend(result);
		}
	}

	private void handleMyAttend(String result) {
		// The spinner is stopped before the code check, so it also stops on error replies.
		if (pull_refresh_common.isRefreshing()) {
			pull_refresh_common.onRefreshComplete();
		}
		MyAttendProjectRes res = Utils.jsonToBean(result,
				MyAttendProjectRes.class);
		if (!res.getCode().equals("000")) {
			showTips(res.getMsg());
		} else {
			ArrayList<MyAttendProjectRes.MyAttendProjectItem> data = res.getData();
			// A refresh reply replaces the list contents; a load-more reply is appended.
			if (get.isRefresh()) {
				list.clear();
			}
			// An empty page turns further loading off and any non-empty page turns it back on;
			// with 0 items, the next pull-up returns early.
			if (data.size() <= 0) {
				canLoadMore = false;
			} else {
				canLoadMore = true;
			}
			list = Utils.mergeList(list, data);
			// An empty result shows the no-data text and still notifies the adapter so stale rows
			// disappear.
			if (list.size() <= 0) {
				tv_common_no_data.setVisibility(View.VISIBLE);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			} else {
				tv_common_no_data.setVisibility(View.INVISIBLE);
				// The adapter is created on the first non-empty result; afterwards it is given the
				// list reassigned by mergeList so it stays in step with the field.
				if (adapter == null) {
					adapter = new MyAttendAdapter(list, getCurrActivity());
					pull_refresh_common.setAdapter(adapter);
				} else {
					adapter.setDataList(list);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		attendedGet(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		attendedGet(false);
	}

	/**
	 * 功能描述 ：点击项目列表，进入项目详情
	 */
	private class OnProjectClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			if (!Utils.isListEmpty(list)) {
				// List positions run one ahead of list indices, so position 3 opens item 2;
				// position 0 is clamped to the first item.
				int index = position - 1;
				if (index < 0) {
					index = 0;
				}
				MyAttendProjectRes.MyAttendProjectItem item = list.get(index);
				String projectId = item.getProjectId();
				Intent intent = getIntent(ProjectDetailActivity.class);
				intent.putExtra("projectId", projectId);
				getCurrActivity().startActivity(intent);
			}
		}
	}
}
