/*
 * Exercises PushUtil through the shared preferences and the static Variable.IS_RECEIVE_NOTIFY
 * flag. setPushType flips the receive-notify switch and stores it, and initPush brings the stored
 * value back. mxuCheckPush adds an MxuPushTooltipLayout to the activity's content root while push
 * is off and the stored currentFirstTime is 0 or 49 hours old, and adds none once push is on. A
 * second test starts MainActivity with a 100 MB image cache file, isChecked false and push off,
 * and expects both the cache dialog and the push tooltip.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;
import android.view.ViewGroup;

import com.zenbefen.android.factory.StandIn;
import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.exception.CrashHandler;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.MxuPushTooltipLayout;
import com.zenbefen.android.standin.ApiStandInServer;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.SharedPreferenceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PushUtilTest {

    @Test
    public void toggleIsSavedAndTheTooltipShowsOncePer48HoursWhileOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferenceService sp = SharedPreferenceService.getInstance(activity);
        // A currentFirstTime of 0 lets the first mxuCheckPush show the tooltip; later steps
        // rewrite it to move the 48-hour window.
        CrashHandler.mSharedPreferenceService.put("currentFirstTime", 0L);

        Variable.IS_RECEIVE_NOTIFY = true;
        // With the flag true, setPushType turns it off and writes false under is_receive_notify.
        // After the flag is forced back to true, initPush must leave it false again.
        PushUtil.setPushType(activity);
        assertFalse(Variable.IS_RECEIVE_NOTIFY);
        assertFalse(sp.get("is_receive_notify", true));
        Variable.IS_RECEIVE_NOTIFY = true;
        PushUtil.initPush();
        assertFalse(Variable.IS_RECEIVE_NOTIFY);

        PushUtil.mxuCheckPush(activity);
        assertEquals(1, tooltips(activity));
        // The count staying at 1 checks that a repeated call right after a showing does not stack
        // a second tooltip.
        PushUtil.mxuCheckPush(activity);
        assertEquals(1, tooltips(activity));
        activity.findViewById(R.id.push_tooltip_close).performClick();
        assertEquals(0, tooltips(activity));

        // A time 49 hours back lies outside the 48-hour window, so the tooltip comes again.
        // Tapping open removes it and turns push on both in memory and in preferences.
        CrashHandler.mSharedPreferenceService.put("currentFirstTime", System.currentTimeMillis() - 49 * 3600 * 1000L);
        PushUtil.mxuCheckPush(activity);
        assertEquals(1, tooltips(activity));
        activity.findViewById(R.id.push_tooltip_open).performClick();
        assertEquals(0, tooltips(activity));
        assertTrue(Variable.IS_RECEIVE_NOTIFY);
        assertTrue(sp.get("is_receive_notify", false));

        // With push now on, even a zero currentFirstTime shows no tooltip.
        CrashHandler.mSharedPreferenceService.put("currentFirstTime", 0L);
        PushUtil.mxuCheckPush(activity);
        assertEquals(0, tooltips(activity));
    }

    @Test
    public void mainPageStartRemindsOfTheCacheAndOfPush() throws Exception {
        // Mounted external storage gives Util.getPath a place for the image cache. setLength makes
        // a 100 * 1024 * 1024 byte file without writing data, and the main page reports it as
        // "100MB".
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Util.getPath() + HGLImageLoader.getCacheDir());
        dir.mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(new File(dir, "image.cache"), "rw")) {
            file.setLength(100 * 1024 * 1024);
        }
        // These stored values and the flag set the state the main page starts from. The server
        // answers the user agreement request so that dialog can be dismissed before the reminders
        // are checked.
        SharedPreferenceService.getInstance(RuntimeEnvironment.getApplication()).put("isChecked", false);
        CrashHandler.mSharedPreferenceService.put("currentFirstTime", 0L);
        Variable.IS_RECEIVE_NOTIFY = false;
        ApiStandInServer server = StandIn.serve("publish/user_agreement", "[{\"title\":\"Terms\",\"content\":\"<p>Terms</p>\"}]");
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            StandIn.await(() -> ShadowDialog.getLatestDialog() != null);
            // The agreement dialog may not appear, so it is clicked through only when present.
            if (ShadowDialog.getLatestDialog() != null) {
                ShadowDialog.getLatestDialog().findViewById(com.zenbefen.android.app4x.R.id.txt_i_know).performClick();
            }
            StandIn.await(() -> tooltips(activity) > 0);
            // The extra 200 ms of main looper time checks that no second tooltip arrives late. The
            // latest dialog is then the one whose title holds the formatted cache size.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertEquals(1, tooltips(activity));
            TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_title);
            assertEquals(activity.getString(R.string.cache_toast, "100MB"), title.getText().toString());
        } finally {
            server.stop();
        }
    }

    /**
     * Counts direct children of the content root that are MxuPushTooltipLayout, which is where the
     * tooltip is expected.
     */
    private static int tooltips(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int count = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof MxuPushTooltipLayout) {
                count++;
            }
        }
        return count;
    }
}
