package com.zenbefen.android.factory.util;

/**
 * Colour strings ("#RRGGBB", "#AARRGGBB") as ints; 0 (transparent) when it is not a colour.
 */
public class ColorUtil {
    public static int getColor(String color) {
        return ConfigureUtils.parseColor(color);
    }
}
