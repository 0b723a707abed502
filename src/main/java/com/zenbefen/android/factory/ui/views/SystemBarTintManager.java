package com.zenbefen.android.factory.ui.views;

import android.app.Activity;
import android.os.Build;

/**
 * Tints the status bar of an activity (the app draws its own action bar below it).
 */
public class SystemBarTintManager {

    private final Activity mActivity;

    public SystemBarTintManager(Activity activity) {
        mActivity = activity;
    }

    public void setStatusBarTintColor(int color) {
        if (mActivity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mActivity.getWindow().setStatusBarColor(color);
        }
    }
}
