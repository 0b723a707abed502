package com.zenbefen.android.factory.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The background audio service: remembers the outlink of what it plays and stops when a player
 * asks it to pause ("state" = "pause") without continuing.
 */
public class AudioService extends Service {
    public static String outLink;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            outLink = intent.getStringExtra("outLink");
            if ("pause".equals(intent.getStringExtra("state")) && !intent.getBooleanExtra("continue_play", true)) {
                stopSelf();
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
