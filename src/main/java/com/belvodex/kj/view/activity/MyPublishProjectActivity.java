/*
 * Shows the signed-in user's published projects in a pull-to-refresh list, and opens a project's
 * detail screen when one is tapped. Each resume and each pull-down sends a refresh request. A
 * pull-up asks for the next batch unless the last response came back empty. Responses go through
 * handleResult to handlePublish, which replaces or extends the shared list depending on the
 * request's refresh state, then creates or updates the adapter and the no-data text. The click
 * listener reads the same list to find the tapped project.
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
import com.belvodex.kj.model.res.MyPublishProjectRes;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.project.MyPublishProjectGet;
import com.belvodex.kj.view.adapter.project.MyPublishAdapter;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsActivity;

import java.util.ArrayList;

public class MyPublishProjectActivity extends AbsActivity implements IResultHandler, PullToRefreshBase.OnRefreshListener2<ListView> {
    private MyPublishProjectGet get;
    private PullToRefreshListView pull_refresh_common;
    private ArrayList<MyPublishProjectRes.MyPublishProjectItem> list;
    /**
     * Starts true and is set false when a response brings no items; after that, the next pull-up
     * only stops its spinner and sends nothing.
     */
    private boolean canLoadMore = true;
    private MyPublishAdapter adapter;
    private TextView tv_common_no_data;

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
        setTitleLayout(R.string.my_publish_project);
        tv_common_no_data = getView(R.id.tv_common_no_data);
        pull_refresh_common = getView(R.id.pull_refresh_common);
        pull_refresh_common.setOnItemClickListener(new OnProjectClick());
        pull_refresh_common.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_common.setOnRefreshListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is created here, before onResume sends the first request, so handlePublish
        // always has a list to clear or merge into.
        list = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first batch every time the screen becomes visible again, for example
        // after returning from a project's detail screen.
        publishGet(true);
    }

    private void publishGet(boolean refresh) {
        // One request object is reused so its refresh or load-more state survives between calls,
        // while the user id is read again on each call.
        if (get == null) {
            get = new MyPublishProjectGet(this);
        }
        UserInfo info = KjApp.getApp().getUserInfo();
        String uId = info.getUserId();
        get.setUserId(uId);//用户id
        if (refresh) {
            get.refresh();
        } else {
            if (!canLoadMore) {
                // No response will arrive on this path, so the pull-up spinner has to be stopped
                // here or it would keep spinning.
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
        if (code == ReqCode.MY_PUB_PROJECT) {
            handlePublish(result);
        }
    }

    private void handlePublish(String result) {
        // The spinner is stopped before the response code is checked, so it also stops when the
        // server returns an error message.
        if (pull_refresh_common.isRefreshing()) {
            pull_refresh_common.onRefreshComplete();
        }
        MyPublishProjectRes res = Utils.jsonToBean(result, MyPublishProjectRes.class);
        if (!res.getCode().equals("000")) {
            showTips(res.getMsg());
            return;
        }
        ArrayList<MyPublishProjectRes.MyPublishProjectItem> data = res.getData();
        if (Utils.isListEmpty(data)) {
            // An empty batch means there is nothing further to page through, and any non-empty
            // batch re-enables paging.
            canLoadMore = false;
        } else {
            canLoadMore = true;
        }
        // On a refresh the old items are dropped so the first batch replaces them; on a load-more
        // the new batch is appended to what is shown.
        if (get.isRefresh()) {
            list.clear();
        }
        // The merge result is assigned back, so the list reference may change, which is why the
        // adapter receives it again through setDataList.
        list = Utils.mergeList(list, data);
        if (list.size() <= 0) {
            tv_common_no_data.setVisibility(View.VISIBLE);
            // The adapter is still null if no response has had items yet, and then there is
            // nothing to notify.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            tv_common_no_data.setVisibility(View.INVISIBLE);
            if (adapter == null) {
                adapter = new MyPublishAdapter(list, getCurrActivity());
                pull_refresh_common.setAdapter(adapter);
            } else {
                adapter.setDataList(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        publishGet(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        publishGet(false);
    }

    private class OnProjectClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (Utils.isListEmpty(list)) {
                return;
            }
            // Positions are shifted down by one to index the list: position 3 opens item 2, and
            // position 0 is clamped so it also opens item 0.
            int index = position - 1;
            if (index < 0) {
                index = 0;
            }
            MyPublishProjectRes.MyPublishProjectItem item = list.get(index);
            String projectId = item.getProjectId();
            Intent intent = getIntent(ProjectDetailActivity.class);
            intent.putExtra("projectId", projectId);
            getCurrActivity().startActivity(intent);
        }
    }
}
