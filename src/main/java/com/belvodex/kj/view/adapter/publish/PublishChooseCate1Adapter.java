/*
 * Each CategoryItem of the list held by AbsAdapter is shown in a recycled row whose holder is kept
 * in the view's tag. The checked flag is read on every getView, so a caller that changes isChecked
 * must call notifyDataSetChanged before the colour changes.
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

/**
 * Lists first-level categories by their short name, one TextView row per item. The checked row is
 * gray and all others are white.
 */
public class PublishChooseCate1Adapter extends AbsAdapter<CategoryItem> {

	public PublishChooseCate1Adapter(ArrayList<CategoryItem> dataList,
			Context context) {
		super(dataList, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Inflating with a null parent drops the item layout's own root layout params; the holder
		// built here is reused for every later bind of this view.
		if (convertView == null) {
			convertView = getInflater().inflate(
					R.layout.item_publish_choose_cate1, null);
			holder = new Holder();
			holder.item_publish_choose_cate1 = convertView
					.findViewById(R.id.tv_publish_choose_cate1);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		CategoryItem item = getDataList().get(position);
		holder.item_publish_choose_cate1.setText(item.getCategoryShortName());
		// Both branches set the background because a recycled row may still show the previous
		// item's colour.
		if (item.isChecked()) {
			holder.item_publish_choose_cate1.setBackgroundResource(R.color.gray_237_234_241);
		} else {
			holder.item_publish_choose_cate1.setBackgroundResource(R.color.white);
		}

		return convertView;
	}

	private class Holder{
		TextView item_publish_choose_cate1;
	}

}
