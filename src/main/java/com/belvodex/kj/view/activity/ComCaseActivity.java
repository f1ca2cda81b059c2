/*
 * Shows a channel's company cases in a pull-to-refresh list, loading them page by page through one
 * reused ComCaseGet. getCase(false) refreshes from the first page and getCase(true) asks for the
 * next one, gated by canLoadMore, which handleCaseGet sets from whether the last page held any
 * items. handleCaseGet clears the list on a refresh, merges the new page, and toggles the no-data
 * label. The menu button opens ComAddCaseActivity for the same channel, and tapping a row opens
 * CaseDetailActivity for that case.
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
import com.belvodex.kj.model.res.ComCaseRes;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.ComCaseGet;
import com.belvodex.kj.view.adapter.ComCaseAdapter;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsActivity;

import java.util.ArrayList;

/**
 * 公司案例
 *
 */
public class ComCaseActivity extends AbsActivity implements IResultHandler, PullToRefreshBase.OnRefreshListener2<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    private PullToRefreshListView pull_refresh_common;
    private TextView tv_common_no_data;
    /**
     * Kept between calls so that isRefresh() in handleCaseGet reports which mode the last request
     * used.
     */
    private ComCaseGet comCaseGet;

    private ComCaseAdapter adapter;
    private String channelId;
    /**
     * Accumulated items across pages; replaced by the list that mergeList returns.
     */
    private ArrayList<ComCaseRes.ComCaseItem> comCases;

    /**
     * Starts false, so a load-more triggered before the first reply returns without a request.
     */
    private boolean canLoadMore;

    @Override
    public Activity getCurrActivity() {
        return this;
    }

    @Override
    public int getRootViewId() {
        return R.layout.activity_com_case;
    }

    @Override
    public void findView(View rootView) {
        setTitleLayout(R.string.company_case, R.string.add);
        tv_common_no_data = getView(R.id.tv_common_no_data);
        pull_refresh_common = getView(R.id.pull_refresh_common);
        pull_refresh_common.setOnRefreshListener(this);
        pull_refresh_common.setOnLastItemVisibleListener(this);
        pull_refresh_common.setOnItemClickListener(new OnCaseItem());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channelId = getIntent().getStringExtra("channelId");
        comCases = new ArrayList<>();
        // The first load is a refresh, which also enables load-more once a non-empty page arrives.
        getCase(false);
    }

    private void getCase(boolean loadMore) {
        if (comCaseGet == null) {
            comCaseGet = new ComCaseGet(this);
        }
        UserInfo info = KjApp.getApp().getUserInfo();
        String uId = info.getUserId();
        // User id and channel id are set again on every call, before the refresh or load-more mode
        // is chosen.
        comCaseGet.setUserId(uId);
        comCaseGet.setChannelId(channelId);
        if (loadMore) {
            // No request is sent here, so the running refresh indicator must be closed now; no
            // reply would close it later.
            if(!canLoadMore){
                if (pull_refresh_common.isRefreshing()) {
                    pull_refresh_common.onRefreshComplete();
                }
                return;
            }
            comCaseGet.loadMore();
        } else {
            comCaseGet.refresh();
        }
        comCaseGet.get(getCurrActivity());
    }

    @Override
    public void handleResult(String result, ReqCode code) {
        if (code == ReqCode.COM_CASE_GET) {
            handleCaseGet(result);
        }
    }

    private void handleCaseGet(String result) {
        // The indicator is closed before parsing so it stops even when the page is empty.
        if (pull_refresh_common.isRefreshing()) {
            pull_refresh_common.onRefreshComplete();
        }
        ComCaseRes res = Utils.jsonToBean(result, ComCaseRes.class);
        ArrayList<ComCaseRes.ComCaseItem> list = res.getData();

        // An empty page stops further load-more.
        if(list.size()<=0){
            canLoadMore=false;
        }else {
            canLoadMore=true;
        }
        // On a refresh the old items are cleared first, so the merged result holds only the new
        // first page.
        if (comCaseGet.isRefresh()) {
            comCases.clear();
        }
        comCases = Utils.mergeList(comCases, list);
        // When nothing is left the adapter is still notified so stale rows disappear behind the
        // no-data label.
        if (Utils.isListEmpty(comCases)) {
            tv_common_no_data.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            tv_common_no_data.setVisibility(View.INVISIBLE);
            if (adapter == null) {
                adapter = new ComCaseAdapter(comCases, getCurrActivity());
                pull_refresh_common.setAdapter(adapter);
            } else {
                // The merged list may be a new object, so it is handed to the adapter before
                // notifying.
                adapter.setDataList(comCases);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLastItemVisible() {
        // Reaching the last row and pulling up both request the next page; canLoadMore stops both
        // after an empty page.
        getCase(true);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getCase(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        getCase(true);
    }

    @Override
    public void btnOnMenu(View v) {
        Intent intent = getIntent(ComAddCaseActivity.class);
        intent.putExtra("channelId", channelId);
        startActivity(intent);
    }

    private class OnCaseItem implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // the list view's header takes position 0
            int index = position - 1;
            // The index is clamped at 0, e.g. position 1 maps to item 0, and position 0 also maps
            // to item 0.
            index = index < 0 ? 0 : index;
            ComCaseRes.ComCaseItem item = comCases.get(index);
            Intent intent = getIntent(CaseDetailActivity.class);
            intent.putExtra("providerId", item.getEnterpriseId());
            intent.putExtra("caseId", item.getCaseId());
            startActivity(intent);
        }
    }
}
