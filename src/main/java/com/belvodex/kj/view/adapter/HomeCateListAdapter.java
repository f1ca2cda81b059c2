/*
 * Builds the home category list, one row per entry in level0List, each with an icon, a short name,
 * a count line and a nested grid. The constructor filters the full list once through
 * Utils.getListById with an empty id and "0". Each bind filters the full list again with the row's
 * category id and "1". It gives that result to a fresh SecondGridAdapter, which also receives the
 * full list and the parent item.
 */
package com.belvodex.kj.view.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.category.CategoryItem;
import com.belvodex.kj.view.layout.StretchableGrid;

import java.util.ArrayList;

public class HomeCateListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<CategoryItem> allList;
	private ArrayList<CategoryItem> level0List;
	private ArrayList<Integer> imgs;
	private LayoutInflater mInflater;
	
	public HomeCateListAdapter(Context context, ArrayList<CategoryItem> allList) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.allList = allList;
		this.level0List = Utils.getListById("", "0", this.allList);
		initImgs();
	}

	/**
	 * Icons are matched to rows by position; from the seventh row on they repeat.
	 */
	private void initImgs() {
		imgs = new ArrayList<Integer>();
		imgs.add(R.mipmap.biao_01);
		imgs.add(R.mipmap.biao_02);
		imgs.add(R.mipmap.biao_03);
		imgs.add(R.mipmap.biao_04);
		imgs.add(R.mipmap.biao_05);
		imgs.add(R.mipmap.biao_06);
	}

	@Override
	public int getCount() {
		// A null level0List yields a count of zero, so the list asks for no rows.
		return (level0List == null) ? 0 : level0List.size();
	}

	@Override
	public Object getItem(int position) {
		return (level0List == null) ? null : level0List.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they do not stay with an item when the data changes.
		return (level0List == null) ? 0 : position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder holder = null;
		
		if(view == null) {
			view = mInflater.inflate(R.layout.item_home_category, null);
			holder = new Holder();
			
			holder.iv_home_category_icon = view.findViewById(R.id.iv_home_category_icon);
			holder.tv_home_category_class1 = view.findViewById(R.id.tv_home_category_class1);
			holder.tv_home_category_count = view.findViewById(R.id.tv_home_category_count);
			holder.grid_second_cate = view.findViewById(R.id.grid_second_cate);
			
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		
		CategoryItem level0 = level0List.get(position);
		
		// The modulo maps any position onto the six icons; for example, position 8 gives 8 % 6 =
		// 2, the third icon biao_03.
		holder.iv_home_category_icon.setBackgroundResource(imgs.get(position % imgs.size()));
		String name = level0.getCategoryShortName();
		// The number in this line is fixed text and is not taken from the item.
		String countHtml = "认证服务商<font color=\"red\">500</font>家";
		
		holder.tv_home_category_class1.setText(name);
		holder.tv_home_category_count.setText(Html.fromHtml(countHtml));
			
		String pId = level0.getCategoryId();
		ArrayList<CategoryItem> level1List = Utils.getListById(pId, "1", this.allList);
		// A new grid adapter is made on every bind, so a recycled row never keeps the previous
		// row's subcategories.
		SecondGridAdapter adapter = new SecondGridAdapter(level1List, context, allList, level0);
		holder.grid_second_cate.setAdapter(adapter);
		
		return view;
	}
	
	private class Holder {
		ImageView iv_home_category_icon;
		TextView tv_home_category_class1;
		TextView tv_home_category_count;
		StretchableGrid grid_second_cate;
	}

}
