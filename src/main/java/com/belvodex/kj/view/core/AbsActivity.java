package com.belvodex.kj.view.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.LogUtil;
import com.belvodex.kj.common.ToastHelper;
import com.belvodex.kj.view.application.KjApp;
import com.umeng.analytics.MobclickAgent;

/**
 * Base activity. It inflates getRootViewId(), sets it as the content view and lets the subclass
 * bind views, all inside onCreate, so the views are bound once super.onCreate returns.
 */
public abstract class AbsActivity extends Activity {
	private View rootView;
	private TextView tvTitle;
	private TextView tvRight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Dialogs size themselves from the screen width, so it is stored before any view exists.
		KjApp.getApp().saveScreenMetrics(this);
		rootView = LayoutInflater.from(this).inflate(getRootViewId(), null);
		setContentView(rootView);
		// setTitleLayout is called from findView, so the content view must be set first.
		findView(rootView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public abstract Activity getCurrActivity();

	public abstract int getRootViewId();

	public abstract void findView(View rootView);

	protected <T extends View> T getView(int resId) {
		return rootView.findViewById(resId);
	}

	/**
	 * 在需要返回按钮的xml添加 android:onClick="btnOnBack"
	 * 
	 * @param v
	 */
	public void btnOnBack(View v) {
		getCurrActivity().finish();
	}

	/**
	 * The onClick of the title's right button (android:onClick="btnOnMenu"). Only logs here.
	 */
	public void btnOnMenu(View v) {
		LogUtil.info("右上角菜单按钮被点击");
	}

	/**
	 * A new Intent on every call, so extras of an earlier call never leak into this one.
	 */
	protected <T> Intent getIntent(Class<T> clz) {
		return new Intent(getCurrActivity(), clz);
	}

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

	/**
	 * Unlike AbsFragmentActivity, empty right text leaves the right button as the layout defines
	 * it. tvRight is looked up whatever the right text, so getTvRight() is then non-null.
	 */
	protected void setTitleLayout(boolean isShowBack, String title,
			String right_txt) {
		ImageView btnBack = findViewById(R.id.btn_title_back);
		if (isShowBack) {
			btnBack.setVisibility(View.VISIBLE);
		} else {
			btnBack.setVisibility(View.INVISIBLE);
		}
		tvTitle = findViewById(R.id.tv_title_text);
		tvTitle.setText(title);
		tvRight = findViewById(R.id.btn_title_right);
		if (!TextUtils.isEmpty(right_txt)) {
			tvRight.setVisibility(View.VISIBLE);
			tvRight.setText(right_txt);
		}
	}

	public TextView getTvRight() {
		return tvRight;
	}

	public TextView getTvTitle() {
		return tvTitle;
	}

	protected void showTips(String msg) {
		ToastHelper.showTips(getCurrActivity(), msg);
	}

}
