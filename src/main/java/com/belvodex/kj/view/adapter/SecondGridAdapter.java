/*
 * Fills a grid with second-level categories, each shown by its short name. Tapping one takes the
 * list that Utils.getListById returns for the category's id, "2" and the full category list. It
 * then shows a Category3Dialog holding the first-level item, the tapped item and that list. The
 * click listener registers itself as the dialog's IDialogItem, so a choice in the dialog calls
 * back into onItemClick, which dismisses the dialog.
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
import com.belvodex.kj.view.core.IDialogItem;
import com.belvodex.kj.view.dialog.Category3Dialog;

import java.util.ArrayList;

public class SecondGridAdapter extends AbsAdapter<CategoryItem>{
	
	/**
	 * The full category list, kept so that a tap can pick the children of the tapped category from
	 * it.
	 */
	private ArrayList<CategoryItem> allList;
	/**
	 * The parent of the categories in this grid; the dialog receives it as its first level.
	 */
	private CategoryItem item1Level;

	public SecondGridAdapter(ArrayList<CategoryItem> dataList, Context context,ArrayList<CategoryItem> allList,CategoryItem item1Level) {
		super(dataList, context);
		this.allList = allList;
		this.item1Level = item1Level;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		Holder holder=null;
		if (view == null) {
			view = getInflater().inflate(R.layout.item_grid_cate_2, null);
			holder=new Holder();
			holder.tv_grid_cate_2=view.findViewById(R.id.tv_grid_cate_2);
			view.setTag(holder);
		}
		else
		{
			holder=(Holder)view.getTag();
		}
		CategoryItem item = getDataList().get(position);
		holder.tv_grid_cate_2.setText(item.getCategoryShortName());
		// A new listener is made on every bind, which ties the click to the item now at this
		// position. Its cached dialog therefore lasts only as long as that listener.
		holder.tv_grid_cate_2.setOnClickListener(new OnItemClick(allList,item,position));
		return view;
	}
	
	private class OnItemClick implements View.OnClickListener,IDialogItem{

		private Context context;
		private CategoryItem item2Level;
		private ArrayList<CategoryItem> list3Level;
		private Category3Dialog dialog;
		private ArrayList<CategoryItem> allList;

		public OnItemClick(ArrayList<CategoryItem> allList,CategoryItem item,int pos) {
			this.allList = allList;
			item2Level = item;
		}
		
		public void setContext(Context context){
			this.context = context;
		}
		
		@Override
		public void onClick(View view) {
			String pId = item2Level.getCategoryId();
			// This is recomputed on each tap, so the dialog always reflects what allList holds at
			// that moment.
			list3Level = Utils.getListById(pId, "2", allList);
			if(dialog == null){
				dialog = new Category3Dialog(getContext());
			}
			dialog.setiDialogItem(this);
			dialog.setItem1(item1Level);
			dialog.setItem2(item2Level);
			dialog.setCate3List(list3Level);
			dialog.create();
			dialog.show();
		}

		@Override
		public void onItemClick(int pos) {
			dialog.dismiss();
			CategoryItem item = list3Level .get(pos);
		}
		
	}
	
	private class Holder
	{
		TextView tv_grid_cate_2;
	}

}
