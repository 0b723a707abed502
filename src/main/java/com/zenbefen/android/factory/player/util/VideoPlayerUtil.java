/*
 * Builds the drawables and styled text the player uses for its own controls. Each static helper
 * builds a fresh object, so no state is shared between calls. The corner helpers make rounded
 * rectangles, either outlined or filled. setSeekBarBg gives a SeekBar a three-layer track.
 * getImageSpannableString puts a drawable in place of part of a string.
 */
package com.zenbefen.android.factory.player.util;

import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.widget.SeekBar;

/**
 * Shapes and texts the player draws itself.
 */
public class VideoPlayerUtil {

    public interface ICaptureCallBack {
        void onSuccess(String picPath);

        void onFaild();
    }

    /**
     * A filled oval, which is a circle when the view it backs is square.
     */
    public static Drawable getOvalDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    // outlined rounded button (the live gift switch)
    public static Drawable getLiveCornerDrawable(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        // The stroke is 2 pixels wide and there is no fill, so the area inside stays see-through.
        // The parameter order is radius then color, the reverse of the other corner helpers.
        drawable.setStroke(2, color);
        return drawable;
    }

    // filled rounded button (the visual angle switch)
    public static Drawable getVisualCornerDrawable(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    // rounded button of the mobile-data tip
    public static Drawable getTipShapeDrawable(int color, int radius) {
        // Same shape as getVisualCornerDrawable, with the same (color, radius) order.
        return getVisualCornerDrawable(color, radius);
    }

    // grey track, light grey buffered part, white played part
    public static void setSeekBarBg(SeekBar seekBar) {
        // The two ClipDrawables show only the fraction of their width given by their level. The
        // SeekBar sets those levels from its secondary progress and its progress.
        Drawable[] layers = {new ColorDrawable(Color.parseColor("#66ffffff")),
                new ClipDrawable(new ColorDrawable(Color.parseColor("#aaffffff")), Gravity.START, ClipDrawable.HORIZONTAL),
                new ClipDrawable(new ColorDrawable(Color.WHITE), Gravity.START, ClipDrawable.HORIZONTAL)};
        LayerDrawable drawable = new LayerDrawable(layers);
        // The SeekBar finds its layers by these ids. Without them, the played and buffered parts
        // would not follow progress.
        drawable.setId(0, android.R.id.background);
        drawable.setId(1, android.R.id.secondaryProgress);
        drawable.setId(2, android.R.id.progress);
        seekBar.setProgressDrawable(drawable);
    }

    // text whose characters [start, end) show the drawable, sized width x height
    public static SpannableString getImageSpannableString(String text, int width, int height, Drawable drawable, int start, int end) {
        SpannableString ss = new SpannableString(text);
        // ImageSpan draws the drawable within its bounds, so they must be set before the span is
        // made.
        drawable.setBounds(0, 0, width, height);
        // Only end is clamped. For a 5-character text and end 10, the span covers [start, 5). A
        // start past the text length still makes setSpan throw.
        ss.setSpan(new ImageSpan(drawable), start, Math.min(end, text.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
