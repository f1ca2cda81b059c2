package com.belvodex.kj.view.core;

/**
 * Callback for when a dialog list item is tapped.
 */
public interface IDialogItem {

	 /**
	  * dialog条目点击事件
     * @param position 点击条目索引
     */
    void onItemClick(int position);
}
