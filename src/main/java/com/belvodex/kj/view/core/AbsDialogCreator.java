package com.belvodex.kj.view.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Builds an android.app.Dialog from getRootViewId(). The root view is inflated once and kept, and
 * findView runs on every create(), so setters called before a create() reach the views while
 * adapters set on the first create() stay. The constructors do not touch any view.
 */
public abstract class AbsDialogCreator {
	private Context context;
	private int theme;
	private boolean needInputMethod;
	/** Whether a touch outside closes the dialog. */
	private boolean touchable = true;
	private View rootView;
	private Dialog dialog;

	public AbsDialogCreator(Context context) {
		this(context, true);
	}

	public AbsDialogCreator(Context context, boolean needInputMethod) {
		this(context, android.R.style.Theme_Dialog, needInputMethod);
	}

	public AbsDialogCreator(Context context, int theme, boolean needInputMethod) {
		this.context = context;
		this.theme = theme;
		this.needInputMethod = needInputMethod;
	}

	/**
	 * 拿到视图的根基控件
	 * @return  R.layout.xxxx
	 */
	public abstract int getRootViewId();

	/**
	 * Runs on every create(), always with the same rootView.
	 */
	public abstract void findView(View rootView);

	public void create() {
		create(Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
	}

	public void create(int gravity, int width, int height) {
		if (rootView == null) {
			rootView = LayoutInflater.from(context).inflate(getRootViewId(), null);
		}
		findView(rootView);
		if (dialog == null) {
			dialog = new Dialog(context, theme);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(rootView);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			if (!needInputMethod) {
				dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			}
		}
		dialog.setCanceledOnTouchOutside(touchable);
		Window window = dialog.getWindow();
		window.setGravity(gravity);
		window.setLayout(width, height);
	}

	/**
	 * create() must have run before.
	 */
	public void show() {
		dialog.show();
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * false: a touch outside does not close the dialog. Read on the next create().
	 */
	public void setTouchable(boolean touchable) {
		this.touchable = touchable;
	}

	public Context getContext() {
		return context;
	}

	protected View bindView(int id) {
		return rootView.findViewById(id);
	}

	/**
	 * Closes the dialog; subclasses put it on their cancel buttons.
	 */
	public class MyCloseListener implements View.OnClickListener {
		public MyCloseListener() {
		}

		@Override
		public void onClick(View v) {
			dismiss();
		}
	}
}
