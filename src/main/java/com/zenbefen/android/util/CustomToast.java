/*
 * Shows a toast for a message or a string resource from any thread, skipping a null context or an
 * empty message. Every overload ends in the four-argument String form. That form shows the toast
 * directly when already on the main thread and otherwise posts it through one shared main-looper
 * Handler. The type argument is carried through but does not change what is shown.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts from any thread. The type argument (0, or 100 error, 101 failure, 102 success) says what
 * the message reports; the duration is Toast.LENGTH_LONG or short.
 */
public class CustomToast {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void showToast(Context context, String msg) {
        showToast(context, msg, 0, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String msg, int type) {
        showToast(context, msg, type, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId, int type) {
        showToast(context, resId, type, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId, int type, int duration) {
        if (context != null) {
            showToast(context, context.getString(resId), type, duration);
        }
    }

    public static void showToast(final Context context, final String msg, int type, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // Any duration other than LENGTH_LONG, such as a millisecond count like 5000, falls back
        // to LENGTH_SHORT.
        final int length = duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                // The toast is built on the application context, not on the caller's context.
                Toast.makeText(context.getApplicationContext(), msg, length).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            handler.post(show);
        }
    }
}
