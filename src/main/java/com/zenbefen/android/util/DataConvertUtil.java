package com.zenbefen.android.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times of list items.
 */
public class DataConvertUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    /**
     * A time stamp in seconds or milliseconds, or a "yyyy-MM-dd HH:mm[:ss]" date, as milliseconds;
     * 0 when it is none of these.
     */
    public static long timestampToLong(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        time = time.trim();
        try {
            long value = Long.parseLong(time);
            return value < 100000000000L ? value * 1000 : value;
        } catch (NumberFormatException e) {
            for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
                try {
                    return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
                } catch (ParseException ignored) {
                }
            }
            return 0;
        }
    }

    /**
     * "刚刚" within a minute, "N分钟前" within an hour, "N小时前" within a day, else the time in the
     * pattern.
     */
    public static String getRefrshTime(long time, String pattern) {
        long ago = System.currentTimeMillis() - time;
        if (ago >= 0 && ago < MINUTE) {
            return "刚刚";
        } else if (ago >= 0 && ago < HOUR) {
            return ago / MINUTE + "分钟前";
        } else if (ago >= 0 && ago < 24 * HOUR) {
            return ago / HOUR + "小时前";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
