/*
 * Writes debug, info and error lines under one fixed tag, or debug lines under the caller's tag; a
 * null message is logged as the text "null".
 */
package com.zenbefen.android.util;

import android.util.Log;

/**
 * Logging under the app's tag.
 */
public class LogUtil {

    private static final String TAG = "HGL";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
