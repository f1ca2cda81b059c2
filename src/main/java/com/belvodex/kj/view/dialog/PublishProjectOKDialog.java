/*
 * Shows the dialog_publish_project_ok layout with one tappable text view that runs a listener
 * given by the caller; this dialog offers only the single-Context constructor.
 */
package com.belvodex.kj.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.view.core.AbsDialogCreator;

public class PublishProjectOKDialog extends AbsDialogCreator {
    private TextView tv_dialog_publish_project_ok;
    private View.OnClickListener onClick;
    public PublishProjectOKDialog(Context context) {
        super(context);
    }

    @Override
    public int getRootViewId() {
        return R.layout.dialog_publish_project_ok;
    }

    @Override
    public void findView(View rootView) {
        tv_dialog_publish_project_ok = rootView.findViewById(R.id.tv_dialog_publish_project_ok);
        tv_dialog_publish_project_ok.setOnClickListener(onClick);

    }

    /**
     * Call this before findView, which attaches the listener's current value; a later call leaves
     * the view unchanged.
     */
    public void setOnClick(View.OnClickListener onClick) {
        this.onClick = onClick;
    }
}
