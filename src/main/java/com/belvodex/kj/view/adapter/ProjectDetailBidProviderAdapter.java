/*
 * Shows the suppliers that bid on a project, ranked by their order in the list, with area,
 * approval rate, base score, a winner mark and an optional link to the bid details. getView reuses
 * rows through a tagged Holder and hands filling to setData, which attaches a BidDetailListener
 * when the item allows reading details; that listener opens BidProviderDetailActivity with the
 * item's bid id under the key "bidId".
 */
package com.belvodex.kj.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.model.res.ProjectDetailRes.ProjectDetailItem.BidEnterprises;
import com.belvodex.kj.view.activity.project.BidProviderDetailActivity;
import com.belvodex.kj.view.core.AbsAdapter;

import java.util.ArrayList;

/**
 * 项目 招标人--- 投标供应商适配器
 * 
 *
 */
public class ProjectDetailBidProviderAdapter extends AbsAdapter<BidEnterprises> {

	public ProjectDetailBidProviderAdapter(ArrayList<BidEnterprises> dataList, Context context) {
		super(dataList, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.item_project_bid_providers, null);
			holder = new Holder();
			holder.iv_item_provider_logo = convertView.findViewById(R.id.iv_item_provider_logo);
			holder.tv_item_provider_com_name = convertView.findViewById(R.id.tv_item_provider_com_name);
			holder.tv_item_provider_primaries = convertView.findViewById(R.id.tv_item_provider_primaries);
			holder.tv_item_provider_area = convertView.findViewById(R.id.tv_item_provider_area);
			holder.tv_item_provider_rate = convertView.findViewById(R.id.tv_item_provider_rate);
			holder.tv_item_provider_all_score = convertView.findViewById(R.id.tv_item_provider_all_score);
			holder.tv_project_bid_detail = convertView.findViewById(R.id.tv_project_bid_detail);
			holder.iv_bid_provider_bid_success = convertView.findViewById(R.id.iv_bid_provider_bid_success);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		BidEnterprises item = getDataList().get(position);
		setData(holder, item, position);
		return convertView;
	}

	/**
	 * Sets every shown field and visibility on each call, because a recycled row would otherwise
	 * keep the previous bidder's text and marks. getIsCanReadDetail must return non-null, as
	 * equals is called on it.
	 */
	private void setData(Holder holder, BidEnterprises item, int position) {

		// 投标供应商列表 数据
		// 投标供应商排名
		int rank = position + 1;
		// The rank comes from the list index, not the item: position 0 shows "1" and position 4
		// shows "5", so the list order decides the ranking displayed.
		holder.iv_item_provider_logo.setText(rank+""); 
		// 企业公司名称
		holder.tv_item_provider_com_name.setText(item.getEnterpriseName());
		// 所在地区
		holder.tv_item_provider_area.setText("所在地区："+item.getAreaName());
		// 客户好评率
		holder.tv_item_provider_rate.setText("客户好评率："+item.getRate()+"%");
		// 基础评估得分
		holder.tv_item_provider_all_score.setText("基础评估得分："+item.getAllScore());
		// 是否可以查看投标详情
		if (item.getIsCanReadDetail().equals("1")) {
			// 能查看，则显示
			holder.tv_project_bid_detail.setVisibility(View.VISIBLE);
			// The listener holds this item, so a click opens the bid of the bidder last bound to
			// the row.
			holder.tv_project_bid_detail.setOnClickListener(new BidDetailListener(item));
		} else {
			// 不能查看，则隐藏
			holder.tv_project_bid_detail.setVisibility(View.INVISIBLE);
		}

		// 中标结果，"2" 为中标
		String bidResult = item.getBidResult();
		// Null or empty results and any value other than "2" all hide the winner mark with
		// INVISIBLE, which keeps its space in the layout.
		if(!TextUtils.isEmpty(bidResult)){
			if(bidResult.equals("2")){
				holder.iv_bid_provider_bid_success.setVisibility(View.VISIBLE);
			}else{
				holder.iv_bid_provider_bid_success.setVisibility(View.INVISIBLE);
			}
		}else{
			holder.iv_bid_provider_bid_success.setVisibility(View.INVISIBLE);
		}
	}

	/***
	 * 查看投标详情
	 */
	private class BidDetailListener implements View.OnClickListener {

		private BidEnterprises item;
		public BidDetailListener(BidEnterprises item) {
			this.item = item;
		}

		@Override
		public void onClick(View view) {
			// The id goes in as a string extra under "bidId", so the detail screen has to read it
			// with that same key.
			String bidId = item.getBidId();
			
			Intent intent = new Intent(getContext(), BidProviderDetailActivity.class);
			intent.putExtra("bidId", bidId);
			getContext().startActivity(intent);
		}
	}

	/**
	 * ViewHolder
	 */
	private class Holder {
		TextView iv_item_provider_logo, 
				tv_item_provider_com_name, 
				tv_item_provider_primaries, 
				tv_item_provider_area, 
				tv_item_provider_rate, 
				tv_item_provider_all_score, 
				tv_project_bid_detail;

		ImageView iv_bid_provider_bid_success;
	}
}
