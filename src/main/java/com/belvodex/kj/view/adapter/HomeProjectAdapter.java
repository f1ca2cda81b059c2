/*
 * Renders project rows with a name, a plain-text description, a status badge, a deadline and a
 * participant quota. getView reads the state code to choose the badge text, the badge background
 * and whether the quota line is visible. It trims the deadline to its first ten characters and
 * builds the quota line from two count strings. The red highlights are inline font tags passed
 * through Html.fromHtml.
 */
package com.belvodex.kj.view.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.model.res.KjProjectRes;
import com.belvodex.kj.view.core.AbsAdapter;

import java.util.ArrayList;

public class HomeProjectAdapter extends AbsAdapter<KjProjectRes.ProjectItem> {

	public HomeProjectAdapter(ArrayList<KjProjectRes.ProjectItem> dataList, Context context) {
		super(dataList, context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder holder = null;
		
		if(view == null) {
			view = getInflater().inflate(R.layout.item_home_project_list, null);
			holder = new Holder();
			holder.tv_project_home_name = view.findViewById(R.id.tv_project_home_name);
			holder.tv_project_status = view.findViewById(R.id.tv_project_status);
			holder.tv_project_home_quota = view.findViewById(R.id.tv_project_home_quota);
			holder.tv_project_home_end_time = view.findViewById(R.id.tv_project_home_end_time);
			holder.tv_project_home_content = view.findViewById(R.id.tv_project_home_content);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		
		KjProjectRes.ProjectItem item = getDataList().get(position);
		
		String name = item.getProjectName();
		String content = item.getProjectDescription();
		
		String code = item.getProjectState();
		
		holder.tv_project_home_name.setText(name);
		// fromHtml followed by toString drops the markup and keeps only the description's plain
		// text.
		holder.tv_project_home_content.setText(Html.fromHtml(content).toString());
		
		String end = item.getProjectValidDate();
		if(!TextUtils.isEmpty(end)) {
			// substring throws when the value is shorter than ten characters, and the catch then
			// keeps it whole. So "abc" stays "abc", while a nineteen-character value keeps its
			// first ten.
			try {
				end = end.substring(0, 10);
			} catch (Exception e) {
				end = item.getProjectValidDate();
			}
		}
		
		String endHtml = "截止：<font color=\"red\">" + end + "</font>";
		
		// Only "0" and "1" show the deadline and quota. Every other code falls to the ended
		// branch, which hides the quota with INVISIBLE so the row keeps its layout space.
		if(code.equals("0")) {//招标中
			holder.tv_project_status.setText("抢标中");
			holder.tv_project_status.setBackgroundResource(R.drawable.shape_project_list_biding);
			holder.tv_project_home_quota.setVisibility(View.VISIBLE);
			holder.tv_project_home_end_time.setText(Html.fromHtml(endHtml));
		} else if(code.equals("1")) {//进行中
			holder.tv_project_status.setText("进行中");
			holder.tv_project_status.setBackgroundResource(R.drawable.shape_project_list_going);
			holder.tv_project_home_quota.setVisibility(View.VISIBLE);
			holder.tv_project_home_end_time.setText(Html.fromHtml(endHtml));
		} else {//已结束
			holder.tv_project_status.setText("已结束");
			holder.tv_project_status.setBackgroundResource(R.drawable.shape_project_list_end);
			holder.tv_project_home_quota.setVisibility(View.INVISIBLE);
			holder.tv_project_home_end_time.setText("已结束");
		}
		
		String all = item.getProjectAllPeople();
		String join = item.getProjectJoinPeople();
		
		// Both counts must be decimal integer strings, since parseInt throws otherwise; all "10"
		// and join "3" give remain 7. The quota text is set even when hidden, so a recycled row
		// shows the right numbers once visible again.
		int iAll = Integer.parseInt(all);
		int iJoin = Integer.parseInt(join);
		
		int remain = iAll - iJoin;
		String quota = "参与 <font color=\"red\">" + iJoin + " / " + iAll + "</font>" + "人" + "      剩余" + "<font color=\"red\">" + remain + "</font>" + "人";
		
		holder.tv_project_home_quota.setText(Html.fromHtml(quota));
		
		return view;
	}
	
	private class Holder {
		TextView tv_project_home_name;
		TextView tv_project_status;
		TextView tv_project_home_quota;
		TextView tv_project_home_end_time;
		TextView tv_project_home_content;
	}

}
