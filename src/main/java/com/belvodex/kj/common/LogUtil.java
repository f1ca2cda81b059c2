/*
 * Thin wrappers over android.util.Log at info and error level.
 */
package com.belvodex.kj.common;

import android.util.Log;

/**
 * Log output under one fixed tag.
 */
public class LogUtil {
    private static final String TAG = "91kj";

    public static void info(String msg) {
        // String.valueOf turns a null message into the text "null" rather than failing.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
