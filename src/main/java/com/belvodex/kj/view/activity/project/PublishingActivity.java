/*
 * Shows the current user's projects from MyPublishingProjectGet in a pull-to-refresh list with
 * paging, and opens AnalysisActivity for a clicked row. getPublishing reuses one request object.
 * It sets the user id and either refresh or loadMore, then sends the request with this as handler.
 * handleResult passes MY_PUBLISH responses to handlePublishing, which stops the spinner, shows the
 * server message on failure, or appends the page and updates the adapter. canLoadMore, taken from
 * whether the last page had items, blocks load-more requests once a page is empty.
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
import com.belvodex.kj.model.res.project.MyPublishRes;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.project.MyPublishingProjectGet;
import com.belvodex.kj.view.adapter.project.MyPublishingAdapter;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsActivity;

import java.util.ArrayList;

public class PublishingActivity extends AbsActivity implements IResultHandler,
		PullToRefreshBase.OnRefreshListener2<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

	private PullToRefreshListView pull_refresh_common;
	/**
	 * Set false by an empty page and true by any non-empty one, whether it was a refresh or a
	 * load-more.
	 */
	private boolean canLoadMore = true;
	private MyPublishingAdapter adapter;
	private ArrayList<MyPublishRes.MyPublishItem> list;
	/**
	 * Made once and reused; its refresh or load-more mode is read back through isRefresh when the
	 * response arrives.
	 */
	private MyPublishingProjectGet get;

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
		setTitleLayout(R.string.my_project_publishing);
		pull_refresh_common = getView(R.id.pull_refresh_common);
		pull_refresh_common.setOnRefreshListener(this);
		pull_refresh_common.setOnLastItemVisibleListener(this);
		pull_refresh_common.setOnItemClickListener(new PublishingItem());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list is created before the first request because handlePublishing clears and merges
		// into it.
		list = new ArrayList<>();
		getPublishing(true);
	}

	private void getPublishing(boolean isRefresh) {
		if (get == null) {
			get = new MyPublishingProjectGet(this);
		}
		// The user id is taken from KjApp on every call rather than cached.
		UserInfo info = KjApp.getApp().getUserInfo();
		String uId = info.getUserId();
		get.setUserId(uId);
		if (isRefresh) {
			get.refresh();
		} else {
			// When the last page was empty, load-more only ends a visible spinner and returns
			// without a request.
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
	public void handleResult(String json, ReqCode code) {
		if (code == ReqCode.MY_PUBLISH) {
			handlePublishing(json);
		}
	}

	private void handlePublishing(String json) {
		// Stopping the spinner before parsing lets it end for error and empty replies alike.
		if (pull_refresh_common.isRefreshing()) {
			pull_refresh_common.onRefreshComplete();
		}
		MyPublishRes publishingRes = Utils.jsonToBean(json,
				MyPublishRes.class);
		// On a code other than "000" the message is shown and the current rows and canLoadMore
		// stay as they were.
		if (!publishingRes.getCode().equals("000")) {
			showTips(publishingRes.getMsg());
		} else {
			ArrayList<MyPublishRes.MyPublishItem> data = publishingRes.getData();
			// An empty page does not clear the list, even after a pull-down refresh.
			if (Utils.isListEmpty(data)) {
				canLoadMore = false;
			} else {
				canLoadMore = true;
				if (get.isRefresh()) {
					list.clear();
				}
				// 合并list
				list = Utils.mergeList(list, data);
				// The adapter exists only once a non-empty page has arrived; later pages pass the
				// reassigned list back with setDataList.
				if (adapter == null) {
					adapter = new MyPublishingAdapter(list, getCurrActivity());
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
		// This and onPullUpToRefresh both go through the load-more path.
		getPublishing(false);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getPublishing(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getPublishing(false);
	}

	private class PublishingItem implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// 列表头部占一个位置，下标减1
			int i = position - 1;
			// Example: position 5 reads index 4, and positions 0 and 1 both map to index 0.
			i = i <= 0 ? 0 : i;
			LogUtil.info("i=" + i);
			// 1.根据i获得项目信息
			MyPublishRes.MyPublishItem item = list.get(i);
			// 2.根据项目信息拿到id
			String projectId = item.getProjectId();
			String projectName = item.getProjectName();
			// 3.跳转
			Intent intent = getIntent(AnalysisActivity.class);
			// AnalysisActivity receives both the id and the name of the clicked project.
			intent.putExtra("projectId", projectId);
			intent.putExtra("projectName", projectName);
			startActivity(intent);
		}
	}

}
