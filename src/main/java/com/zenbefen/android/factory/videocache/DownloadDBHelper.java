package com.zenbefen.android.factory.videocache;

import android.content.Context;
import android.net.Uri;

import net.tsz.afinal.db.FinalDb;

import java.io.File;

/**
 * Download records: keeps how far an offline video was watched. An offline video is played from
 * the local cache address, http://localhost:12345/&lt;cache folder&gt;/...
 */
public class DownloadDBHelper {
    private static DownloadDBHelper instance;
    private final FinalDb db;

    private DownloadDBHelper(FinalDb db) {
        this.db = db;
    }

    public static synchronized DownloadDBHelper getInstance(FinalDb db, Context context) {
        if (instance == null || instance.db != db) {
            instance = new DownloadDBHelper(db);
        }
        return instance;
    }

    public void updateWatchTime(String url, long positionMs, Context context, String packageName) {
        String folder = Uri.parse(url).getPathSegments().get(0);
        for (DownloadInfo info : db.findAll(DownloadInfo.class)) {
            if (new File(info.getFileSavePath()).getName().equals(folder)) {
                info.setWatch_time(positionMs);
                db.update(info);
            }
        }
    }
}
