/*
 * Shows a two-column category chooser. The left list shows the items from setCate1, and the right
 * list starts with the items of setCate2All filtered by the first left item's id through
 * Utils.getCateById. The left adapter is given the right adapter and the full right-side list, and
 * the right adapter is given the dialog and the OnCate3 callback. Both adapters are created on the
 * first findView and reused afterwards, while these links are set again on every call.
 */
package com.belvodex.kj.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.category.CategoryItem;
import com.belvodex.kj.view.adapter.HomeCateLeftAdapter;
import com.belvodex.kj.view.adapter.HomeCateRightAdapter;
import com.belvodex.kj.view.core.AbsDialogCreator;

import java.util.ArrayList;

public class HomeCateChooseDialog extends AbsDialogCreator {

    private ListView list_dialog_home_cate_2;
    private ListView list_dialog_home_cate_3;

    private ArrayList<CategoryItem> cate1;
    private ArrayList<CategoryItem> cate2All;

    private HomeCateLeftAdapter leftAdapter;
    private HomeCateRightAdapter rightAdapter;
    private HomeCateRightAdapter.OnCate3 onCate3;


    public HomeCateChooseDialog(Context context) {
        super(context);
    }

    public HomeCateChooseDialog(Context context, boolean needInputMethod) {
        super(context, needInputMethod);
    }

    public HomeCateChooseDialog(Context context, int theme, boolean needInputMethod) {
        super(context, theme, needInputMethod);
    }

    @Override
    public int getRootViewId() {
        return R.layout.dialog_home_choose_cate;
    }

    @Override
    public void findView(View rootView) {
        list_dialog_home_cate_2 = rootView.findViewById(R.id.list_dialog_home_cate_2);
        list_dialog_home_cate_3 = rootView.findViewById(R.id.list_dialog_home_cate_3);
        // setCate1 must supply a non-empty list before findView, because the first item is read
        // here without a check.
        CategoryItem firstCate1 = cate1.get(0);
        String id = firstCate1.getCategoryId();
        ArrayList<CategoryItem> cateList2show = Utils.getCateById(id, cate2All);
        // When the adapter is reused, the filtered list computed above is not applied and the
        // right adapter keeps its earlier rows.
        if (rightAdapter ==null) {
            rightAdapter = new HomeCateRightAdapter(cateList2show, getContext());
        }
        rightAdapter.setOnCate3(onCate3);
        rightAdapter.setDialog(this);
        if (leftAdapter == null) {
            leftAdapter = new HomeCateLeftAdapter(cate1, getContext());
        }
        leftAdapter.setAdapter(rightAdapter);
        leftAdapter.setCate2All(cate2All);
        list_dialog_home_cate_2.setAdapter(leftAdapter);
        list_dialog_home_cate_3.setAdapter(rightAdapter);
    }

    public void setCate1(ArrayList<CategoryItem> cate1) {
        this.cate1 = cate1;
    }

    public void setCate2All(ArrayList<CategoryItem> cate2All) {
        this.cate2All = cate2All;
    }

    public void setOnCate3(HomeCateRightAdapter.OnCate3 onCate3) {
        this.onCate3 = onCate3;
    }
}
