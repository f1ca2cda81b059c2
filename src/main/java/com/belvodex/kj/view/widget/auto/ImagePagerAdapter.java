/*
 * Supplies one ImageView page per image URL, loads each URL through Utils' image loader and
 * reports taps to an IAutoScroll. In infinite-loop mode getCount reports Integer.MAX_VALUE and
 * getPosition wraps positions modulo the cached list size, so the pages repeat. Without looping,
 * positions map straight to list indexes. setPicList has to run before any page is bound, because
 * showNormalView reads imageUrlList. Each view keeps its ViewHolder as its tag so recycled views
 * can be rebound.
 */
package com.belvodex.kj.view.widget.auto;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvodex.kj.common.Utils;

import java.util.ArrayList;

public class ImagePagerAdapter extends RecyclingPagerAdapter {
	private Context context;
	private ArrayList<String> imageUrlList;
	/**
	 * Updated only by setPicList, and used as the modulo divisor in getPosition.
	 */
	private int size;
	private boolean isInfiniteLoop;
	private IAutoScroll iAutoScroll;

	public ImagePagerAdapter(Context context, IAutoScroll iAutoScroll) {
		this.context = context;
		this.iAutoScroll = iAutoScroll;
		this.isInfiniteLoop = false;
	}

	public void setPicList(ArrayList<String> list) {
		this.imageUrlList = list;
		// The size is cached here. An empty list gives no pages, looping or not.
		this.size = ListUtils.getSize(list);

	}

	/**
	 * With looping on and three URLs the pager sees Integer.MAX_VALUE pages. With looping off it
	 * sees three.
	 */
	@Override
	public int getCount() {
		// Infinite loop
		return isInfiniteLoop && size > 0 ? Integer.MAX_VALUE : ListUtils
				.getSize(imageUrlList);
	}

	/**
	 * get really position
	 */
	private int getPosition(int position) {
		// With size 3, position 7 gives index 1. Looping with an empty list yields a count of 0,
		// so this is not reached with size 0.
		return isInfiniteLoop ? position % size : position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup container) {
		return showNormalView(position, view, container);
	}

	private View showNormalView(final int position, View view,
			ViewGroup container) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			// Each new page fills the width, wraps its height and scales the image to fit
			// centered.
			ImageView img = new ImageView(context);
			img.setScaleType(ImageView.ScaleType.FIT_CENTER);
			img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			holder.imageView = img;
			view = img;
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The click and the image are set on every bind, so recycled views use the current item.
		holder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("TAG", "position " + position);

				if (iAutoScroll != null) {
					// The listener receives the raw adapter position, so in loop mode a tap on
					// index 1 can arrive as 7.
					iAutoScroll.onClickPosition(position);
				}
			}
		});
		Utils.getImageLoader(context).display(holder.imageView,
				imageUrlList.get(getPosition(position)));
		return view;
	}

	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	/**
	 * Returns this so the call can be chained after construction.
	 */
	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	private class ViewHolder {
		ImageView imageView;
	}
}
