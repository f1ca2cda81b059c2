/*
 * Abstract RelativeLayout that fills itself from a subclass layout: each constructor calls init,
 * which inflates getRootViewId() into this view and passes the result to findView.
 */
package com.belvodex.kj.view.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class AbsRelativeLayout extends RelativeLayout {
    /**
     * 从xml解析对象
     */
    private LayoutInflater inflater;
    /**
     * rootView视图
     */
    private View rootView;

    public AbsRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public AbsRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbsRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context)
    {
        inflater = LayoutInflater.from(context);

        // With this view as parent the layout's children are attached here and the returned view
        // is this view itself. This runs inside the subclass's super call, so subclass fields
        // initialised in their declarations are not set yet when getRootViewId and findView run.
        rootView = inflater.inflate(getRootViewId(), this);

        findView(rootView);

    }

    /**
     * 拿到视图的根基控件
     * @return  R.layout.xxxx
     */
    protected abstract int getRootViewId();

    /**
     * 动态得到控件
     */
    protected abstract void findView(View rootView);

}
