/*
 * Test screen that fills a grid with 200 generated labels and also asks CategoryManager for
 * categories on creation. On button click it walks the category lists held by KjApp from the first
 * top-level entry down to the third level, logging each match and the total count.
 */
package com.belvodex.kj.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.belvodex.kj.R;
import com.belvodex.kj.common.LogUtil;
import com.belvodex.kj.common.cache.CategoryManager;
import com.belvodex.kj.model.category.CategoryItem;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsActivity;
import com.belvodex.kj.view.layout.StretchableGrid;

import java.util.ArrayList;

public class TestActivity extends AbsActivity implements View.OnClickListener {

	private StretchableGrid my_test_grid;

	private ArrayList<String> strs;

	private TestAdapter adapter;

	private Button btn_1_test;

	@Override
	public Activity getCurrActivity() {
		return this;
	}

	@Override
	public int getRootViewId() {
		return R.layout.activity_test;
	}

	@Override
	public void findView(View root) {
		my_test_grid = root
		.findViewById(R.id.my_test_grid);
		btn_1_test = root.findViewById(R.id.btn_1_test);
		btn_1_test.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// my_test_grid must already be bound by findView when super.onCreate returns, because it
		// is used right after.
		super.onCreate(savedInstanceState);
		initData();
		adapter = new TestAdapter(strs, getCurrActivity());
		my_test_grid.setAdapter(adapter);
		CategoryManager manager = CategoryManager.getInstance(this);
		manager.getCategory();
	}

	private void initData() {
		strs = new ArrayList<String>();
		// Labels are numbered from 1, so the suffixes run from 1 to 200.
		for (int i = 0; i < 200; i++) {
			strs.add("测试---" + (i + 1));
		}
	}

	@Override
	public void onClick(View view) {

		/**
		 * 一级分类_这里只有一个
		 */
		CategoryItem item0 = KjApp.getApp().getCate0().get(0);
		String id0 = item0.getCategoryId();
		/**
		 * 二级分类_过滤出 属于一级分类的标签
		 */
		ArrayList<CategoryItem> list1 = KjApp.getApp().getCate1();
		ArrayList<CategoryItem> temp1 = new ArrayList<>();
		for (CategoryItem item:list1){
			String pid = item.getCategoryParentId();
			if(pid.equals(id0)){
				temp1.add(item);
			}
		}
		/**
		 * 三级分类_过滤出属于二级分类的标签
		 */
		 CategoryItem item1 = temp1.get(0);
		 // Only the first matching second-level entry is followed, and at least one must exist for
		 // temp1.get(0) to succeed; getCate0() likewise needs one item. This entry's id is the
		 // parent id that third-level entries are matched against.
		 String pid = item1.getCategoryId();

		ArrayList<CategoryItem> list2 = KjApp.getApp().getCate2();
		ArrayList<CategoryItem> temp2 = new ArrayList<>();
		for (int i=0;i<list2.size();i++){
			CategoryItem l2 = list2.get(i);
			String p2Id = l2.getCategoryParentId();
			if(p2Id.equals(pid)){
				temp2.add(l2);
				String name = l2.getCategoryShortName();
				LogUtil.info("short name="+name);
			}
		}
		// Logs zero when no third-level entry matches.
		LogUtil.info("temp.size=>"+temp2.size());
	}
}
