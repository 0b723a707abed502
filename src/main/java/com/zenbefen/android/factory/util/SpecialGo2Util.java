package com.zenbefen.android.factory.util;

import android.content.Context;

/**
 * Action-bar actions that are not links.
 */
public class SpecialGo2Util {

    /**
     * Handles the right action when it is a special one ("goSign": check-in); false for a link.
     */
    public static boolean actionBarRightAction(Context context, String sign, String action) {
        if ("goSign".equals(action)) {
            ConfigureUtils.checkInBase(context, sign);
            return true;
        }
        return false;
    }
}
