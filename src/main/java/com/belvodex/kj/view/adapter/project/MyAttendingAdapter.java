/*
 * Binds the user's ongoing bids into list rows and wires two row actions. getView reuses or
 * inflates a row and caches its eight text views in a Holder kept as the view's tag. It then fills
 * the name, participant count, industry and bidding type, quote state, status and an HTML
 * description from the item. If the item has no quote yet, a SubmitPriceClick opens
 * BidPriceActivity; if its result is unviewed, a NewMailClick opens BidMessageActivity with a
 * result code derived here. Both listeners capture the item or its values at bind time.
 */
package com.belvodex.kj.view.adapter.project;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.model.res.project.MyAttendingRes.MyAttendingItem;
import com.belvodex.kj.view.activity.project.BidMessageActivity;
import com.belvodex.kj.view.activity.project.BidPriceActivity;
import com.belvodex.kj.view.core.AbsAdapter;

import java.util.ArrayList;

public class MyAttendingAdapter extends AbsAdapter<MyAttendingItem> {

	public MyAttendingAdapter(ArrayList<MyAttendingItem> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;

		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.item_my_attending_project, null);
			holder = new Holder();
			holder.tv_item_attending_p_name = convertView.findViewById(R.id.tv_item_attending_p_name);
			holder.tv_item_attending_p_num = convertView.findViewById(R.id.tv_item_attending_p_num);
			holder.tv_item_attending_p_type = convertView.findViewById(R.id.tv_item_attending_p_type);

			holder.tv_item_attending_p_submit_state = convertView
					.findViewById(R.id.tv_item_attending_p_submit_state);
			holder.tv_item_attending_p_submit = convertView.findViewById(R.id.tv_item_attending_p_submit);

			holder.tv_item_attending_bid_state = convertView.findViewById(R.id.tv_item_attending_bid_state);
			holder.tv_item_attending_p_new_mail = convertView.findViewById(R.id.tv_item_attending_p_new_mail);

			holder.tv_item_attending_p_describe = convertView.findViewById(R.id.tv_item_attending_p_describe);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		MyAttendingItem item = getDataList().get(position);

		// 项目名称
		String projectName = item.getProjectName();
		holder.tv_item_attending_p_name.setText(projectName);

		// 参与人数
		String projectJoinPeople = item.getProjectJoinPeople();
		String projectAllPeople = item.getProjectAllPeople();
		// Shows joined over total: for example, 3 joined of 10 gives "参与人数：3/10".
		holder.tv_item_attending_p_num.setText("参与人数：" + projectJoinPeople + "/" + projectAllPeople);

		// 项目行业 | 项目类型

		String projectJoinTypeName = item.getProjectJoinTypeName();
		String projectPublicTypeName;
		// Only the code "0" maps to open bidding; any other value, such as "1", falls to the
		// invitation label.
		if (item.getProjectPublicType().equals("0")) {
			// type=0 公开竞标
			projectPublicTypeName = "公开竞标";
		} else {
			projectPublicTypeName = "邀请竞标";
		}

		holder.tv_item_attending_p_type.setText(projectJoinTypeName + " | " + projectPublicTypeName);

		// 报价状态
		holder.tv_item_attending_p_submit_state.setText(item.getProjectIsSubmitName());

		// Code "0" means no quote yet, so the quote button is shown and given a new listener for
		// this item; for any other code it is hidden with INVISIBLE, which keeps its space.
		if (item.getProjectIsSubmit().equals("0")) { // 未报价
			holder.tv_item_attending_p_submit.setVisibility(View.VISIBLE);// 显示

			// 出价
			holder.tv_item_attending_p_submit
					.setOnClickListener(new SubmitPriceClick(getContext(), item));

		} else {
			holder.tv_item_attending_p_submit.setVisibility(View.INVISIBLE);// 隐藏
		}

		holder.tv_item_attending_bid_state.setText("状态：" + item.getProjectStateName());

		// 新消息
		if (item.getIsResultView().equals("0")) { // 显示消息
			// An isResultView of "0" marks a result the user has not opened yet, so the
			// new-message badge is shown with a listener for this row.
			holder.tv_item_attending_p_new_mail.setVisibility(View.VISIBLE);

			// BidMessageActivity reads "1" lost, "2" won, "3" no winner; this bid's result is
			// projectIsSubmit ("2" won, "3" lost, any other once ended: no winner).
			String result = item.getProjectIsSubmit();
			// Traced: projectIsSubmit "3" is passed as "1", "2" stays "2", and "0" or "1" both
			// become "3".
			holder.tv_item_attending_p_new_mail.setOnClickListener(new NewMailClick(item.getBidId(),
					item.getProjectId(), projectName, result.equals("2") ? "2" : result.equals("3") ? "1" : "3"));
		} else {
			// 隐藏
			holder.tv_item_attending_p_new_mail.setVisibility(View.INVISIBLE);
		}
		// 项目描述
		String html = item.getProjectDescription();
		// The description is parsed as HTML, so tags in it render as formatting rather than as
		// literal text.
		holder.tv_item_attending_p_describe.setText(Html.fromHtml(html));

		return convertView;
	}

	/**
	 * Keeps the Context and the whole item, so the project name, bid id and project id are read at
	 * click time and passed as extras to BidPriceActivity.
	 */
	private class SubmitPriceClick implements View.OnClickListener {

		private Context context;
		private MyAttendingItem item;

		public SubmitPriceClick(Context context, MyAttendingItem item) {
			this.context = context;
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			String projectName = item.getProjectName();
			String bidId = item.getBidId();
			String projectId = item.getProjectId();

			Intent intent = new Intent(context, BidPriceActivity.class);
			intent.putExtra("projectName", projectName);
			intent.putExtra("bidId", bidId);
			intent.putExtra("projectId", projectId);
			context.startActivity(intent);
		}

	}

	/**
	 * Opens BidMessageActivity through the adapter's context, passing the bid's result (as
	 * "projectState"), the project's name and id, and the bid id.
	 */
	private class NewMailClick implements View.OnClickListener {

		/**
		 * Values are copied out of the item at bind time, so a click launches with what the row
		 * held when it was bound.
		 */
		private String bidId;
		private String projectId;
		private String projectName;
		private String projectState;

		public NewMailClick(String bidId, String projectId, String projectName, String projectState) {
			this.bidId = bidId;
			this.projectId = projectId;
			this.projectName = projectName;
			this.projectState = projectState;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getContext(), BidMessageActivity.class);
			intent.putExtra("projectState", projectState);
			intent.putExtra("projectName", projectName);
			intent.putExtra("projectId", projectId);
			intent.putExtra("bidId", bidId);
			getContext().startActivity(intent);

		}

	}

	/**
	 * Eight views are looked up once per inflated row and reused through the view's tag on later
	 * binds.
	 */
	private class Holder {
		TextView tv_item_attending_p_name, tv_item_attending_p_num, tv_item_attending_p_type,
				tv_item_attending_p_submit_state, tv_item_attending_p_submit, tv_item_attending_bid_state,
				tv_item_attending_p_new_mail, tv_item_attending_p_describe;
	}
}
