package com.belvodex.kj.view.core;

/**
 * Callback for a dialog's positive or negative button.
 */
public interface IDialogAction {

	/**
	 * dialog选项点击事件
	 * @param isPositive 若为true，则正面按钮被点击;false：负面按钮被点击 
	 * @param position position=-1:未进行按钮点击
	 */
    void onClick(boolean isPositive, int position);
}
