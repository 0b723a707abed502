package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.zenbefen.android.factory.base.BaseApplication;

/**
 * Drawables by id or by the name a config gives (e.g. "attrs/navBarBackgroundImage").
 */
public class ThemeUtil {

    public static void setImageResource(ImageView imageView, int resId) {
        if (imageView != null && resId != 0) {
            imageView.setImageResource(resId);
        }
    }

    public static void setImageResource(Context context, ImageView imageView, int resId) {
        setImageResource(imageView, resId);
    }

    /**
     * The drawable id of a name ("nav_bg" or "nav_bg.png"), 0 when there is none.
     */
    public static int getImageRid(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        Context context = BaseApplication.getInstance();
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * The drawable of a name, null when there is none.
     */
    public static Drawable getDrawable(String name) {
        int id = getImageRid(name);
        return id == 0 ? null : getDrawable(id);
    }

    public static Drawable getDrawable(int resId) {
        try {
            return ContextCompat.getDrawable(BaseApplication.getInstance(), resId);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A solid background of the colour with rounded corners.
     */
    public static void setSolideBgWithoutPush(View view, int color, int radius) {
        if (view != null) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(color);
            drawable.setCornerRadius(radius);
            view.setBackground(drawable);
        }
    }
}
