/*
 * Base activity for screens built from fragments. Subclasses supply a layout id, the activity
 * itself, an IPage and a findView step. onCreate inflates the layout, hands it to findView, and
 * only then builds a PageManager that adds the default fragment into the layout's holder.
 * switchPage, getIndex, getCurrFragment and setNeedAnim just forward to that PageManager, so they
 * only work after onCreate. The class also offers title-bar helpers, forwards onResume and onPause
 * to MobclickAgent, and reuses one Intent for launching other screens.
 */
package com.belvodex.kj.view.core;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.ToastHelper;
import com.umeng.analytics.MobclickAgent;

public abstract class AbsFragmentActivity extends FragmentActivity {
	private View rootView;
	/** Fragment管理器 */
	private PageManager pageManager;
	private LayoutInflater inflater;
	protected TextView tvTitle;
	protected ImageView btnBack;
	protected TextView tvRight;

	int mStackLevel = 1;
	private Intent intent;// 封装Intent对象

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Saved fragments are not restored: the PageManager below adds its own, which would
		// otherwise lie over them.
		super.onCreate(null);
		inflater = LayoutInflater.from(getCurrActivity());
		// The content view is set before findView and before the PageManager, because both look up
		// views, including the fragment holder, inside this layout.
		rootView = inflater.inflate(getRootViewID(), null);
		setContentView(rootView);

		findView(rootView);

		pageManager = new PageManager(getCurrActivity(), getIPage());

	}


	public void switchPage(int index) {
		pageManager.switchPage(index);
	}

	public int getIndex() {
		return pageManager.getIndex();
	}

	public AbsFragment getCurrFragment() {
		return pageManager.getCurrFragment();
	}

	public void setNeedAnim(boolean needAnim) {
		pageManager.setNeedAnim(needAnim);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

	}

	protected abstract int getRootViewID();

	protected abstract FragmentActivity getCurrActivity();

	protected abstract IPage getIPage();

	protected abstract void findView(View rootView);

	public View getRootView() {
		return rootView;
	}

	protected <T extends View> T getView(int resId) {
		return getRootView().findViewById(resId);
	}

	/**
	 * 在需要返回按钮的xml添加 android:onClick="btnOnBack"
	 * 
	 * @param v
	 */
	public void btnOnBack(View v) {
		currFinish();
	}

	public void currFinish() {
		getCurrActivity().finish();
	}

	protected <T> Intent getIntent(Class<T> clz) {
		// One Intent object is reused: each call only retargets it with setClass, so extras added
		// for an earlier target stay on it.
		if (intent == null) {
			intent = new Intent(getCurrActivity(), clz);
		} else {
			intent.setClass(getCurrActivity(), clz);
		}
		return intent;
	}




	/**
	 * Every setTitleLayout overload ends in the three-argument form, with the back button shown
	 * and an empty right text unless given.
	 */
	protected void setTitleLayout(String title) {
		setTitleLayout(title, "");
	}

	protected void setTitleLayout(int title_Id) {
		setTitleLayout(title_Id, "");
	}

	protected void setTitleLayout(int title_Id, String right_txt) {
		String title = getCurrActivity().getResources().getString(title_Id);
		setTitleLayout(title, right_txt);
	}

	protected void setTitleLayout(int title_Id, int right_txt_Id) {
		String title = getCurrActivity().getResources().getString(title_Id);
		String rightText = getCurrActivity().getResources().getString(
				right_txt_Id);
		setTitleLayout(title, rightText);
	}

	protected void setTitleLayout(String title, String right_txt) {
		setTitleLayout(true, title, right_txt);
	}

	protected void setTitleLayout(boolean isShowBack, String title,
			String right_txt) {
		// The layout must contain btn_title_back, tv_title_text and btn_title_right; the first two
		// are found through the activity, the right button through the root view.
		btnBack = getCurrActivity().findViewById(
				R.id.btn_title_back);
		if (isShowBack) {

			btnBack.setVisibility(View.VISIBLE);

		} else {
			// INVISIBLE rather than GONE keeps the button's space, so the title does not shift.
			btnBack.setVisibility(View.INVISIBLE);
		}
		tvTitle = getCurrActivity().findViewById(R.id.tv_title_text);
		tvTitle.setText(title);
		tvRight = getRootView().findViewById(R.id.btn_title_right);
		if (!TextUtils.isEmpty(right_txt)) {
			tvRight.setVisibility(View.VISIBLE);
			tvRight.setText(right_txt);
		} else {
			// Empty or null right text hides the right button.
			tvRight.setVisibility(View.INVISIBLE);
		}

	}

	public TextView getTvRight() {
		return tvRight;
	}

	protected void showTips(String msg) {
		ToastHelper.showTips(getCurrActivity(), msg);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The stack level is saved under "level".
		outState.putInt("level", mStackLevel);
	}

}
