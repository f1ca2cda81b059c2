/*
 * An AbsActivity subclass whose overrides return a null activity and a zero root view id, and look
 * up no views.
 */
package com.belvodex.kj.view.activity.message;

import android.app.Activity;
import android.view.View;

import com.belvodex.kj.view.core.AbsActivity;

public class AddFocusActivity extends AbsActivity {

	@Override
	public Activity getCurrActivity() {
		return null;
	}

	@Override
	public int getRootViewId() {
		return 0;
	}

	@Override
	public void findView(View v) {
		
	}
}
