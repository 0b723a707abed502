/*
 * Plays the shared clip from the mobile-data tip to completion, then checks that paused time is
 * kept out of the play statistics. playerIn and idle are reused by the other player tests: the
 * first registers URL as a 10000 ms clip and builds a player with VideoPlayer.createVideoPlayer
 * inside an activity, the second moves the main looper's clock forward.
 */
package com.zenbefen.android.factory.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.player.bean.PlayBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * A player made by VideoPlayer's factory plays a URL: mobile-data tip, loading, playing,
 * pause/resume, seek, completion.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    /**
     * Only ever given to the shadowed media player, which plays it from the info registered in
     * playerIn.
     */
    static final String URL = "http://127.0.0.1:8765/video/clip.mp4";

    // a player in an activity, as a screen shows it; the URL plays 10 s
    static VideoPlayerBase playerIn(Activity activity) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(10000, 100));
        // The test expects the factory to return a VideoPlayerStandardStyle1 for these arguments.
        VideoPlayerBase player = VideoPlayer.createVideoPlayer(activity, false);
        activity.setContentView(player);
        return player;
    }

    static void idle(long ms) {
        // Runs every main-looper task due within ms of simulated time, so timers and posted
        // callbacks fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playsUrlFromTipToCompletion() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayerBase player = playerIn(activity);
        assertTrue(player instanceof VideoPlayerStandardStyle1);
        final boolean[] completed = {false};
        // The flag sits in an array so the anonymous listener can set it.
        player.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onComplement() {
                completed[0] = true;
            }
        });
        // a null play bean leaves the player idle
        player.setPlayBean(null);
        assertFalse(player.isPlaying());
        PlayBean bean = new PlayBean();
        bean.setM3u8(URL);
        bean.setTitle("Harbour at dawn");
        player.setPlayBean(bean);
        // The title reaches the channel_name label as soon as setPlayBean is called.
        assertEquals("Harbour at dawn", ((TextView) player.findViewById(R.id.channel_name)).getText().toString());

        // on mobile data the tip holds the video until the person continues
        assertEquals(View.VISIBLE, player.findViewById(R.id.tip_layout).getVisibility());
        idle(500);
        assertFalse(player.isPlaying());
        player.findViewById(R.id.video_resume_play).performClick();
        assertEquals(View.GONE, player.findViewById(R.id.tip_layout).getVisibility());
        idle(200);
        assertTrue(player.isPlaying());
        // getDuration returns the 10000 ms registered for URL in playerIn.
        assertEquals(10000, player.getDuration());

        player.findViewById(R.id.play_start).performClick();
        assertFalse(player.isPlaying());
        idle(1000);
        player.findViewById(R.id.play_start).performClick();
        assertTrue(player.isPlaying());

        // Seeking to 6000 leaves 4000 ms of the 10000 ms clip: one second later completion has not
        // fired, and four seconds more reach the end.
        player.seekTo(6000);
        idle(1000);
        assertTrue(player.getCurrentPosition() >= 6000);
        assertFalse(completed[0]);
        idle(4000);
        assertTrue(completed[0]);
        player.onDestroy();
    }

    @Test
    public void pausedTimeIsNotCountedAsPlayed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayerBase player = playerIn(activity);
        PlayBean bean = new PlayBean();
        bean.setId("42");
        bean.setM3u8(URL);
        player.setPlayBean(bean);
        player.findViewById(R.id.video_resume_play).performClick();
        idle(2200);
        // The pause comes after about 2.2 s of play; if the 6000 ms idle that follows were
        // counted, played would far exceed 3000.
        player.findViewById(R.id.play_start).performClick();
        idle(6000);
        player.onDestroy();
        // the statistics hear the pause: the 6 s paused are not played time
        String log = ShadowLog.getLogsForTag("ThirdVideoStatistics").get(0).msg;
        // The regex keeps the digits after "played ", so a message holding "played 2200 ms" yields
        // 2200.
        long played = Long.parseLong(log.replaceAll(".*played (\\d+) ms.*", "$1"));
        assertTrue(log, played < 3000);
    }
}
