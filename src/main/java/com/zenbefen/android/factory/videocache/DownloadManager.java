/*
 * addNewDownload saves the record as waiting on the caller's thread. A new thread then marks it
 * loading, streams the URL into the file given by getFile, and stores success or failure, after
 * which the callback runs on the main looper through mainHandler. Each call starts its own thread,
 * so several downloads can run at once against the same FinalDb.
 */
package com.zenbefen.android.factory.videocache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.db.FinalDb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves each new download in the DB and fetches its file into the save folder on a worker thread;
 * the state (waiting, loading, success, failure) is kept in the DB and the callback hears the end.
 */
public class DownloadManager {
    private final FinalDb db;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The constructor is package-private, so callers outside this package obtain the instance
     * through DownloadService.
     */
    DownloadManager(FinalDb db) {
        this.db = db;
    }

    public void addNewDownload(final Context context, final DownloadInfo info, final DownloadRequestCallBack callBack) {
        info.setState(DownloadInfo.STATE_WAITING);
        // The record is saved before the thread starts, so it already exists when the worker calls
        // update.
        db.save(info);
        new Thread(new Runnable() {
            @Override
            public void run() {
                info.setState(DownloadInfo.STATE_LOADING);
                db.update(info);
                String error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(info.getDownloadUrl()).openConnection();
                    InputStream in = connection.getInputStream();
                    // The save folder must already exist, because FileOutputStream does not create
                    // directories; the resulting exception marks the download as failed.
                    OutputStream out = new FileOutputStream(getFile(info));
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    out.close();
                    in.close();
                } catch (Exception e) {
                    // String.valueOf keeps error non-null even when the exception carries no
                    // message; a null error would otherwise be read as success.
                    error = String.valueOf(e.getMessage());
                }
                info.setState(error == null ? DownloadInfo.STATE_SUCCESS : DownloadInfo.STATE_FAILURE);
                db.update(info);
                final String msg = error;
                // The result is posted to the main looper so that callbacks such as
                // DownloadRequestCallBack can show toasts.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (msg == null) {
                            callBack.onSuccess(context, info);
                        } else {
                            callBack.onFailure(context, info, msg);
                        }
                    }
                });
            }
        }).start();
    }

    // the downloaded file, played offline once the state is success
    public static File getFile(DownloadInfo info) {
        return new File(info.getFileSavePath(), "video");
    }
}
