/*
 * Binds each of the user's ended bids into a list row. getView inflates item_my_attended_project
 * only when no row is given for reuse, caches its six text views in a Holder stored as the view's
 * tag, and then fills them from the item at that position on every call. Recycled rows keep their
 * old Holder, so each view's text or visibility is set again on every bind.
 */
package com.belvodex.kj.view.adapter.project;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.model.res.project.MyEndBidRes.MyEndBidItem;
import com.belvodex.kj.view.core.AbsAdapter;

import java.util.ArrayList;

public class MyAttendedAdapter extends AbsAdapter<MyEndBidItem> {

	public MyAttendedAdapter(ArrayList<MyEndBidItem> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;

		// A null convertView means no row is available for reuse, so the layout is inflated and
		// its views are looked up once; otherwise the tag set below returns the cached Holder.
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.item_my_attended_project, null);
			holder = new Holder();
			holder.tv_item_attended_money = convertView.findViewById(R.id.tv_item_attended_money);
			holder.tv_item_published_comment = convertView.findViewById(R.id.tv_item_published_comment);
			holder.tv_item_attended_p_status = convertView.findViewById(R.id.tv_item_attended_p_status);
			holder.tv_item_attended_bid_result = convertView.findViewById(R.id.tv_item_attended_bid_result);
			holder.tv_item_attended_p_name = convertView.findViewById(R.id.tv_item_attended_p_name);
			holder.tv_item_attended_time = convertView.findViewById(R.id.tv_item_attended_time);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		MyEndBidItem item = getDataList().get(position);
		holder.tv_item_attended_p_name.setText(item.getProjectName());

		// 点评
		String enterpriseId = item.getEnterpriseId();
		// Visibility is set in both branches because a recycled row may carry the other state;
		// INVISIBLE keeps the button's space, so the row layout does not shift.
		if (TextUtils.isEmpty(enterpriseId)) {
			// 点评按钮不显示
			holder.tv_item_published_comment.setVisibility(View.INVISIBLE);
		} else {
			// 点评按钮显示
			holder.tv_item_published_comment.setVisibility(View.VISIBLE);
		}

		// 项目状态名
		holder.tv_item_attended_p_status.setText(item.getProjectStateName());

		// 中标结果
		holder.tv_item_attended_bid_result.setText(item.getBidStateName());

		// 竞标金额
		holder.tv_item_attended_money.setText("竞标金额：" + item.getBidPrice());

		// 结束时间
		holder.tv_item_attended_time.setText("时间：" + item.getEndDate());

		return convertView;
	}

	private class Holder {
		TextView tv_item_attended_p_name;
		TextView tv_item_attended_p_status;
		TextView tv_item_attended_bid_result;
		TextView tv_item_attended_money;
		TextView tv_item_attended_time;
		TextView tv_item_published_comment;
	}

}
