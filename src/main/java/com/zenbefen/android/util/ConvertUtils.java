package com.zenbefen.android.util;

import android.text.TextUtils;

/**
 * Conversions of config and JSON strings. Bad or empty input gives the default.
 */
public class ConvertUtils {

    /**
     * "1" and "true" (any case) are true, everything else false.
     */
    public static boolean toBoolean(String value) {
        return toBoolean(value, false);
    }

    public static boolean toBoolean(String value, boolean defValue) {
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        value = value.trim();
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /**
     * The integer part of the number, 0 when it is not a number.
     */
    public static int toInt(String value) {
        return (int) toDouble(value);
    }

    public static float toFloat(String value) {
        return (float) toDouble(value);
    }

    private static double toDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The first argument that is not empty, or "".
     */
    public static String outFirstNotEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }
}
