/*
 * Adapter that shows each CategoryItem as one row holding its short name, reusing row views
 * through a Holder kept as the row's tag.
 */
package com.belvodex.kj.view.adapter.publish;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.model.category.CategoryItem;
import com.belvodex.kj.view.core.AbsAdapter;

import java.util.ArrayList;

public class PublishChooseCate2Adapter extends AbsAdapter<CategoryItem> {

	public PublishChooseCate2Adapter(ArrayList<CategoryItem> dataList,
			Context context) {
		super(dataList, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A row is inflated only when no recycled view is passed in; the Holder keeps the
		// TextView, so a recycled row skips findViewById.
		if (convertView == null) {
			convertView = getInflater().inflate(
					R.layout.item_publish_choose_cate2, null);
			holder = new Holder();
			holder.item_publish_choose_cate2 = convertView
					.findViewById(R.id.tv_publish_choose_cate2);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// The position indexes the adapter's data list directly.
		CategoryItem item = getDataList().get(position);
		String name =item.getCategoryShortName();
		holder.item_publish_choose_cate2.setText(name);
		
		
		return convertView;
	}
	
	private class Holder{
		TextView item_publish_choose_cate2;
	}
	

	
}
