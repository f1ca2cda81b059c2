/*
 * Binds the projects the user published into list rows, styling each row by its state code.
 * getView reuses or inflates a row with a cached Holder and trims the deadline to its first ten
 * characters. It then picks the status background and which of two actions to show. States "0" and
 * "1" with new bidders show a button that opens ProjectDetailActivity through OnNewPrice. A
 * state-"2" project not yet rated shows a comment button that opens CommentBidActivity through
 * OnComment. Every state other than "0" and "1" replaces the deadline text with "已结束".
 */
package com.belvodex.kj.view.adapter.project;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.model.res.MyPublishProjectRes.MyPublishProjectItem;
import com.belvodex.kj.view.activity.CommentBidActivity;
import com.belvodex.kj.view.activity.ProjectDetailActivity;
import com.belvodex.kj.view.core.AbsAdapter;

import java.util.ArrayList;

public class MyPublishAdapter extends AbsAdapter<MyPublishProjectItem> {

	public MyPublishAdapter(ArrayList<MyPublishProjectItem> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.item_my_project, null);
			holder = new Holder();
			holder.tv_my_project_name = convertView.findViewById(R.id.tv_my_project_name);
			holder.tv_my_project_status_flag = convertView.findViewById(R.id.tv_my_project_status_flag);
			holder.tv_my_project_describe = convertView.findViewById(R.id.tv_my_project_describe);
			holder.tv_my_project_time = convertView.findViewById(R.id.tv_my_project_time);
			holder.tv_my_project_bid_num = convertView.findViewById(R.id.tv_my_project_bid_num);
			holder.tv_my_project_new_price = convertView.findViewById(R.id.tv_my_project_new_price);
			holder.tv_my_project_comment = convertView.findViewById(R.id.tv_my_project_comment);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		MyPublishProjectItem item = getDataList().get(position);
		// 项目名称
		holder.tv_my_project_name.setText(item.getProjectName());

		// 项目状态
		String ps = item.getProjectState();
		String psName = item.getProjectStateName();

		// 项目截止时间
		String time = item.getProjectValidDate();
		// Keeps the first ten characters; a value shorter than ten makes substring throw, and the
		// catch restores the full value. For example, a 19-character value is cut to 10, while an
		// 8-character one is shown whole. An empty or null value skips trimming.
		if (!TextUtils.isEmpty(time)) {
			try {
				time = time.substring(0, 10);
			} catch (Exception e) {
				time = item.getProjectValidDate();
			}
		}

		// The prefix is added here, but every state other than "0" and "1" replaces the whole text
		// below, so the deadline shows only for those two states.
		time = "截止：" + time;

		holder.tv_my_project_status_flag.setText(psName);

		// 是否点评
		String isRate = item.getIsRate();

		// 新参与报名人数
		String projectNewSubmitPeople = item.getProjectNewSubmitPeople();

		// Stays 0 when the count is empty or null, which hides the new-bidders button in states
		// "0" and "1".
		int newPeople = 0;
		if (!TextUtils.isEmpty(projectNewSubmitPeople)) {
			newPeople = Integer.parseInt(projectNewSubmitPeople);
		}

		// States "0" and "1" differ only in background; each sets both buttons' visibility because
		// rows are recycled.
		if (ps.equals("0")) {
			holder.tv_my_project_status_flag.setBackgroundResource(R.drawable.shape_project_list_biding);
			// 不显示点评
			holder.tv_my_project_comment.setVisibility(View.GONE);

			// 新参与人数 非0显示
			if (newPeople > 0) {
				holder.tv_my_project_new_price.setVisibility(View.VISIBLE);
				holder.tv_my_project_new_price.setOnClickListener(new OnNewPrice(getContext(), item));
			} else {
				holder.tv_my_project_new_price.setVisibility(View.GONE);
			}
		} else if (ps.equals("1")) {
			holder.tv_my_project_status_flag.setBackgroundResource(R.drawable.shape_project_list_going);

			// 不显示点评
			holder.tv_my_project_comment.setVisibility(View.GONE);

			// 新参与人数 非0显示
			if (newPeople > 0) {
				holder.tv_my_project_new_price.setVisibility(View.VISIBLE);
				holder.tv_my_project_new_price.setOnClickListener(new OnNewPrice(getContext(), item));
			} else {
				holder.tv_my_project_new_price.setVisibility(View.GONE);
			}
		} else if (ps.equals("2")) {

			holder.tv_my_project_status_flag.setBackgroundResource(R.drawable.shape_project_list_going);
			// 隐藏新参与人数
			holder.tv_my_project_new_price.setVisibility(View.GONE);

			// 时间显示 已结束
			time = "已结束";

			// Only an isRate of "0" shows the comment button, with a new listener bound to this
			// item; any other value hides it.
			if (isRate.equals("0")) { // 未点评 显示点评

				holder.tv_my_project_comment.setVisibility(View.VISIBLE);
				holder.tv_my_project_comment.setOnClickListener(new OnComment(getContext(), item));
			} else { // 已点评
						// 不显示点评
				holder.tv_my_project_comment.setVisibility(View.GONE);
			}
		} else {
			// Any other state code gets the end background and hides both actions.
			holder.tv_my_project_status_flag.setBackgroundResource(R.drawable.shape_project_list_end);
			// 隐藏点评
			holder.tv_my_project_comment.setVisibility(View.GONE);
			// 隐藏 新参与人数
			holder.tv_my_project_new_price.setVisibility(View.GONE);
			// 截止时间显示 已结束
			time = "已结束";
		}

		// 项目描述
		String projectDescription = item.getProjectDescription();
		holder.tv_my_project_describe.setText(projectDescription);

		holder.tv_my_project_time.setText(time);

		// 参与人数
		String allNum = item.getProjectAllPeople();
		String joinNum = item.getProjectJoinPeople();

		// Html.fromHtml turns the font tag into red text: for example, 4 joined of 10 shows "参与：4
		// / 10" with the numbers in red.
		String remainText = "参与：<font color=\"red\">" + joinNum + " / " + allNum + "</font>";
		holder.tv_my_project_bid_num.setText(Html.fromHtml(remainText));

		return convertView;
	}

	/**
	 * Opens CommentBidActivity for this project, passing the bidder's enterprise id as providerId
	 * along with the project id and name.
	 */
	private class OnComment implements View.OnClickListener {
		private Context context;
		private MyPublishProjectItem item;

		public OnComment(Context context, MyPublishProjectItem item) {
			this.context = context;
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			// bidEnterpriseId 乙方 供应商 ID
			// projectId 项目 ID
			Intent intent = new Intent(context, CommentBidActivity.class);
			intent.putExtra("projectId", item.getProjectId());
			intent.putExtra("providerId", item.getBidEnterpriseId());
			intent.putExtra("projectName", item.getProjectName());
			context.startActivity(intent);
		}
	}

	/**
	 * Opens ProjectDetailActivity with only the project id as its extra.
	 */
	private class OnNewPrice implements View.OnClickListener {

		private Context context;
		private MyPublishProjectItem item;

		public OnNewPrice(Context context, MyPublishProjectItem item) {
			this.context = context;
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, ProjectDetailActivity.class);
			intent.putExtra("projectId", item.getProjectId());
			context.startActivity(intent);
		}
	}

	/**
	 * Seven views are looked up once per inflated row and reused through the view's tag.
	 */
	private class Holder {
		TextView tv_my_project_name;
		TextView tv_my_project_status_flag;
		TextView tv_my_project_describe;
		TextView tv_my_project_time;
		TextView tv_my_project_bid_num;
		TextView tv_my_project_new_price;
		TextView tv_my_project_comment;
	}
}
