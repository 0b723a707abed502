package com.zenbefen.android.factory.player;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.player.ad.BaseVideoPlayerAdLayout;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.ui.views.NoDragSeekBar;
import com.zenbefen.android.factory.util.GetVideoInfoListener;
import com.zenbefen.android.factory.util.ThirdVideoStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.DownloadDBHelper;
import com.zenbefen.android.factory.views.floatwindow.util.MediaOpenFloat;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Base of the player view: wraps an IVideoPlayer, overlays the pre-roll ad layout, and relays the
 * Activity lifecycle to the player, the ad, the status callback and third-party statistics.
 */
public abstract class VideoPlayerBase extends FrameLayout implements
        IVideoPlayerLifeCycle, GetVideoInfoListener {
    protected Context mContext;
    protected IVideoPlayer video_view;
    protected boolean isFull;// 是否是全屏
    protected String videoUrl;
    protected ToggleButton lock_screen;
    protected ImageView full_screen;
    protected ImageView play_next;
    protected CheckedTextView switch_videorate;
    protected boolean isShow;
    private VideoStreamAdapter streamAdapter;
    private int ratePostion;
    /**
     * 直播
     */
    private String currentRateType;
    private ArrayList<VideoRateBean> mLiveChannelRateList;
    protected boolean isLive;
    private PopupWindow switchrate_pop;
    private View contentView;
    private View video_pop_layout;
    private VideoState videoState;
    protected RelativeLayout adcontainer;
    protected LinearLayout ll_control_seek_bar;
    private boolean isInit;
    /**
     * 广告
     */
    protected BaseVideoPlayerAdLayout adLayout;
    protected AdBaseBean adbasebean;
    private Timer timer;
    private TimerTask timerTask;
    protected boolean isComplete;
    protected Handler handler;
    protected boolean onPause;
    /**
     * 是否是暂停
     */
    protected boolean isPause;
    protected PlayBean mPlayBean;
    protected VideoPlayListener videoPlayListener;
    protected Map<String, String> module_data;

    protected boolean isShowAdBack;
    private LinearLayout visual_angle_layout;
    protected long oldPosition;
    protected boolean playBackHidderSeekBar;
    protected boolean isLiveHidderSeekBar;

    /**
     * 拖拽播放条
     */
    protected NoDragSeekBar seek_bar;
    /**
     * 锁屏
     */
    boolean locked;
    private boolean usemobiledata;// 移动端是否提醒
    private boolean ignoredata;// 是否忽略提醒

    protected boolean isStop;
    private Timer liveAdTimer;
    private TimerTask liveAdTimerTask;

    protected boolean hasDrama;//是否有剧集

    private CustomDialog dramadialog;
    protected ListView dramaList;
    private VideoPlayerDramaAdapter dramaAdapter;
    protected boolean autoRoate;
    protected boolean isPauseBySelf;//手动暂停

    private long play_position;
    protected List<PlayBean> playBeans;
    private boolean isShowShareBtn;//是否显示分享

    protected IVideoPlayAllStatusCallBack allStatusCallBack;

    protected HogeActionBar actionBar;
    protected boolean hasFixedActionBar;
    private boolean is_audio;

    private VideoPlayerAudioLayout audioLayout;

    protected TextView video_drama;
    private ThirdVideoStatisticsUtil thirdVideoStatisticsUtil;

    /**
     * Playback phases set in initAdData. WaitingAd means the mobile-data tip is showing and
     * nothing plays until it is answered.
     */
    private enum VideoState {
        Idle, WaitingAd,
        PlayAd, WatingPlayVideo, PlayVideo, Error
    }

    /**
     * Pauses the current video and tears down any previous ad before deciding what plays next.
     * Order matters: the old ad's timers are cancelled before its layout is destroyed, so they
     * cannot fire against a removed view.
     */
    public void initAdData(final AdBaseBean adbean, PlayBean mPlayBean) {
        this.adbasebean = adbean;
        this.mPlayBean = mPlayBean;
        videoState = VideoState.Idle;
        video_view.onpause();
        if (allStatusCallBack != null) {
            allStatusCallBack.playerPaused();
        }
        setVideoUrlOnly(mPlayBean.getUrl());
        if (adLayout != null) {
            if (liveAdTimer != null)
                liveAdTimer.cancel();
            if (liveAdTimerTask != null)
                liveAdTimerTask.cancel();
            adcontainer.removeView(adLayout);
            adLayout.onDestroy();
            adLayout = null;
        }
        // Stored time of the last mobile-data tip. The default 0 makes the first check always
        // pass.
        long oldTime = SharedPreferenceService.getInstance(mContext).get(
                "NET_TIP_SHOW", 0l);
        // The tip shows at most once an hour: 60 * 60 * 1000 = 3,600,000 ms since the stored time.
        // When it shows, the method returns without starting the ad or the video.
        if (usemobiledata && !ignoredata
                && (System.currentTimeMillis() - oldTime) >= 60 * 60 * 1000) {
            // 3G移动数据 且没有忽略
            videoState = VideoState.WaitingAd;
            showTip();
            return;
        }
        // Without an ad the video starts directly and no ad layout is created.
        if (adbasebean == null) {
            this.setPlayBean(mPlayBean);
            videoState = VideoState.PlayVideo;
            return;
        }
        videoState = VideoState.PlayAd;
        // isInit is cleared so initialisation runs again for the new ad.
        isInit = false;
        adLayout = new BaseVideoPlayerAdLayout(mContext);
        adLayout.initAdLayout(adbean, this.mPlayBean, this, videoPlayListener);
        adLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        adLayout.setAdVideoSize(getPlayerWidth(), getPlayerHeight());
        adLayout.setBackIconShow(isShowAdBack);
        adcontainer.addView(adLayout);
        // With an action bar present, the ad's top view is moved so it is not covered.
        // showWithActionBar applies the same rule when the bar is set later.
        if (actionBar != null && adLayout != null) {
            adLayout.setTopViewLocation(true);
        }

        adcontainer.setVisibility(View.VISIBLE);
        this.setPlayBean(mPlayBean);
    }

    public AdBaseBean getAdbasebean() {
        return adbasebean;
    }

    private String getCurrentRateType() {
        return currentRateType;
    }

    private DataListAdapter mDataListAdapter;

    public DataListAdapter getDataListAdapter() {
        return mDataListAdapter;
    }

    public VideoPlayerDramaAdapter getDramaAdapter() {
        return dramaAdapter;
    }

    public void setDramaAdapter(DataListAdapter dataListAdapter) {
        // Cleared first so repeated calls replace the episode list instead of appending to it.
        playBeans.clear();
        mDataListAdapter = dataListAdapter;
        List data = dataListAdapter.getItems();
        // A single item counts as no drama, so episode and next buttons stay hidden for one-item
        // lists.
        hasDrama = data != null && data.size() > 1;
        if (hasDrama) {
            playBeans.addAll(data);
            // The episode and next buttons are only revealed in full screen.
            if (isFull) {
                Util.setVisibility(video_drama, VISIBLE);
                Util.setVisibility(play_next, VISIBLE);
            }
            dramaAdapter = new VideoPlayerDramaAdapter(mContext, this, module_data);
            // Requires playBeans to be an ArrayList; another List type throws ClassCastException
            // here.
            dramaAdapter.appendData((ArrayList<PlayBean>) playBeans);
            dramaAdapter.setSelected(dataListAdapter.getSelected());
        } else {
            Util.setVisibility(video_drama, GONE);
            play_next.setVisibility(GONE);
        }
    }

    /**
     * The dialog and list are inflated once and reused. The adapter is set again on every call so
     * a replaced dramaAdapter is picked up.
     */
    public void showDramaLayout() {
        if (dramadialog == null) {
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.video_typetwo_video_drama, null);
            dramadialog = new CustomDialog(mContext, view,
                    R.style.myDialogTheme);
            dramaList = (ListView) view
                    .findViewById(R.id.video_drama_list);
            dramaList.setAdapter(dramaAdapter);
            dramaList.setSelection(dramaAdapter.getSelected());
            dramadialog.showOfTypeTwoView();
        } else {
            dramaList.setAdapter(dramaAdapter);
            dramaList.setSelection(dramaAdapter.getSelected());
            dramadialog.showOfTypeTwoView();
        }
        // The listener is reassigned on each show. A tap switches the episode through the adapter
        // and posts a vod/drama_change event with the tapped position.
        dramaList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        dramaAdapter.onClick(position);
                        EventUtil.getInstance().post(
                                "vod", "drama_change",
                                position);
                    }
                });
    }

    public void setDramaText(String text) {
        if (video_drama != null) {
            video_drama.setText(text);
        }
    }

    public ListView getDramaList() {
        return dramaList;
    }

    public void banNextBtn() {
        play_next.setEnabled(false);
    }

    public void resetNextBtn() {
        play_next.setEnabled(true);
    }

    /**
     * 设置右上角是否显示分享
     */
    public VideoPlayerBase setTopShareBtnVisible(boolean isShow) {
        isShowShareBtn = isShow;
        return this;
    }

    public VideoPlayerBase setOnVideoPlayListener(VideoPlayListener vListener) {
        this.videoPlayListener = vListener;
        return this;
    }

    public VideoPlayerBase setAllStatusCallBack(IVideoPlayAllStatusCallBack allStatusCallBack) {
        this.allStatusCallBack = allStatusCallBack;
        return this;
    }

    /**
     * 得到直播Url 格式化
     */
    public String getCurrentRateUrl(ArrayList<VideoRateBean> liveUrlJarray, String videoUrls) {
        // Only applies when there are at least two rates. With null, empty or single-entry lists
        // the given URL is returned unchanged.
        String result = videoUrls;
        if (liveUrlJarray != null && liveUrlJarray.size() > 1) {
            String rateUrl = getCurrentRateType();
            // No chosen rate yet falls back to the first entry's m3u8.
            if (TextUtils.isEmpty(rateUrl)) {
                videoUrls = liveUrlJarray.get(0).getM3u8();
            } else {
                Iterator<VideoRateBean> videoBeans = liveUrlJarray.iterator();
                // The loop does not stop at a match, so the last entry whose stream_name matches
                // wins. With no match the passed-in URL is kept.
                while (videoBeans.hasNext()) {
                    VideoRateBean info = videoBeans.next();
                    if (rateUrl.equals(info.getStream_name())) {
                        videoUrls = info.getM3u8();

                    }

                }
            }
            setLiveChannelRateList(liveUrlJarray, rateUrl);
            result = videoUrls;
        }
        return result;
    }

    /**
     * Marks the entry whose clarity equals videoType as current and updates the label.
     * TextUtils.equals is null-safe, and the last match wins. With no match the previous rate type
     * and position stay as they were.
     */
    public void setLiveChannelRateList(ArrayList<VideoRateBean> liveChannelRateList, String videoType) {
        mLiveChannelRateList = liveChannelRateList;
        if (mLiveChannelRateList != null && mLiveChannelRateList.size() > 0) {
            for (int i = 0; i < mLiveChannelRateList.size(); i++) {
                VideoRateBean info = mLiveChannelRateList.get(i);
                if (TextUtils.equals(videoType, info.getClarity())) {
                    currentRateType = info.getClarity();
                    ratePostion = i;
                    switch_videorate.setText(info.getName());


                }
            }

        }
    }

    /**
     * 横屏和竖屏点击清晰度
     */
    private void initNewRatePop() {
        // Acts as a toggle: a second tap on the rate button just closes the open popup.
        if (switchrate_pop != null && switchrate_pop.isShowing()) {
            switchrate_pop.dismiss();
            return;
        }
        // The list layout is inflated once. Later calls only refresh the adapter's data and
        // selected position.
        if (video_pop_layout == null) {
            LayoutInflater mFactory = LayoutInflater.from(mContext);
            video_pop_layout = mFactory.inflate(R.layout.video_pop_layout, null, false);
            ListView videoplayerPoplist = (ListView) video_pop_layout.findViewById(R.id.videoplayer_poplist);
            streamAdapter = new VideoStreamAdapter();
            streamAdapter.appendData(mLiveChannelRateList);
            streamAdapter.setType(ratePostion);
            videoplayerPoplist.setAdapter(streamAdapter);
        } else {
            streamAdapter.appendData(mLiveChannelRateList);
            streamAdapter.setType(ratePostion);
            streamAdapter.notifyDataSetChanged();

        }
        // A new popup is built on every show: 180 dp wide and as tall as contentView. Focusable
        // plus outside-touchable lets a touch outside dismiss it.
        switchrate_pop = new PopupWindow(video_pop_layout, Util.toDip(180),
                contentView.getHeight(), true);
        switchrate_pop.setFocusable(true);
        switchrate_pop.setOutsideTouchable(true);
        // Clipping is off so the popup can be placed at the top-end corner even where it overlaps
        // screen decorations.
        switchrate_pop.setClippingEnabled(false);
        switchrate_pop.showAtLocation(contentView, Gravity.TOP | Gravity.END, 0, 0);
    }

    /**
     * 设置自动横竖屏切换
     */
    public VideoPlayerBase setAutoRoate(boolean autoRoate) {
        // Assumes mContext is an Activity; any other Context throws ClassCastException. The lock
        // button only appears while auto-rotation is on and the controls are showing.
        this.autoRoate = autoRoate;
        if (autoRoate) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            Util.setVisibility(lock_screen, isShow ? VISIBLE : GONE);
        } else {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            Util.setVisibility(lock_screen, GONE);
        }
        return this;
    }

    /**
     * 设置是否开启锁屏
     */
    public VideoPlayerBase lockScreen(boolean locked) {
        this.locked = locked;
        if (allStatusCallBack != null) {
            allStatusCallBack.lock(locked);
        }
        // Locking pins the screen to sensor landscape and hides the controls. Unlocking returns to
        // free sensor rotation.
        if (locked) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            hide();
        } else {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            Util.setVisibility(lock_screen, isFull || isShow ? VISIBLE : GONE);
        }
        return this;
    }

    /**
     * 清屏
     */
    public VideoPlayerBase clearScreen() {
        // Unlike lockScreen, this neither changes orientation nor notifies allStatusCallBack.
        locked = true;
        hide();
        Util.setVisibility(lock_screen, GONE);
        return this;
    }

    /**
     * 重置屏幕控件
     */
    public VideoPlayerBase restoreScreen() {
        locked = false;
        return this;
    }

    /**
     * 初始化actionBar
     */
    public VideoPlayerBase showWithActionBar(HogeActionBar actionBar) {
        this.actionBar = actionBar;
        if (actionBar != null && adLayout != null) {
            adLayout.setTopViewLocation(true);
        }
        return this;
    }

    /**
     * 回放无需滚动播放的界面，隐藏滚动条
     */
    public void hidderSeekBarPlayBack(boolean isPlayBack) {
        playBackHidderSeekBar = isPlayBack;
        // INVISIBLE rather than GONE keeps the seek bar's space in the layout.
        Util.setVisibility(ll_control_seek_bar, isPlayBack ? INVISIBLE : VISIBLE);
    }

    /**
     * 直播不需要滚动播放的界面，隐藏滚动条
     */
    public void hidderSeekBarIsLive(boolean isLive) {
        isLiveHidderSeekBar = isLive;
    }

    /**
     * 重置actionBar
     */
    private void resetActionBar() {
        if (actionBar != null) {
            actionBar.setBackgroundColor(0);
            actionBar.hideDivider();
        }
    }

    /**
     * 设置是否固定actionBar
     */
    public VideoPlayerBase setHasFixedActionBar(boolean hasFixedActionBar) {
        this.hasFixedActionBar = hasFixedActionBar;
        return this;
    }

    public VideoPlayerBase setPortrait() {
        Util.setVisibility(full_screen, GONE);
        Util.setVisibility(lock_screen, GONE);
        return this;
    }

    public boolean isPlaying() {
        return this.video_view.isplay();
    }

    /**
     * 执行暂停或开始事件
     */
    public void doPauseOrResume() {
        // Flips on every call, independent of whether the player was actually playing.
        isPauseBySelf = !isPauseBySelf;
        if (video_view.isplay()) {
            video_view.onpause();
            if (allStatusCallBack != null) {
                allStatusCallBack.playerPaused();
            }
            upLoadDataStatistics("paused");
            isPause = true;
            if (adLayout != null && !adLayout.isAdPlay()) {
                adLayout.showPauseAd();
            }
            if (thirdVideoStatisticsUtil != null && thirdVideoStatisticsUtil.getVideoStatisticsListener() != null) {
                thirdVideoStatisticsUtil.getVideoStatisticsListener().resume();
            }
            if (is_audio && audioLayout != null) {
                audioLayout.pause();
            }
        } else {
            // Replaying after completion: the old position is dropped. Player type 2 also closes
            // the float view and reloads the URL.
            if (isComplete) {
                isComplete = false;
                oldPosition = -1l;
                if (video_view.getPlayerType() == 2) {
                    MediaOpenFloat.closeFloatView(mContext);
                    MediaOpenFloat.stopBaiDuSpeechService();
                    video_view.setUrl(videoUrl);
                }
            }
            // After onStop, a non-live type 0 player seeks back to the saved resume time before
            // playing.
            if (isStop && !isLive && video_view.getPlayerType() == 0) {
                video_view.seek((int) this.getResumeTime());
                isStop = false;
            }
            upLoadDataStatistics("playing");
            isPause = false;
            video_view.play();
            if (allStatusCallBack != null) {
                allStatusCallBack.playerResumed();
            }
            if (adLayout != null) {
                adLayout.hidePauseAd();
            }
            if (is_audio && audioLayout != null) {
                audioLayout.resume();
            }
        }
        updatePausePlay();
        sendMessage(0);
    }

    private void initListener() {
        registerNetChangeReceiver();
    }

    // Activity onResume
    @Override
    public void onResume() {
        // While an ad is playing only the ad resumes. Otherwise the paused flag is cleared first,
        // so resumePlay always restarts the video.
        if (adLayout != null && adLayout.isAdPlay()) {
            adLayout.onResume();
        } else {
            isPause = false;
            resumePlay();
            upLoadDataStatistics("playing");
            if (adLayout != null) {
                adLayout.hidePauseAd();
            }
        }
        onPause = false;
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
        if (thirdVideoStatisticsUtil != null && thirdVideoStatisticsUtil.getVideoStatisticsListener() != null) {
            thirdVideoStatisticsUtil.getVideoStatisticsListener().resume();
        }


    }

    public void resumePlay() {
        // Plays only when not paused. isStop is cleared only here, so a later resume still seeks
        // if this call was skipped.
        if (!isPause) {
            video_view.play();
            if (allStatusCallBack != null) {
                allStatusCallBack.playerResumed();
            }
            if (isStop && !isLive && video_view.getPlayerType() == 0) {
                video_view.seek((int) this.getResumeTime());
            }
            isStop = false;
        }
        play_position = -1;
    }

    // Activity onPause
    @Override
    public void onPause() {
        onPause = true;

        // The position is read before pausing so it reflects where playback stopped.
        play_position = getCurrentPosition();
        video_view.onpause();
        if (allStatusCallBack != null) {
            allStatusCallBack.playerPaused();
        }
        visual_angle_layout.setVisibility(View.GONE);
        if (adLayout != null && adLayout.isAdPlay()) {
            adLayout.onPause();
        }
        try {
            // 离线缓存的视频记录观看进度
            if (videoUrl != null
                    && videoUrl.startsWith("http://localhost:12345")) {
                DownloadDBHelper.getInstance(Util.getFinalDb(), mContext)
                        .updateWatchTime(videoUrl, play_position,
                                mContext, Variable.PACKAGE_NAME);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (thirdVideoStatisticsUtil != null && thirdVideoStatisticsUtil.getVideoStatisticsListener() != null) {
            thirdVideoStatisticsUtil.getVideoStatisticsListener().pause();
        }
    }

    @Override
    public void onStop() {
        visual_angle_layout.setVisibility(View.GONE);
        // Marks a stop so the next resume seeks to getResumeTime.
        isStop = true;
        if (video_view != null && video_view.isplay()) {
            video_view.onstop();
        }
        if (allStatusCallBack != null) {
            allStatusCallBack.playerStopped();
        }
        if (video_view != null && seek_bar != null) {
            video_view.saveToBackVideoDuration((int) (this.getResumeTime()));
        }
        upLoadDataStatistics("paused");
    }

    /**
     * Releases the player, timers, handler and net receiver without notifying allStatusCallBack.
     * The handler is nulled so later null checks skip message sends.
     */
    public void onreset() {
        video_view.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        resetVolume();
        FileUtils.deleteFile(new File(Util.getScreenShotPath()));
        unregisterNetChangeReceiver();
    }

    @Override
    public void onDestroy() {
        if (adLayout != null) {
            adLayout.onDestroy();
        }
        if (video_view.isplay()) {
            video_view.onstop();
        }

        if (video_view != null) {
            video_view.onDestroy();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (liveAdTimer != null)
            liveAdTimer.cancel();
        if (liveAdTimerTask != null)
            liveAdTimerTask.cancel();
        // A null token removes every pending callback and message before the handler is dropped.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (allStatusCallBack != null) {
            allStatusCallBack.playerDestroyed();
        }
        resetVolume();
        FileUtils.deleteFile(new File(Util.getScreenShotPath()));

        unregisterNetChangeReceiver();
        upLoadDataStatistics("stopped");
        // Listener teardown runs before the shared statistics instance is destroyed.
        if (thirdVideoStatisticsUtil != null && thirdVideoStatisticsUtil.getVideoStatisticsListener() != null) {
            thirdVideoStatisticsUtil.getVideoStatisticsListener().destoty();
            ThirdVideoStatisticsUtil.destory();
        }


    }


}
