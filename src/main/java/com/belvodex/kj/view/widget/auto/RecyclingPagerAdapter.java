package com.belvodex.kj.view.widget.auto;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * PagerAdapter with a ListAdapter-style getView. Pages removed by the pager are kept and handed
 * back as convertView for the next page, so subclasses must rebind every field in getView.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
	private ArrayList<View> scrapViews = new ArrayList<View>();

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View convertView = scrapViews.isEmpty() ? null : scrapViews.remove(scrapViews.size() - 1);
		View view = getView(position, convertView, container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		scrapViews.add(view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Same contract as Adapter.getView: convertView is a recycled page or null.
	 */
	public abstract View getView(int position, View convertView, ViewGroup container);
}
