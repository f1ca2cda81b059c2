package com.belvodex.kj.view.widget.auto.indicator;

/**
 * Lets an indicator draw an icon per page. getCount matches the adapter's.
 */
public interface IconPagerAdapter {
	/**
	 * Get icon representing the page at {@code index} in the adapter.
	 */
	int getIconResId(int index);

	// From PagerAdapter
	int getCount();
}
