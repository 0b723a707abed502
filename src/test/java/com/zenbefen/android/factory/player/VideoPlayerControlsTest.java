/*
 * Drives one player through a whole session in a single test: playback started past the
 * mobile-data tip, the control bar shown and then hidden by its timeout, full screen entered and
 * left through the activity's requested orientation, screen lock, and the lifecycle calls that
 * pause and resume it. The orientation change is passed to the player by hand between each button
 * press and the isFull check. The last part counts live timer threads before and after onDestroy.
 */
package com.zenbefen.android.factory.player;

import static com.zenbefen.android.factory.player.VideoPlayerTest.idle;
import static com.zenbefen.android.factory.player.VideoPlayerTest.playerIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.StandIn;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.player.bean.PlayBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Controls show and hide, full screen and back, lock, and the activity lifecycle relayed.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerControlsTest {

    @Test
    public void controlsFullScreenLockAndLifecycle() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayerBase player = playerIn(activity);
        PlayBean bean = new PlayBean();
        bean.setM3u8(VideoPlayerTest.URL);
        player.setPlayBean(bean);
        player.findViewById(R.id.video_resume_play).performClick();
        // Idling 1200 ms on the main looper lets the shadowed media player prepare and start
        // before any control is checked.
        idle(1200);

        player.show(VideoPlayerBase.DEFAULT_TIMEOUT);
        assertEquals(View.VISIBLE, player.findViewById(R.id.bottom_bar).getVisibility());
        idle(1000);
        // The label reads 00:10 because playerIn registers the URL as a 10000 ms clip.
        assertEquals("00:10", ((TextView) player.findViewById(R.id.total_time)).getText().toString());
        // Once DEFAULT_TIMEOUT more has passed, the auto-hide has run and isShow is false.
        idle(VideoPlayerBase.DEFAULT_TIMEOUT);
        assertFalse(player.isShow);

        player.findViewById(R.id.full_screen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        player.onOrientationLandscape(); // the screen relays the new orientation
        assertTrue(player.isFull());
        player.findViewById(R.id.back_btn).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // In full screen the back button only turns the screen back to portrait; it does not
        // finish the activity.
        assertFalse(activity.isFinishing());
        player.onOrientationPortrait();
        assertFalse(player.isFull());

        player.lockScreen(true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        player.lockScreen(false);

        player.onPause();
        assertFalse(player.isPlaying());
        player.onResume();
        assertTrue(player.isPlaying());
        player.onStop();
        assertFalse(player.isPlaying());
        // the timer started again replaces the old one, and both end with the player
        int timers = timerThreads();
        player.initTimer();
        player.onDestroy();
        // Timer threads end some time after they are cancelled, so the count is polled rather than
        // read once.
        StandIn.await(() -> timerThreads() < timers);
        assertTrue("a timer thread outlives the player", timerThreads() < timers);
    }

    /**
     * Counts live threads whose names begin with "Timer-", the default name java.util.Timer gives
     * its thread; every such thread in the JVM is counted, not only the player's.
     */
    private static int timerThreads() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-") && thread.isAlive()) {
                count++;
            }
        }
        return count;
    }
}
