package com.belvodex.kj.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts. A null message shows as empty text.
 */
public class ToastHelper {

    public static void showTips(Context ctx, String msg) {
        Toast.makeText(ctx, msg == null ? "" : msg, Toast.LENGTH_SHORT).show();
    }
}
