/*
 * Shows a three-option sheet. The first two text views share one caller-supplied listener, and the
 * third is given a MyCloseListener instance instead. Because findView attaches the listener field
 * as it stands, setOnClickListener must be called first. The shared listener has to tell the two
 * views apart itself, for example by the clicked view's id.
 */
package com.belvodex.kj.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.view.core.AbsDialogCreator;

public class ChoosePicDialog extends AbsDialogCreator {

    private TextView tv_dialog_choose_camera;
    private TextView tv_dialog_choose_album;
    private TextView tv_dialog_choose_cancel;
    private View.OnClickListener onClickListener;

    public ChoosePicDialog(Context context) {
        super(context);
    }

    public ChoosePicDialog(Context context, boolean needInputMethod) {
        super(context, needInputMethod);
    }

    public ChoosePicDialog(Context context, int theme, boolean needinputMethod) {
        super(context, theme, needinputMethod);
    }

    @Override
    public int getRootViewId() {
        return R.layout.dialog_shoose_pic_type;
    }

    @Override
    public void findView(View rootView) {
        tv_dialog_choose_camera = rootView.findViewById(R.id.tv_dialog_choose_camera);
        tv_dialog_choose_album = rootView.findViewById(R.id.tv_dialog_choose_album);
        tv_dialog_choose_cancel = rootView.findViewById(R.id.tv_dialog_choose_cancel);
        tv_dialog_choose_camera.setOnClickListener(onClickListener);
        tv_dialog_choose_album.setOnClickListener(onClickListener);
        // Each findView call attaches a fresh MyCloseListener here, independent of the caller's
        // listener.
        tv_dialog_choose_cancel.setOnClickListener(new MyCloseListener());

    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnAction{
        void onAction(int type);

    }
}
