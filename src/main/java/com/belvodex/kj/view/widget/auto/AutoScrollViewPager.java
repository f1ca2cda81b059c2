package com.belvodex.kj.view.widget.auto;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that moves to the next page every interval ms once startAutoScroll is called. It does
 * not scroll before that. A touch pauses the timer until the finger is lifted.
 */
public class AutoScrollViewPager extends ViewPager {
	private long interval = 1500;
	private boolean isCycle = true;
	private boolean isBorderAnimation = true;
	private boolean isAutoScroll = false;
	private Handler handler = new Handler(Looper.getMainLooper());
	private Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			scrollOnce();
			if (isAutoScroll) {
				handler.postDelayed(this, interval);
			}
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Calling it again only restarts the timer, so the rate never doubles.
	 */
	public void startAutoScroll() {
		isAutoScroll = true;
		handler.removeCallbacks(scrollTask);
		handler.postDelayed(scrollTask, interval);
	}

	/**
	 * Safe when not started.
	 */
	public void stopAutoScroll() {
		isAutoScroll = false;
		handler.removeCallbacks(scrollTask);
	}

	/**
	 * Next page; past the last page it goes back to page 0 if cycling, else it stays.
	 */
	private void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		if (count <= 1) {
			return;
		}
		int next = getCurrentItem() + 1;
		if (next < count) {
			setCurrentItem(next, true);
		} else if (isCycle) {
			setCurrentItem(0, isBorderAnimation);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			handler.removeCallbacks(scrollTask);
		} else if (isAutoScroll && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			startAutoScroll();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}

	/**
	 * Read when the next scroll is scheduled.
	 */
	public void setInterval(long interval) {
		this.interval = interval;
	}

	/**
	 * Only 0 (none: a drag past the first or last page does nothing special) is supported, which
	 * is what ViewPager does anyway.
	 */
	public void setSlideBorderMode(int slideBorderMode) {
	}

	/**
	 * true: after the last page the auto scroll goes back to page 0.
	 */
	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}

	/**
	 * Whether the jump from the last page back to page 0 is animated.
	 */
	public void setBorderAnimation(boolean isBorderAnimation) {
		this.isBorderAnimation = isBorderAnimation;
	}
}
