/*
 * Builds a new GradientDrawable rectangle on each call, with the radius in pixels and the colours
 * as ints. The two-argument form passes a zero stroke width, which the stroke check skips, so it
 * gives a shape with no border.
 */
package com.zenbefen.android.factory.util.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Rounded rectangle backgrounds.
 */
public class ShapeUtil {

    public static Drawable getDrawable(int radius, int fillColor) {
        return getDrawable(radius, fillColor, 0, 0);
    }

    public static Drawable getDrawable(int radius, int fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }
}
