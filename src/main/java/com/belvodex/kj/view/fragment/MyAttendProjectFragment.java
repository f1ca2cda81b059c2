/*
 * Inflates layout_pull_refresh_common and binds nothing in findView, so no view in it gets data or
 * listeners here.
 */
package com.belvodex.kj.view.fragment;

import android.view.View;

import com.belvodex.kj.R;
import com.belvodex.kj.view.core.AbsFragment;

public class MyAttendProjectFragment extends AbsFragment {

	@Override
	public int getRootViewID() {
		return R.layout.layout_pull_refresh_common;
	}

	@Override
	public void findView(View rootView) {
		
	}
}
