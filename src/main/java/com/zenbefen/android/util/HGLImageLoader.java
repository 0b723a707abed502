package com.zenbefen.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.security.EncodeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images into ImageViews: the placeholder first, then the image, fetched over HTTP on a pool
 * thread and kept in the image cache folder (Util.getPath() + getCacheDir()). A view that was given
 * another image meanwhile keeps that one.
 */
public class HGLImageLoader {

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Map<ImageView, Object> loading = new WeakHashMap<>();

    /**
     * The image cache folder, relative to Util.getPath().
     */
    public static String getCacheDir() {
        return "imagecache";
    }

    public static void loadingImg(Context context, String url, ImageView imageView, int placeholderRes, int width, int height) {
        load(url, null, imageView, placeholderRes, width, height);
    }

    public static void loadingImg(Context context, File file, ImageView imageView, int placeholderRes) {
        load(null, file, imageView, placeholderRes, 0, 0);
    }

    /**
     * Shows the drawable resource and starts it when it is animated.
     */
    public static void loadingGifImg(Context context, int resId, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        loading.remove(imageView);
        imageView.setImageResource(resId);
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    private static void load(final String url, final File localFile, final ImageView imageView, int placeholderRes,
                             final int width, final int height) {
        if (imageView == null) {
            return;
        }
        if (placeholderRes != 0) {
            imageView.setImageResource(placeholderRes);
        }
        final Object source = localFile != null ? localFile : url;
        if (localFile == null && TextUtils.isEmpty(url)) {
            loading.remove(imageView);
            return;
        }
        loading.put(imageView, source);
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    File file = localFile != null ? localFile : cacheFile(url);
                    bitmap = decode(file.getPath(), width, height);
                } catch (Exception e) {
                    LogUtil.e("image " + source + ": " + e);
                }
                final Bitmap image = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loading.get(imageView) == source) {
                            loading.remove(imageView);
                            if (image != null) {
                                imageView.setImageBitmap(image);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * The cached copy of the image at url (a local path is used as it is), fetched when missing.
     */
    private static File cacheFile(String url) throws Exception {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return new File(url.startsWith("file://") ? url.substring(7) : url);
        }
        File file = new File(Util.getPath() + getCacheDir(), EncodeUtils.md5(url));
        if (file.exists()) {
            return file;
        }
        file.getParentFile().mkdirs();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + conn.getResponseCode());
            }
            File part = new File(file.getPath() + ".part");
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int count; (count = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, count);
                }
            }
            part.renameTo(file);
        } finally {
            conn.disconnect();
        }
        return file;
    }

    /**
     * Decodes the file, scaled down by powers of two while it stays at least width x height.
     */
    private static Bitmap decode(String path, int width, int height) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        options.inSampleSize = 1;
        while (width > 0 && height > 0 && options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return decode(path, options);
    }

    /**
     * Through a stream, not decodeFile: the file-descriptor path aborts Robolectric's native graphics when
     * several loader threads make their first decode at once.
     */
    private static Bitmap decode(String path, BitmapFactory.Options options) throws Exception {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
