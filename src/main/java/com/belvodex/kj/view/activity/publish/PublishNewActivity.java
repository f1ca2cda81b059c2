/*
 * Runs a two-step publishing flow as fragments inside one activity and keeps a Bundle that the
 * steps can read or replace to carry the entered data forward. putFragments registers step one and
 * then step two, so index 0 is step one and index 1 is step two. getDefaultIndex opens on step
 * one, and changePage moves to step two. The back button steps back one page and closes the
 * activity only from step one. preview passes the current Bundle as extras to the preview
 * activity.
 */
package com.belvodex.kj.view.activity.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.belvodex.kj.R;
import com.belvodex.kj.common.LogUtil;
import com.belvodex.kj.view.core.AbsFragment;
import com.belvodex.kj.view.core.AbsFragmentActivity;
import com.belvodex.kj.view.core.IPage;
import com.belvodex.kj.view.fragment.publish.PublishNewStep1Fragment;
import com.belvodex.kj.view.fragment.publish.PublishNewStep2Fragment;

import java.util.ArrayList;

public class PublishNewActivity extends AbsFragmentActivity implements IPage {

	private PublishNewStep1Fragment step1Fragment;
	private PublishNewStep2Fragment step2Fragment;
	private Bundle bundle;

	@Override
	protected IPage getIPage() {
		return this;
	}

	@Override
	protected FragmentActivity getCurrActivity() {
		return this;
	}

	@Override
	protected int getRootViewID() {
		return R.layout.activity_publish_new_project;
	}

	@Override
	protected void findView(View v) {
		setTitleLayout("发布需求");
	}

	@Override
	public void putFragments(ArrayList<AbsFragment> fragmentList) {
		step1Fragment = new PublishNewStep1Fragment();
		step2Fragment = new PublishNewStep2Fragment();
		// Each step gets this activity so it can call changePage, getBundle, setBundle and preview
		// on it.
		step1Fragment.setActivity(this);
		step2Fragment.setActivity(this);
		fragmentList.add(step1Fragment);
		fragmentList.add(step2Fragment);
	}

	@Override
	public int getDefaultIndex() {
		return 0;
	}

	@Override
	public int getHolderID() {
		return R.id.fl_publish_new_project_holder;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The bundle is created before super.onCreate runs the base setup, so getBundle returns a
		// non-null Bundle from the start.
		bundle = new Bundle();
		super.onCreate(savedInstanceState);
		setNeedAnim(true);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent == null) {
			LogUtil.info("intent ===null");
		} else {
			LogUtil.info("intent !===null");
		}
	}

	@Override
	public void btnOnBack(View v) {
		// Example: on step two (index 1), back switches to index 0; on step one (index 0), it
		// finishes the activity.
		int currIndex = getIndex();
		if (currIndex > 0) {
			switchPage(currIndex - 1);
		} else {
			currFinish();
		}
	}

	public void changePage() {
		switchPage(1);
	}

	public Bundle getBundle() {
		return bundle;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	public void preview() {
		// If setBundle was given null, no preview is started.
		if (bundle != null) {
			Intent intent = getIntent(PublishNewPreviewActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
}
