/*
 * Shows the signed-in user's providers in a pull-to-refresh list and lets the user view, call or
 * delete one through a dialog. Loading follows the same path as the customer list: getProvider
 * sets up one reused MyProvidersGet as a refresh or a next page, and handleResult passes the
 * response to handleProvider, which merges it into data and updates the adapter. A row tap records
 * its position in index and opens PartnerOperateDialog with an OnClick bound to that row. Choosing
 * delete sends DeleteProviderGet, and its response comes back to handleDelete, which removes the
 * row at index.
 */
package com.belvodex.kj.view.fragment.mypartner;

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
import com.belvodex.kj.model.BaseModel;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.model.res.MyProviderRes;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.DeleteProviderGet;
import com.belvodex.kj.net.get.MyProvidersGet;
import com.belvodex.kj.view.activity.ProviderDetailActivity;
import com.belvodex.kj.view.adapter.MyProviderAdapter;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsFragment;
import com.belvodex.kj.view.dialog.PartnerOperateDialog;

import java.util.ArrayList;

public class MyProviderFragment extends AbsFragment implements IResultHandler,
        PullToRefreshBase.OnRefreshListener2<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    private MyProviderAdapter adapter;
    private PullToRefreshListView pull_refresh_common;
    private ArrayList<MyProviderRes.MyProviderItem> data;
    /**
     * False after an empty page, which blocks load-more until a response with items arrives.
     */
    private boolean canLoadMore = true;
    private TextView tv_common_no_data;
    private MyProvidersGet get;
    private UserInfo info;
    /**
     * Position in data of the last tapped row. handleDelete removes this row, which ties the tap
     * to the later delete response.
     */
    private int index = 0;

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
        pull_refresh_common.setOnItemClickListener(new ProviderOnItem());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        info = KjApp.getApp().getUserInfo();
        data = new ArrayList<MyProviderRes.MyProviderItem>();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first fetch runs once the activity is created, while MyCustomerFragment starts its
        // fetch in onCreate.
        getProvider(true);
    }

    /**
     * 获取工程商列表
     */
    public void getProvider(boolean refresh) {
        // Without a signed-in user no request is sent.
        if (info != null) {
            if (get == null) {
                get = new MyProvidersGet(this);
            }
            get.setUserId(info.getUserId());
            if (refresh) {
                get.refresh();
            } else {
                // No request will be sent, so any running pull-up spinner is stopped here because
                // no response will arrive to stop it.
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
        // One handler serves both the list and delete requests. The request code picks the branch,
        // and other codes are ignored.
        if (code == ReqCode.MY_PROVIDER) {
            handleProvider(result);
        } else if (code == ReqCode.DELETE_PROVIDER) {
            handleDelete(result);
        }
    }

    private void handleProvider(String result) {
        // The spinner stops before the body is parsed, so it also stops on error responses.
        if (pull_refresh_common.isRefreshing()) {
            pull_refresh_common.onRefreshComplete();
        }
        MyProviderRes res = Utils.jsonToBean(result, MyProviderRes.class);
        // Only "000" counts as success; any other code shows the server's message and leaves data
        // unchanged.
        if (res.getCode().equals("000")) {
            ArrayList<MyProviderRes.MyProviderItem> list = res.getData();
            if (Utils.isListEmpty(list)) {
                canLoadMore = false;
            } else {
                canLoadMore = true;
            }
            // A refresh replaces the rows and a load-more appends to them, so 20 rows plus a 5-row
            // page gives 25.
            if (get.isRefresh()) {
                data.clear();
            }
            data = Utils.mergeList(data, list);
            // With no rows the empty hint shows, and an existing adapter is notified so the
            // cleared rows disappear.
            if (Utils.isListEmpty(data)) {
                tv_common_no_data.setVisibility(View.VISIBLE);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                tv_common_no_data.setVisibility(View.INVISIBLE);
                // The adapter is made once on the first non-empty result; after that it is handed
                // the new list and notified.
                if (adapter == null) {
                    adapter = new MyProviderAdapter(data, getActivity());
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

    private void handleDelete(String result) {
        BaseModel model = Utils.jsonToBean(result, BaseModel.class);
        // On success the row recorded at tap time is removed and the list is redrawn; otherwise
        // the server's message is shown.
        if (model.getCode().equals("000")) {
            data.remove(index);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            showTips(model.getMsg());
        }
    }

    @Override
    public void onLastItemVisible() {
        getProvider(false);
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        getProvider(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        getProvider(false);
    }

    /***
     * 工程商项点击事件监听类
     *
     */
    private class ProviderOnItem implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view,
                                int position, long id) {
            if (!Utils.isListEmpty(data)) {
                // Same shift as the customer list: position 3 reads data[2], and positions 0 and 1
                // both read data[0].
                int pos = position - 1;
                if(pos < 0) {
                    pos = 0;
                }
                index = pos;
                MyProviderRes.MyProviderItem item = data.get(pos);
                 // Each tap builds a new dialog and a new handler bound to this row. The handler
                 // is given the dialog so each button can dismiss it first.
                 OnClick onClick = new OnClick(item);
                PartnerOperateDialog dialog = new PartnerOperateDialog(getActivity());
                onClick.setDialog(dialog);
                dialog.setListener(onClick);
                dialog.create();
                dialog.show();
            }
        }
    }

    /**
     * Handles the three dialog buttons for one provider row. It uses the id and phone taken from
     * the item when the handler is built.
     */
    private class  OnClick implements View.OnClickListener {

        private PartnerOperateDialog dialog;
        private String providerId;
        private String phone;
        private MyProviderRes.MyProviderItem item;

        public void setDialog(PartnerOperateDialog dialog) {
            this.dialog = dialog;
        }

        public OnClick(MyProviderRes.MyProviderItem item) {
            this.item = item;
            providerId = item.getProviderId();
            phone = item.getProviderContactPhone();
        }

        @Override
        public void onClick(View view) {
            // Every branch dismisses the dialog first, and any view id other than the three
            // buttons does nothing.
            switch (view.getId()){
                case R.id.tv_dialog_partner_check: {
                    dialog.dismiss();
                    Intent intent = getIntent(ProviderDetailActivity.class);
                    intent.putExtra("providerId", providerId);
                    startActivity(intent);
                    break;
                }
                case R.id.tv_dialog_partner_phone: {
                    dialog.dismiss();
                    Utils.makePhone(getActivity(), phone);
                    break;
                }
                case R.id.tv_dialog_partner_delete: {
                    dialog.dismiss();
                    // A new request object is made for each delete, with this fragment as the
                    // handler so the answer comes back through handleResult.
                    DeleteProviderGet get = new DeleteProviderGet(MyProviderFragment.this);
                    get.setUserId(info.getUserId());
                    get.setProviderId(providerId);
                    get.get(getActivity(), true);
                    break;
                }
            }
        }
    }
}
