/*
 * Shows a two-column category picker. The left list holds the entries of allCateLeft filtered by
 * the id given to setCate1, and the right list holds the entries of allCateRight filtered by the
 * selected left entry's id. The OK button hands the right adapter's temp list to the IOnOK
 * callback. Both full lists are loaded in every constructor, before findView runs, and findView
 * needs setCate1 to have been called first. The two adapters share allCateRight, and the left
 * adapter is handed the right adapter.
 */
package com.belvodex.kj.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.category.CategoryItem;
import com.belvodex.kj.view.adapter.CateChooseLeft;
import com.belvodex.kj.view.adapter.ChooseCateRightAdapter;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsDialogCreator;

import java.util.ArrayList;

public class Cate3ChooseDialog extends AbsDialogCreator {

    private String cate0Id;// 主分类id
    private ListView list_left;// 左侧分类
    private ListView list_right;// 右侧（三级分类）
    private ArrayList<CategoryItem> leftList;
    private ArrayList<CategoryItem> rightList;
    private ArrayList<CategoryItem> allCateLeft;// 所有的二级分类
    private ArrayList<CategoryItem> allCateRight;// 所有的三级分类

    private CateChooseLeft leftAdapter;
    private ChooseCateRightAdapter rightAdapter;
    private IOnOK iOnOK;// 回调
    private TextView btn_cate_3_choose_ok;

    /*****
     * 构造
     ***/

    public Cate3ChooseDialog(Context context) {
        super(context);
        init();

    }

    public Cate3ChooseDialog(Context context, boolean needInputMethod) {
        super(context, needInputMethod);
        init();
    }

    public Cate3ChooseDialog(Context context, int theme, boolean needinputMethod) {
        super(context, theme, needinputMethod);
        init();
    }

    @Override
    public int getRootViewId() {
        return R.layout.dialog_cate_3_choose;
    }

    /**
     * Called from every constructor, so both lists are loaded before findView. bindId then writes
     * each right-side item's position into that item; for example, the item at position 3 gets
     * index 3.
     */
    private void init() {
        allCateLeft = KjApp.getApp().getCate1();
        allCateRight = KjApp.getApp().getCate2();
        bindId(allCateRight);
    }

    @Override
    public void findView(View rootView) {
        list_left = rootView.findViewById(R.id.list_dialog_cate_3_cate_2);
        list_right = rootView.findViewById(R.id.list_dialog_cate_3_cate_3);
        leftList = Utils.getCateById(cate0Id, allCateLeft);// 初始左侧
        // Checks only the first left entry and clears the rest, matching the right list that is
        // built below from that same entry.
        changeSelect(leftList, 0);
        // Needs at least one left entry, because with an empty filtered list get(0) throws
        // IndexOutOfBoundsException.
        CategoryItem cate2Item = leftList.get(0);
        String cate2Id = cate2Item.getCategoryId();
        rightList = Utils.getCateById(cate2Id, allCateRight);
        rightAdapter = new ChooseCateRightAdapter(rightList, getContext(), allCateRight);
        rightAdapter.setCate1Id(cate2Id);
        list_right.setAdapter(rightAdapter);
        leftAdapter = new CateChooseLeft(leftList, getContext());
        leftAdapter.setAllCate2(allCateRight);
        leftAdapter.setCate2Adapter(rightAdapter);
        list_left.setAdapter(leftAdapter);

        btn_cate_3_choose_ok = rootView.findViewById(R.id.btn_cate_3_choose_ok);
        btn_cate_3_choose_ok.setOnClickListener(new OnOKListener());
    }

    public interface IOnOK {
        void onOK(ArrayList<CategoryItem> list);
    }

    private class OnOKListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Passes whatever list the right adapter holds as its temp list. The callback is
            // optional, and when it is unset the click does nothing in this listener.
            ArrayList<CategoryItem> temps = rightAdapter.getTempList();
            if (iOnOK != null) {
                iOnOK.onOK(temps);
            }
        }
    }


    public void setCate1(String cate1) {
        this.cate0Id = cate1;
    }

    /**
     * Sets checked on the entry at index and clears it on every other entry; an index outside the
     * list leaves them all cleared.
     */
    private void changeSelect(ArrayList<CategoryItem> cate2List, int index) {
        for (int i = 0; i < cate2List.size(); i++) {
            CategoryItem c = cate2List.get(i);
            if (i == index) {
                c.setChecked(true);
            } else {
                c.setChecked(false);
            }
        }
    }

    public void setiOnOK(IOnOK iOnOK) {
        this.iOnOK = iOnOK;
    }

    private void resetCate1(ArrayList<CategoryItem> cate1List) {
        for (int i = 0; i < cate1List.size(); i++) {
            CategoryItem item = cate1List.get(i);
            item.setChecked(false);
            cate1List.set(i, item);
        }

    }

    /**
     * 绑定ID
     *
     * @param allList
     */
    private void bindId(ArrayList<CategoryItem> allList) {
        // Stores each item's list position in the item, so after the loop item i holds index i;
        // the set call puts the same object back in its slot.
        for (int i = 0; i < allList.size(); i++) {
            CategoryItem item = allList.get(i);
            item.setIndex(i);
            allList.set(i, item);
        }
    }

}
