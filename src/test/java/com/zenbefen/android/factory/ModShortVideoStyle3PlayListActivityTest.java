package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.ExtendBean;
import com.zenbefen.android.factory.modshortvideostyle3.R;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.CCRecyclerViewLayout;
import com.zenbefen.android.standin.ApiStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h400dp")
public class ModShortVideoStyle3PlayListActivityTest {
    /**
     * Every served picture and video address uses this host, so play URLs are checked as HOST +
     * "video/<id>.mp4".
     */
    static final String HOST = "http://127.0.0.1:8765/";
    /**
     * A fresh folder per test keeps responses written by one test from being served in the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Set by launch and stopped in stop(). It stays null when a test never launched.
     */
    private ApiStandInServer server;
    /**
     * Kept so tests can pause, stop and destroy the same activity instance.
     */
    private ActivityController<ModShortVideoStyle3PlayListActivity> controller;

    @Before
    public void measureScreen() {
        // the screen size is measured again by the first screen opened (other tests may have set it)
        Variable.WIDTH = 0;
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
        // The token is static and several tests sign in by setting it, so it goes back to empty
        // after each test.
        Variable.SETTING_USER_TOKEN = "";
    }

    private void serve(String path, String json) throws Exception {
        File file = new File(folder.getRoot(), path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes("UTF-8"));
    }

    /**
     * Builds one item with id and content_id equal, praise_num "4" and comment_num "2", and the
     * picture and video named <id>.png and <id>.mp4 under HOST. A null subscribe leaves the field
     * out; otherwise the string is inserted raw as a JSON value.
     */
    static String item(String id, String title, String subscribe) {
        return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"module_id\":\"vod\",\"content_id\":\"" + id
                + "\",\"content_fromid\":\"5" + id + "\",\"bundle_id\":\"vod\",\"praise_num\":\"4\",\"comment_num\":\"2\","
                + "\"indexpic\":{\"host\":\"" + HOST + "\",\"dir\":\"img/\",\"filepath\":\"\",\"filename\":\"" + id + ".png\"},"
                + "\"video\":{\"host\":\"" + HOST + "\",\"dir\":\"video\",\"filepath\":\"\",\"filename\":\"" + id + ".mp4\"}"
                + (subscribe == null ? "" : ",\"subscribe\":" + subscribe) + "}";
    }

    /** Serves a detail item 101 and the related items 102-104, then opens the list for id 101. */
    private ModShortVideoStyle3PlayListActivity open() throws Exception {
        // Three related items plus the detail item and the footer give an adapter count of 5.
        return open("[" + item("102", "Related one", null) + "," + item("103", "Related two", null) + ","
                + item("104", "Related three", null) + "]");
    }

    private ModShortVideoStyle3PlayListActivity open(String related) throws Exception {
        return open(related, "");
    }

    /**
     * After the rows arrive, 700 ms of main-looper time lets the first row start in the player
     * before the activity is returned.
     */
    private ModShortVideoStyle3PlayListActivity open(String related, String from) throws Exception {
        launch(related, from);
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        return controller.get();
    }

    /** Opens the list and waits for its rows, not for the first row to play. */
    private void launch(String related, String from) throws Exception {
        // The detail item carries subscribe data, and its name "Channel Nine" is what row 0 shows
        // as its source.
        serve("publish/detail", item("101", "Detail video", "{\"site_id\":\"9\",\"name\":\"Channel Nine\",\"is_subscribe\":\"0\"}"));
        serve("shortvideo/related", related);
        server = new ApiStandInServer(folder.getRoot(), ApiStandInServer.DEFAULT_PORT).start();
        Bundle extra = new Bundle();
        extra.putString("sign", "shortvideo");
        extra.putString("id", "101");
        extra.putString("from", from);
        // The arguments travel as a Bundle extra under the key "extra".
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("extra", extra);
        intent.setClassName("com.zenbefen.android.app4x", ModShortVideoStyle3PlayListActivity.class.getName());
        controller = Robolectric.buildActivity(ModShortVideoStyle3PlayListActivity.class, intent).setup();
        final RecyclerView list = list(controller.get());
        waitFor(() -> list.getAdapter().getItemCount() > 1);
    }

    static RecyclerView list(ModShortVideoStyle3PlayListActivity activity) {
        // The RecyclerView sits inside the CCRecyclerViewLayout wrapper and is reached through it.
        return ((CCRecyclerViewLayout) activity.findViewById(R.id.recycler_view_layout)).getRecyclerview();
    }

