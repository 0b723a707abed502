package com.zenbefen.android.factory.utils;

import android.content.Context;

/**
 * Store of the Weibo sign-in token ("sina_weibo" preferences); unbinding Weibo clears it.
 */
public class AccessTokenKeeper {
    public static final String PREFERENCES_NAME = "sina_weibo";

    public static void clear(Context context) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
