/*
 * Gives true only on Android P or later, for an Activity whose window reports a display cutout;
 * any other context gives false.
 */
package com.zenbefen.android.factory.util.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/**
 * Whether the screen has a notch (display cutout).
 */
public class NotchScreenUtil {
    public static boolean hasNotch(Context context) {
        if (!(context instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        View decor = ((Activity) context).getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        // Insets are null until the decor view is attached, so a call made that early also gives
        // false.
        return insets != null && insets.getDisplayCutout() != null;
    }
}
