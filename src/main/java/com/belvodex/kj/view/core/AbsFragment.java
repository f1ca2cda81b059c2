package com.belvodex.kj.view.core;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvodex.kj.common.ToastHelper;

/**
 * Base fragment. onCreateView inflates getRootViewID() once and lets the subclass bind views; no
 * view exists before that, so onCreate must not touch views. A later onCreateView (ViewPager)
 * returns the same root, detached from its old parent, without binding again.
 */
public abstract class AbsFragment extends Fragment {
	private View rootView;
	private LayoutInflater inflater;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		if (rootView == null) {
			rootView = inflater.inflate(getRootViewID(), container, false);
			findView(rootView);
		} else if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	public abstract int getRootViewID();

	public abstract void findView(View rootView);

	/**
	 * Searches the root inflated in onCreateView, so it is null before that.
	 */
	protected <T extends View> T getView(int resId) {
		return rootView.findViewById(resId);
	}

	/**
	 * The inflater onCreateView was given; null before that.
	 */
	protected LayoutInflater getInflater() {
		return inflater;
	}

	protected <T> Intent getIntent(Class<T> clz) {
		return new Intent(getActivity(), clz);
	}

	protected <T> void gotoActivity(Class<T> clz) {
		startActivity(getIntent(clz));
	}

	protected void showTips(String msg) {
		ToastHelper.showTips(getActivity(), msg);
	}
}
