/*
 * Shows a provider's cases as a paged grid inside a pull-to-refresh scroll view. A pull down
 * reloads from the start and a pull up asks for the next page. Both go through one reused
 * ProviderCaseGet, whose refresh or load-more state later decides whether handleCaseGet replaces
 * the shown list or merges into it. The handler stops the refresh indicator first, then either
 * creates the adapter or feeds it the new list.
 */
package com.belvodex.kj.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belvodex.kj.R;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.res.ComCaseRes;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.ProviderCaseGet;
import com.belvodex.kj.view.adapter.ProviderCaseAdapter;
import com.belvodex.kj.view.core.AbsActivity;
import com.belvodex.kj.view.layout.StretchableGrid;

import java.util.ArrayList;

public class ProviderCaseListActivity extends AbsActivity implements IResultHandler, PullToRefreshBase.OnRefreshListener2<ScrollView> {

	private PullToRefreshScrollView pull_scroll_case_holder;

	@Override
	public Activity getCurrActivity() {
		return this;
	}

	@Override
	public int getRootViewId() {
		return R.layout.activitty_provider_case_list;
	}

	@Override
	public void findView(View parent) {
		setTitleLayout("所有案例");

		pull_scroll_case_holder = getView(R.id.pull_scroll_case_holder);
		// BOTH enables both gestures, which reach onPullDownToRefresh and onPullUpToRefresh.
		pull_scroll_case_holder.setMode(PullToRefreshBase.Mode.BOTH);
		pull_scroll_case_holder.setOnRefreshListener(this);
		grid_provider_case_list = getView(R.id.grid_provider_case_list);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		providerId = getIntent().getStringExtra("providerId");
		getProviderCase(true);
	}

	/**
	 * Becomes true after a page with items and false after an empty page. A pull up sends a
	 * request only while it is true.
	 */
	private boolean canLoadMore;
	/**
	 * Created once and reused so that its paging position survives between requests.
	 */
	private ProviderCaseGet get;

	/**
	 * Sends nothing when providerId is empty. When no further page is allowed, it closes the
	 * indicator at once so the pull-up spinner does not stay open.
	 */
	private void getProviderCase(boolean refresh) {
		if (get == null) {
			get = new ProviderCaseGet(this);
		}
		if (!TextUtils.isEmpty(providerId)) {
			get.setProviderId(providerId);
			if (refresh) {
				get.refresh();
				get.get(getCurrActivity());
			} else if (canLoadMore) {
				get.loadMore();
				get.get(getCurrActivity());
			} else if (pull_scroll_case_holder != null) {
				if (pull_scroll_case_holder.isRefreshing()) {
					pull_scroll_case_holder.onRefreshComplete();
				}
			}
		}
	}

	@Override
	public void handleResult(String json, ReqCode code) {
		if (code == ReqCode.PROVIDER_CASE) {
			handleCaseGet(json);
		}
	}


	private StretchableGrid grid_provider_case_list;
	private String providerId;
	private ProviderCaseAdapter adapter;

	/**
	 * Closes the indicator before parsing, so it stops whatever the response holds.
	 */
	private void handleCaseGet(String json) {
		if (pull_scroll_case_holder != null) {
			if (pull_scroll_case_holder.isRefreshing()) {
				pull_scroll_case_holder.onRefreshComplete();
			}
		}
		ComCaseRes caseRes = Utils.jsonToBean(json, ComCaseRes.class);
		if (caseRes.getCode().equals("000")) {
			ArrayList<ComCaseRes.ComCaseItem> newComCases = caseRes.getData();
			// An empty page stops further loading and keeps the current list and adapter as they
			// are, even on a refresh.
			if (newComCases.size() <= 0) {
				canLoadMore = false;
			} else {
				canLoadMore = true;
				// A refresh replaces the shown list, while a load-more appends the new page
				// through Utils.mergeList.
				if (get.isRefresh()) {
					if (comCases != null) {
						comCases.clear();
					}
					comCases = newComCases;
				} else {
					comCases = Utils.mergeList(comCases, newComCases);
				}

				// The adapter is created on the first non-empty page and reused after that.
				if (adapter == null) {
					adapter = new ProviderCaseAdapter(comCases, getCurrActivity());
					grid_provider_case_list.setAdapter(adapter);
				} else {
					adapter.setDataList(comCases);
					adapter.notifyDataSetChanged();
				}
			}
		} else {
			showTips(caseRes.getMsg());
		}
	}

	/**
	 * The list the grid currently shows, replaced or extended by handleCaseGet.
	 */
	private ArrayList<ComCaseRes.ComCaseItem> comCases;

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		getProviderCase(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		getProviderCase(false);
	}
}
