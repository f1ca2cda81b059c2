/*
 * onMeasure refills the children from the adapter whenever dataChanged is set, then onLayout
 * places them in a row and derives maxX, the furthest scroll. Drags move scrollX directly and
 * flings move it through Scroller, with computeScroll applying each fling step; clamp keeps both
 * within 0..maxX. The DataSetObserver only sets dataChanged and requests layout, so refilling
 * waits for the next measure.
 */
package com.belvodex.kj.view.layout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * Horizontal list. Every item view is laid out side by side and the whole row scrolls sideways by
 * drag or fling. The adapter is observed, so notifyDataSetChanged rebuilds the row, passing the
 * old child at the same position as convertView. The rows carry their own click listeners; no
 * item click is reported.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	/**
	 * Starts true so the first measure fills the row.
	 */
	private boolean dataChanged = true;
	private int maxX;
	/**
	 * Set once a gesture turns mostly sideways and reset on each ACTION_DOWN;
	 * onInterceptTouchEvent returns it.
	 */
	private boolean scrolling;
	private Scroller scroller;
	private GestureDetector detector;

	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A new touch stops a running fling where it is.
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// Example: a step with dx 12 and dy 5 claims the gesture, and the parent is told
				// not to intercept, so an enclosing vertical scroller cannot take it.
				if (!scrolling && Math.abs(dx) > Math.abs(dy)) {
					scrolling = true;
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				if (scrolling) {
					scrollTo(clamp(getScrollX() + (int) dx), 0);
				}
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				// vx is negated because a finger moving right must lower scrollX; postInvalidate
				// makes computeScroll run the fling.
				scroller.fling(getScrollX(), 0, (int) -vx, 0, 0, maxX, 0, 0);
				postInvalidate();
				return true;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		// Children of the old adapter are dropped so they are never passed as convertView to the
		// new one.
		removeAllViewsInLayout();
		scrollTo(0, 0);
		observer.onChanged();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/**
	 * Rebuilds the children from the adapter, reusing the old child at each position.
	 */
	private void fillChildren() {
		// Children are copied out first because removeAllViewsInLayout empties the list they are
		// read from.
		int oldCount = getChildCount();
		View[] oldChildren = new View[oldCount];
		for (int i = 0; i < oldCount; i++) {
			oldChildren[i] = getChildAt(i);
		}
		removeAllViewsInLayout();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			// Position i gets old child i whatever its type, so an adapter with several view types
			// must check convertView itself.
			View child = adapter.getView(i, i < oldCount ? oldChildren[i] : null, this);
			LayoutParams lp = child.getLayoutParams();
			if (lp == null) {
				// Rows without params wrap their width and fill the height; onMeasure reads these.
				lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, -1, lp, true);
		}
		dataChanged = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (dataChanged) {
			fillChildren();
		}
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
		int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED
				? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
				: MeasureSpec.makeMeasureSpec(Math.max(heightSize, 0), MeasureSpec.AT_MOST);
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = child.getLayoutParams();
			// A fixed size in the row's layout params wins; otherwise the row wraps its content.
			child.measure(lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: childHeightSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// Example: rows 40 and 60 high with padding 8 top and bottom give 76, limited by an
		// AT_MOST size.
		int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
				: resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int x = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(),
					getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		// Example: three rows 100 wide, no padding, view 250 wide gives maxX 50; scrollX is
		// clamped again since a shorter row could leave it past the end.
		maxX = Math.max(0, x + getPaddingRight() - (right - left));
		scrollTo(clamp(getScrollX()), 0);
	}

	private int clamp(int x) {
		return Math.max(0, Math.min(x, maxX));
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// Each fling step is clamped to the current maxX.
			scrollTo(clamp(scroller.getCurrX()), 0);
			postInvalidate();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			scrolling = false;
		}
		detector.onTouchEvent(ev);
		// The detector sees every event before the rows do, so a drag is noticed even when a row
		// consumes the touch.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Takes the events away from the rows once a sideways drag has started.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return scrolling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning true keeps the rest of a gesture that no row consumed.
		return true;
	}
}
