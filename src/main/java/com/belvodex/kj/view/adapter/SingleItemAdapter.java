/*
 * Lists plain strings as rows and reports the position of a tapped row to the IDialogItem callback
 * given at construction.
 */
package com.belvodex.kj.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.view.core.AbsAdapter;
import com.belvodex.kj.view.core.IDialogItem;

import java.util.ArrayList;

public class SingleItemAdapter extends AbsAdapter<String>{

	/**
	 * May be null; taps on rows are then ignored.
	 */
	private IDialogItem iDialogItem;

	public SingleItemAdapter(ArrayList<String> dataList, Context context,IDialogItem iDialogItem) {
		super(dataList, context);
		this.iDialogItem = iDialogItem;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		Holder holder=null;
		if (view == null) {
			view = getInflater().inflate(R.layout.item_list_cate_3, null);
			holder=new Holder();
			holder.tv_item_cate_3=view.findViewById(R.id.tv_item_cate_3);
			view.setTag(holder);
		}
		else
		{
			holder=(Holder)view.getTag();
		}
		String item = getDataList().get(position);
		holder.tv_item_cate_3.setText(item);
		// Each bind sets a listener holding the current position, so a recycled row reports the
		// index it shows now, not the index it was built for.
		holder.tv_item_cate_3.setOnClickListener(new OnItemClick(iDialogItem, position));
		return view;
	}
	
	private class OnItemClick implements View.OnClickListener{
		private IDialogItem iDialogItem;
		private int pos;
		public OnItemClick(IDialogItem iDialogItem,int pos) {
			this.iDialogItem = iDialogItem;
			this.pos = pos;
		}
		@Override
		public void onClick(View view) {
			if(iDialogItem != null){
				iDialogItem.onItemClick(pos);
			}
		}
	}
	
	private class Holder
	{
		TextView tv_item_cate_3;
	}

}
