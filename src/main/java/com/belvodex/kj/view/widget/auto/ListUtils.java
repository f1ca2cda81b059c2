package com.belvodex.kj.view.widget.auto;

import java.util.List;

/**
 * List helpers for the pager adapters of this package.
 */
public class ListUtils {

	/**
	 * 0 for a null list, else its size.
	 */
	public static <V> int getSize(List<V> sourceList) {
		return sourceList == null ? 0 : sourceList.size();
	}
}
