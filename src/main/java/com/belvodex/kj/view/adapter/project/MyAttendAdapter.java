/*
 * Binds the user's attended projects to rows and routes taps on them. Each row shows the name,
 * description, a joined/total count and a date, while the project state sets a status badge and
 * decides which action button is visible. Open projects the user has not quoted show a
 * submit-price button; ended projects show a new-result or a check-result button. OnSubmit opens
 * BidPriceActivity for quoting. OnCheckDetail opens one of three result screens, chosen by the
 * item's submit code, and adds bid-identifying extras when the result has not been viewed.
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
import com.belvodex.kj.model.res.MyAttendProjectRes;
import com.belvodex.kj.view.activity.ResultFailActivity;
import com.belvodex.kj.view.activity.ResultLossBidActivity;
import com.belvodex.kj.view.activity.ResultSuccessActivity;
import com.belvodex.kj.view.activity.project.BidPriceActivity;
import com.belvodex.kj.view.core.AbsAdapter;

import java.util.ArrayList;

public class MyAttendAdapter extends AbsAdapter<MyAttendProjectRes.MyAttendProjectItem>{


	public MyAttendAdapter(ArrayList<MyAttendProjectRes.MyAttendProjectItem> dataList, Context context) {
		super(dataList, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if(convertView == null){
			convertView = getInflater().inflate(R.layout.item_my_project, null);
			holder = new Holder();
			holder.tv_my_project_name = convertView.findViewById(R.id.tv_my_project_name);
			holder.tv_my_project_status_flag = convertView.findViewById(R.id.tv_my_project_status_flag);
			holder.tv_my_project_describe = convertView.findViewById(R.id.tv_my_project_describe);
			holder.tv_my_project_time = convertView.findViewById(R.id.tv_my_project_time);
			holder.tv_my_project_bid_num = convertView.findViewById(R.id.tv_my_project_bid_num);
			holder.tv_my_project_submit_price = convertView.findViewById(R.id.tv_my_project_submit_price);
			holder.tv_my_project_check_result = convertView.findViewById(R.id.tv_my_project_check_result);
			holder.tv_my_project_new_result = convertView.findViewById(R.id.tv_my_project_new_result);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		MyAttendProjectRes.MyAttendProjectItem item = getDataList().get(position);
		holder.tv_my_project_name.setText(item.getProjectName());
		String projectDescription = item.getProjectDescription();
		holder.tv_my_project_describe.setText(projectDescription);
		
		String allNum = item.getProjectAllPeople();
		String joinNum = item.getProjectJoinPeople();
		// Only the count is wrapped in red font; for example, 3 joined out of 10 displays "参与：3 /
		// 10人" with "3 / 10" in red.
		String remainText = "参与："+"<font color=\"red\">"+joinNum+" / "+allNum+"</font>"+"人";
		holder.tv_my_project_bid_num.setText(Html.fromHtml(remainText));
		String ps = item.getProjectState();
		String time = item.getProjectSubmitDate();
		// A null or empty date skips trimming and stays as it is.
		if(!TextUtils.isEmpty(time)){
			try {
				// This keeps the first 10 characters. A shorter string makes substring throw, and
				// the catch then uses the valid date, untrimmed.
				time = time.substring(0, 10);
			} catch (Exception e) {
				time = item.getProjectValidDate();
			}
		}
		
		String projectIsSubmit = item.getProjectIsSubmit();
		String isResultView = item.getIsResultView();  //是否查看：0未查看 1已查看
		// The deadline prefix is added for every state, but for ended projects the whole text is
		// replaced further down.
		time =  "截止：" + time;
		// A reused row may still show the result buttons of an ended project.
		holder.tv_my_project_check_result.setVisibility(View.GONE);
		holder.tv_my_project_new_result.setVisibility(View.GONE);
			// States "0" and "1" differ only in badge text and background. Any other value,
			// including unknown codes, is treated as finished.
			if(ps.equals("0")){
				holder.tv_my_project_status_flag.setText("进行中");
				holder.tv_my_project_status_flag.setBackgroundResource(R.drawable.shape_project_list_biding);
				// The submit button shows only while projectIsSubmit is "0". Its listener is
				// rebound on each bind so it quotes for the current item.
				if(projectIsSubmit.equals("0")){
					//未报价
					holder.tv_my_project_submit_price.setVisibility(View.VISIBLE);
					holder.tv_my_project_submit_price.setOnClickListener(new OnSubmit(item));
				}else{
					holder.tv_my_project_submit_price.setVisibility(View.GONE);
				}
			}else if(ps.equals("1")){
				holder.tv_my_project_status_flag.setText("选标中");
				holder.tv_my_project_status_flag.setBackgroundResource(R.drawable.shape_project_list_going);
				if(projectIsSubmit.equals("0")){
					//未报价
					holder.tv_my_project_submit_price.setVisibility(View.VISIBLE);
					holder.tv_my_project_submit_price.setOnClickListener(new OnSubmit(item));
				}else {
					holder.tv_my_project_submit_price.setVisibility(View.GONE);
				}
			}else{
				holder.tv_my_project_status_flag.setText("已完成");
				holder.tv_my_project_status_flag.setBackgroundResource(R.drawable.shape_project_list_end);
				holder.tv_my_project_submit_price.setVisibility(View.GONE);
				// Ended projects show no deadline at all, replacing the prefixed date built above.
				time =  "已结束";
				// A flag of "0" shows the new-result button and any other value shows the
				// check-result button. Both open the same OnCheckDetail target.
				if(isResultView.equals("0")){
					// 未查看
					holder.tv_my_project_new_result.setVisibility(View.VISIBLE);
					holder.tv_my_project_new_result.setOnClickListener(new OnCheckDetail(getContext(),item));
					holder.tv_my_project_check_result.setVisibility(View.GONE);
				}else{
					// 已查看
					holder.tv_my_project_check_result.setVisibility(View.VISIBLE);
					holder.tv_my_project_new_result.setVisibility(View.GONE);
					holder.tv_my_project_check_result.setOnClickListener(new OnCheckDetail(getContext(),item));
				}
			}
		
		holder.tv_my_project_time.setText(time);
		return convertView;
	}
	
	/**
	 * Captures the item at bind time and passes its name, project id and bid id to
	 * BidPriceActivity. It uses the adapter's context, not the clicked view's.
	 */
	private class OnSubmit implements View.OnClickListener{
		private MyAttendProjectRes.MyAttendProjectItem item;
		public OnSubmit(MyAttendProjectRes.MyAttendProjectItem item) {
			this.item = item;
		}
		@Override
		public void onClick(View v) {
			Intent intent=new Intent();
			intent.setClass(MyAttendAdapter.this.getContext(), BidPriceActivity.class);
			String projectName = item.getProjectName();
			String projectId = item.getProjectId();
			String bidId = item.getBidId();
			intent.putExtra("projectName", projectName);
			intent.putExtra("projectId", projectId);
			intent.putExtra("bidId", bidId);
			MyAttendAdapter.this.getContext().startActivity(intent);
		}
	}
	
	/**
	 * 历史成功，失败，未中标详情页
	 */
	private class OnCheckDetail implements View.OnClickListener{
		
		/**
		 * The context the adapter passes in at bind time; it is used both to build the intent and
		 * to start the activity.
		 */
		private Context context;
		private MyAttendProjectRes.MyAttendProjectItem item;
		public OnCheckDetail(Context context,MyAttendProjectRes.MyAttendProjectItem item) {
			this.context = context;
			this.item = item;
		}
		@Override
		public void onClick(View v) {
			// projectIsSubmit chooses the screen. "2" opens ResultSuccessActivity with the contact
			// name and phone, "3" opens ResultFailActivity with the item's bid enterprise name and
			// bid price, and any other value opens ResultLossBidActivity with only the project
			// name.
			String projectIsSubmit = item.getProjectIsSubmit();
			if(projectIsSubmit.equals("2")){
				//中标
				Intent intent = new Intent(context,ResultSuccessActivity.class);
				intent.putExtra("projectName", item.getProjectName());
				intent.putExtra("contact", item.getProjectContactName());
				intent.putExtra("phone", item.getProjectPhone());
				String isResultView = item.getIsResultView();
				// Only an unviewed result (flag "0") sends newResult, bidId and userId; a viewed
				// result opens the same screen without them.
				if(isResultView.equals("0")){
					// 未查看
					intent.putExtra("newResult", isResultView);
					intent.putExtra("bidId", item.getBidId());
					intent.putExtra("userId", item.getUserId());
				}
				context.startActivity(intent);
			}else if(projectIsSubmit.equals("3")){
				//未中标
				Intent intent = new Intent(context,ResultFailActivity.class);
				intent.putExtra("projectName", item.getProjectName());
				intent.putExtra("providerName", item.getBidEnterpriseName());
				intent.putExtra("providerPrice", item.getBidPrice());
				String isResultView = item.getIsResultView();
				if(isResultView.equals("0")){
					// 未查看
					intent.putExtra("newResult", isResultView);
					intent.putExtra("bidId", item.getBidId());
					intent.putExtra("userId", item.getUserId());
				}
				context.startActivity(intent);
			}else{
				//流标
				Intent intent = new Intent(context,ResultLossBidActivity.class);
				intent.putExtra("projectName", item.getProjectName());
				String isResultView = item.getIsResultView();
				if(isResultView.equals("0")){
					// 未查看
					intent.putExtra("newResult", isResultView);
					intent.putExtra("bidId", item.getBidId());
					intent.putExtra("userId", item.getUserId());
				}
				context.startActivity(intent);
			}
		}
	}
	
	private class Holder{
		TextView tv_my_project_name,
				tv_my_project_status_flag,
				tv_my_project_describe,
				 tv_my_project_time,
				 tv_my_project_bid_num,
				 tv_my_project_submit_price,
				 tv_my_project_check_result,
				 tv_my_project_new_result;
	}

}
