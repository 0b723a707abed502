/*
 * Exercises the player's less common features, each test building its own activity and player,
 * most of them through playing, which starts the standard clip past the mobile-data tip. Clarity
 * switching goes through the rate popup list and must keep the play position; the pay-wall test
 * gives setFreePlayData a 2000 trial and checks that the pause holds after a resume. Statistics
 * and offline download talk to an ApiStandInServer started by StandIn and stopped in finally.
 * AnglePlayer and Events serve the view-mode and module-sign test, and the last test toggles
 * audio-only mode and shares a screenshot.
 */
package com.zenbefen.android.factory.player;

import static com.zenbefen.android.factory.player.VideoPlayerTest.idle;
import static com.zenbefen.android.factory.player.VideoPlayerTest.playerIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.danma.DanmakuUtil;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.impl.VideoPayListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import com.zenbefen.android.factory.StandIn;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.videocache.DownloadInfo;
import com.zenbefen.android.factory.videocache.DownloadManager;
import com.zenbefen.android.standin.ApiStandInServer;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.io.File;
import java.nio.file.Files;

/**
 * Clarity switch, the trial pay wall, the play statistics, offline download, audio-only mode and screenshot share; what was
 * mended in the rate switch, the view-mode constructor and setModule_sign.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerExtrasTest {
    /**
     * The second clarity's address; the clarity test registers it with ShadowMediaPlayer as
     * another 10 s clip so that switching to it can play.
     */
    private static final String HD_URL = "http://127.0.0.1:8765/video/clip_hd.mp4";

    /**
     * Returns a player already asked to play the standard URL, without idling, so each caller
     * decides how long it runs.
     */
    private static VideoPlayerBase playing(Activity activity) {
        VideoPlayerBase player = playerIn(activity);
        PlayBean bean = new PlayBean();
        bean.setM3u8(VideoPlayerTest.URL);
        player.setPlayBean(bean);
        player.findViewById(R.id.video_resume_play).performClick();
        return player;
    }

    /**
     * Builds one clarity entry: name is the label the switch button shows, clarity the value
     * setLiveChannelRateList is given to pick the current entry.
     */
    private static VideoRateBean rate(String name, String clarity, String url) {
        VideoRateBean bean = new VideoRateBean();
        bean.setName(name);
        bean.setClarity(clarity);
        bean.setM3u8(url);
        return bean;
    }

    @Test
    public void claritySwitchKeepsPositionAndIsFoundAgain() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(HD_URL), new ShadowMediaPlayer.MediaInfo(10000, 100));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayerBase player = playing(activity);
        // Playing past 4 s gives the switch a position to keep; the check after the switch expects
        // at least 4000 ms.
        idle(4100);
        ArrayList<VideoRateBean> rates = new ArrayList<>(Arrays.asList(
                rate("SD", "sd", VideoPlayerTest.URL), rate("HD", "hd", HD_URL)));
        player.setLiveChannelRateList(rates, "sd");
        assertEquals("SD", ((TextView) player.findViewById(R.id.switch_videorate)).getText().toString());

        player.findViewById(R.id.switch_videorate).performClick();
        PopupWindow pop = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ListView list = pop.getContentView().findViewById(R.id.videoplayer_poplist);
        // Clicking the adapter's row view at index 1 picks HD, as tapping the second list item
        // would.
        list.getAdapter().getView(1, null, list).performClick();
        idle(300);
        assertEquals(HD_URL, player.getVideoUrl());
        assertTrue(player.isPlaying());
        // A position of 4000 or more shows the new clip resumed where the old one stood rather
        // than starting from zero.
        assertTrue(player.getCurrentPosition() >= 4000);
        // the chosen clarity is the one found again for the list
        assertEquals(HD_URL, player.getCurrentRateUrl(rates, VideoPlayerTest.URL));
        player.onDestroy();
    }

    @Test
    public void payWallEndsTrialAndStaysClosed() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final VideoPlayerBase player = playing(activity);
        // A one-element array lets the anonymous listener count clicks, since the locals it
        // captures must be effectively final.
        final int[] vipClicks = {0};
        player.setVip_visible(true);
        player.setBuy_visible(true);
        player.setFee("6.00");
        // 2000 is the trial length, compared with the play position; passing it pauses playback
        // and shows the wall.
        player.setFreePlayData(2000, new VideoPayListener() {
            @Override
            public void vipOnClick() {
                vipClicks[0]++;
            }

            @Override
            public void movieOnClick() {
            }
        });
        TextView tip = player.findViewById(R.id.video_play_free_play_tip_bottom_tv);
        assertTrue(tip.getText().toString().contains("Go VIP"));
        idle(1500);
        // the player's timer checks the position each second
        StandIn.await(() -> !player.isPlaying());
        assertFalse(player.isPlaying());
        View wall = player.findViewById(R.id.video_player_free_play_tip_layout);
        assertEquals(View.VISIBLE, wall.getVisibility());

        player.findViewById(R.id.video_vip_open).performClick();
        assertEquals(1, vipClicks[0]);
        // Resuming after the wall checks that the trial cannot be stretched: playback stops again
        // and the wall is still visible.
        player.doPauseOrResume();
        assertTrue(player.isPlaying());
        StandIn.await(() -> !player.isPlaying());
        assertFalse(player.isPlaying());
        assertEquals(View.VISIBLE, wall.getVisibility());
        player.onDestroy();
    }

    // a style built with the (Context, int) constructor: the value is its view mode
    public static class AnglePlayer extends VideoPlayerBase {
        public AnglePlayer(Context context, int viewModleType) {
            super(context, viewModleType);
        }

        @Override
        public int getLayoutId() {
            return R.layout.video_player_standard_style1;
        }

        /**
         * The danmaku and panel hooks are left empty and getDanmakuUtil returns null; only the
         * layout and view mode matter to the test.
         */
        @Override
        public void pauseDanmu() {
        }

        @Override
        public void resumeDanmu() {
        }

        @Override
        public void seekTo() {
        }

        @Override
        public DanmakuUtil getDanmakuUtil() {
            return null;
        }

        @Override
        public void showSendDanmuLayout() {
        }

        @Override
        public void showMoreLayout() {
        }
    }

    /**
     * Collects every EventBean posted on the EventUtil bus while registered; with greenrobot's
     * default thread mode the handler runs on the posting thread, so got is filled before the post
     * returns.
     */
    public static class Events {
        final ArrayList<EventBean> got = new ArrayList<>();

        @Subscribe
        public void onEvent(EventBean bean) {
            got.add(bean);
        }
    }

    @Test
    public void viewModeAndModuleSignReachTheirFields() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AnglePlayer player = new AnglePlayer(activity, VideoPlayerBase.VIEW_MODLE_TYPE1);
        activity.setContentView(player);
        PlayBean a = new PlayBean();
        a.setTitle("A");
        // Two angles give the list something to show; the check that follows shows the view mode
        // hides it anyway.
        player.setVisualangle(new ArrayList<>(Arrays.asList(a, new PlayBean())));
        // view mode 101 keeps the angle list hidden
        assertEquals(View.GONE, player.findViewById(R.id.player_visual_angle_layout).getVisibility());

        Events events = new Events();
        EventUtil.getInstance().register(events);
        // show is expected to post an event carrying the sign set here, and unregistering right
        // after show keeps later posts out of got.
        player.setModule_sign("vod7");
        player.show(VideoPlayerBase.DEFAULT_TIMEOUT);
        EventUtil.getInstance().unregister(events);
        assertEquals("vod7", events.got.get(0).sign);
        player.onDestroy();
    }

    @Test
    public void playStatisticsReachTheServer() throws Exception {
        // The server records each request it gets; finally stops it even when an assertion fails.
        final ApiStandInServer server = StandIn.serve();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            VideoPlayerBase player = playing(activity);
            // One second of play, then a pause and destroy, should produce the playing, paused and
            // stopped reports.
            idle(1000);
            player.doPauseOrResume();
            player.onDestroy();
            StandIn.await(() -> server.getRequests().toString().contains("event=stopped")
                    && server.getRequests().toString().contains("event=paused"));
            // sent from worker threads: the server may get them in any order
            java.util.Set<String> events = new java.util.TreeSet<>();
            for (ApiStandInServer.Request request : server.getRequests()) {
                assertEquals("/log/v1/playerstat/", request.path);
                // Keeps only the event name from each body: the regex captures the word after
                // event=, so a body holding event=paused&x=1 yields paused.
                events.add(request.body.replaceAll(".*event=(\\w+).*", "$1"));
            }
            // Polling reports are dropped before comparing; the TreeSet also removes duplicates
            // and sorts, which is why the expected string is in alphabetical order.
            events.remove("polling");
            assertEquals("[paused, playing, stopped]", events.toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void downloadsForOfflineAndKeepsWatchTime() throws Exception {
        // The server answers video/clip.mp4 with the body "video bytes", which the downloaded file
        // must match exactly.
        ApiStandInServer server = StandIn.serve("video/clip.mp4", "video bytes");
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            VideoPlayerBase player = playerIn(activity);
            PlayBean bean = new PlayBean();
            bean.setId("7");
            bean.setTitle("Clip");
            bean.setM3u8(VideoPlayerTest.URL);
            player.setPlayBean(bean);
            player.findViewById(R.id.video_more_setting).performClick();
            PopupMenu more = ShadowPopupMenu.getLatestPopupMenu();
            // Calls the popup's click listener with its first item, the download entry, rather
            // than tapping the menu.
            shadowOf(more).getOnMenuItemClickListener().onMenuItemClick(more.getMenu().getItem(0));
            // The download finishes off the test thread, so the first DownloadInfo row is polled
            // until its state is STATE_SUCCESS.
            StandIn.await(() -> Util.getFinalDb().findAll(DownloadInfo.class).get(0).getState() == DownloadInfo.STATE_SUCCESS);
            DownloadInfo info = Util.getFinalDb().findAll(DownloadInfo.class).get(0);
            // The bean's id "7" is stored as the integer video_id 7.
            assertEquals(7, info.getVideo_id());
            File file = DownloadManager.getFile(info);
            assertEquals("video bytes", new String(Files.readAllBytes(file.toPath())));

            // the offline copy plays from the local cache address; leaving the screen keeps how far
            String local = "http://localhost:12345/" + file.getParentFile().getName() + "/video";
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local), new ShadowMediaPlayer.MediaInfo(10000, 100));
            player.findViewById(R.id.video_resume_play).performClick();
            player.setVideoUrl(local);
            idle(3100);
            // After 3100 ms of play, onPause is expected to store the position as watch_time,
            // hence the bound of 3000.
            player.onPause();
            assertTrue(Util.getFinalDb().findAll(DownloadInfo.class).get(0).getWatch_time() >= 3000);
            player.onDestroy();
        } finally {
            server.stop();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void audioOnlyKeepsPlayingAndScreenshotGoesToPictureEdit() {
        // else Robolectric runs the logo's endless turn frame after frame, moving its clock past the clip's end
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayerBase player = playing(activity);
        idle(1000);
        // "1" turns audio-only mode on; the 3000 ms that follow must still move playback forward.
        player.setIs_audio("1");
        idle(3000);
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentPosition() >= 3000);
        // The audio cover is found by its tag and must match the player's size exactly.
        View cover = player.findViewWithTag("AUDIOLAYOUT");
        assertEquals(player.getWidth(), cover.getWidth());
        assertEquals(player.getHeight(), cover.getHeight());
        // paused, the logo stops turning and is still seen once the loading layer is back over the video
        View logo = cover.findViewById(R.id.video_audio_logo);
        // Clicking play_start pauses playback, which clears the logo's animation.
        player.findViewById(R.id.play_start).performClick();
        assertNull(logo.getAnimation());
        idle(2000);
        // Draws the player into an ARGB_8888 bitmap of its own size so that a single pixel can be
        // read back.
        Bitmap drawn = Bitmap.createBitmap(player.getWidth(), player.getHeight(), Bitmap.Config.ARGB_8888);
        player.draw(new Canvas(drawn));
        // the logo lies in the middle of the cover, which fills the player
        assertEquals(0xff5e35b1, drawn.getPixel(player.getWidth() / 2, player.getHeight() / 2));
        // Playing again starts the logo's animation once more.
        player.findViewById(R.id.play_start).performClick();
        assertNotNull(logo.getAnimation());
        // "0" removes the cover view and makes the video container visible again.
        player.setIs_audio("0");
        assertNull(player.findViewWithTag("AUDIOLAYOUT"));
        assertEquals(View.VISIBLE, player.findViewById(R.id.video_container).getVisibility());

        // Robolectric's TextureView makes no surface of its own; given one, its frame is blank
        ((TextureView) ((ViewGroup) player.getPlayer()).getChildAt(0)).setSurfaceTexture(new SurfaceTexture(0));
        // screen_shot captures a frame, and new_share starts an activity with
        // Util.getScreenShotPicture under the "pictures" key of its "extra" bundle.
        player.findViewById(R.id.screen_shot).performClick();
        player.findViewById(R.id.new_share).performClick();
        assertEquals(1, Util.getScreenShotPicture().size());
        assertEquals(Util.getScreenShotPicture(),
                shadowOf(activity).getNextStartedActivity().getBundleExtra("extra").getSerializable("pictures"));
        player.onDestroy();
    }
}
