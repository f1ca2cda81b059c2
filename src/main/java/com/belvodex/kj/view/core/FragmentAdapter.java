/*
 * Hands the ViewPager the fragment stored at each position. The list is read on every getCount and
 * getItem call, so it must not shrink while the pager shows it.
 */
package com.belvodex.kj.view.core;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager adapter over a fixed list of fragments; page i is fragments.get(i).
 */
public class FragmentAdapter extends FragmentPagerAdapter {
	private ArrayList<AbsFragment> fragments;

	public FragmentAdapter(FragmentManager fm, ArrayList<AbsFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
