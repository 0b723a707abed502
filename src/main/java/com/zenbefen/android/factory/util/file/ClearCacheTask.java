package com.zenbefen.android.factory.util.file;

import android.content.Context;
import android.os.AsyncTask;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLImageLoader;

import java.io.File;

/**
 * Deletes the cache files (the image loader's cache directory and the app's cache directory) off
 * the main thread, then calls clearNext on the main thread and, when showToast is set, tells the
 * user that the cache is cleared.
 */
public class ClearCacheTask extends AsyncTask<Void, Void, Void> {

    public interface ClearListener {
        void clearNext();
    }

    private Context mContext;
    private boolean showToast;
    private ClearListener listener;

    public ClearCacheTask(Context context, boolean showToast, ClearListener listener) {
        this.mContext = context;
        this.showToast = showToast;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        deleteChildren(new File(Util.getPath() + HGLImageLoader.getCacheDir()));
        deleteChildren(mContext.getCacheDir());
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (listener != null) {
            listener.clearNext();
        }
        if (showToast) {
            CustomToast.showToast(mContext, mContext.getString(R.string.clear_cache_success));
        }
    }

    private static void deleteChildren(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteChildren(file);
            file.delete();
        }
    }
}
