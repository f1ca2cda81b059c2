/*
 * Right column of the category picker: it shows the second-level items under one first-level
 * category, with a checkbox in each row. showList is the visible subset and allCate2 is the full
 * list. setCate1Id rebuilds the subset, and a tap toggles an item and writes it back into allCate2
 * at the item's own index. getTempList then collects the checked items from every first-level
 * category. A new check is refused once ten items in allCate2 are checked.
 */
package com.belvodex.kj.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.kj.R;
import com.belvodex.kj.model.category.CategoryItem;

import java.util.ArrayList;

public class ChooseCateRightAdapter extends BaseAdapter {

	private ArrayList<CategoryItem> showList;
	private ArrayList<CategoryItem> allCate2;
	private LayoutInflater inflater;
	private Context context;

	public ChooseCateRightAdapter(ArrayList<CategoryItem> cate2Show,
			Context context, ArrayList<CategoryItem> allCate2) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// showList is kept by reference, and setCate1Id clears and refills it in place, so the
		// caller's list changes too.
		showList = cate2Show;
		this.allCate2 = allCate2;
	}

	@Override
	public int getCount() {
		return showList.size();
	}

	@Override
	public Object getItem(int position) {
		return showList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		Holder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_cate_3_choose, null);
			holder = new Holder();
			holder.rb = view.findViewById(R.id.cb_cate_3_choose);
			holder.tv = view.findViewById(R.id.tv_cate_3_choose);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}

		CategoryItem item = showList.get(pos);
		boolean checked = item.isChecked();

		holder.rb.setChecked(checked);
		holder.tv.setText(item.getCategoryShortName());
		// The listener gets both lists: showList to toggle the row and allCate2 to keep the full
		// list and the limit in step.
		OnCheck onCheck = new OnCheck(this, allCate2,showList, pos);
		holder.tv.setOnClickListener(onCheck);

		return view;
	}

	public void setShowList(ArrayList<CategoryItem> showList) {
		this.showList = showList;
	}

	private class Holder {
		CheckBox rb;
		TextView tv;
	}

	private class OnCheck implements View.OnClickListener {

		private  ChooseCateRightAdapter adapter;
		private ArrayList<CategoryItem> showList;
		private ArrayList<CategoryItem> allList;
		private int pos;

		public OnCheck(ChooseCateRightAdapter adapter,ArrayList<CategoryItem> allList,
				ArrayList<CategoryItem> cate2Show,
				int pos) {
			this.adapter = adapter;
			this.allList=allList;
			this.showList = cate2Show;
			this.pos = pos;
		}

		@Override
		public void onClick(View v) {
			CategoryItem item = showList.get(pos);

			boolean checked = item.isChecked();
			// Unchecking is always allowed; checking a new item needs canCheck to pass.
			if(canCheck() || checked){
				if(checked){
					checked=false;
				}else{
					checked=true;
				}
				// 设置当前区域为选中
				item.setChecked(checked);
				showList.set(pos, item);

				adapter.setShowList(showList);
				adapter.notifyDataSetChanged();
				//更新全局
				int index=item.getIndex();
				allList.set(index, item);
			}else{
				Toast.makeText(getContext(), "最多只能选择10个分类", Toast.LENGTH_SHORT).show();
			}
			
		}
		//判断是否可以选择
		private boolean canCheck(){
			// Example: with nine checked, the loop ends at nine and returns true, so the tap makes
			// ten; with ten checked, the tenth raises count above 9 and returns false.
			int count=0;
			boolean canCheck=true;
			for (CategoryItem categoryItem : allList) {
				boolean checked=categoryItem.isChecked();
				if(checked){
					count++;
					if(count>9){
						canCheck=false;
						break;
					}
				}
			}
			return canCheck;
		}

	}

	public ArrayList<CategoryItem> getTempList() {
		// A new list is returned in allCate2 order, holding checked items from every parent; it is
		// empty when none are checked.
		ArrayList<CategoryItem> temp = new ArrayList<CategoryItem>();
		for (CategoryItem categoryItem : allCate2) {
			boolean checked = categoryItem.isChecked();
			if (checked) {
				temp.add(categoryItem);
			}
		}
		return temp;
	}

	public void setCate1Id(String cate1Id) {
		// cate1Id must be non-null. Items are matched on their parent id and kept in allCate2
		// order.
		showList.clear();
		for (CategoryItem categoryItem : allCate2) {
			String pId = categoryItem.getCategoryParentId();
			if(cate1Id.equals(pId)){
				showList.add(categoryItem);
			}
		}
		
	}

	public Context getContext() {
		return context;
	}

}
