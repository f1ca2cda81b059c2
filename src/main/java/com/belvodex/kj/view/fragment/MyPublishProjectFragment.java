/*
 * Fragment for published projects that inflates the shared pull-to-refresh layout and binds no
 * views or listeners.
 */
package com.belvodex.kj.view.fragment;

import android.view.View;

import com.belvodex.kj.R;
import com.belvodex.kj.view.core.AbsFragment;

public class MyPublishProjectFragment extends AbsFragment{

	@Override
	public int getRootViewID() {
		return R.layout.layout_pull_refresh_common;
	}

	@Override
	public void findView(View rootView) {
		
	}

}
