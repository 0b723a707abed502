/*
 * Posts one notification under a fixed id, so each showSpot call replaces the previous one instead
 * of adding another. The constructor must run first: it fetches the NotificationManager and, on
 * Android 8 and later, creates the low-importance channel that the builder in showSpot names.
 */
package com.zenbefen.android.factory.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.zenbefen.android.factory.compplayerbase.R;

/**
 * The notification of a player that keeps playing in the background: it tells whether the
 * item plays or is paused, and a tap opens the item's outlink again.
 */
public class RadioNotification {
    private static final String CHANNEL = "player";
    private static final int ID = 1001;
    private final NotificationManager manager;

    public RadioNotification(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.video_notify_channel), NotificationManager.IMPORTANCE_LOW));
        }
    }

    // state 0: playing, 1: paused
    public void showSpot(Context context, int state, String type, String outlink) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
        // setPackage keeps the view intent inside this app, so the outlink opens in one of its own
        // activities; a null outlink makes Uri.parse throw before anything is posted.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(outlink)).setPackage(context.getPackageName());
        // Any state other than 0 shows the paused text; setOngoing(state == 0) means only a
        // playing notification cannot be swiped away.
        builder.setSmallIcon(R.drawable.video_player_play)
                .setContentTitle(type)
                .setContentText(context.getString(state == 0 ? R.string.video_notify_playing : R.string.video_notify_paused))
                .setOngoing(state == 0)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
        manager.notify(ID, builder.build());
    }
}
