/*
 * Shows a titled single-column pick list. Its rows come from a caller-supplied list of strings or,
 * when that list is null or empty, from Utils.getCateStr applied to a list of category items. The
 * title, both lists and the item callback are read when findView runs, so they must be set first.
 * A repeated findView keeps the first adapter and only swaps its data.
 */
package com.belvodex.kj.view.dialog;

import android.content.Context;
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

/**
 * @Describe 选择分类的对话框
 */

public class ChooseCateDialog extends AbsDialogCreator {

    private ListView list_dialog_cate_3;
    private ArrayList<CategoryItem> list;
    private SingleItemAdapter adapter;
    private IDialogItem iDialogItem;
    private TextView tv_third_cate_title;
    private String title;
    private ArrayList<String> strings;
    public ChooseCateDialog(Context context) {
        super(context);
    }

    public ChooseCateDialog(Context context, boolean needInputMethod) {
        super(context, needInputMethod);
    }

    public ChooseCateDialog(Context context, int theme, boolean needinputMethod) {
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
        tv_third_cate_title.setText(title);
        ArrayList<String> strs;
        // A non-empty strings list wins even when list is also set; for example, a strings list of
        // size 2 shows those two rows and ignores list.
        if (strings != null && strings.size() > 0) {// 如果有是String，则用这个List
            strs = strings;
        }else {
            strs = Utils.getCateStr(list);// 如果没有String则用本list

        }
        // The callback is passed only when the adapter is first built, so a later setiDialogItem
        // does not reach an existing adapter.
        if (adapter == null) {
            adapter = new SingleItemAdapter(strs, getContext(), iDialogItem);
            list_dialog_cate_3.setAdapter(adapter);
        } else {
            adapter.setDataList(strs);
            adapter.notifyDataSetChanged();
        }
    }

    public void setList(ArrayList<CategoryItem> list) {
        this.list = list;
    }

    public void setiDialogItem(IDialogItem iDialogItem) {
        this.iDialogItem = iDialogItem;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStrings(ArrayList<String> strings) {
        this.strings = strings;
    }
}
