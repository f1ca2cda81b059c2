/*
 * Left column of a two-level category picker: each row shows a first-level category and is
 * highlighted when it is checked. A tap clears every item's checked flag, checks the tapped item,
 * and redraws this list. It then tells the right-side adapter to show the children of that
 * category. setCate2Adapter must be called before any tap, because the click uses that adapter
 * directly.
 */
package com.belvodex.kj.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.model.category.CategoryItem;
import com.belvodex.kj.view.core.AbsAdapter;

import java.util.ArrayList;

public class CateChooseLeft extends AbsAdapter<CategoryItem> {

	private ArrayList<CategoryItem> allCate2;
	private ChooseCateRightAdapter cate2Adapter;

	public CateChooseLeft(ArrayList<CategoryItem> dataList, Context context) {
		super(dataList, context);
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		Holder holder;
		if (view == null) {
			view = getInflater().inflate(R.layout.item_left_size, null);
			holder = new Holder();
			holder.tv = view.findViewById(R.id.rb_item_left_site);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}

		CategoryItem categoryItem = getDataList().get(pos);
		boolean isChecked = categoryItem.isChecked();

		holder.tv.setText(categoryItem.getCategoryShortName());
		// A listener is made on each bind with the current position, so a recycled row acts on the
		// item it now shows.
		OnCheck onCheck = new OnCheck(this, getDataList(), pos);
		holder.tv.setOnClickListener(onCheck);

		// Both branches set the background, so a recycled row does not keep the highlight of its
		// earlier item.
		if (isChecked) {
			holder.tv.setBackgroundResource(R.color.gray_237_234_241);
		} else {
			holder.tv.setBackgroundResource(R.color.white);
		}

		return view;
	}

	private class OnCheck implements View.OnClickListener {

		private CateChooseLeft adapter;
		private ArrayList<CategoryItem> dataList;
		private int pos;

		public OnCheck(CateChooseLeft adapter, ArrayList<CategoryItem> dataList,
				int pos) {
			super();
			this.adapter = adapter;
			this.dataList = dataList;
			this.pos = pos;
		}

		@Override
		public void onClick(View v) {
			// Clearing every flag first keeps a single selection: with A checked, a tap on C
			// leaves only C checked.
			resetData(dataList);
			// 设置当前区域为选中
			CategoryItem item = dataList.get(pos);
			item.setChecked(true);
			dataList.set(pos, item);

			adapter.setDataList(dataList);
			adapter.notifyDataSetChanged();

			// 设置一级分类id 选择二级分类
			String cate1Id = item.getCategoryId();
			// The right adapter rebuilds its visible list from this id and is then redrawn.
			cate2Adapter.setCate1Id(cate1Id);
			cate2Adapter.notifyDataSetChanged();
		}

		private void resetData(ArrayList<CategoryItem> dataList) { 
			for (int i = 0; i < dataList.size(); i++) {
				CategoryItem item = dataList.get(i);
				item.setChecked(false);
				dataList.set(i,item);
			}
		}

	}

	public void setCate2Adapter(ChooseCateRightAdapter cate2Adapter) {
		this.cate2Adapter = cate2Adapter;
	}

	private class Holder {
		TextView tv;
	}

	public void setAllCate2(ArrayList<CategoryItem> allCate2) {
		this.allCate2 = allCate2;
	}
}
