/*
 * Shows one provider's cases in a pull-to-refresh list and pages through them with a single
 * ProviderCaseGet kept across requests. onCreate, pull-down, pull-up and reaching the last row all
 * go through getProviderCase, which sends either a refresh or a load-more request. The response
 * comes back through handleResult to handleCaseGet, which replaces or extends comCases and pushes
 * it into the adapter. canLoadMore, set from whether the last response had rows, decides whether a
 * load-more request is sent at all. providerId must be set before onCreate, or no request is made.
 * Tapping a row opens CaseDetailActivity for that case.
 */
package com.belvodex.kj.view.fragment.provider;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvodex.kj.R;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.res.ComCaseRes;
import com.belvodex.kj.model.res.ComCaseRes.ComCaseItem;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.ProviderCaseGet;
import com.belvodex.kj.view.activity.CaseDetailActivity;
import com.belvodex.kj.view.activity.ProviderDetailActivity;
import com.belvodex.kj.view.adapter.ComCaseAdapter;
import com.belvodex.kj.view.core.AbsFragment;

import java.util.ArrayList;

public class ComInfoCaseFragment extends AbsFragment implements
		IResultHandler, OnRefreshListener2<ListView>,
		OnLastItemVisibleListener {

	/**
	 * Created on the first response that has rows, then reused with a new data list.
	 */
	private ComCaseAdapter adapter;
	private PullToRefreshListView pull_refresh_case_list;
	/**
	 * Rows currently shown; a list position minus the header offset indexes into it.
	 */
	private ArrayList<ComCaseItem> comCases;
	private ProviderDetailActivity activity;
	private String providerId;
	/**
	 * Kept across calls so its refresh or load-more state survives; handleCaseGet reads
	 * get.isRefresh() to choose between replacing and appending.
	 */
	private ProviderCaseGet get;
	/**
	 * False until a response has rows and again after an empty page, so pull-up does nothing until
	 * a refresh returns data.
	 */
	private boolean canLoadMore;

	@Override
	public int getRootViewID() {
		return R.layout.layout_pull_to_refresh;
	}

	@Override
	public void findView(View rootView) {
		pull_refresh_case_list = rootView
				.findViewById(R.id.pull_refresh_case_list);

		pull_refresh_case_list.setOnRefreshListener(this);

		pull_refresh_case_list.setOnLastItemVisibleListener(this);

		pull_refresh_case_list.setOnItemClickListener(new CaseDetailOnItem());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getProviderCase(true);
	}

	/**
	 * When load-more is not allowed, the spinner from a pull-up gesture is ended here, because no
	 * response will arrive to end it. Nothing happens when providerId is empty.
	 */
	private void getProviderCase(boolean refresh) {
		if (get == null) {
			get = new ProviderCaseGet(this);
		}
		if (!TextUtils.isEmpty(providerId)) {
			get.setProviderId(providerId);
			if (refresh) {
				get.refresh();
				get.get(getActivity());
			} else {
				if (canLoadMore) {
					get.loadMore();
					get.get(getActivity());
				} else if (pull_refresh_case_list.isRefreshing()) {
					pull_refresh_case_list.onRefreshComplete();
				}
			}
		}
	}

	@Override
	public void handleResult(String result, ReqCode code) {
		if (code == ReqCode.PROVIDER_CASE) {
			handleCaseGet(result);
		}
	}

	private void handleCaseGet(String result) {
		// The spinner is stopped before parsing so it also ends on error responses.
		if (pull_refresh_case_list != null) {
			if (pull_refresh_case_list.isRefreshing()) {
				pull_refresh_case_list.onRefreshComplete();
			}
		}
		ComCaseRes res = Utils.jsonToBean(result, ComCaseRes.class);
		if (!res.getCode().equals("000")) {
			showTips(res.getMsg());
		} else {
			ArrayList<ComCaseItem> list = res.getData();
			int count = list == null ? 0 : list.size();
			// An empty page only blocks further load-more; the rows and adapter already shown stay
			// untouched.
			if (count <= 0) {
				canLoadMore = false;
			} else {
				canLoadMore = true;
				// A refresh replaces the shown rows with this page, while a load-more passes the
				// shown rows and the new page to Utils.mergeList.
				if (get.isRefresh()) {
					if (comCases != null) {
						comCases.clear();
					}
					comCases = list;
				} else {
					comCases = Utils.mergeList(comCases, list);
				}
				if (adapter == null) {
					adapter = new ComCaseAdapter(comCases, getActivity());
					pull_refresh_case_list.setAdapter(adapter);
				} else {
					adapter.setDataList(comCases);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	private class CaseDetailOnItem implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
                                int position, long id) {
			// list positions are offset by one for the pull-to-refresh header
			int index = position - 1;
			// The index is clamped so a tap on position 0, the header, opens the first case; for
			// example position 1 gives index 0.
			if (index < 0) {
				index = 0;
			}
			ComCaseItem item = comCases.get(index);
			String providerId = item.getEnterpriseId();
			String caseId = item.getCaseId();
			Intent intent = getIntent(CaseDetailActivity.class);
			intent.putExtra("providerId", providerId);
			intent.putExtra("caseId", caseId);
			startActivity(intent);
		}

	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	public void setActivity(ProviderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		getProviderCase(false);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getProviderCase(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getProviderCase(false);
	}

}
