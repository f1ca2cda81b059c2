/*
 * Lists the subcategories chosen on the left as tappable names. Tapping one passes its id to the
 * OnCate3 callback and then dismisses the HomeCateChooseDialog, if one was set.
 */
package com.belvodex.kj.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.model.category.CategoryItem;
import com.belvodex.kj.view.core.AbsAdapter;
import com.belvodex.kj.view.dialog.HomeCateChooseDialog;

import java.util.ArrayList;

public class HomeCateRightAdapter extends AbsAdapter<CategoryItem> {

	private HomeCateChooseDialog dialog;
	private OnCate3 onCate3;
	
	public HomeCateRightAdapter(ArrayList<CategoryItem> dataList,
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
		holder.tv.setText(item.getCategoryShortName());
		// OnChoose copies onCate3 when the row is bound, so setOnCate3 must come before binding.
		// The dialog, by contrast, is read from this adapter at click time.
		holder.tv.setOnClickListener(new OnChoose(id, onCate3));
		
		return view;
	}
	
	public void setDialog(HomeCateChooseDialog dialog) {
		this.dialog = dialog;
	}

	public void setOnCate3(OnCate3 onCate3) {
		this.onCate3 = onCate3;
	}
	
	private class OnChoose implements View.OnClickListener {

		private String cate3Id;
		private OnCate3 onCate3;
		
		public OnChoose(String cate3Id, OnCate3 onCate3) {
			this.cate3Id = cate3Id;
			this.onCate3 = onCate3;
		}

		@Override
		public void onClick(View v) {
			if(onCate3 != null) {
				// An empty or null id skips the callback, but the dialog is still dismissed below.
				if(!TextUtils.isEmpty(cate3Id)) {
					onCate3.onCate3(cate3Id);
				}
			}
			
			if(dialog != null) {
				dialog.dismiss();
			}
		}
		
	}
	
	private class Holder {
		TextView tv;
	}
	
	/**
	 * Receives the id of the tapped subcategory and is called only with a non-empty id.
	 */
	public interface OnCate3 {
		public void onCate3(String cate3Id);
	}

}
