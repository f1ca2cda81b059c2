package com.belvodex.kj.view.adapter.project;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.model.res.project.MyEndProjectRes.MyEndProjectItem;
import com.belvodex.kj.view.activity.CommentBidActivity;
import com.belvodex.kj.view.core.AbsAdapter;

import java.util.ArrayList;

/**
 * List row for a finished project the user published. It shows the name, state, bid result and end
 * time.
 */
public class MyPublishedAdapter extends AbsAdapter<MyEndProjectItem> {

	public MyPublishedAdapter(ArrayList<MyEndProjectItem> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;

		// The id lookups run only for a newly inflated row.
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.item_my_published_project, null);
			holder = new Holder();
			holder.tv_item_published_p_name = convertView.findViewById(R.id.tv_item_published_p_name);
			holder.tv_item_published_comment = convertView.findViewById(R.id.tv_item_published_comment);
			holder.tv_item_published_p_status = convertView.findViewById(R.id.tv_item_published_p_status);
			holder.tv_item_published_bid_result = convertView.findViewById(R.id.tv_item_published_bid_result);
			holder.tv_item_published_time = convertView.findViewById(R.id.tv_item_published_time);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		MyEndProjectItem item = getDataList().get(position);
		holder.tv_item_published_p_name.setText(item.getProjectName());

		// 点评
		String enterpriseId = item.getEnterpriseId();
		// The comment button appears only when an enterprise id exists and the winner is not rated
		// yet. INVISIBLE keeps its space, and both branches set visibility because rows are recycled.
		if (TextUtils.isEmpty(enterpriseId) || !"0".equals(item.getIsRate())) {
			// 点评按钮不显示
			holder.tv_item_published_comment.setVisibility(View.INVISIBLE);
		} else {
			// 点评按钮显示
			holder.tv_item_published_comment.setVisibility(View.VISIBLE);
			// Each bind sets a new listener holding this row's item, so a recycled row never keeps
			// the previous item.
			holder.tv_item_published_comment.setOnClickListener(new CommentClick(item));
		}

		// 项目状态名
		holder.tv_item_published_p_status.setText(item.getProjectStateName());

		// 中标结果
		holder.tv_item_published_bid_result.setText(item.getBidStateName());

		// 结束时间
		holder.tv_item_published_time.setText("时间：" + item.getEndDate());

		return convertView;
	}

	private class Holder {
		TextView tv_item_published_p_name;
		TextView tv_item_published_p_status;
		TextView tv_item_published_bid_result;
		TextView tv_item_published_time;
		TextView tv_item_published_comment;
	}

	private class CommentClick implements View.OnClickListener {

		private MyEndProjectItem item;

		public CommentClick(MyEndProjectItem item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			// As MyPublishAdapter's rows: the winner is the enterprise to rate.
			Intent intent = new Intent(getContext(), CommentBidActivity.class);
			intent.putExtra("projectId", item.getProjectId());
			intent.putExtra("providerId", item.getEnterpriseId());
			intent.putExtra("projectName", item.getProjectName());
			getContext().startActivity(intent);
		}
	}

}
