/*
 * Thin wrappers over HGLImageLoader.loadingImg that fill in defaults: width and height of 0, and a
 * placeholder of 0 or loading_400 when none is given. loadingCircleImage sets a rounded outline on
 * the view and then loads into it as usual. loadingApngImage skips the loader and sets an animated
 * drawable from a resource.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.util.HGLImageLoader;

import java.io.File;

/**
 * The screens' image loading (over HGLImageLoader: placeholder first, then the picture fetched
 * over HTTP or read from a file), with the app's placeholders, rounded corners and APNG.
 */
public class ImageLoaderUtil {
    /**
     * Non-final, so a reassignment changes the placeholder of every later call to the width/height
     * overload.
     */
    public static int loading_400 = R.drawable.loading_400;
    public static int default_avatar = R.drawable.default_avatar;

    public static void loadingImg(Context context, String url, ImageView imageView) {
        HGLImageLoader.loadingImg(context, url, imageView, 0, 0, 0);
    }

    public static void loadingImg(Context context, String url, ImageView imageView, int placeholder) {
        HGLImageLoader.loadingImg(context, url, imageView, placeholder, 0, 0);
    }

    public static void loadingImg(Context context, String url, ImageView imageView, int width, int height) {
        // The only overload that falls back to loading_400 rather than 0.
        HGLImageLoader.loadingImg(context, url, imageView, loading_400, width, height);
    }

    public static void loadingImg(Context context, String url, ImageView imageView, int placeholder, int width, int height) {
        HGLImageLoader.loadingImg(context, url, imageView, placeholder, width, height);
    }

    public static void loadingImg(Context context, File file, ImageView imageView, int placeholder) {
        HGLImageLoader.loadingImg(context, file, imageView, placeholder);
    }

    /**
     * The picture clipped to rounded corners of the given radius (px).
     */
    public static void loadingCircleImage(Context context, String url, ImageView imageView, int width, int height,
                                          final float radius, int placeholder) {
        if (imageView != null) {
            imageView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Uses the view's own size at the moment the outline is requested, not the
                    // width and height passed to the loader.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            // Without clipping, the outline would only shape the shadow, and the image would keep
            // square corners.
            imageView.setClipToOutline(true);
        }
        HGLImageLoader.loadingImg(context, url, imageView, placeholder, width, height);
    }

    /**
     * An animated PNG from the resources.
     */
    public static void loadingApngImage(Context context, ImageView imageView, int resId) {
        if (imageView != null) {
            // The drawable is created only when a view is given, so nothing is decoded for a null
            // view.
            imageView.setImageDrawable(APNGDrawable.fromResource(context, resId));
        }
    }
}
