/*
 * Search entry screen with a keyword field and a radio group that chooses project or provider
 * search. The radio listener keeps projectSearch in step with the checked button. The menu button
 * passes the trimmed keyword and that flag to SearchResultActivity; an empty keyword shows a tip
 * instead.
 */
package com.belvodex.kj.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.belvodex.kj.R;
import com.belvodex.kj.view.core.AbsActivity;

/**
 * 搜索页面
 * 
 */
public class SearchActivity extends AbsActivity {
	private EditText edit_search_key_word;
	private RadioGroup rg_search_choose;

	private String key;
	/**
	 * Project search is the default until the provider radio button is checked.
	 */
	private boolean projectSearch = true;

	@Override
	public Activity getCurrActivity() {
		return this;
	}

	@Override
	public int getRootViewId() {
		return R.layout.activity_search;
	}

	@Override
	public void findView(View rootView) {
		edit_search_key_word = getView(R.id.edit_search_key_word);
		rg_search_choose = getView(R.id.rg_search_choose);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rg_search_choose.setOnCheckedChangeListener(new CheckChange());
	}

	@Override
	public void btnOnMenu(View v) {
		// super.btnOnMenu runs on every press, before the keyword check.
		super.btnOnMenu(v);
		key = edit_search_key_word.getText().toString().trim();
		if (TextUtils.isEmpty(key)) {
			showTips("请输入搜索关键字");
		} else {
			Intent intent = getIntent(SearchResultActivity.class);
			intent.putExtra("projectSearch", projectSearch);
			intent.putExtra("key", key);
			startActivity(intent);
		}
	}

	private class CheckChange implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Checked ids other than the two buttons leave projectSearch unchanged.
			switch (checkedId) {
			case R.id.rb_search_project:
				projectSearch = true;
				break;
			case R.id.rb_search_provider:
				projectSearch = false;
				break;
			}
		}
	}

}
