/*
 * Shows a three-level category picker and returns the chosen third-level category to the caller.
 * initData loads the three full lists from KjApp. For each level it unchecks every item and checks
 * the first one, then builds the next level by passing the checked item's id and the full lower
 * list to Utils.getCateById. Clicks on the first two levels move the check and rebuild the levels
 * below in the same top-down order. A click on the third level puts that item's name and id into a
 * result Intent and finishes.
 */
package com.belvodex.kj.view.activity.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.LogUtil;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.category.CategoryItem;
import com.belvodex.kj.view.adapter.Category0GridAdapter;
import com.belvodex.kj.view.adapter.publish.PublishChooseCate1Adapter;
import com.belvodex.kj.view.adapter.publish.PublishChooseCate2Adapter;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsActivity;
import com.belvodex.kj.view.layout.StretchableGrid;

import java.util.ArrayList;

// 发布项目的选择分类界面
public class PublishChooseCateActivity extends AbsActivity {

	private ArrayList<CategoryItem> cate0;
	private ArrayList<CategoryItem> cate1;
	private ArrayList<CategoryItem> cate2;
	/**
	 * Holds what Utils.getCateById returned for the checked cate0 id; it is replaced on every grid
	 * click, while cate1 keeps the full list.
	 */
	private ArrayList<CategoryItem> cate1Show;// 显示cate1在listview上
	private ArrayList<CategoryItem> cate2Show;// 显示cate2在listview上

	private Category0GridAdapter cate0Adapter;
	private PublishChooseCate1Adapter cate1Adapter;
	private PublishChooseCate2Adapter cate2Adapter;

	private StretchableGrid grid_publish_choose_cate_0;
	private ListView ll_publish_choose_cate_1;
	private ListView ll_publish_choose_cate_2;

	@Override
	public Activity getCurrActivity() {
		return this;
	}

	@Override
	public int getRootViewId() {
		return R.layout.activity_publish_chooce_cate;
	}

	@Override
	public void findView(View rootView) {
		setTitleLayout("分类信息");
		grid_publish_choose_cate_0 = getView(R.id.grid_publish_choose_cate_0);
		ll_publish_choose_cate_1 = getView(R.id.ll_publish_choose_cate_1);
		ll_publish_choose_cate_2 = getView(R.id.ll_publish_choose_cate_2);

		grid_publish_choose_cate_0.setOnItemClickListener(new Cate0OnItem());
		ll_publish_choose_cate_1.setOnItemClickListener(new Cate1OnItem());
		ll_publish_choose_cate_2.setOnItemClickListener(new Cate2OnItem());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData sets adapters on the three views assigned in findView, so it can only run after
		// those fields are set.
		initData();
	}

	private void initData() {
		// 1.将初始值传给listview
		KjApp app = KjApp.getApp();
		cate0 = app.getCate0();
		cate1 = app.getCate1();
		cate2 = app.getCate2();
		// 不被选中
		unSetData(cate0);

		// cate0选择第0项
		CategoryItem c0 = cate0.get(0);
		// get(0) just above requires a non-empty cate0; this first item is marked checked and its
		// id drives the cate1 lookup.
		c0.setChecked(true);
		cate0.set(0, c0);
		cate0Adapter = new Category0GridAdapter(cate0, getCurrActivity());
		grid_publish_choose_cate_0.setAdapter(cate0Adapter);

		// cate1的显示
		String cate0_id = c0.getCategoryId();
		// The next line's get(0) requires this lookup to return at least one item for the first
		// category's id.
		cate1Show = Utils.getCateById(cate0_id, cate1);
		// 不被选中
		unSetData(cate1Show);

		// cate1选择第0项
		CategoryItem c1 = cate1Show.get(0);
		c1.setChecked(true);
		cate1Show.set(0, c1);
		cate1Adapter = new PublishChooseCate1Adapter(cate1Show,
				getCurrActivity());
		ll_publish_choose_cate_1.setAdapter(cate1Adapter);

		// cate2的显示
		String cate1_id = c1.getCategoryId();
		// As with cate1Show, get(0) below needs at least one item for the checked cate1 id.
		cate2Show = Utils.getCateById(cate1_id, cate2);
		// 不被选中
		unSetData(cate2Show);

		// cate2选择第0项
		CategoryItem c2 = cate2Show.get(0);
		c2.setChecked(true);
		cate2Show.set(0, c2);
		cate2Adapter = new PublishChooseCate2Adapter(cate2Show,
				getCurrActivity());
		ll_publish_choose_cate_2.setAdapter(cate2Adapter);
	}

