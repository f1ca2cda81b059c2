/*
 * Builds one child view for every adapter item at once, with no recycling, and can attach a single
 * shared click listener to each child.
 */
package com.belvodex.kj.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class StretchableLinearLayout extends LinearLayout {

    public StretchableLinearLayout(Context context) {
        super(context);
    }

    public StretchableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StretchableLinearLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * Applied only inside setAdapter, so it must be set before setAdapter is called to reach the
     * children.
     */
    public OnClickListener clickListener;   
    public void setOnItemClickListener(OnClickListener clickListener){
    	this.clickListener = clickListener;
    }

    public void setAdapter(BaseAdapter adapter) {
    	int size = adapter.getCount();
    	// Clearing first lets repeated calls replace the content. Passing null as convertView
    	// makes every item view a fresh one.
    	removeAllViews();
    	for (int i = 0; i < size; i++) {
    		View v = adapter.getView(i, null,null);
    		if(clickListener != null){
    			v.setOnClickListener(clickListener);
    		}
    		addView(v, i);
    	}
    	requestLayout();
    }
}
