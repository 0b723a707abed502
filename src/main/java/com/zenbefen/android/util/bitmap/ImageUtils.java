/*
 * Turns encoded bytes, drawables and drawable resources into bitmaps. The resource path loads a
 * themed drawable and hands it to drawable2Bitmap.
 */
package com.zenbefen.android.util.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ImageUtils {

    /**
     * The decoded image, or null when there are no bytes or they are no image.
     */
    public static Bitmap bytes2Bitmap(byte[] bytes) {
        // An empty array returns null without calling the decoder.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * The drawable drawn at its own size (1 pixel where it has none).
     */
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable's own bitmap is returned as it is, without drawing into a new bitmap.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1 (a plain colour, for example). They are drawn
        // into a 1x1 bitmap, because createBitmap rejects sizes of zero or less.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds have to match the bitmap before draw, or the drawable paints at whatever
        // bounds it had before.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * A missing resource id throws Resources.NotFoundException instead of returning null.
     */
    public static Bitmap getBitMapFromResource(Context context, int resId) {
        return drawable2Bitmap(context.getResources().getDrawable(resId, context.getTheme()));
    }
}
