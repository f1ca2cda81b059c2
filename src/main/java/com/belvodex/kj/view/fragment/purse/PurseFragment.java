/*
 * Shows the logged-in user's purse trade records in a pull-to-refresh list, paging them through a
 * reused UserPurseGet and passing the balance figures up to the hosting MyPurseActivity. onResume
 * and pull-down call getPurse(true), and pull-up calls getPurse(false). The response comes back
 * through handleResult under ReqCode.USER_PURSE, which clears the rows on a refresh, merges the
 * new page in and toggles the empty-state label. setCurrType and setPurseActivity have to be
 * called before results arrive, because getPurse reads currType and updateMoney calls
 * purseActivity without a null check.
 */
package com.belvodex.kj.view.fragment.purse;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvodex.kj.R;
import com.belvodex.kj.common.LoginUtil;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.model.res.UserPurseRes;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.UserPurseGet;
import com.belvodex.kj.view.activity.MyPurseActivity;
import com.belvodex.kj.view.adapter.UserPurseAdapter;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsFragment;

import java.util.ArrayList;

public class PurseFragment extends AbsFragment implements IResultHandler, PullToRefreshBase.OnRefreshListener2<ListView>{

	private PullToRefreshListView pull_refresh_common;
	private UserPurseAdapter adapter;
	private ArrayList<UserPurseRes.UserPurseItem.TradeItem> data;
	private UserPurseGet get;
	private TextView tv_common_no_data;
	private String currType;
	private MyPurseActivity purseActivity;
	/**
	 * Starts true and is set from whether the last successful page held any trade items. While it
	 * is false, pull-up sends no request.
	 */
	private boolean hasMore = true; 
	
	@Override
	public int getRootViewID() {
		return R.layout.layout_pull_refresh_common;
	}

	@Override
	public void findView(View rootView) {
		tv_common_no_data = rootView.findViewById(R.id.tv_common_no_data);
		pull_refresh_common = rootView.findViewById(R.id.pull_refresh_common);
		// BOTH enables pull-down, which goes to onPullDownToRefresh for a reload, and pull-up,
		// which goes to onPullUpToRefresh for the next page.
		pull_refresh_common.setMode(PullToRefreshBase.Mode.BOTH);
		pull_refresh_common.setOnRefreshListener(this);
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		data = new ArrayList<UserPurseRes.UserPurseItem.TradeItem>();
	}
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads from the first page every time the fragment returns to the foreground.
		getPurse(true);
	}
	
	public void setCurrType(String currType){
		this.currType = currType;
	}
	
	
	private void getPurse(boolean refresh) {
		UserInfo info = KjApp.getApp().getUserInfo();
		if(!LoginUtil.isLogin(getActivity(), info)){
			return	;
		}
		String uId = info.getUserId();
		// The request object is created once and kept, so that isRefresh() in handleResult
		// reflects whether the last call was refresh() or loadMore().
		if(null == get){
			get = new UserPurseGet(this);
		}
		get.setUserId(uId);
		get.setReportType(currType);
		if(refresh){
			get.refresh();
		}else {
			if(!hasMore){
				// No request is sent here, so no result will stop the pull-up spinner; it has to
				// be completed directly.
				if (pull_refresh_common.isRefreshing()) {
					pull_refresh_common.onRefreshComplete();
				}
				return;
			}
			get.loadMore();
		}
		get.get(getActivity());
	}

	

	@Override
	public void handleResult(String result, ReqCode code) {
		if(code == ReqCode.USER_PURSE){
			// The indicator is stopped before the response is parsed, so it also stops on the
			// error path below.
			if(pull_refresh_common.isRefreshing()){
				pull_refresh_common.onRefreshComplete();
			}
			UserPurseRes res = Utils.jsonToBean(result, UserPurseRes.class);
			// Any code other than "000" shows the server message and leaves the list and hasMore
			// unchanged.
			if(!res.getCode().equals("000")){
				showTips(res.getMsg());
				return;
			}else {
				ArrayList<UserPurseRes.UserPurseItem> purse = res.getData();
				// An empty data array changes nothing, not even hasMore.
				if(!Utils.isListEmpty(purse)){
					UserPurseRes.UserPurseItem purseItem = purse.get(0);
					updateMoney(purseItem.getUserMoney(),purseItem.getUserTradeMoney());
					ArrayList<UserPurseRes.UserPurseItem.TradeItem> list = purseItem.getTradeDetails();
					if(Utils.isListEmpty(list)){
						hasMore = false;
					}else {
						hasMore = true;
					}
					// On a refresh the old rows are dropped, so the first page replaces the list
					// instead of being appended to it.
					if(get.isRefresh()){
						data.clear();
					}
					// data is reassigned from mergeList's return value, which is why an existing
					// adapter is given the list again through setDataList.
					data = Utils.mergeList(data, list);
					// When no rows remain, the label is shown and an existing adapter is notified
					// so that stale rows disappear.
					if(data.size() <= 0){
						tv_common_no_data.setVisibility(View.VISIBLE);
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}else {
						tv_common_no_data.setVisibility(View.INVISIBLE);
						// The adapter is created on the first non-empty result and reused after
						// that.
						if(adapter == null){
							adapter = new UserPurseAdapter(data, getActivity());
							pull_refresh_common.setAdapter(adapter);
						}else {
							adapter.setDataList(data);
							adapter.notifyDataSetChanged();
						}
					}
				}
			}
		}
	}
	
	public void setPurseActivity(MyPurseActivity purseActivity){
		this.purseActivity = purseActivity;
	}


	private void updateMoney(String remain,String consume) {
		purseActivity.updateMoney(remain, consume);
	}


	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getPurse(true);
	}


	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getPurse(false);
	}

}
