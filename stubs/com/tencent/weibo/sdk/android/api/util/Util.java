// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android), which no registry serves: the
// stored sign-in of Tencent Weibo.
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;

public class Util {
    public static final String PREF_NAME = "tencent_weibo_token";

    public static void clearSharePersistent(Context context) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
