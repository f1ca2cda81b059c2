/*
 * Shows the current user's projects from MyEndProjectGet in a pull-to-refresh list with paging,
 * and opens ProjectDetailActivity on an item click. getPublished reuses a single request object.
 * It sets the user id and either refresh or loadMore, then sends the request with this as handler.
 * handleResult passes MY_END_PROJECT responses to handlePublished, which stops the spinner, shows
 * the server message on failure, or appends the page and updates the adapter. canLoadMore records
 * whether the last page had data and gates later load-more requests.
 */
package com.belvodex.kj.view.activity.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvodex.kj.R;
import com.belvodex.kj.common.LogUtil;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.model.res.project.MyEndProjectRes;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.project.MyEndProjectGet;
import com.belvodex.kj.view.activity.ProjectDetailActivity;
import com.belvodex.kj.view.adapter.project.MyPublishedAdapter;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsActivity;

import java.util.ArrayList;

public class PublishedActivity extends AbsActivity implements IResultHandler,
		PullToRefreshBase.OnRefreshListener2<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

	private PullToRefreshListView pull_refresh_common;
	/**
	 * Becomes false when a page comes back empty and true again on any non-empty page, including a
	 * refresh.
	 */
	private boolean canLoadMore = true;
	private MyPublishedAdapter adapter;
	private ArrayList<MyEndProjectRes.MyEndProjectItem> list;
	/**
	 * It is created on the first request and then reused, so handlePublished can ask it with
	 * isRefresh which kind of request just finished.
	 */
	private MyEndProjectGet publishedGet;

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
		setTitleLayout(R.string.my_project_published);
		pull_refresh_common = getView(R.id.pull_refresh_common);
		pull_refresh_common.setOnRefreshListener(this);
		pull_refresh_common.setOnLastItemVisibleListener(this);
		pull_refresh_common.setOnItemClickListener(new PublishedItem());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list must exist before the first response, because handlePublished clears and merges
		// into it.
		list = new ArrayList<>();
		getPublished(true);
	}
	
	private void getPublished(boolean isRefresh) {
		if (publishedGet == null) {
			publishedGet = new MyEndProjectGet(this);
		}
		// The user id is read again for each request, so every request uses the user KjApp holds
		// at that moment.
		UserInfo info = KjApp.getApp().getUserInfo();
		String uId = info.getUserId();
		publishedGet.setUserId(uId);
		if (isRefresh) {
			publishedGet.refresh();
		} else {
			// With no more data, a load-more only stops a running spinner and sends nothing; a
			// refresh is always sent.
			if (!canLoadMore) {
				if (pull_refresh_common.isRefreshing()) {
					pull_refresh_common.onRefreshComplete();
				}
				return;
			}
			publishedGet.loadMore();
		}
		publishedGet.get(getCurrActivity());
	}

	@Override
	public void handleResult(String json, ReqCode code) {
		if (code == ReqCode.MY_END_PROJECT) {
			handlePublished(json);
		}
	}

	private void handlePublished(String json) {
		// The spinner is stopped first so that it also ends on error replies and empty pages.
		if (pull_refresh_common.isRefreshing()) {
			pull_refresh_common.onRefreshComplete();
		}
		MyEndProjectRes publishedRes = Utils.jsonToBean(json,
				MyEndProjectRes.class);
		// Any code other than "000" only shows the message and leaves list and canLoadMore
		// untouched.
		if (!publishedRes.getCode().equals("000")) {
			showTips(publishedRes.getMsg());
		} else {
			ArrayList<MyEndProjectRes.MyEndProjectItem> data = publishedRes.getData();
			// An empty page leaves the shown rows in place, even when it answers a refresh.
			if (Utils.isListEmpty(data)) {
				canLoadMore = false;
			} else {
				canLoadMore = true;
				if (publishedGet.isRefresh()) {
					list.clear();
				}
				// 合并list
				list = Utils.mergeList(list, data);
				// The adapter is built on the first non-empty page; after that, list is reassigned
				// from mergeList and handed over again with setDataList.
				if (adapter == null) {
					adapter = new MyPublishedAdapter(list, getCurrActivity());
					pull_refresh_common.setAdapter(adapter);
				} else {
					adapter.setDataList(list);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onLastItemVisible() {
		// Reaching the last row and pulling up both take the load-more path.
		getPublished(false);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getPublished(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getPublished(false);
	}

	private class PublishedItem implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// 列表头部占一个位置，下标减1
			int i = position - 1;
			// Example: position 3 reads index 2, and positions 0 and 1 both read index 0.
			i = i <= 0 ? 0 : i;
			LogUtil.info("i=" + i);
			// 1.根据i获得项目信息
			MyEndProjectRes.MyEndProjectItem item = list.get(i);
			// 2.根据项目信息拿到id
			String projectId = item.getProjectId();
			// 3.跳转
			Intent intent = getIntent(ProjectDetailActivity.class);
			intent.putExtra("projectId", projectId);
			startActivity(intent);
		}
	}

}
