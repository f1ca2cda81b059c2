/*
 * Shows a list of strings in a dialog's ListView and passes the tapped position to an IDialogItem.
 * setDataList and setiDialogItem only store values, so callers set them before the view is built.
 * The adapter is made on the first findView from the stored list and listener.
 */
package com.belvodex.kj.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.belvodex.kj.R;
import com.belvodex.kj.view.adapter.SingleItemAdapter;
import com.belvodex.kj.view.core.AbsDialogCreator;
import com.belvodex.kj.view.core.IDialogItem;

import java.util.ArrayList;

public class SingleItemDialog extends AbsDialogCreator {

	private ListView			stretch_user_cate_1;
	private SingleItemAdapter	adapter;
	private int					maxheight	= 0;
	private ArrayList<String>	dataList;
	private IDialogItem			iDialogItem;

	public SingleItemDialog(Context context, boolean needInputMethod) {
		super(context, needInputMethod);
	}

	public SingleItemDialog(Context context, int theme, boolean needinputMethod) {
		super(context, theme, needinputMethod);
	}

	public SingleItemDialog(Context context) {
		super(context);
	}

	@Override
	public int getRootViewId() {
		return R.layout.dialog_user_cate1;
	}

	@Override
	public void findView(View rootView) {
		stretch_user_cate_1 = rootView.findViewById(R.id.stretch_user_cate_1);

		// Later findView calls only push the current list into the existing adapter and refresh
		// it, so a listener set after the first build is not passed on.
		if (adapter == null) {
			adapter = new SingleItemAdapter(dataList, getContext(), iDialogItem);
			stretch_user_cate_1.setAdapter(adapter);
		} else {
			adapter.setDataList(dataList);
			adapter.notifyDataSetChanged();
		}
	}

	public void setDataList(ArrayList<String> dataList) {
		this.dataList = dataList;
	}

	public void setiDialogItem(IDialogItem iDialogItem) {
		this.iDialogItem = iDialogItem;
	}
}