    /**
     * Returns null when no view holder is bound at that position, for example when the row is off
     * screen or not laid out yet.
     */
    static View row(ModShortVideoStyle3PlayListActivity activity, int position) {
        RecyclerView.ViewHolder holder = list(activity).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The player is the first child of the container, and an empty container gives null.
     */
    static VideoPlayerBase player(ModShortVideoStyle3PlayListActivity activity) {
        ViewGroup container = activity.findViewById(R.id.video_container_layout);
        return container.getChildCount() == 0 ? null : (VideoPlayerBase) container.getChildAt(0);
    }

    /**
     * Polls up to 250 times, sleeping 20 ms and running due main-looper work on each pass, about 5
     * s in all. This gives replies from other threads time to post their results. The final
     * assertTrue fails the test if the condition never held.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    /**
     * Counts the recorded requests whose path equals this one exactly.
     */
    private int requests(String path) {
        int count = 0;
        for (ApiStandInServer.Request request : server.getRequests()) {
            count += request.path.equals(path) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void listShowsDetailThenRelatedAndPlaysTheVisibleRow() throws Exception {
        ModShortVideoStyle3PlayListActivity activity = open();
        // detail item first, then the related items (and the load-more row)
        assertEquals(5, list(activity).getAdapter().getItemCount());
        assertEquals("Detail video", text(row(activity, 0), R.id.short_video3_title_tv));
        assertEquals("Related one", text(row(activity, 1), R.id.short_video3_title_tv));
        assertEquals("Channel Nine", text(row(activity, 0), R.id.short_video3_harvest_name_tv));
        // the first row plays in the shared player over its cover
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_container_layout).getVisibility());
        assertEquals(HOST + "video/101.mp4", player(activity).getPlayBean().getM3u8());
        // The row's cover image is hidden while the player plays over it.
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.short_video3_index_pic_iv).getVisibility());

