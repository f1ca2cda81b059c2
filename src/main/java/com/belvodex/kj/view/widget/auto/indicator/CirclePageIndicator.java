/*
 * Draws one page dot per page of a bound ViewPager: a stroked ring for every page and a filled
 * circle for the current one, laid out in a row or a column. setViewPager registers the view as
 * the pager's page-change listener. onPageScrolled and onPageSelected store currentPage, snapPage
 * and pageOffset, then invalidate, and onDraw places the filled circle from those fields.
 * onMeasure sizes the long side from the adapter's count and the radius, and the short side from
 * one diameter. A pager must be bound before setCurrentItem is called, because that call goes
 * straight to the pager.
 */
package com.belvodex.kj.view.widget.auto.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One circle per page of the bound pager: every page gets a stroked ring and the current page a
 * filled circle, centred along the row. The defaults are fixed here (no attributes are read); the setters change them.
 * Page events of the pager are forwarded to the listener given to setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements PageIndicator {
	/** 0 = horizontal, 1 = vertical. */
	private static final int HORIZONTAL = 0;

	/**
	 * In pixels; the constructor sets it to 3 dp, and every spacing in onDraw and both measure
	 * methods is derived from it.
	 */
	private float radius;
	private final Paint paintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;
	/**
	 * Changed only in onPageSelected, so with snap set the filled circle stays on the last
	 * selected page while a drag is in progress.
	 */
	private int snapPage;
	/**
	 * The fraction of the way from currentPage to the next page, as last reported by
	 * onPageScrolled; onDraw adds it only when snap is off.
	 */
	private float pageOffset;
	/**
	 * Read by onPageSelected to tell an idle pager from one that is still being dragged or
	 * settling.
	 */
	private int scrollState;
	private int orientation = HORIZONTAL;
	private boolean snap;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// For example, a density of 2 gives a radius of 6 px.
		radius = 3 * density;
		paintStroke.setStyle(Paint.Style.STROKE);
		paintStroke.setColor(Color.parseColor("#FFDDDDDD"));
		paintStroke.setStrokeWidth(density);
		paintFill.setStyle(Paint.Style.FILL);
		paintFill.setColor(Color.parseColor("#FFFFFFFF"));
	}

	public void setRadius(float radius) {
		this.radius = radius;
		invalidate();
	}

	public void setStrokeWidth(float strokeWidth) {
		paintStroke.setStrokeWidth(strokeWidth);
		invalidate();
	}

	/**
	 * 0 lays the circles out horizontally, anything else vertically.
	 */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
		requestLayout();
	}

	/**
	 * true: the filled circle jumps to the selected page instead of following the drag.
	 */
	public void setSnap(boolean snap) {
		this.snap = snap;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewPager == null || viewPager.getAdapter() == null) {
			return;
		}
		int count = viewPager.getAdapter().getCount();
		if (count == 0) {
			return;
		}
		// If the adapter has shrunk below the stored page, the pager is moved to the last page and
		// this frame draws nothing; setCurrentItem invalidates, so the next pass draws with the
		// page in range.
		if (currentPage >= count) {
			setCurrentItem(count - 1);
			return;
		}
		int longSize, longPaddingBefore, longPaddingAfter, shortPaddingBefore;
		if (orientation == HORIZONTAL) {
			longSize = getWidth();
			longPaddingBefore = getPaddingLeft();
			longPaddingAfter = getPaddingRight();
			shortPaddingBefore = getPaddingTop();
		} else {
			longSize = getHeight();
			longPaddingBefore = getPaddingTop();
			longPaddingAfter = getPaddingBottom();
			shortPaddingBefore = getPaddingLeft();
		}
		// The distance from one centre to the next is a diameter plus a one-radius gap.
		float threeRadius = radius * 3;
		float shortOffset = shortPaddingBefore + radius;
		// The row of circles is centred along the long side.
		float longOffset = longPaddingBefore + radius
				+ ((longSize - longPaddingBefore - longPaddingAfter) / 2.0f)
				- ((count * threeRadius) / 2.0f);
		// With a width of 100, no padding, radius 6 and a count of 3, longOffset is 6 + 50 - 27 =
		// 29, so the rings are centred at 29, 47 and 65.
		for (int i = 0; i < count; i++) {
			float drawLong = longOffset + (i * threeRadius);
			float dX = orientation == HORIZONTAL ? drawLong : shortOffset;
			float dY = orientation == HORIZONTAL ? shortOffset : drawLong;
			// A zero stroke width skips the rings entirely; the filled circle below is still
			// drawn.
			if (paintStroke.getStrokeWidth() > 0) {
				canvas.drawCircle(dX, dY, radius, paintStroke);
			}
		}
		// The current page, moved along with the drag unless snapping.
		float cx = (snap ? snapPage : currentPage) * threeRadius;
		if (!snap) {
			cx += pageOffset * threeRadius;
		}
		float dX = orientation == HORIZONTAL ? longOffset + cx : shortOffset;
		float dY = orientation == HORIZONTAL ? shortOffset : longOffset + cx;
		canvas.drawCircle(dX, dY, radius, paintFill);
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Rebinding the same pager returns early, so the listener is not added to it twice.
		if (viewPager == view) {
			return;
		}
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(this);
		}
		viewPager = view;
		viewPager.addOnPageChangeListener(this);
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		// currentPage is set here directly, so the dot moves even before any scroll callback
		// arrives.
		viewPager.setCurrentItem(item);
		currentPage = item;
		invalidate();
	}

	@Override
	public void notifyDataSetChanged() {
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPage = position;
		pageOffset = positionOffset;
		invalidate();
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Without snap, a selection made while the pager is still moving is not applied here;
		// onPageScrolled moves the dot instead.
		if (snap || scrollState == ViewPager.SCROLL_STATE_IDLE) {
			currentPage = position;
			snapPage = position;
			invalidate();
		}
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (orientation == HORIZONTAL) {
			setMeasuredDimension(measureLong(widthMeasureSpec), measureShort(heightMeasureSpec));
		} else {
			setMeasuredDimension(measureShort(widthMeasureSpec), measureLong(heightMeasureSpec));
		}
	}

	/**
	 * Along the row: every circle plus a radius between two of them.
	 */
	private int measureLong(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		// A fixed size, or no adapter to count pages from, takes the spec size as it stands.
		if (specMode == MeasureSpec.EXACTLY || viewPager == null || viewPager.getAdapter() == null) {
			return specSize;
		}
		int count = viewPager.getAdapter().getCount();
		// With 3 pages, radius 6 and no padding: 36 + 12 + 1 = 49 px.
		int result = (int) (getPaddingLeft() + getPaddingRight() + (count * 2 * radius)
				+ (count - 1) * radius + 1);
		return specMode == MeasureSpec.AT_MOST ? Math.min(result, specSize) : result;
	}

	private int measureShort(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			return specSize;
		}
		// With radius 6 and no padding: 12 + 1 = 13 px.
		int result = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
		return specMode == MeasureSpec.AT_MOST ? Math.min(result, specSize) : result;
	}
}
