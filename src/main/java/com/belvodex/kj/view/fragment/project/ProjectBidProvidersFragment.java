/*
 * Shows the enterprises that bid on a project and opens a provider's detail page when a row is
 * tapped. setEnterprises stores the list and shows it only once tv_bid_no_data is bound, and
 * onActivityCreated shows whatever was stored. A tap passes the enterprise id to
 * ProviderDetailActivity and sets canStore to false when that id is the signed-in user's own
 * provider id.
 */
package com.belvodex.kj.view.fragment.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.model.res.ProjectDetailRes;
import com.belvodex.kj.view.activity.ProviderDetailActivity;
import com.belvodex.kj.view.adapter.ProjectDetailBidProviderAdapter;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsFragment;

import java.util.ArrayList;

/**
 * Lists enterprises that bid on a project. The list is bound in onActivityCreated, or in
 * setEnterprises when the tab was shown before the detail came in.
 */
public class ProjectBidProvidersFragment extends AbsFragment {

    private ListView lv_p_detail_provider_list;
    private ProjectDetailBidProviderAdapter bidProviderAdapter;
    private  TextView tv_bid_no_data;
    private ArrayList<ProjectDetailRes.ProjectDetailItem.BidEnterprises> enterprises;

    @Override
    public int getRootViewID() {
        return R.layout.fragment_project_bid_providers;
    }

    @Override
    public void findView(View rootView) {
        lv_p_detail_provider_list = getView(R.id.lv_p_detail_provider_list);
        lv_p_detail_provider_list.setOnItemClickListener(new ProviderDetailItem());
        tv_bid_no_data = getView(R.id.tv_bid_no_data);
    }

    public void setEnterprises(ArrayList<ProjectDetailRes.ProjectDetailItem.BidEnterprises> enterprises) {
        this.enterprises = enterprises;
        // tv_bid_no_data stays null until findView runs, so this check tells whether the views
        // exist yet.
        if (tv_bid_no_data != null) {
            showEnterprises();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showEnterprises();
    }

    private void showEnterprises() {
        // An empty or missing list shows the no-data text and leaves the list view untouched.
        if(Utils.isListEmpty(enterprises)) {
            tv_bid_no_data.setVisibility(View.VISIBLE);
        } else {
            tv_bid_no_data.setVisibility(View.INVISIBLE);
            // The adapter is built once, from the list held at that moment, and later calls skip
            // this step.
            if(bidProviderAdapter == null) {
                bidProviderAdapter = new ProjectDetailBidProviderAdapter(enterprises, getActivity());
                lv_p_detail_provider_list.setAdapter(bidProviderAdapter);
            }
        }
    }

    /**
     * 工程商列表项点击监听类
     *
     */
    private class ProviderDetailItem implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Here the position indexes enterprises directly, with no shift.
            ProjectDetailRes.ProjectDetailItem.BidEnterprises item = enterprises.get(position);
            String providerId = item.getEnterpriseId();
            Intent intent = getIntent(ProviderDetailActivity.class);
            UserInfo info = KjApp.getApp().getUserInfo();
            if(info != null) {
                String pId = info.getProviderId();
                // When users view their own enterprise, canStore is set to false. With no
                // signed-in user the flag is not set.
                if(providerId.equals(pId)) {
                    intent.putExtra("canStore", false);
                }
            }
            intent.putExtra("providerId", providerId);
            getActivity().startActivity(intent);
        }
    }
}
