/*
 * Confirmation screen showing a success title, with an OK button that closes it.
 */
package com.belvodex.kj.view.activity;

import android.app.Activity;
import android.view.View;

import com.belvodex.kj.R;
import com.belvodex.kj.view.core.AbsActivity;

public class PublishSuccessActivity extends AbsActivity {

	@Override
	public Activity getCurrActivity() {
		return this;
	}

	@Override
	public int getRootViewId() {
		return R.layout.activity_publish_success;
	}

	@Override
	public void findView(View rootView) {
		setTitleLayout(R.string.publish_success);
	}
	
	/**
	 * Finishing returns to whichever screen lies below in the back stack.
	 */
	public void btnOK(View view){
		getCurrActivity().finish();
	}
}
