package com.belvodex.kj.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that takes the full height of its content, so it can sit inside a scroll container
 * without scrolling on its own.
 */
public class StretchableGrid extends GridView {

    public StretchableGrid(Context context) {
        super(context);
    }

    public StretchableGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StretchableGrid(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size makes the grid measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
