/*
 * Shows a three-option sheet whose text views all share one caller-supplied click listener. The
 * listener has to tell them apart itself, for example by view id. It is read once in findView, so
 * it must be set before that.
 */
package com.belvodex.kj.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.view.core.AbsDialogCreator;

/**
 * @Describe 合伙人操作对话框
 */

public class PartnerOperateDialog extends AbsDialogCreator {


    private TextView tv_dialog_partner_check;
    private TextView tv_dialog_partner_phone;
    private TextView tv_dialog_partner_delete;
    private View.OnClickListener listener;

    public PartnerOperateDialog(Context context) {
        super(context);
    }

    public PartnerOperateDialog(Context context, boolean needInputMethod) {
        super(context, needInputMethod);
    }

    public PartnerOperateDialog(Context context, int theme, boolean needinputMethod) {
        super(context, theme, needinputMethod);
    }

    @Override
    public int getRootViewId() {
        return R.layout.dialog_partner_operate;
    }

    @Override
    public void findView(View rootView) {
        tv_dialog_partner_check = rootView.findViewById(R.id.tv_dialog_partner_check);
        tv_dialog_partner_phone = rootView.findViewById(R.id.tv_dialog_partner_phone);
        tv_dialog_partner_delete = rootView.findViewById(R.id.tv_dialog_partner_delete);
        // With no listener set, none of the three views gets a click listener, and setting one
        // afterwards does not attach it.
        if (listener != null) {
            tv_dialog_partner_check.setOnClickListener(listener);
            tv_dialog_partner_phone.setOnClickListener(listener);
            tv_dialog_partner_delete.setOnClickListener(listener);
        }
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
