/*
 * Shows paged search results for either projects or providers in a pull-to-refresh list; the
 * "projectSearch" and "key" extras choose which. Pull-down sends a refresh request, while pull-up
 * or reaching the last item sends a load-more request. Both go through a reused HomeProjectGet or
 * HomeProviderGet whose responses return to handleResult. The handlers clear the kept list on a
 * refresh, merge in the new page, then create the adapter once or update it. Item clicks map the
 * list position onto the kept list and open the matching detail screen.
 */
package com.belvodex.kj.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvodex.kj.R;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.model.res.KjProjectRes;
import com.belvodex.kj.model.res.KjProviderRes;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.HomeProjectGet;
import com.belvodex.kj.net.get.HomeProviderGet;
import com.belvodex.kj.view.adapter.HomeProjectAdapter;
import com.belvodex.kj.view.adapter.HomeProviderAdapter;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsActivity;

import java.util.ArrayList;

/**
 * 搜索结果页面
 * 
 */
public class SearchResultActivity extends AbsActivity implements
		IResultHandler, PullToRefreshBase.OnRefreshListener2<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

	private TextView tv_common_no_data;
	private PullToRefreshListView pull_refresh_common;

	/**
	 * Set once in onCreate, it decides which request, list and click listener every later load
	 * uses.
	 */
	private boolean projectSearch;
	private String key;

	private HomeProjectGet projectGet;
	private HomeProviderGet providerGet;

	private HomeProjectAdapter projectAdapter;
	private HomeProviderAdapter providerAdapter;

	/**
	 * Both lists start null and are passed through Utils.mergeList with each non-empty page.
	 */
	private ArrayList<KjProjectRes.ProjectItem> projects;
	private ArrayList<KjProviderRes.ProviderItem> providers;

	@Override
	public Activity getCurrActivity() {
		return this;
	}

	@Override
	public int getRootViewId() {
		return R.layout.activity_search_result;
	}

	@Override
	public void findView(View rootView) {
		setTitleLayout(R.string.search_result);
		tv_common_no_data = getView(R.id.tv_common_no_data);
		pull_refresh_common = getView(R.id.pull_refresh_common);
		pull_refresh_common.setOnRefreshListener(this);
		pull_refresh_common.setOnLastItemVisibleListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Falls back to project search when the extra is absent.
		projectSearch = intent.getBooleanExtra("projectSearch", true);
		key = intent.getStringExtra("key");
		if (projectSearch) {
			// Only one click listener is installed, matching the search type fixed for this
			// screen.
			pull_refresh_common.setOnItemClickListener(new ProjectDetail());
			getProjectByKey(key, true);
		} else {
			pull_refresh_common.setOnItemClickListener(new ProviderDetail());
			getProvidersByKey(key, true);
		}
	}

	/**
	 * Marks the request as a refresh, and the response handler later reads that flag to drop the
	 * old items.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		if (projectSearch) {
			getProjectByKey(key, true);
		} else {
			getProvidersByKey(key, true);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if (projectSearch) {
			getProjectByKey(key, false);
		} else {
			getProvidersByKey(key, false);
		}
	}

	/**
	 * Takes the same load-more path as pull-up.
	 */
	@Override
	public void onLastItemVisible() {
		if (projectSearch) {
			getProjectByKey(key, false);
		} else {
			getProvidersByKey(key, false);
		}
	}

	/**
	 * An empty key sends nothing and leaves the list as it is. The user id is added only when
	 * KjApp has a UserInfo; otherwise the request goes without it.
	 */
	private void getProvidersByKey(String key, boolean refresh) {
		if (!TextUtils.isEmpty(key)) {
			if (providerGet == null) {
				providerGet = new HomeProviderGet(this);
			}
			UserInfo info = KjApp.getApp().getUserInfo();
			if (info != null) {
				String uId = info.getUserId();
				providerGet.setUserId(uId);
			}
			providerGet.setSearchText(key);
			// refresh() or loadMore() is set before get(), because the handler later reads
			// isRefresh() from this same instance.
			if (refresh) {
				providerGet.refresh();
			} else {
				providerGet.loadMore();
			}
			providerGet.get(getCurrActivity());
		}
	}

	/**
	 * Unlike the provider request, this one sets no user id.
	 */
	private void getProjectByKey(String key, boolean refresh) {
		if (!TextUtils.isEmpty(key)) {
			if (projectGet == null) {
				projectGet = new HomeProjectGet(this);
			}
			projectGet.setSearchText(key);
			if (refresh) {
				projectGet.refresh();
			} else {
				projectGet.loadMore();
			}
			projectGet.get(getCurrActivity());
		}
	}

	@Override
	public void handleResult(String result, ReqCode code) {
		if (code == ReqCode.HOME_PROJECT_GET) {
			handleProject(result);
		} else if (code == ReqCode.HOME_PROVIDER_GET) {
			handleProvider(result);
		}
	}

	private void handleProject(String result) {
		// The refresh indicator is ended before parsing, so it stops even when the response code
		// is not "000".
		if (pull_refresh_common.isRefreshing()) {
			pull_refresh_common.onRefreshComplete();
		}
		KjProjectRes res = Utils.jsonToBean(result, KjProjectRes.class);
		if (res.getCode().equals("000")) {
			ArrayList<KjProjectRes.ProjectItem> list = res.getData();
			// An empty page only shows a tip and leaves the kept list and adapter untouched; this
			// is also how the end of the results shows during load-more.
			if (Utils.isListEmpty(list)) {
				showTips("没有更多项目");
			} else {
				// On a refresh the kept items are cleared first, so the merge starts from an empty
				// list; on load-more the new page is merged into what is already kept.
				if (projectGet.isRefresh() && !Utils.isListEmpty(projects)) {
					projects.clear();
				}
				projects = Utils.mergeList(projects, list);
				if (Utils.isListEmpty(projects)) {
					tv_common_no_data.setVisibility(View.VISIBLE);
				} else {
					tv_common_no_data.setVisibility(View.INVISIBLE);
					// The adapter is created on the first result, and after that it only receives
					// the merged list and a change notification.
					if (projectAdapter == null) {
						projectAdapter = new HomeProjectAdapter(projects,
								getCurrActivity());
						pull_refresh_common.setAdapter(projectAdapter);
					} else {
						projectAdapter.setDataList(projects);
						projectAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	/**
	 * Same flow as handleProject, using the provider request, list and adapter.
	 */
	private void handleProvider(String result) {
		if (pull_refresh_common.isRefreshing()) {
			pull_refresh_common.onRefreshComplete();
		}
		KjProviderRes res = Utils.jsonToBean(result, KjProviderRes.class);
		if (res.getCode().equals("000")) {
			ArrayList<KjProviderRes.ProviderItem> list = res.getData();
			if (Utils.isListEmpty(list)) {
				showTips("没有更多项目");
			} else {
				if (providerGet.isRefresh() && !Utils.isListEmpty(providers)) {
					providers.clear();
				}
				providers = Utils.mergeList(providers, list);
				if (Utils.isListEmpty(providers)) {
					tv_common_no_data.setVisibility(View.VISIBLE);
				} else {
					tv_common_no_data.setVisibility(View.INVISIBLE);
					if (providerAdapter == null) {
						providerAdapter = new HomeProviderAdapter(providers,
								getCurrActivity());
						pull_refresh_common.setAdapter(providerAdapter);
					} else {
						providerAdapter.setDataList(providers);
						providerAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	// The list has a pull-to-refresh header, so positions are shifted by one
	private class ProjectDetail implements AdapterView.OnItemClickListener {

		/**
		 * For example, position 3 gives index 2. Positions outside the list are clamped to its
		 * first or last kept project.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
			int index = position - 1;
			if (index < 0) {
				index = 0;
			} else if (index > projects.size() - 1) {
				index = projects.size() - 1;
			}

			KjProjectRes.ProjectItem item = projects.get(index);
			String projectId = item.getProjectId();

			Intent intent = getIntent(ProjectDetailActivity.class);
			intent.putExtra("projectId", projectId);
			startActivity(intent);
		}

	}

	private class ProviderDetail implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
			// Uses the same shift and clamping as ProjectDetail, written as two separate checks.
			int pos = position - 1;
			if (pos < 0) {
				pos = 0;
			}
			if (pos > providers.size() - 1) {
				pos = providers.size() - 1;
			}
			KjProviderRes.ProviderItem item = providers.get(pos);
			Intent intent = getIntent(ProviderDetailActivity.class);
			String providerId = item.getProviderId();
			intent.putExtra("providerId", providerId);
			startActivity(intent);
		}
	}
}
