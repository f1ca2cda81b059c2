/*
 * Shows the left column of a two-level category picker and drives the right column. Each row shows
 * a category short name. Tapping a row asks Utils.getCateById for entries matching that category's
 * id in the list given through setCate2All. The result goes into the HomeCateRightAdapter given
 * through setAdapter, which is then refreshed.
 */
package com.belvodex.kj.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.category.CategoryItem;
import com.belvodex.kj.view.core.AbsAdapter;

import java.util.ArrayList;

public class HomeCateLeftAdapter extends AbsAdapter<CategoryItem> {

	private HomeCateRightAdapter adapter;
	private ArrayList<CategoryItem> cate2All;
	
	/**
	 * setAdapter and setCate2All must be called before rows are bound, because each listener
	 * copies both references at bind time.
	 */
	public HomeCateLeftAdapter(ArrayList<CategoryItem> dataList,
			Context context) {
		super(dataList, context);
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		Holder holder = null;
		
		if(view == null) {
			view = getInflater().inflate(R.layout.item_left_size, null);
			holder = new Holder();
			holder.tv = view.findViewById(R.id.rb_item_left_site);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		
		CategoryItem item = getDataList().get(position);
		
		String id = item.getCategoryId();
		
		boolean check = item.isChecked();
		
		holder.tv.setText(item.getCategoryShortName());
		holder.tv.setOnClickListener(new OnCheck(adapter, cate2All, id));
		
		// The checked flag only selects the background; this adapter reads it but never changes
		// it.
		if(check) {
			holder.tv.setBackgroundResource(R.color.gray_248);
		} else {
			holder.tv.setBackgroundResource(R.color.white);
		}
		
		return view;
	}
	
	public void setAdapter(HomeCateRightAdapter adapter) {
		this.adapter = adapter;
	}

	public void setCate2All(ArrayList<CategoryItem> cate2All) {
		this.cate2All = cate2All;
	}
	
	private class OnCheck implements View.OnClickListener {

		private HomeCateRightAdapter adapter;
		private ArrayList<CategoryItem> cate3All;
		private String parentId;
		
		public OnCheck(HomeCateRightAdapter adapter, ArrayList<CategoryItem> cate3All, String parentId) {
			this.adapter = adapter;
			this.cate3All = cate3All;
			this.parentId = parentId;
		}

		@Override
		public void onClick(View v) {
			// The right list's data is replaced wholesale, and notifyDataSetChanged redraws it
			// with the new entries.
			ArrayList<CategoryItem> cates = Utils.getCateById(parentId, cate3All);
			
			adapter.setDataList(cates);
			adapter.notifyDataSetChanged();
		}
		
	}
	
	private class Holder {
		TextView tv;
	}

}
