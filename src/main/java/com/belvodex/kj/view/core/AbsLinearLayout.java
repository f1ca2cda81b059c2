/*
 * Abstract LinearLayout that offers the three standard view constructors and two addChildView
 * wrappers, which pass a child straight to addView at the end or at a given index.
 */
package com.belvodex.kj.view.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class AbsLinearLayout  extends LinearLayout{

    public AbsLinearLayout(Context context) {
        super(context);
    }

    public AbsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addChildView(View view){
        this.addView(view);
    }

    public void addChildView(View view, int index) {
        this.addView(view, index);
    }
}
