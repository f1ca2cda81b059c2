/*
 * Lists first-level categories in a popup, showing each item's short name in a single text view.
 * Rows are reused through a Holder kept in the view tag, and only the text is reset on each bind.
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

/**
 * 选择一级分类
 */
public class PopChooseCate1Adapter extends AbsAdapter<CategoryItem> {

    public PopChooseCate1Adapter(ArrayList<CategoryItem> dataList, Context context) {
        super(dataList, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_red_dot_cate, null);
            holder = new Holder();
            holder.tv_item_red_dot_txt = convertView.findViewById(R.id.tv_item_red_dot_txt);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // position indexes the adapter's data list directly, so it has to be within the list's
        // size.
        CategoryItem item = getDataList().get(position);
        holder.tv_item_red_dot_txt.setText(item.getCategoryShortName());
        return convertView;
    }

    private class Holder {
        TextView tv_item_red_dot_txt;
    }
}