        // when it ends, the next row is brought up and played; it is written to the history
        player(activity).onComplete();
        // The next row is 102, the first related item. Util.getFinalDb() is the local DB the
        // history entry is read from.
        waitFor(() -> (HOST + "video/102.mp4").equals(player(activity).getPlayBean().getM3u8()));
        assertNotNull(Util.getFinalDb().findById("102", ExtendBean.class));
    }

    @Test
    public void commentsPanelListsCommentsAndRepliesAndCloses() throws Exception {
        // Serves one comment with useful count 3 and three child replies.
        serve("comment/list", "[{\"id\":\"1\",\"username\":\"Ann\",\"content\":\"Great\",\"useful\":\"3\",\"child_comments\":["
                + "{\"username\":\"Bo\",\"content\":\"Yes\"},{\"username\":\"Cy\",\"content\":\"Agreed\"},{\"username\":\"Di\",\"content\":\"Same\"}]}]");
        ModShortVideoStyle3PlayListActivity activity = open();
        row(activity, 0).findViewById(R.id.short_video3_comment_layout).performClick();
        ShadowLooper.idleMainLooper();
        View panel = activity.findViewById(R.id.comment_container_layout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        final RecyclerView comments = panel.findViewById(R.id.short_video3_comment_list);
        waitFor(() -> comments.getAdapter().getItemCount() == 1);
        ShadowLooper.idleMainLooper();
        View comment = comments.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ann", text(comment, R.id.short_video3_comment_name_tv));
        assertEquals("3", text(comment, R.id.short_video3_comment_praise_num_tv));
        RecyclerView replies = comment.findViewById(R.id.recycler_view_layout);
        // Only two of the three replies show while collapsed, and the open-all text counts all
        // three.
        assertEquals(2, replies.getAdapter().getItemCount());
        assertEquals("All 3 replies", text(comment, R.id.short_video3_comment_open_all_comment_tv));
        // expand shows all replies, collapse the first two again
        comment.findViewById(R.id.short_video3_comment_open_all_comment_tv).performClick();
        assertEquals(3, replies.getAdapter().getItemCount());
        // 600 ms lets the work posted by the expand click run out before the second click
        // collapses the replies.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        comment.findViewById(R.id.short_video3_comment_open_all_comment_tv).performClick();
        assertEquals(2, replies.getAdapter().getItemCount());

        // signed in, praising a comment counts it and sends the vote; reply opens the comment page for it
        Variable.SETTING_USER_TOKEN = "token";
        comment.findViewById(R.id.short_video3_comment_praise_layout).performClick();
        // The count goes from 3 to 4 straight away, before the vote request has been answered.
        assertEquals("4", text(comment, R.id.short_video3_comment_praise_num_tv));
        waitFor(() -> requests("/comment/vote") == 1);
        comment.findViewById(R.id.short_video3_comment_iv).performClick();
        // The reply page gets the comment's id "1" as fid.
        assertEquals("1", shadowOf(activity).getNextStartedActivity().getBundleExtra("extra").getString("fid"));

        // the close button closes the panel
        panel.findViewById(R.id.short_video3_comment_close_iv).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, panel.getVisibility());

        // opened again, the comment praised before (kept in the local DB) is not counted twice
        row(activity, 0).findViewById(R.id.short_video3_comment_layout).performClick();
        ShadowLooper.idleMainLooper();
        final RecyclerView again = panel.findViewById(R.id.short_video3_comment_list);
        waitFor(() -> again.getAdapter().getItemCount() == 1);
        ShadowLooper.idleMainLooper();
        View praised = again.findViewHolderForAdapterPosition(0).itemView;
        praised.findViewById(R.id.short_video3_comment_praise_layout).performClick();
        // The served useful count is still 3, and praising again does not raise it.
        assertEquals("3", text(praised, R.id.short_video3_comment_praise_num_tv));
    }

    @Test
    public void praiseCollectSubscribeAndShare() throws Exception {
        // The subscribe response carries is_subscribe 1, which the button then shows as
        // "Subscribed".
        serve("publish/subscribe", "{\"is_subscribe\":1}");
        ModShortVideoStyle3PlayListActivity activity = open();
        View row = row(activity, 0);
        // praise: the count goes up and the praise is kept locally
        row.findViewById(R.id.short_video3_praise_layout).performClick();
        // The served praise_num of 4, plus one.
        assertEquals("5", text(row, R.id.short_video3_praise_num_tv));
        assertTrue(CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), "101", "vod"));

        // more -> collection in the share sheet: stored as a favourite; again -> cancel collection: removed
        Variable.shareShowCollect = "1";
        row.findViewById(R.id.short_video3_share_more_iv).performClick();
        // tapInSheet builds the sheet from the intent that the more button started.
        tapInSheet(activity, com.zenbefen.android.factory.compshare.R.string.share_function_collection);
        assertTrue(FavoriteUtil.isFavor(Util.getFinalDb(), "101", "vod"));
        // Lets the first sheet's posted work run before the sheet is opened again; this time the
        // entry reads cancel collection.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        row.findViewById(R.id.short_video3_share_more_iv).performClick();
        tapInSheet(activity, com.zenbefen.android.factory.compshare.R.string.share_function_cancel_collection);
        assertFalse(FavoriteUtil.isFavor(Util.getFinalDb(), "101", "vod"));

        // subscribe (signed in): the row's button turns to "Subscribed"
        Variable.SETTING_USER_TOKEN = "token";
        row.findViewById(R.id.short_video3_harvest_subscribe_tv).performClick();
        // Row 0 is looked up again on every poll instead of reusing row.
        waitFor(() -> "Subscribed".equals(text(row(activity, 0), R.id.short_video3_harvest_subscribe_tv)));

        // share opens the share sheet with the item
        row(activity, 0).findViewById(R.id.short_video3_share_layout).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        // The share intent carries the item's id in its extra bundle.
        assertEquals("101", share.getBundleExtra("extra").getString("id"));
    }

    /**
     * Finds the label in the sheet's decor view and clicks its parent. A missing label throws.
     */
    private static void tapInSheet(ModShortVideoStyle3PlayListActivity activity, int nameRes) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        CompShareStyle1Activity sheet = Robolectric.buildActivity(CompShareStyle1Activity.class, intent).setup().get();
        ArrayList<View> found = new ArrayList<>();
        sheet.getWindow().getDecorView().findViewsWithText(found, sheet.getString(nameRes), View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void loadMoreShowsTheFooterAndAFailedPageAddsNothing() throws Exception {
        // A full page of 20 related items, plus the detail item and the footer, gives 22 rows with
        // the footer at position 21.
        ModShortVideoStyle3PlayListActivity activity = open(page(null));
        RecyclerView list = list(activity);
        // reaching the end asks for the next page (offset 20) with the footer loading; that page fails
        new File(folder.getRoot(), "shortvideo/related.json").delete();
        // A scroll of 100000 px is far more than 22 rows need, so the list lands at its end.
        list.scrollBy(0, 100000);
        View footer = row(activity, 21);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.xrefresh_footer_content).getVisibility());
        // Two related requests: the first page and the failed second page.
        waitFor(() -> requests("/shortvideo/related") == 2);
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        // the footer is done, no item is added and the head item is not brought back to play
        assertEquals(View.GONE, footer.findViewById(R.id.xrefresh_footer_content).getVisibility());
        // Still 22 rows: the detail item, the 20 related items and the footer.
        assertEquals(22, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.video_container_layout).getVisibility());
    }

    /** A full page: 20 related items 200-219, the first with the given subscribe data. */
    private static String page(String subscribe) {
        StringBuilder page = new StringBuilder("[");
        for (int i = 0; i < 20; i++) {
            // Item 200 is the only one given subscribe data, and the ids run from 200 to 219.
            page.append(i == 0 ? "" : ",").append(item(String.valueOf(200 + i), "Related " + i, i == 0 ? subscribe : null));
        }
        return page.append("]").toString();
    }

    @Test
    public void youliaoListShowsTheDetailWithoutCountsAndAFailedPageAddsNothing() throws Exception {
        // These files feed the youliao route. The feed detail's video is served as HOST +
        // "video/101.mp4", and the related page holds 20 items whose first item has Channel Nine
        // subscribe data.
        serve("newsfeed/detail", "{\"infoId\":\"i101\",\"title\":\"Feed video\",\"video\":\"" + HOST + "video/101.mp4\"}");
        serve("shortvideo/statistics", "{}");
        serve("shortvideo/youliao_relate", page("{\"site_id\":\"9\",\"name\":\"Channel Nine\",\"is_subscribe\":\"0\"}"));
        serve("publish/subscribe", "{\"is_subscribe\":1}");
        // the counts response has no data: the detail item still heads the list and plays
        ModShortVideoStyle3PlayListActivity activity = open("[]", "youliao");
        RecyclerView list = list(activity);
        // 22 rows: the feed detail, the 20 youliao_relate items and the footer.
        assertEquals(22, list.getAdapter().getItemCount());
        assertEquals("Feed video", text(row(activity, 0), R.id.short_video3_title_tv));
        assertEquals(HOST + "video/101.mp4", player(activity).getPlayBean().getM3u8());
        // subscribing a related row's source turns its button to "Subscribed" (the detail item has no subscribe data)
        Variable.SETTING_USER_TOKEN = "token";
        // Row 1 is item 200, the one related item that was given subscribe data.
        row(activity, 1).findViewById(R.id.short_video3_harvest_subscribe_tv).performClick();
        waitFor(() -> "Subscribed".equals(text(row(activity, 1), R.id.short_video3_harvest_subscribe_tv)));
        // the next page fails: no item is added and the head item is not brought back to play
        new File(folder.getRoot(), "shortvideo/youliao_relate.json").delete();
        list.scrollBy(0, 100000);
        waitFor(() -> requests("/shortvideo/youliao_relate") == 2);
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        // Still 22 rows after the failed page.
        assertEquals(22, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.video_container_layout).getVisibility());
    }

    @Test
    public void draggingToARowThatIsTheLastVisibleOnePlaysIt() throws Exception {
        ModShortVideoStyle3PlayListActivity activity = open();
        // drag the list up until the first cover is partly out; the second row, the last one on
        // screen, has its whole cover in view and is the one to play when the list stops
        View layout = activity.findViewById(R.id.recycler_view_layout);
        // Moving from y 300 to 300 minus the slop minus 1 goes one pixel past the touch slop, so
        // the drag begins. The next move goes up by the first row's top padding plus 40 px.
        int start = 300 - ViewConfiguration.get(activity).getScaledTouchSlop() - 1;
        int end = start - row(activity, 0).getPaddingTop() - 40;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, start, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 100, end, 0));
        // A move repeated at the same spot after a long pause leaves the release with little
        // velocity, so the list is not flung.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 100, end, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1050, MotionEvent.ACTION_UP, 100, end, 0));
        waitFor(() -> (HOST + "video/102.mp4").equals(player(activity).getPlayBean().getM3u8()));
    }

    @Test
    public void leavingSendsTheWatchDurationOfTheLastItem() throws Exception {
        ModShortVideoStyle3PlayListActivity activity = open();
        // play on to the last item, then leave: its watch duration is reported
        for (int i = 2; i <= 4; i++) {
            player(activity).onComplete();
            final String url = HOST + "video/10" + i + ".mp4";
            waitFor(() -> url.equals(player(activity).getPlayBean().getM3u8()));
        }
        // The watch-duration report is expected once the activity is finishing and then paused.
        activity.finish();
        controller.pause();
        waitFor(() -> durationSent("104"));
    }

    @Test
    public void leavingBeforeTheFirstRowPlaysSendsNoClick() throws Exception {
        // Only one related item is served. launch waits for the rows but not for the 700 ms that
        // open idles for the first row to start.
        launch("[" + item("102", "Related one", null) + "]", "");
        controller.get().finish();
        // The lifecycle runs all the way to destroy. Then 700 ms of looper time and half a second
        // of real time give any report time to reach the server.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        Thread.sleep(500);
        for (ApiStandInServer.Request request : server.getRequests()) {
            // The request body is the failure message, so a stray report shows what it carried.
            assertFalse(request.body, request.path.equals("/statistics/news_report"));
        }
    }

    /**
     * Looks for a duration report for this id. The "&" after the id stops "content_id=10" from
     * matching a body that contains "content_id=104".
     */
    private boolean durationSent(String id) {
        for (ApiStandInServer.Request request : server.getRequests()) {
            if (request.path.equals("/statistics/news_report") && request.body.contains("event_type=duration")
                    && request.body.contains("content_id=" + id + "&")) {
                return true;
            }
        }
        return false;
    }
}
