/*
 * Shows a paged list of bid providers for one project, whose id and name arrive as intent extras.
 * bidProviderGet sends either a first-page or a next-page request on one reused BidProvidersGet.
 * handleAnalyse merges each successful page into list, updates the total count text and feeds the
 * adapter. The canLoadMore flag links the two: an empty page turns further next-page requests into
 * no-ops until a later non-empty reply sets it again. Tapping a row opens
 * BidProviderDetailActivity for that provider and closes this screen.
 */
package com.belvodex.kj.view.activity.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvodex.kj.R;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.model.res.project.ProviderAnalyseRes;
import com.belvodex.kj.model.res.project.ProviderAnalyseRes.ProviderAnalyseItem;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.project.BidProvidersGet;
import com.belvodex.kj.view.adapter.project.AnalyseProviderAdapter;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsActivity;

import java.util.ArrayList;
import java.util.Comparator;

public class AnalysisActivity extends AbsActivity implements IResultHandler,OnRefreshListener2<ListView>,OnLastItemVisibleListener{
	private TextView tv_provider_analyse_p_name,tv_provider_analyse_nun,tv_provider_analyse_price,tv_provider_analyse_total;
	private PullToRefreshListView pull_refresh_common;
	/**
	 * Rows shown by the adapter; created in onCreate before the first request so that
	 * handleAnalyse can clear and merge into it.
	 */
	private ArrayList<ProviderAnalyseItem> list;
	private String projectId,projectName;
	/**
	 * Cleared by an empty reply page and set again by any non-empty one; a pull-down refresh
	 * ignores it.
	 */
	private boolean canLoadMore = true;
	private BidProvidersGet get;
	private AnalyseProviderAdapter adapter;

	@Override
	public Activity getCurrActivity() {
		return this;
	}

	@Override
	public int getRootViewId() {
		return R.layout.activity_provider_analysis;
	}

	@Override
	public void findView(View v) {
		setTitleLayout(R.string.analyse_count);
		tv_provider_analyse_p_name = getView(R.id.tv_provider_analyse_p_name);
		tv_provider_analyse_nun = getView(R.id.tv_provider_analyse_nun);
		tv_provider_analyse_price = getView(R.id.tv_provider_analyse_price);
		tv_provider_analyse_total = getView(R.id.tv_provider_analyse_total);
		pull_refresh_common = getView(R.id.pull_refresh_common);
		pull_refresh_common.setOnRefreshListener(this);
		pull_refresh_common.setOnLastItemVisibleListener(this);
		pull_refresh_common.setOnItemClickListener(new ProviderOnItem());
	}
	private class ProviderOnItem implements OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The clicked position is one ahead of the row index: position 3 reads item 2, and
			// position 0 is clamped to item 0.
			int i = position-1;
			if(i<0)
				i=0;
			ProviderAnalyseItem item = list.get(i);
			String providerId = item.getEnterpriseId();
			String bidId = item.getBidId();
			Intent intent = getIntent(BidProviderDetailActivity.class);
			intent.putExtra("providerId", providerId);
			intent.putExtra("bidId", bidId);
			startActivity(intent);
			// Because this screen is finished here, pressing back on the detail screen does not
			// return to this list.
			getCurrActivity().finish();
			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		list = new ArrayList<ProviderAnalyseItem>();
		Intent intent=getIntent();
		projectId = intent.getStringExtra("projectId");
		projectName = intent.getStringExtra("projectName");
		// The project name is shown straight from the extra, before any reply arrives.
		tv_provider_analyse_p_name.setText(projectName);
		bidProviderGet(true);
	}
	/**
	 * refresh true restarts from the first page. false asks for more and is skipped after an empty
	 * page. One get is reused so handleAnalyse can ask isRefresh() of the last request.
	 */
	private void bidProviderGet(boolean refresh){
		UserInfo info = KjApp.getApp().getUserInfo();
		String uId = info.getUserId();
		if(get == null){
			get = new BidProvidersGet(this);
		}
		get.setUserId(uId);
		get.setProjectId(projectId);
		if(refresh){
			get.refresh();
		}else{
			if(!canLoadMore){
				// With no request sent, no reply will ever end the pull-up spinner, so it is
				// stopped here.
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
		if(code == ReqCode.PROVIDER_ANALYSE){
			handleAnalyse(result);
		}
	}
	private void handleAnalyse(String result){
		// Stops the spinner first so that it also ends when the reply carries an error code.
		if(pull_refresh_common.isRefreshing())
			pull_refresh_common.onRefreshComplete();
		ProviderAnalyseRes res = Utils.jsonToBean(result, ProviderAnalyseRes.class);
		// Any code other than "000" shows the server message and leaves the list unchanged.
		if(!res.getCode().equals("000")){
			showTips(res.getMsg());
		}else{
			ArrayList<ProviderAnalyseItem> data = res.getData();
			if(Utils.isListEmpty(data)){
				canLoadMore = false;
			}else{
				canLoadMore = true;
				// A first-page reply replaces the rows, and a next-page reply appends to them.
				if(get.isRefresh()){
					list.clear();
				}
				list = Utils.mergeList(list, data);
				// Shows the running total; with 20 rows the text reads 共[20]份.
				tv_provider_analyse_nun.setText("共["+list.size()+"]份");
				// The adapter is made on the first non-empty page and only updated after that.
				if(adapter == null){
					adapter = new AnalyseProviderAdapter(list,getCurrActivity());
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
		bidProviderGet(false);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		bidProviderGet(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		bidProviderGet(false);
	}
	private class MySort implements Comparator<ProviderAnalyseItem>{

		@Override
		public int compare(ProviderAnalyseItem lhs, ProviderAnalyseItem rhs) {
			return 0;
		}
		
	}
}
