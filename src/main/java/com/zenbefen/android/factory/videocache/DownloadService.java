/*
 * Creates one DownloadManager lazily under the class lock. Later calls get that same manager,
 * built with the FinalDb from the first call, whatever db they pass.
 */
package com.zenbefen.android.factory.videocache;

import android.content.Context;

import net.tsz.afinal.db.FinalDb;

/**
 * Hands out the one download manager of the app.
 */
public class DownloadService {
    private static DownloadManager downloadManager;

    public static synchronized DownloadManager getDownloadManager(Context context, FinalDb db, int notificationIcon) {
        if (downloadManager == null) {
            downloadManager = new DownloadManager(db);
        }
        return downloadManager;
    }
}
