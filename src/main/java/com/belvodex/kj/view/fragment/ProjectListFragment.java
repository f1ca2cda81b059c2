/*
 * Shows a pull-to-refresh list of projects filtered by a three-level category choice. cate0Id,
 * cate1Id and cate2Id hold the current filter, and null means no choice at that level. They are
 * set by the top category grid, the second-level popup, the grid adapter's level-3 callback and
 * the "all" label. Every path ends in getMarket, which loads the three ids into a HomeProjectGet
 * and sends it. The reply comes back through handleResult, which either replaces the list or
 * appends to it. onResume clears the filter and reloads the first page, so a filter does not last
 * after the user leaves the screen.
 */
package com.belvodex.kj.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belvodex.kj.R;
import com.belvodex.kj.common.LoginUtil;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.category.CategoryItem;
import com.belvodex.kj.model.res.KjProjectRes;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.HomeProjectGet;
import com.belvodex.kj.view.activity.ProjectDetailActivity;
import com.belvodex.kj.view.activity.SearchActivity;
import com.belvodex.kj.view.activity.publish.PublishNewActivity;
import com.belvodex.kj.view.adapter.Category0GridAdapter;
import com.belvodex.kj.view.adapter.HomeCateRightAdapter;
import com.belvodex.kj.view.adapter.HomeProjectAdapter;
import com.belvodex.kj.view.adapter.PopChooseCate1Adapter;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsFragment;
import com.belvodex.kj.view.layout.StretchableGrid;
import com.belvodex.kj.view.layout.StretchableListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ProjectListFragment extends AbsFragment implements
		IResultHandler, PullToRefreshBase.OnRefreshListener2<ScrollView>,HomeCateRightAdapter.OnCate3 {

	private PullToRefreshScrollView pull_scroll_project_holder;
	private TextView tv_project_list_choose_cate;
	private RelativeLayout rl_project_list_menu;

	private StretchableListView pull_refresh_market;
	private HomeProjectAdapter adapter;
	/**
	 * Backing data for the project list; item clicks index into it by position, so it must match
	 * what the adapter shows.
	 */
	private ArrayList<KjProjectRes.ProjectItem> projectList;
	/**
	 * Kept between calls so that loadMore continues paging the same request; getMarket replaces it
	 * when it is asked for a new one.
	 */
	private HomeProjectGet get;
	private TextView tv_project_list_project_title;
	private ArrayList<CategoryItem> cate0;
	private ArrayList<CategoryItem> cate1;
	private ArrayList<CategoryItem> cate2;
	private Category0GridAdapter adapterCate0;

	private StretchableGrid grid_project_cate_1;
	/**
	 * Null at a level means no category is chosen at that level.
	 */
	private String cate0Id;
	private String cate1Id;
	private String cate2Id;
	private TextView tv_project_all_cate;

	@Override
	public int getRootViewID() {
		return R.layout.fragment_market;
	}

	@Override
	public void findView(View rootView) {
	    tv_project_list_publish = rootView.findViewById(R.id.tv_project_list_publish);
	    tv_project_list_publish.setOnClickListener(new OnPublish());
		pull_scroll_project_holder = rootView
				.findViewById(R.id.pull_scroll_project_holder);
		rl_project_list_menu = rootView
				.findViewById(R.id.rl_project_list_menu);
		tv_project_list_choose_cate = rootView
				.findViewById(R.id.tv_project_list_choose_cate);
		tv_project_list_choose_cate.setOnClickListener(new OnChooseCate1());
		tv_project_list_project_title = rootView
				.findViewById(R.id.tv_project_list_project_title);

		tv_project_list_search = rootView.findViewById(R.id.tv_project_list_search);
		tv_project_list_search.setOnClickListener(new OnSearch());
		tv_project_all_cate = rootView
				.findViewById(R.id.tv_project_all_cate);
		pull_refresh_market = rootView
				.findViewById(R.id.pull_refresh_market);
		pull_refresh_market.setFocusable(false);
		// BOTH turns on pull-down, which reloads the first page, and pull-up, which loads the next
		// page and appends it.
		pull_scroll_project_holder.setMode(PullToRefreshBase.Mode.BOTH);
		pull_scroll_project_holder.setOnRefreshListener(this);
		pull_refresh_market.setOnItemClickListener(new ProjectItemListener());

		grid_project_cate_1 = rootView
				.findViewById(R.id.grid_project_cate_1);

		grid_project_cate_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A top-level tap clears every check mark and all three ids, then checks only the
				// tapped item. For example, tapping position 2 sets cate0Id to cate0.get(2)'s id
				// and leaves cate1Id and cate2Id null, and the reload uses a new request.
				unsetChecked(cate0);
				cate0Id = null;
				cate1Id = null;
				cate2Id = null;
				CategoryItem item = cate0.get(position);
				cate0Id = item.getCategoryId();
				item.setChecked(true);
				cate0.set(position, item);
				adapterCate0.setDataList(cate0);
				adapterCate0.notifyDataSetChanged();
				tv_project_list_choose_cate.setVisibility(View.VISIBLE);
				tv_project_list_project_title.setVisibility(View.INVISIBLE);
				getMarket(true, true);
			}
		});
	}

	/**
	 * A null or empty list is skipped; otherwise every item is unchecked in place.
	 */
	private void unsetChecked(ArrayList<CategoryItem> list) {
		if (Utils.isListEmpty(list)) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			CategoryItem item = list.get(i);
			item.setChecked(false);
			list.set(i, item);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before any response arrives, so handleProjectGet can always clear it or merge
		// into it.
		projectList = new ArrayList<KjProjectRes.ProjectItem>();
		KjApp app = KjApp.getApp();
		cate0 = app.getCate0();
		cate1 = app.getCate1();
		cate2 = app.getCate2();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The grid adapter is given the level-2 and level-3 lists and reports a level-3 pick back
		// through onCate3.
		adapterCate0 = new Category0GridAdapter(cate0, getActivity());
		adapterCate0.setOnCate3(this);
		adapterCate0.setCate1All(cate1);
		adapterCate0.setCate2All(cate2);
		grid_project_cate_1.setAdapter(adapterCate0);
		tv_project_all_cate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// "All" clears the three ids.
				cate0Id = null;
				cate1Id = null;
				cate2Id = null;
				getMarket(true, true);
			}
		});
	}

	private class ProjectItemListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position,
				long id) {
			// The tapped position indexes projectList directly, and the chosen projectId is passed
			// on to the detail screen.
			KjProjectRes.ProjectItem item = projectList.get(position);
			String projectId = item.getProjectId();
			Intent intent = getIntent(ProjectDetailActivity.class);
			intent.putExtra("projectId", projectId);
			startActivity(intent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		resetPage();
	}
	
	private void resetPage()
	{
		// Stops a spinner left running from a pull before the filter reset and reload.
		if(pull_scroll_project_holder != null && pull_scroll_project_holder.isRefreshing())
		{
			pull_scroll_project_holder.onRefreshComplete();
		}
		cate0Id = null;
		cate1Id = null;
		cate2Id = null;
		tv_project_list_choose_cate.setVisibility(View.INVISIBLE);
		tv_project_list_project_title.setVisibility(View.VISIBLE);
		// Categories fetched at a first start arrive after onCreate, so they are taken again here.
		cate0 = KjApp.getApp().getCate0();
		cate1 = KjApp.getApp().getCate1();
		cate2 = KjApp.getApp().getCate2();
		unsetChecked(cate0);
		// Guarded because the adapter is only built in onActivityCreated.
		if(adapterCate0 != null)
		{
			adapterCate0.setDataList(cate0);
			adapterCate0.setCate1All(cate1);
			adapterCate0.setCate2All(cate2);
			adapterCate0.notifyDataSetChanged();
		}
		getMarket(true, true);
	}

	/**
	 * needNew always builds a fresh HomeProjectGet; otherwise the existing one is reused and
	 * created only when none exists yet. refresh picks refresh() or loadMore() before the ids are
	 * set and the request is sent. For example, a pull-up calls getMarket(false): the same request
	 * runs loadMore with the current ids, and the next page is appended.
	 */
	private void getMarket(boolean refresh, boolean needNew) {
		if (needNew) {
			get = new HomeProjectGet(this);
		}
		if (get == null) {
			get = new HomeProjectGet(this);
		}
		if (refresh) {
			get.refresh();
		} else {
			get.loadMore();
		}
		// The ids are set on every call, so a reused request always carries the current filter.
		get.setCategoryGroupId(cate0Id);
		get.setCategoryClassId(cate1Id);
		get.setCategoryId(cate2Id);
		get.get(getActivity());
	}

	/**
	 * Keeps the existing request, so paging state carries over from earlier calls.
	 */
	private void getMarket(boolean refresh) {
		getMarket(refresh, false);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		getMarket(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		getMarket(false);
	}

	@Override
	public void handleResult(String result, ReqCode code) {
		// Only replies for HOME_PROJECT_GET are handled; any other code is ignored.
		if (code == ReqCode.HOME_PROJECT_GET) {
			handleProjectGet(result);
		}
	}

	private void handleProjectGet(String result) {
		// Stops the spinner before the reply is checked, so it stops even when the reply reports
		// an error.
		if(pull_scroll_project_holder != null && pull_scroll_project_holder.isRefreshing())
		{
			pull_scroll_project_holder.onRefreshComplete();
		}
		KjProjectRes res = Utils.jsonToBean(result, KjProjectRes.class);
		// Any code other than "000" shows the server message and leaves the current list as it
		// was.
		if (!res.getCode().equals("000")) {
			showTips(res.getMsg());
		} else {
			// A refresh clears the list first; a loadMore keeps it, so mergeList appends the new
			// page. projectList is reassigned to the merge result, and the adapter is given that
			// list.
			if (get.isRefresh()) {
				projectList.clear();
			}
			ArrayList<KjProjectRes.ProjectItem> list = res.getData();
			projectList = Utils.mergeList(projectList, list);
			// The adapter is created on the first successful reply and only updated after that.
			if (adapter == null) {
				adapter = new HomeProjectAdapter(projectList, getActivity());
				pull_refresh_market.setAdapter(adapter);
			} else {
				adapter.setDataList(projectList);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onCate3(String cate2Id) {
		// The level-3 pick is made inside the grid adapter without a grid click, so the top-level
		// id is read back from the adapter. Because getMarket(true) is used, the current request
		// object is reused.
		cate0Id = adapterCate0.getCate0Id();
		// The level-3 id implies the level-2 one; an earlier level-2 choice may lie elsewhere.
		cate1Id = null;
		this.cate2Id = cate2Id;
		getMarket(true);
	}

	/**
	 * The popup lists only the level-2 categories under the current cate0Id, found through
	 * Utils.getCateById. Its size comes from dimension resources, and it drops down below the menu
	 * row, shifted 20 px to the right.
	 */
	private void showPopCate() {
		PopupWindow pop = new PopupWindow(getActivity());
		View popView = getInflater().inflate(R.layout.pop_choose_cate_1, null);
		ListView ll_pop_choose_cate_1 = popView
				.findViewById(R.id.ll_pop_choose_cate_1);
		ArrayList<CategoryItem> cate1Show = Utils.getCateById(cate0Id, cate1);
		PopChooseCate1Adapter adapter = new PopChooseCate1Adapter(cate1Show,
				getActivity());
		ll_pop_choose_cate_1.setAdapter(adapter);
		ll_pop_choose_cate_1.setOnItemClickListener(new OnCate1Choose(
				cate1Show, pop));
		pop.setContentView(popView);
		final int width = getActivity().getResources().getDimensionPixelOffset(
				R.dimen.space_size_140);
		int height = getActivity().getResources().getDimensionPixelOffset(
				R.dimen.space_size_200);
		pop.setWidth(width);
		pop.setHeight(height);
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.showAsDropDown(rl_project_list_menu, 20, 0);
	}

	private class OnCate1Choose implements AdapterView.OnItemClickListener {
		private ArrayList<CategoryItem> cate1Show;
		private PopupWindow pop;

		public OnCate1Choose(ArrayList<CategoryItem> cate1Show, PopupWindow pop) {
			this.cate1Show = cate1Show;
			this.pop = pop;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Picking a second-level category keeps cate0Id and drops a third-level choice, which
			// may lie under another second-level one.
			CategoryItem item = cate1Show.get(position);
			cate1Id = item.getCategoryId();
			cate2Id = null;
			// Closes the popup before reloading; the reload uses a new request with cate0Id
			// unchanged.
			if (pop != null && pop.isShowing()) {
				pop.dismiss();
			}
			getMarket(true, true);
		}

	}

	private class OnChooseCate1 implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The popup opens only when a top-level category other than "0" is chosen; with no
			// choice, a tap does nothing.
			if (!TextUtils.isEmpty(cate0Id) && !cate0Id.equals("0")) {
				showPopCate();
			}
		}

	}
	
	private TextView tv_project_list_search;
	
	private class OnSearch implements View.OnClickListener
	{

        @Override
        public void onClick(View v)
        {
            Intent intent = getIntent(SearchActivity.class);
            getActivity().startActivity(intent);
        }
	    
	}
	
	
	private TextView tv_project_list_publish;
	/**
	 * The analytics event is recorded before the login check, so it is counted even when the user
	 * is not logged in and no screen opens.
	 */
	private class OnPublish implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String event_id = "publish";// 事件ID（自定义） 
            MobclickAgent.onEvent(getActivity(), event_id);
            if (LoginUtil.isLogin(getActivity())) {
                Intent intent = getIntent(PublishNewActivity.class);
                startActivity(intent);
            }
        }
	    
	}
	


}
