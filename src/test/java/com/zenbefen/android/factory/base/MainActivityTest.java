/*
 * Covers MainActivity's first-launch agreement flow against an ApiStandInServer that answers
 * publish/user_agreement. Each test clears the stored privacy version, launches the activity and
 * waits for the dialog. It then checks the dialog's title and web content before tapping a button.
 * Methods run in name order, so the a_ test runs before the b_ test. Refusing must finish the
 * activity and kill the process. Agreeing must dismiss the dialog, store the app version and show
 * the main bar.
 */
package com.zenbefen.android.factory.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Process;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.StandIn;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.standin.ApiStandInServer;
import com.zenbefen.android.util.SharedPreferenceService;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * First launch shows the agreement fetched from the API; refusing ends the app, agreeing is
 * remembered and shows the main module's configured bar. (Refusal first: agreeing ends the prompt
 * for the rest of the process.)
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainActivityTest {

    /**
     * Each test starts its own server and tearDown stops it, which frees the port for the next
     * test.
     */
    private ApiStandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private static MainActivity start() {
        // settings outlive a test in this process: start as never agreed
        SharedPreferenceService.getInstance(RuntimeEnvironment.getApplication()).put(Constants.SP_VERSION_FOR_PRIVACY, "");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Dialog launch(MainActivity activity) throws Exception {
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Privacy terms", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        WebView content = dialog.findViewById(R.id.content);
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("We keep your data"));
        // While the prompt is up there is no view with id 1; the main page's bar appears only
        // after agreeing.
        assertNull(activity.findViewById(1));
        return dialog;
    }

    @Test
    public void a_refuseEndsTheApp() throws Exception {
        // This response puts the text under "about", the other test's under "content"; in both
        // cases the text must reach the dialog's web view.
        server = StandIn.serve("publish/user_agreement", "[{\"title\":\"Privacy terms\",\"about\":\"<p>We keep your data</p>\"}]");
        MainActivity activity = start();
        launch(activity).findViewById(R.id.txt_i_no).performClick();
        assertTrue(activity.isFinishing());
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void b_agreeShowsMainPage() throws Exception {
        server = StandIn.serve("publish/user_agreement", "[{\"title\":\"Privacy terms\",\"content\":\"<p>We keep your data</p>\"}]");
        MainActivity activity = start();
        Dialog dialog = launch(activity);
        // The agreement request must carry the configured app id and key.
        assertTrue(server.getRequests().get(0).query.contains("appid=app4x&appkey=app4xkey"));
        dialog.findViewById(R.id.txt_i_know).performClick();
        // The main page is built asynchronously after agreeing, so the test polls until the bar
        // with id 1 is attached.
        StandIn.await(() -> activity.findViewById(1) != null);
        assertFalse(dialog.isShowing());
        // The stored privacy version must equal the app's version name, replacing the empty value
        // that start() wrote.
        assertEquals(Util.getVersionName(activity),
                SharedPreferenceService.getInstance(activity).get(Constants.SP_VERSION_FOR_PRIVACY, ""));
        HogeActionBar bar = activity.findViewById(1);
        assertEquals("News", ((TextView) bar.getTitleView()).getText().toString());
        // The title text, bar color and title color come from the main module's configuration.
        assertEquals(0xffd0021b, ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals(0xffffffff, ((TextView) bar.getTitleView()).getCurrentTextColor());
    }
}
