/*
 * Shows a one-button message dialog. Its title, body and button label are copied into the views
 * when findView runs, and the button fires a caller-supplied listener. Title and button label
 * start with the built-in defaults "提示" and "确定", which the setters replace, while content has no
 * default. Every setter must be called before findView, because later calls change only the fields
 * and not the views already bound.
 */
package com.belvodex.kj.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.view.core.AbsDialogCreator;

public class DialogMessage extends AbsDialogCreator {

    private TextView tv_dialog_message_title;
    private TextView tv_dialog_message_content;
    private TextView tv_dialog_message_ok;
    private String title="提示";
    private String content;
    private String ok="确定";
    private View.OnClickListener clickListener;
    public DialogMessage(Context context) {
        super(context);

    }

    public DialogMessage(Context context, int theme, boolean needInputMethod) {
        super(context, theme, needInputMethod);
    }

    public DialogMessage(Context context, boolean needInputMethod) {
        super(context, needInputMethod);
    }

    @Override
    public int getRootViewId() {
        return R.layout.dialog_message;
    }

    @Override
    public void findView(View rootView) {
        tv_dialog_message_title = rootView.findViewById(R.id.tv_dialog_message_title);
        tv_dialog_message_content = rootView.findViewById(R.id.tv_dialog_message_content);
        tv_dialog_message_ok = rootView.findViewById(R.id.tv_dialog_message_ok);
        tv_dialog_message_title.setText(title);
        // With no content set, null is passed to setText, and TextView shows that as empty text.
        tv_dialog_message_content.setText(content);
        tv_dialog_message_ok.setText(ok);
        tv_dialog_message_ok.setOnClickListener(clickListener);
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
