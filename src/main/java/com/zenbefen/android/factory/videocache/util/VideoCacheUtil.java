package com.zenbefen.android.factory.videocache.util;

import android.content.Context;

import java.io.File;

public class VideoCacheUtil {
    // the offline video folder of the app, ending with "/"
    public static String getPath(Context context, String packageName) {
        return new File(context.getFilesDir(), packageName + "/video_cache").getAbsolutePath() + "/";
    }
}
