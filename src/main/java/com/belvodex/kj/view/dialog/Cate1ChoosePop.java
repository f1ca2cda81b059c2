/*
 * Defines a popup window type that adds no state or behaviour of its own. Each constructor passes
 * its arguments unchanged to the PopupWindow constructor with the same parameters, so content,
 * size, focus and styling are set exactly as PopupWindow sets them.
 */
package com.belvodex.kj.view.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

public class Cate1ChoosePop extends PopupWindow{
    /**
     * The no-argument form relies on PopupWindow's default constructor, which leaves the content
     * view and size to be set afterwards.
     */
    public Cate1ChoosePop() {
    }

    public Cate1ChoosePop(View contentView) {
        super(contentView);
    }

    public Cate1ChoosePop(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public Cate1ChoosePop(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public Cate1ChoosePop(Context context) {
        super(context);
    }

    public Cate1ChoosePop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Cate1ChoosePop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Cate1ChoosePop(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public Cate1ChoosePop(int width, int height) {
        super(width, height);
    }
}
