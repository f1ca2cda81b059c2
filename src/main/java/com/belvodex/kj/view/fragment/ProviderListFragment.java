/*
 * Lists providers page by page, filtered by up to three category levels. Level 1 is picked in a
 * grid, level 2 in a pop-up list, and level 3 through the grid adapter's onCate3 callback. The
 * category lists are taken from KjApp. Every handler stores its choice in cate0Id, cate1Id and
 * cate2Id, then calls getService(refresh, needNew). getService decides whether to reuse the shared
 * HomeProviderGet, sets refresh or load-more, copies the three ids onto it and sends it. The reply
 * comes back through handleResult to handleProvider, which clears providerList on a refresh,
 * merges in the new page and updates the list adapter. Pulling down refreshes and pulling up loads
 * more, both with the current filter.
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
import com.belvodex.kj.model.res.KjProviderRes;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.HomeProviderGet;
import com.belvodex.kj.view.activity.ProviderDetailActivity;
import com.belvodex.kj.view.activity.SearchActivity;
import com.belvodex.kj.view.activity.publish.PublishNewActivity;
import com.belvodex.kj.view.adapter.Category0GridAdapter;
import com.belvodex.kj.view.adapter.HomeCateRightAdapter;
import com.belvodex.kj.view.adapter.HomeProviderAdapter;
import com.belvodex.kj.view.adapter.PopChooseCate1Adapter;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsFragment;
import com.belvodex.kj.view.layout.StretchableGrid;
import com.belvodex.kj.view.layout.StretchableListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ProviderListFragment extends AbsFragment implements IResultHandler, PullToRefreshBase.OnRefreshListener2<ScrollView>,HomeCateRightAdapter.OnCate3{
    /**
     * Category lists for the three levels as held by KjApp; cate0 items carry the checked flag
     * that the level-1 grid shows.
     */
    private ArrayList<CategoryItem> cate0;
    private ArrayList<CategoryItem> cate1;
    private ArrayList<CategoryItem> cate2;
    private TextView tv_provide_all_cate;
    private StretchableGrid grid_provider_cate_0;
    private Category0GridAdapter adapterCate0;

    /**
     * Current filter ids; getService copies all three onto the request on every fetch, null
     * included.
     */
    private String cate0Id;//一级分类id
    private String cate1Id;//二级分类id
    private String cate2Id;//三级分类id

    private RelativeLayout rl_provider_list_menu;
    private TextView tv_provider_list_publish;
    private TextView tv_provider_list_search;
    private TextView tv_provider_list_choose_cate;
    private TextView tv_provider_list_title;

    private PullToRefreshScrollView pull_scroll_provider_holder;
    private StretchableListView pull_refresh_service;

    private HomeProviderAdapter adapter;
    /**
     * Providers shown so far across all loaded pages; ProviderDetail indexes it by click position,
     * so it must stay the same list the adapter shows.
     */
    private ArrayList<KjProviderRes.ProviderItem> providerList;
    /**
     * Shared request object, kept between calls so load-more pages continue on it; getService
     * replaces it when asked for a new one.
     */
    private HomeProviderGet get;

    @Override
    public int getRootViewID() {
        return R.layout.fragment_service;
    }

    @Override
    public void findView(View rootView) {
        rl_provider_list_menu = rootView.findViewById(R.id.rl_provider_list_menu);
         tv_provider_list_publish = rootView.findViewById(R.id.tv_provider_list_publish);
        tv_provider_list_search = rootView.findViewById(R.id.tv_provider_list_search);
        tv_provider_list_search.setOnClickListener(new OnSearch());
        tv_provider_list_choose_cate = rootView.findViewById(R.id.tv_provider_list_choose_cate);
        tv_provider_list_choose_cate.setOnClickListener(new OnChooseCate1());
        tv_provider_list_title = rootView.findViewById(R.id.tv_provider_list_title);
        tv_provider_list_publish.setOnClickListener(new OnPublish());

        pull_scroll_provider_holder = rootView.findViewById(R.id.pull_scroll_provider_holder);
        tv_provide_all_cate = rootView.findViewById(R.id.tv_provide_all_cate);
        grid_provider_cate_0 = rootView.findViewById(R.id.grid_provider_cate_0);
        pull_refresh_service = rootView.findViewById(R.id.pull_refresh_service);

        // Mode BOTH enables pulling in both directions, which reaches onPullDownToRefresh and
        // onPullUpToRefresh.
        pull_scroll_provider_holder.setMode(PullToRefreshBase.Mode.BOTH);
        pull_scroll_provider_holder.setOnRefreshListener(this);

        pull_refresh_service.setOnItemClickListener(new ProviderDetail());

        grid_provider_cate_0.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //取消全部选中状态
                unsetChecked(cate0);
                // All items are unchecked first, so only the tapped item ends up checked; tapping
                // position 2 after position 0 leaves just position 2 marked.
                CategoryItem item = cate0.get(position);
                // Lower levels are cleared because a level-2 or level-3 id chosen earlier belongs
                // to the previous level-1.
                cate0Id = null;
                cate1Id = null;
                cate2Id = null;
                cate0Id = item.getCategoryId();
                item.setChecked(true);
                cate0.set(position, item);
                adapterCate0.setDataList(cate0);

                adapterCate0.notifyDataSetChanged();//notifyDataSetChanged 才是真正的更新

                // Shows the level-2 chooser button, whose handler opens the pop-up only once a
                // level-1 id is set and is not "0".
                tv_provider_list_choose_cate.setVisibility(View.VISIBLE);
                tv_provider_list_title.setVisibility(View.INVISIBLE);
                // needNew is true, so a fresh request object is built instead of reusing the
                // previous one.
                getService(true, true);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the first fetch so that handleProvider always has a list to clear and
        // merge into.
        providerList = new ArrayList<>();
        KjApp app = KjApp.getApp();
        cate0 = app.getCate0();
        cate1 = app.getCate1();
        cate2 = app.getCate2();
        // First fetch with all three ids unset, creating the request object since none exists yet.
        getService(true);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The grid adapter receives this fragment as its OnCate3 listener, so level-3 picks made
        // inside the grid come back to onCate3.
        adapterCate0 = new Category0GridAdapter(cate0, getActivity());
        adapterCate0.setOnCate3(this);
        adapterCate0.setCate1All(cate1);
        adapterCate0.setCate2All(cate2);
        grid_provider_cate_0.setAdapter(adapterCate0);
        tv_provide_all_cate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the three ids and reuses the current request object.
                cate0Id = null;
                cate1Id = null;
                cate2Id = null;
                getService(true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume resets the filter to nothing, shows the title again, unchecks the grid and
        // fetches with a new request object.
        resetCate();
    }
    private void resetCate() {
        // Stops a refresh animation still running from before, since the new fetch starts its own
        // cycle.
        if(pull_scroll_provider_holder != null && pull_scroll_provider_holder.isRefreshing()) {
            pull_scroll_provider_holder.onRefreshComplete();
        }
        cate0Id = null;
        cate1Id = null;
        cate2Id = null;
        tv_provider_list_choose_cate.setVisibility(View.INVISIBLE);
        tv_provider_list_title.setVisibility(View.VISIBLE);
        // Categories fetched at a first start arrive after onCreate, so they are taken again here.
        cate0 = KjApp.getApp().getCate0();
        cate1 = KjApp.getApp().getCate1();
        cate2 = KjApp.getApp().getCate2();
        //取消全部选中状态
        unsetChecked(cate0);
        // Skipped while the grid adapter does not exist yet; the lists are still reloaded into the
        // fields.
        if (adapterCate0 != null) {
            adapterCate0.setDataList(cate0);
            adapterCate0.setCate1All(cate1);
            adapterCate0.setCate2All(cate2);
            adapterCate0.notifyDataSetChanged();
        }
        getService(true, true);
    }

    private void unsetChecked(ArrayList<CategoryItem> list) {
        // A null or empty list is left untouched.
        if(!Utils.isListEmpty(list)) {
            for(int i = 0; i < list.size(); i++) {
                CategoryItem item = list.get(i);
                item.setChecked(false);
                list.set(i, item);
            }
        }

    }
    /**
     * 一般获取，二级分类全部选中
     * */
    private void getService(boolean refresh) {
        getService(refresh, false);

    }
    /**
     * needNew forces a new request and a null field creates one; otherwise the previous object is
     * reused. Refresh or load-more is set before the ids are copied and the request is sent.
     * Example: a pull-up with cate0Id "5" and the other ids null reuses get, calls loadMore, sets
     * group "5" with no level-2 or level-3 id and sends it.
     */
    private void getService(boolean refresh, boolean needNew) {
        if (needNew) {
            get = new HomeProviderGet(this);
        }
        if (get == null) {
            get = new HomeProviderGet(this);
        }
        if (refresh) {
            get.refresh();
        } else {
            get.loadMore();
        }
        get.setCategoryGroupId(cate0Id);//一级
        get.setCategoryId(cate1Id);//二级
        get.setCategoryEndId(cate2Id);//三级
        get.get(getActivity());
    }
    @Override
    public void handleResult(String result, ReqCode code) {
        if (code == ReqCode.HOME_PROVIDER_GET) {
            handleProvider(result);
        }
    }
    private void handleProvider(String result) {
        // The pull indicator is stopped before parsing, so it ends even when the reply reports a
        // failure.
        if (pull_scroll_provider_holder != null && pull_scroll_provider_holder.isRefreshing()) {
            pull_scroll_provider_holder.onRefreshComplete();
        }
        KjProviderRes res = Utils.jsonToBean(result, KjProviderRes.class);

        // On any code other than "000" the server message is shown and the current list stays as
        // it is.
        if (!res.getCode().equals("000")) {
            //不成功,请求结果提示
            showTips(res.getMsg());
        }else{
            ArrayList<KjProviderRes.ProviderItem> list = res.getData();
            //判断是刷新的话，清理之前的
            if (get.isRefresh() && providerList != null) {
                providerList.clear();
            }
            // Whatever mergeList returns replaces providerList and is what the adapter receives.
            providerList = Utils.mergeList(providerList, list);

            // The adapter is built on the first successful reply and only refreshed with new data
            // after that.
            if (adapter == null) {
                adapter = new HomeProviderAdapter(providerList, getActivity());
                pull_refresh_service.setAdapter(adapter);
            }else{
                adapter.setDataList(providerList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 二三级列表，"选中三级"
     * @param cate3
     */
    @Override
    public void onCate3(String cate3) {
        // Takes the level-1 id from the grid adapter and the level-3 id from the callback. A level-2
        // id chosen before may lie under another level-1, so it is cleared; the level-3 id implies
        // it. The current request object is reused.
        cate0Id = adapterCate0.getCate0Id();
        cate1Id = null;
        cate2Id = cate3;
        getService(true);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pull-down refreshes with the current filter, reusing the request object.
        getService(true);
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pull-up loads the next page on the same request object with the current filter.
        getService(false);
    }
    private class ProviderDetail implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The click position indexes providerList directly, which matches the rows because the
            // adapter holds that same list.
            KjProviderRes.ProviderItem item = providerList.get(position);
            Intent intent = getIntent(ProviderDetailActivity.class);
            String providerId = item.getProviderId();
            // The detail screen receives the provider id under the "providerId" extra.
            intent.putExtra("providerId", providerId);
            getActivity().startActivity(intent);
        }
    }
    //点击，回到搜索框
    private class OnSearch implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            Intent intent = getIntent(SearchActivity.class);
            getActivity().startActivity(intent);
        }
    }
    //点击选择二级分类
    private class OnChooseCate1 implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // The level-2 pop-up opens only when a level-1 id is chosen and that id is not "0";
            // otherwise the tap does nothing.
            if (!TextUtils.isEmpty(cate0Id) && !cate0Id.equals("0")) {
                showPopCate();
            }
        }
    }
    private void showPopCate() {
        PopupWindow pop = new PopupWindow(getActivity());
        View popView = getInflater().inflate(R.layout.pop_choose_cate_1, null);
        ListView ll_pop_choose_cate_1 = popView.findViewById(R.id.ll_pop_choose_cate_1);
        // The level-2 items offered come from Utils.getCateById given the chosen level-1 id and
        // all level-2 categories.
        ArrayList<CategoryItem> cate1Show = Utils.getCateById(cate0Id, cate1);
        PopChooseCate1Adapter adapter = new PopChooseCate1Adapter(cate1Show, getActivity());
        ll_pop_choose_cate_1.setAdapter(adapter);
        // The listener gets the same list that is shown, so a position maps to the right item, and
        // the window, so it can close it.
        ll_pop_choose_cate_1.setOnItemClickListener(new OnCate1Choose(cate1Show, pop));

        pop.setContentView(popView);
        // Width and height come from dimension resources, and the window drops down under the menu
        // bar, shifted 20 pixels to the right.
        int width = getActivity().getResources().getDimensionPixelOffset(R.dimen.space_size_140);
        int height = getActivity().getResources().getDimensionPixelOffset(R.dimen.space_size_200);
        pop.setWidth(width);
        pop.setHeight(height);

        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.showAsDropDown(rl_provider_list_menu, 20, 0);
    }
    private class OnCate1Choose implements AdapterView.OnItemClickListener{
        private ArrayList<CategoryItem> cate1Show;
        private PopupWindow pop;
        public OnCate1Choose(ArrayList<CategoryItem> cate1Show, PopupWindow pop) {
            this.cate1Show = cate1Show;
            this.pop = pop;
        }
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CategoryItem item = cate1Show.get(position);
            // The level-2 id changes and the level-1 id stays; a level-3 id may lie under another
            // level-2, so it is dropped. A new request object is then used.
            cate1Id = item.getCategoryId();
            cate2Id = null;
            if (pop != null && pop.isShowing()) {
                pop.dismiss();
            }
            getService(true, true);

        }
    }

    //点击发布
    private class OnPublish implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            String event_id = "publish";
            // The "publish" analytics event is logged before the login check, so it is counted
            // even when the user is not logged in.
            MobclickAgent.onEvent(getActivity(), event_id);
            // The publish screen opens only when LoginUtil.isLogin returns true.
            if (LoginUtil.isLogin(getActivity())) {
                Intent intent = getIntent(PublishNewActivity.class);
                startActivity(intent);
            }
        }
    }
}
