/*
 * Shows a dialog from the dialog_bid_result_ok layout whose one tappable text view runs a click
 * listener supplied by the caller.
 */
package com.belvodex.kj.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.view.core.AbsDialogCreator;

public class BidResultOKDialog extends AbsDialogCreator {
    private TextView tv_dialog_bid_result_ok;
    private View.OnClickListener onClick;

    public BidResultOKDialog(Context context) {
        super(context);
    }

    @Override
    public int getRootViewId() {
        return R.layout.dialog_bid_result_ok;
    }

    @Override
    public void findView(View rootView) {
        tv_dialog_bid_result_ok = rootView.findViewById(R.id.tv_dialog_bid_result_ok);
        tv_dialog_bid_result_ok.setOnClickListener(onClick);
    }

    /**
     * Call this before findView binds the view, because findView attaches the listener's current
     * value; a later call changes only the field and leaves the view with the old listener.
     */
    public void setOnClick(View.OnClickListener onClick) {
        this.onClick = onClick;
    }
}
