/*
 * Binds the user's projects still open for bidding into list rows. getView reuses or inflates a
 * row with a cached Holder, then sets the name, participant count, industry with bidding type, a
 * received-quotes line and an HTML description. The quotes line switches between the total number
 * of quotes received and the count of new ones.
 */
package com.belvodex.kj.view.adapter.project;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.model.res.project.MyPublishRes.MyPublishItem;
import com.belvodex.kj.view.core.AbsAdapter;

import java.util.ArrayList;

public class MyPublishingAdapter extends AbsAdapter<MyPublishItem> {

	public MyPublishingAdapter(ArrayList<MyPublishItem> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		Holder holder;

		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.item_my_publishing_project, null);
			holder = new Holder();
			holder.tv_publishing_p_name = convertView.findViewById(R.id.tv_publishing_p_name);
			holder.tv_publishing_p_num = convertView.findViewById(R.id.tv_publishing_p_num);
			holder.tv_publishing_p_type = convertView.findViewById(R.id.tv_publishing_p_type);
			holder.tv_publishing_submit_num = convertView.findViewById(R.id.tv_publishing_submit_num);
			holder.tv_item_publishing_p_describe = convertView.findViewById(R.id.tv_item_publishing_p_describe);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		MyPublishItem item = getDataList().get(position);

		// 项目名称
		holder.tv_publishing_p_name.setText(item.getProjectName());

		// 参与人数
		String joinNum = item.getProjectJoinPeople();
		String allNum = item.getProjectAllPeople();
		// Shows joined over total with no separator after the label: for example, 3 of 10 gives
		// "参与人数3/10".
		holder.tv_publishing_p_num.setText("参与人数" + joinNum + "/" + allNum);

		// 项目行业 | 竞价类型
		String projectJoinTypeName = item.getProjectJoinTypeName();

		String projectPublicTypeName;

		// Only "0" gives the open-bidding label; any other code gives the invitation label.
		if (item.getProjectPublicType().equals("0")) {
			// type=0 公开竞价
			projectPublicTypeName = "公开竞价";
		} else {
			projectPublicTypeName = "邀请竞价";
		}

		holder.tv_publishing_p_type.setText(projectJoinTypeName + " | " + projectPublicTypeName);

		// 报价人数

		String newSub = item.getProjectNewSubmitPeople();
		// A null, empty or "0" new-quote count shows the total, e.g. "您收到的报价(5)". Otherwise the
		// new count is shown in red, e.g. 2 new quotes give "您有新的报价(2)" with the 2 in red.
		if (TextUtils.isEmpty(newSub) || newSub.equals("0")) { // 0条 或者 null 不显示新报价
			// 收到的报价数
			holder.tv_publishing_submit_num.setText(Html.fromHtml("您收到的报价(" + item.getProjectSubmitPeople() + ")"));
		} else { // 有
			// 新的报价数
			String html = "您有新的报价" + "(<font color='red'>" + item.getProjectNewSubmitPeople() + "</font>)";
			holder.tv_publishing_submit_num.setText(Html.fromHtml(html));
		}

		// 项目描述
		holder.tv_item_publishing_p_describe.setText(Html.fromHtml(item.getProjectDescription()));

		return convertView;
	}

	/**
	 * Five views are looked up once per inflated row and reused through the view's tag.
	 */
	private class Holder {
		TextView tv_publishing_p_name;
		TextView tv_publishing_p_num;
		TextView tv_publishing_p_type;
		/** 描述项目 */
		TextView tv_item_publishing_p_describe;
		TextView tv_publishing_submit_num;
	}
}
