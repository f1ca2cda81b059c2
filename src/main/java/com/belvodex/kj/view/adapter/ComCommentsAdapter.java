/*
 * Binds comment records to rows that show a rating icon, the customer name, the project name and
 * the comment text. getView reuses recycled views through the Holder tag and reads each item by
 * position from the AbsAdapter data list.
 */
package com.belvodex.kj.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.model.res.ProviderRecordRes;
import com.belvodex.kj.view.core.AbsAdapter;

import java.util.ArrayList;

public class ComCommentsAdapter extends AbsAdapter<ProviderRecordRes.RecordItem.CommentItem> {

	public ComCommentsAdapter(ArrayList<ProviderRecordRes.RecordItem.CommentItem> dataList, Context context) {
		super(dataList, context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder holder = null;
		
		// Inflating only when view is null keeps row views reused as the list scrolls.
		if(view == null) {
			view = getInflater().inflate(R.layout.item_com_record_assess, null);
			holder = new Holder();
			
			holder.iv_indicate_com_flag = view.findViewById(R.id.iv_indicate_com_flag);
			holder.tv_record_comment_user = view.findViewById(R.id.tv_record_comment_user);
			holder.tv_record_comment_project = view.findViewById(R.id.tv_record_comment_project);
			holder.tv_record_comment_content = view.findViewById(R.id.tv_record_comment_content);
			holder.tv_record_comment_time = view.findViewById(R.id.tv_record_comment_time);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		
		ProviderRecordRes.RecordItem.CommentItem item = getDataList().get(position);
		
		// The rating is a code string: "0" picks comment_good, "1" comment_normal and "2"
		// comment_bad. Any other value sets no image, so the view keeps what it held. equals is
		// called on the value itself, so it must be non-null.
		String level = item.getCommentResult();
		if(level.equals("0")) {
			holder.iv_indicate_com_flag.setImageResource(R.mipmap.comment_good);
		} else if(level.equals("1")) {
			holder.iv_indicate_com_flag.setImageResource(R.mipmap.comment_normal);
		} else if(level.equals("2")) {
			holder.iv_indicate_com_flag.setImageResource(R.mipmap.comment_bad);
		}
		
		String user = item.getCustomerName();
		String project = item.getProjectName();
		String content = item.getCommentContent();
		
		// Each text field is set on every bind, so recycled rows show only the current item's
		// values.
		holder.tv_record_comment_user.setText(user);
		holder.tv_record_comment_project.setText(project);
		holder.tv_record_comment_content.setText(content);
		
		return view;
	}
	
	private class Holder {
		ImageView iv_indicate_com_flag;
		TextView tv_record_comment_user;
		TextView tv_record_comment_project;
		TextView tv_record_comment_content;
		TextView tv_record_comment_time;
	}

}
