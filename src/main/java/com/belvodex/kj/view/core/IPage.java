/*
 * Supplies PageManager with its fragments, starting index and container id.
 */
package com.belvodex.kj.view.core;

import java.util.ArrayList;

public interface IPage {

	void putFragments(ArrayList<AbsFragment> fragments);
	
	int getDefaultIndex();
	
	int getHolderID();
	
}
