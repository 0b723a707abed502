package com.zenbefen.android.util;

import android.content.res.Resources;

public class SizeUtils {

    /**
     * dp to pixels on this screen.
     */
    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
