/*
 * Callback that ImagePagerAdapter uses to report the adapter position of a tapped page.
 */
package com.belvodex.kj.view.widget.auto;

public interface IAutoScroll {
	
	abstract public void onClickPosition(int position);
}
