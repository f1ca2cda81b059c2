/*
 * Shows a confirm dialog with a title, a body and two buttons. The cancel button gets a
 * MyCloseListener, and the OK button runs a caller-supplied listener. The fields are copied into
 * the views when findView runs, so the setters must be called first. The button labels default to
 * "取消" and "确定", while title and content have no default.
 */
package com.belvodex.kj.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.view.core.AbsDialogCreator;

public class OperateDialog extends AbsDialogCreator {

    private TextView tv_dialog_operate_title;
    private TextView tv_dialog_operate_content;
    private TextView tv_dialog_operate_cancel;
    private TextView tv_dialog_operate_ok;

    private String title;
    private String content;
    private String cancel="取消";
    private String ok="确定";

    /**
     * This is the only handler the caller supplies, and it is attached only to the OK button, so a
     * tap on cancel never reaches it.
     */
    private View.OnClickListener clickListener;
    public OperateDialog(Context context) {
        super(context);
    }

    public OperateDialog(Context context, int theme, boolean needInputMethod) {
        super(context, theme, needInputMethod);
    }

    public OperateDialog(Context context, boolean needInputMethod) {
        super(context, needInputMethod);
    }

    @Override
    public int getRootViewId() {
        return R.layout.dialog_operate;
    }

    @Override
    public void findView(View rootView) {
        tv_dialog_operate_title = rootView.findViewById(R.id.tv_dialog_operate_title);
        tv_dialog_operate_content = rootView.findViewById(R.id.tv_dialog_operate_content);
        tv_dialog_operate_cancel = rootView.findViewById(R.id.tv_dialog_operate_cancel);
        tv_dialog_operate_ok = rootView.findViewById(R.id.tv_dialog_operate_ok);

        tv_dialog_operate_title.setText(title);
        tv_dialog_operate_content.setText(content);
        tv_dialog_operate_cancel.setText(cancel);
        // A new close listener is made on each findView, so cancel is handled the same way
        // whatever listener the caller set.
        tv_dialog_operate_cancel.setOnClickListener(new MyCloseListener());
        tv_dialog_operate_ok.setText(ok);
        tv_dialog_operate_ok.setOnClickListener(clickListener);
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOk(String ok) {
        this.ok = ok;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
