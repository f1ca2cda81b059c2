/*
 * Static about screen with two text views wired as links in findView: one is bound to a phone
 * number through Utils.setPhoneListener, and the other to a web address through
 * Utils.setWebListener.
 */
package com.belvodex.kj.view.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.view.core.AbsActivity;

public class AboutKjActivity extends AbsActivity {

	private TextView tv_about_kj;

	private TextView tv_goto_website ;

	@Override
	public Activity getCurrActivity() {
		return this;
	}

	@Override
	public int getRootViewId() {
		return R.layout.activity_about_kj;
	}

	@Override
	public void findView(View root) {
		setTitleLayout(R.string.about_kj);
		tv_about_kj = getView(R.id.tv_about_kj);
		tv_goto_website = getView(R.id.tv_goto_website);
		Utils.setPhoneListener(tv_about_kj, "4001234567", getCurrActivity());
		Utils.setWebListener(tv_goto_website,"http://www.company.example",getCurrActivity());
	}

}
