package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.os.SystemClock;

import com.zenbefen.android.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Page statistics of a third-party analytics service. No such service is part of this app: the
 * time each page was shown is only written to the log.
 */
public class ThirdStatisticsUtil {
    private static final Map<String, Long> pageStart = new HashMap<>();

    public static void onResume(Activity activity) {
        pageStart.put(activity.getClass().getName(), SystemClock.elapsedRealtime());
    }

    public static void onPause(Activity activity) {
        Long start = pageStart.remove(activity.getClass().getName());
        if (start != null) {
            LogUtil.log("ThirdStatistics", activity.getClass().getSimpleName() + " shown "
                    + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
