/*
 * Shows a single-column list of category strings under a title made from two parent items' short
 * names joined by a slash. The caller must set both parent items, the item list and the item
 * callback before findView, since findView reads all of them. A later findView reuses the adapter,
 * replacing its strings and refreshing the list.
 */
package com.belvodex.kj.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.category.CategoryItem;
import com.belvodex.kj.view.adapter.SingleItemAdapter;
import com.belvodex.kj.view.core.AbsDialogCreator;
import com.belvodex.kj.view.core.IDialogItem;

import java.util.ArrayList;

public class Category3Dialog extends AbsDialogCreator {

    private ListView list_dialog_cate_3;
    private ArrayList<CategoryItem> cate3List;
    private SingleItemAdapter adapter;
    private IDialogItem iDialogItem;
    private TextView tv_third_cate_title;
    /**
     * These are the two parent items whose short names form the title; findView reads both of
     * them.
     */
    private CategoryItem item1;
    private CategoryItem item2;
    public Category3Dialog(Context context) {
        super(context);
    }

    public Category3Dialog(Context context, boolean needInputMethod) {
        super(context, needInputMethod);
    }

    public Category3Dialog(Context context, int theme, boolean needinputMethod) {
        super(context, theme, needinputMethod);
    }

    @Override
    public int getRootViewId() {
        return R.layout.dialog_cate_3;
    }

    @Override
    public void findView(View rootView) {
        tv_third_cate_title = (TextView)bindView(R.id.tv_third_cate_title);
        list_dialog_cate_3 = (ListView) bindView(R.id.list_dialog_cate_3);
        // Both item1 and item2 must be set, or this line throws NullPointerException. For example,
        // the short names A and B give the title "A/B".
        String title0 = item1.getCategoryShortName();
        String title1 = item2.getCategoryShortName();
        String title = title0+"/"+title1;
        tv_third_cate_title.setText(title);
        ArrayList<String> strs = Utils.getCateStr(cate3List);
        // The first call builds the adapter with the callback current at that time. Later calls
        // keep that adapter, so a callback set after the first call does not reach it.
        if (adapter == null) {
            adapter = new SingleItemAdapter(strs, getContext(), iDialogItem);
            list_dialog_cate_3.setAdapter(adapter);
        } else {
            adapter.setDataList(strs);
            adapter.notifyDataSetChanged();
        }
    }

    private String setTitle(String title0, String title1) {
        String title;
        if (TextUtils.isEmpty(title0)) {
            title = "请选择一级分类";
        } else if (TextUtils.isEmpty(title1)) {
            title = title0+"/";
        } else {
            title = title0+"/"+title1+"/";
        }
        return title;
    }

    public void setCate3List(ArrayList<CategoryItem> cate3List) {
        this.cate3List = cate3List;
    }

    public void setItem1(CategoryItem item1) {
        this.item1 = item1;
    }

    public void setItem2(CategoryItem item2) {
        this.item2 = item2;
    }

    public void setiDialogItem(IDialogItem iDialogItem) {
        this.iDialogItem = iDialogItem;
    }
}
