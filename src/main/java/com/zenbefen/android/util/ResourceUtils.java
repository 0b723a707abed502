/*
 * Looks up strings and theme-aware colors through the BaseApplication instance, so callers need no
 * Context of their own.
 */
package com.zenbefen.android.util;

import com.zenbefen.android.factory.base.BaseApplication;

/**
 * Resources through the application context.
 */
public class ResourceUtils {

    public static String getString(int resId) {
        return BaseApplication.getInstance().getString(resId);
    }

    public static int getColor(int resId) {
        return BaseApplication.getInstance().getResources().getColor(resId, BaseApplication.getInstance().getTheme());
    }
}
