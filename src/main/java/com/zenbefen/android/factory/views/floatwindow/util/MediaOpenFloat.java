package com.zenbefen.android.factory.views.floatwindow.util;

import android.content.Context;

/**
 * The audio/speech float window a new video closes. Nothing in this app opens one, so there is
 * nothing to close or stop.
 */
public class MediaOpenFloat {

    public static void closeFloatView(Context context) {
    }

    public static void stopBaiDuSpeechService() {
    }
}