	/**
	 * Clears the checked flag on every item, so the caller can check a single one; an empty list
	 * passes through unchanged.
	 */
	private void unSetData(ArrayList<CategoryItem> cate) {
		for (int i = 0; i < cate.size(); i++) {
			CategoryItem c = cate.get(i);
			c.setChecked(false);
			// Stores back the same object that was just changed, so the list contents stay as they
			// are.
			cate.set(i, c);
		}
	}

	/**
	 * Grid click: moves the check to the clicked cate0 item, rebuilds cate1Show with its first
	 * item checked, and rebuilds cate2Show from that item.
	 */
	private class Cate0OnItem implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 1.设置所有的cate0的false
			unSetData(cate0);
			// 2.将当前设置为true
			CategoryItem cate = cate0.get(position);
			// The item is changed in place, so cate0 already holds the new flag before the adapter
			// is refreshed.
			cate.setChecked(true);
			// 3.刷新adapter
			cate0Adapter.setDataList(cate0);
			cate0Adapter.notifyDataSetChanged();

			// 4.接着刷新
			String cate0_id = cate.getCategoryId();
			cate1Show = Utils.getCateById(cate0_id, cate1);
			// 5.不选中
			unSetData(cate1Show);
			// 6.设置第0项为选中
			CategoryItem c1 = cate1Show.get(0);
			c1.setChecked(true);
			cate1Show.set(0, c1);
			cate1Adapter.setDataList(cate1Show);
			cate1Adapter.notifyDataSetInvalidated();
			// 7.刷新cate2
			String cate1_id = c1.getCategoryId();
			cate2Show = Utils.getCateById(cate1_id, cate2);
			// Unlike initData, no cate2 item is checked after a grid click, so the third list
			// shows no selection.
			unSetData(cate2Show);
			// 8.刷新adapter
			cate2Adapter.setDataList(cate2Show);
			cate2Adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Second-level click: the same steps as the grid listener, but only cate2Show is rebuilt below
	 * it, again with nothing checked.
	 */
	private class Cate1OnItem implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 1.设置所有的cate1
			unSetData(cate1Show);
			// 2.设置第i项为true
			CategoryItem cate = cate1Show.get(position);
			cate.setChecked(true);
			cate1Show.set(position, cate);
			// 3.刷新adapter
			cate1Adapter.setDataList(cate1Show);
			cate1Adapter.notifyDataSetChanged();
			// 4.接着刷新
			String cate1_id = cate.getCategoryId();
			cate2Show = Utils.getCateById(cate1_id, cate2);
			unSetData(cate2Show);
			// 5.刷新adapter
			cate2Adapter.setDataList(cate2Show);
			cate2Adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Changes no checked flag; it only refreshes the third list before sending the clicked item
	 * back.
	 */
	private class Cate2OnItem implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
			// This plain ListView has no header, so position indexes cate2Show directly.
			CategoryItem cate = cate2Show.get(position);
			// 1.刷新adapter
			cate2Adapter.setDataList(cate2Show);
			cate2Adapter.notifyDataSetChanged();
			// 2.将数据传回去
			String name = cate.getCategoryShortName();
			String id = cate.getCategoryId();
			Intent data = new Intent();
			// The caller reads the short name under the key name and the id under the key cateId.
			data.putExtra("name", name);
			data.putExtra("cateId", id);
			LogUtil.info("name=" + name);
			LogUtil.info("cateId=" + id);
			// setResult comes before finish so the Intent is delivered when the picker closes.
			getCurrActivity().setResult(RESULT_OK, data);
			getCurrActivity().finish();
		}
	}

}
