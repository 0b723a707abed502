package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.standin.ApiStandInServer;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The share sheet as the short video rows open it (Go2Util.goShareActivity with a share bundle). */
@RunWith(RobolectricTestRunner.class)
public class CompShareStyle1ActivityTest {
    /**
     * Go2Util starts activities from this application, so its shadow records the intent it sends.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Go2Util only starts an intent and does not build the activity. The class is read back from
     * that intent's component and built with the same intent, so the test gets whatever activity
     * the route resolves to, already through setup.
     */
    private ActivityController<? extends Activity> open(Bundle bundle) throws Exception {
        Go2Util.goShareActivity(app, "shortvideo", bundle, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private static Bundle shareBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "A video");
        bundle.putString("content", "Its brief");
        bundle.putString("content_url", "http://127.0.0.1:8765/v/1");
        bundle.putString("id", "1");
        return bundle;
    }

    /**
     * findViewsWithText matches labels that contain name, ignoring case. The parent of the first
     * match is returned as the entry to click, or null when nothing matches.
     */
    private static View item(Activity activity, int viewId, String name) {
        List<View> found = new ArrayList<>();
        activity.findViewById(viewId).findViewsWithText((ArrayList<View>) found, name, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : (View) found.get(0).getParent();
    }

    /**
     * Idling the main looper after the click runs the work the click posted, so toasts and started
     * activities exist before the assertions. A label that is not found ends in a
     * NullPointerException.
     */
    private static void tap(Activity activity, int viewId, int nameRes) {
        item(activity, viewId, activity.getString(nameRes)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sheetShowsConfiguredPlatformsFunctionsAndCloses() throws Exception {
        // Turns on the collection entry. With share_collect_state "1", the entry is expected to
        // read as cancel collection.
        Variable.shareShowCollect = "1";
        Bundle bundle = shareBundle();
        bundle.putString("show_other_menu", "0");
        bundle.putString("share_collect_state", "1");
        bundle.putString("newReportLink", "shortvideo/CompReportStyle1");
        Activity sheet = open(bundle).get();
        assertTrue(sheet instanceof CompShareStyle1Activity);
        for (int name : new int[]{R.string.wxchat_plat, R.string.wxmonent_plat, R.string.qq_plat, R.string.q_zone_plat, R.string.sina_plat}) {
            assertNotNull(sheet.getString(name), item(sheet, R.id.share_view, sheet.getString(name)));
        }
        for (int name : new int[]{R.string.share_function_cancel_collection, R.string.share_function_font, R.string.share_function_new_report}) {
            assertNotNull(sheet.getString(name), item(sheet, R.id.func_view, sheet.getString(name)));
        }
        // A click on the sheet's own layout must leave it open; only the cancel text closes it.
        sheet.findViewById(R.id.share_layout).performClick();
        assertFalse(sheet.isFinishing());
        sheet.findViewById(R.id.share_cancel_tv).performClick();
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void weChatWithoutClientAsksToInstallIt() throws Exception {
        Activity sheet = open(shareBundle()).get();
        // Robolectric has no WeChat client installed, so the sheet shows the install prompt and
        // finishes.
        tap(sheet, R.id.share_view, R.string.wxchat_plat);
        assertEquals(sheet.getString(R.string.install_wx_client), ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void qqAndWeiboWithoutClientReportFailure() throws Exception {
        ActivityController<? extends Activity> controller = open(shareBundle());
        Activity sheet = controller.get();
        // QQ gives the generic share_fail toast, and the sheet stays open afterwards.
        tap(sheet, R.id.share_view, R.string.qq_plat);
        assertEquals(sheet.getString(R.string.share_fail), ShadowToast.getTextOfLatestToast());
        // Clearing the toast makes sure the next assertion sees the Weibo result and not the QQ
        // one.
        ShadowToast.reset();
        tap(sheet, R.id.share_view, R.string.sina_plat);
        // the Weibo SDK answers through a new intent to the single-top sheet
        controller.newIntent(shadowOf(sheet).getNextStartedActivity());
        // Handling the new intent posts work, and idling runs it before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sheet.getString(R.string.share_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isFinishing());
    }

    /**
     * EventBus subscriber that stands in for the screen that opened the sheet. It keeps the last
     * shortvideo collect event it receives.
     */
    public static class Opener {
        EventBean collect;

        @Subscribe
        public void onEvent(EventBean bean) {
            // Events with any other sign or action are ignored.
            if (EventUtil.isEvent(bean, "shortvideo", "share_list_action_collect")) {
                collect = bean;
            }
        }
    }

    @Test
    public void collectTellsTheOpenerTheItemAndItsState() throws Exception {
        Variable.shareShowCollect = "1";
        Opener opener = new Opener();
        // Registering just before the tap and unregistering right after captures only this click's
        // event.
        EventUtil.getInstance().register(opener);
        Bundle bundle = shareBundle();
        bundle.putString("show_other_menu", "1");
        bundle.putInt("currentPosition", 3);
        bundle.putString("share_collect_state", "0");
        Activity sheet = open(bundle).get();
        tap(sheet, R.id.func_view, R.string.share_function_collection);
        EventUtil.getInstance().unregister(opener);
        // The event carries a Bundle. currentPosition 3 comes straight from the opening bundle,
        // and share_collect_state comes back as the boolean false for the "0" sent in.
        Bundle collect = (Bundle) opener.collect.object;
        assertEquals(3, collect.getInt("currentPosition"));
        assertFalse(collect.getBoolean("share_collect_state"));
        // Choosing collection also closes the sheet.
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void pictureShareHandsTheChooserAContentImage() throws Exception {
        // SHARE_PLATS is static and shared across tests, so it is saved here and restored in
        // finally. Setting it to "picture" makes the sheet offer the picture entry.
        String plats = ShareVariable.SHARE_PLATS;
        ShareVariable.SHARE_PLATS = "picture";
        try {
            Activity sheet = open(shareBundle()).get();
            tap(sheet, R.id.share_view, R.string.picture_plat);
            Intent chooser = shadowOf(sheet).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps the real send intent in EXTRA_INTENT, and that intent's stream
            // must be a content: Uri.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        } finally {
            ShareVariable.SHARE_PLATS = plats;
        }
    }

    @Test
    public void sheetWithoutExtraBundleStillShares() throws Exception {
        // Built directly with no extra bundle, the sheet still has to react to a platform tap.
        Activity sheet = Robolectric.buildActivity(CompShareStyle1Activity.class).setup().get();
        tap(sheet, R.id.share_view, R.string.wxchat_plat);
        assertEquals(sheet.getString(R.string.install_wx_client), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportItemSubmitsTheChosenReason() throws Exception {
        ApiStandInServer server = StandIn.serve("publish/report_reason",
                "[{\"id\":\"1\",\"reason\":\"Spam\"},{\"id\":\"2\",\"reason\":\"Fraud\"}]",
                "publish/report_create", "{\"ErrorCode\":0}");
        Bundle bundle = shareBundle();
        bundle.putString("content_id", "9");
        bundle.putString("newReportLink", "shortvideo/CompReportStyle1");
        Activity sheet = open(bundle).get();
        // The report entry only starts an intent, and the report activity is then built from that
        // same intent.
        tap(sheet, R.id.func_view, R.string.share_function_new_report);
        Intent intent = shadowOf(sheet).getNextStartedActivity();
        assertEquals(CompReportStyle1Activity.class.getName(), intent.getComponent().getClassName());
        Activity report = Robolectric.buildActivity(CompReportStyle1Activity.class, intent).setup().get();
        ListView list = report.findViewById(R.id.report_reason_list);
        try {
            StandIn.await(() -> list.getCount() == 2);
            // Position 1 is "Fraud", so clicking it chooses reason id 2, which the create query
            // must carry.
            View row = list.getAdapter().getView(1, null, list);
            assertEquals("Fraud", ((TextView) row.findViewById(R.id.report_reason_tv)).getText().toString());
            row.performClick();
            report.findViewById(R.id.report_submit).performClick();
            StandIn.await(report::isFinishing);
            ApiStandInServer.Request create = server.getRequests().get(1);
            assertEquals("/publish/report_create", create.path);
            // The query is passed as the assertion message, so a failure shows what was actually
            // sent.
            assertTrue(create.query, create.query.contains("content_id=9") && create.query.contains("reason_id=2"));
            assertEquals(report.getString(R.string.report_success), ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
        // The second half builds the same report page again, this time against StandIn.serve()
        // with no paths, and expects the error_connection toast.
        ShadowToast.reset();
        ApiStandInServer failing = StandIn.serve();
        try {
            Activity again = Robolectric.buildActivity(CompReportStyle1Activity.class, intent).setup().get();
            StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(again.getString(R.string.error_connection), ShadowToast.getTextOfLatestToast());
        } finally {
            failing.stop();
        }
    }
}
