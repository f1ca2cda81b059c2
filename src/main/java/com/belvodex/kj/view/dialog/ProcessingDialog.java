/*
 * Shows the dialog_processing layout and nothing more; it holds no fields, and findView binds no
 * views and attaches no listeners.
 */
package com.belvodex.kj.view.dialog;

import android.content.Context;
import android.view.View;

import com.belvodex.kj.R;
import com.belvodex.kj.view.core.AbsDialogCreator;

/**
 * @Describe 处理中的对话框
 */

public class ProcessingDialog extends AbsDialogCreator {
    public ProcessingDialog(Context context) {
        super(context);
    }

    public ProcessingDialog(Context context, boolean needInputMethod) {
        super(context, needInputMethod);
    }

    public ProcessingDialog(Context context, int theme, boolean needinputMethod) {
        super(context, theme, needinputMethod);
    }

    @Override
    public int getRootViewId() {
        return R.layout.dialog_processing;
    }

    /**
     * The body is empty, so no view in the layout is looked up or given a listener.
     */
    @Override
    public void findView(View rootView) {

    }
}
