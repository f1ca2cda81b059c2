/*
 * Shows the signed-in user's customers in a pull-to-refresh list that pages through
 * MyCustomersGet. onCreate reads the user from the app and starts a refresh. Pull-down, pull-up
 * and reaching the last item all call getCustomer, which reuses one request object and marks it as
 * a refresh or a next page. The response comes back through handleResult to handleCustomers, which
 * stops the spinner, clears or appends to data and then binds or notifies the adapter. Tapping a
 * row opens ProviderDetailActivity for that customer's provider id.
 */
package com.belvodex.kj.view.fragment.mypartner;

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
import com.belvodex.kj.model.res.MyCustomersRes;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.MyCustomersGet;
import com.belvodex.kj.view.activity.ProviderDetailActivity;
import com.belvodex.kj.view.adapter.MyCustomerAdapter;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsFragment;

import java.util.ArrayList;

public class MyCustomerFragment extends AbsFragment implements IResultHandler,
        PullToRefreshBase.OnRefreshListener2<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    private MyCustomerAdapter adapter;
    private PullToRefreshListView pull_refresh_common;
    private ArrayList<MyCustomersRes.MyCustomerItem> data;
    /**
     * Set false when a page comes back empty, which blocks load-more requests until a later
     * response has items; refresh requests are still sent.
     */
    private boolean canLoadMore = true;
    private TextView tv_common_no_data;
    private MyCustomersGet get;
    private UserInfo info;

    @Override
    public int getRootViewID() {
        return R.layout.layout_pull_refresh_common;
    }

    @Override
    public void findView(View rootView) {

        tv_common_no_data = getView(R.id.tv_common_no_data);
        pull_refresh_common = rootView.findViewById(R.id.pull_refresh_common);
        pull_refresh_common.setOnRefreshListener(this);
        pull_refresh_common.setOnLastItemVisibleListener(this);
        pull_refresh_common.setOnItemClickListener(new CustomerOnItem());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        info = KjApp.getApp().getUserInfo();
        data = new ArrayList<MyCustomersRes.MyCustomerItem>();
        // The first fetch starts as soon as the fragment is created.
        getCustomer(true);
    }


    /**
     * 获取客户列表
     */
    public void getCustomer(boolean refresh) {
        // With no signed-in user nothing is requested, and a running refresh indicator is left as
        // it is.
        if (info != null) {
            // One request object is kept across calls so its refresh or load-more state is still
            // there when handleCustomers reads isRefresh().
            if (get == null) {
                get = new MyCustomersGet(this);
            }
            get.setUserId(info.getUserId());
            if (refresh) {
                get.refresh();
            } else {
                // No request will be sent, so the pull-up spinner is stopped here; otherwise it
                // would keep spinning.
                if (!canLoadMore) {
                    if (pull_refresh_common.isRefreshing()) {
                        pull_refresh_common.onRefreshComplete();
                    }
                    return;
                }
                get.loadMore();
            }
            get.get(getActivity());
        }
    }

    @Override
    public void handleResult(String result, ReqCode code) {
        if (code == ReqCode.MY_CUSTOMER) {
            handleCustomers(result);
        }
    }

    private void handleCustomers(String result) {
        // The spinner is stopped before parsing, so it also ends when the server returns an error
        // code.
        if (pull_refresh_common.isRefreshing()) {
            pull_refresh_common.onRefreshComplete();
        }
        MyCustomersRes res = Utils.jsonToBean(result, MyCustomersRes.class);
        // Only the code "000" updates the list; any other code shows the server's message and
        // leaves data as it was.
        if (res.getCode().equals("000")) {
            ArrayList<MyCustomersRes.MyCustomerItem> list = res.getData();
            // An empty page turns load-more off, and any non-empty page turns it back on.
            if (Utils.isListEmpty(list)) {
                canLoadMore = false;
            } else {
                canLoadMore = true;
            }
            // A refresh drops the old rows first, so the result is the new page alone; a load-more
            // appends, so 20 rows plus a 5-row page gives 25.
            if (get.isRefresh()) {
                data.clear();
            }
            // data is reassigned to what mergeList returns, which is why the adapter is handed
            // data again below.
            data = Utils.mergeList(data, list);
            // With no rows the empty hint shows, and an existing adapter is notified so rows that
            // were cleared stop being drawn.
            if (Utils.isListEmpty(data)) {
                tv_common_no_data.setVisibility(View.VISIBLE);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                tv_common_no_data.setVisibility(View.INVISIBLE);
                // The adapter is created on the first non-empty result and reused after that.
                if (adapter == null) {
                    adapter = new MyCustomerAdapter(data, getActivity());
                    pull_refresh_common.setAdapter(adapter);
                } else {
                    adapter.setDataList(data);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            showTips(res.getMsg());
        }

    }

    @Override
    public void onLastItemVisible() {
        getCustomer(false);
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        getCustomer(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        getCustomer(false);
    }

    /**
     * 客户项点击事件监听类
     *
     */
    private class CustomerOnItem implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view,
                                int position, long id) {
            if (!Utils.isListEmpty(data)) {
                // Positions are shifted back one and clamped at zero, so position 3 reads data[2]
                // and both 0 and 1 read data[0].
                int pos  = position - 1;
                if(pos < 0) {
                    pos =0;
                }
                MyCustomersRes.MyCustomerItem item = data.get(pos);
                String providerId = item.getProviderId();
                // Rows whose provider id is empty or "0" do not open a detail page.
                if (!TextUtils.isEmpty(providerId) && !providerId.equals("0")) {
                    Intent intent = getIntent(ProviderDetailActivity.class);
                    intent.putExtra("providerId", providerId);
                    getActivity().startActivity(intent);
                }
            }
        }
    }

}
