package com.zenbefen.android.factory.player;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.notification.RadioNotification;
import com.zenbefen.android.factory.player.ad.BaseVideoPlayerAdLayout;
import com.zenbefen.android.factory.player.adapter.VisualAngleAdapter;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.ui.views.NoDragSeekBar;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.GetVideoInfoListener;
import com.zenbefen.android.factory.util.ThirdVideoStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floatwindow.util.MediaOpenFloat;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base frame for the video player. It holds the shared controls and lays out video_container,
 * video_player and video_view from the screen size, the video aspect and optional fixed or maximum
 * sizes.
 */
public abstract class VideoPlayerBase extends FrameLayout implements IVideoPlayerLifeCycle, GetVideoInfoListener {

    private enum NetState {
        OffLine,//无网络或者网络错误
        Wifi,//wifi
        G4//3g或者4g
    }

    private enum VideoState {
        Idle, //闲置
        WaitingAd,//启动等待广告数据
        PlayAd,//正在播放广告
        WatingPlayVideo, //等待播放视频
        PlayVideo, //正在播放视频
        Error
    }

    private NetState netState;           //网络状态
    private VideoState videoState;       //播放状态


    protected Context mContext;
    protected IVideoPlayer video_view;
    protected RelativeLayout video_player;
    protected ImageView screen_shot;
    protected ImageView play_start;
    protected ImageView play_next;
    protected ToggleButton lock_screen;
    protected ImageView full_screen;
    /**
     * 母顶bar 视频外
     */
    protected RelativeLayout top_bar;
    /**
     * 视频上部
     */
    protected LinearLayout top_bar_ex;
    /**
     * 视频上部底部
     */
    protected RelativeLayout bottom_bar;

    /**
     * 视频底部
     */
    protected HogeActionBar actionBar;
    /**
     * 视频播放地址
     */
    protected String videoUrl;

    protected BaseVideoPlayerAdLayout adLayout;

    protected RelativeLayout video_container;

    protected TextView channel_name; //母顶bar--最左边title
    protected CheckedTextView switch_videorate; //母顶bar--右边 清晰度切换
    //直播房间切换清晰度
    private ArrayList<VideoRateBean> mLiveChannelRateList;
    /**
     * 视口宽度
     */
    protected int playerWidth;
    /**
     * 视口高度
     */
    protected int playerHeight;

    private int fixWidth;
    private int fixHeight;

    protected int videoWidth = 0;
    protected int videoHeight = 0;

    protected boolean isFull;
    protected boolean isVerticalFull;

    protected boolean isComplete;
    protected boolean isPause;
    private boolean hideAboutActionView;
    protected VideoOrientationPortraitFullListener verticalFullListener;
    private int loadImgWidth;
    private int loadImgHeight;
    private ImageView mLoadingChildView;
    private LinearLayout visual_angle_layout;
    protected LinearLayout live_interactivre_layout;
    protected ToggleButton open_visual;
    private ToggleButton open_gift_v;
    protected LinearLayout player_visual_angle_layout;

    /**
     * 是否直播
     */
    protected boolean isLive;


    protected boolean isOpenShare;
    private boolean isShowTitle;
    /**
     * 分享
     */
    private TextView share_btn;
    protected boolean isOpenAirPlay;
    protected RelativeLayout new_share;
    protected boolean hideScreeShot;


    protected PlayBean mPlayBean;

    protected int viewModleType;//样式

    protected NoDragSeekBar seek_bar;
    private ImageView shot_picture_tip;
    private ImageView video_tip_back;
    protected long oldPosition;
    private boolean ignoredata;
    private ThirdVideoStatisticsUtil thirdVideoStatisticsUtil;
    private boolean playerBack;
    private RadioNotification mRadioNotification;
    private String sign;
    private boolean interceptTouch;
    protected boolean videoIsVertical;
    protected boolean playBackHidderSeekBar;
    private ListView visual_angle_list;
    private VisualAngleAdapter visualAngleAdapter;
    private PopupWindow switchrate_pop;
    boolean isEnter;
    boolean locked;
    private boolean isLiveInteractive;



    public VideoPlayerBase setVideoUrl(String videoUrl) {
        // The progress is reset even when the URL is empty. An empty URL keeps the previous
        // videoUrl and play state.
        seek_bar.setProgress(0);
        seek_bar.setSecondaryProgress(0);
        if (TextUtils.isEmpty(videoUrl))
            return this;
        //设置传入的VideoUrl
        this.videoUrl = videoUrl;
        isPause = false;
        isComplete = false;
        oldPosition = -1;

        //清空截图小框
        Util.setVisibility(shot_picture_tip, GONE);

        // Removes the screenshot file left by the previous video, along with its hidden preview
        // box.
        FileUtils.deleteFile(new File(Util.getScreenShotPath()));
        //设置播放的链接
        setVideoUrlOnly(videoUrl);
        //此处是当非Wifi状态提示用户
        long start_time = SharedPreferenceService.getInstance(mContext).get("NET_TIP_SHOW", 0l);
        // On 3G/4G the tip is shown at most once per hour (1000 * 60 * 60 = 3,600,000 ms) after
        // the time stored under NET_TIP_SHOW. With the default of 0 the first check always passes.
        // video_view.setUrl is not called on this branch, so playback does not start here.
        if (netState == NetState.G4 && !ignoredata && System.currentTimeMillis() - start_time > 1000 * 60 * 60) {
            videoState = VideoState.WatingPlayVideo;
            showTip();
        } else {
            // The float window and speech service are closed before the URL is handed to the
            // player.
            MediaOpenFloat.closeFloatView(mContext);
            MediaOpenFloat.stopBaiDuSpeechService();
            video_view.setUrl(this.videoUrl);
            videoState = VideoState.PlayVideo;
        }
        return this;
    }


    public VideoPlayerBase setVideoTitle(String title) {
        if (channel_name != null) {
            // An empty string is set rather than leaving the old text, so a hidden title never
            // shows a previous video's name.
            channel_name.setText((isShowTitle ? title : ""));
        }
        return this;
    }

    /**
     * 基础序列化数据
     */
    protected String module_sign;
    protected Map<String, String> module_data;

    public VideoPlayerBase setVideoLayoutBaseData(String sign, Map<String, String> module_data, int videoWidth, int videoHeight, int maxWidth) {
        this.module_data = module_data;
        module_sign = sign;
        // isOpenShare and playBackHidderSeekBar come from this module's data, but isOpenAirPlay
        // comes from the global config_map.
        isOpenShare = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isOpenShare", "0"), false);
        isOpenAirPlay = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isOpenAirpPlay", "0"), false);
        playBackHidderSeekBar = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/playBackHidderSeekBar", "0"));
        hidderSeekBarPlayBack(playBackHidderSeekBar);
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        // videoWidth and videoHeight give the aspect used by setVideoLayout. Zero for either falls
        // back to 4:3 there.
        this.maxWidth = maxWidth;
        return this;
    }

    protected int maxWidth;
    protected int maxHeight;

    public VideoPlayerBase setVideoLayoutBaseData(String sign, Map<String, String> module_data, int videoWidth, int videoHeight, int maxWidth, int maxHeight) {
        // The five-argument overload never touches maxHeight, so maxHeight is assigned after it.
        setVideoLayoutBaseData(sign, module_data, videoWidth, videoHeight, maxWidth);
        this.maxHeight = maxHeight;
        return this;
    }

    public void setBanSlide(boolean isBanSlide) {
        this.interceptTouch = isBanSlide;
    }


    public PlayBean getPlayBean() {
        return mPlayBean;
    }
    protected boolean isShow;


    public VideoPlayerBase setPlayBean(PlayBean playBean) {
        mPlayBean = playBean;
        videoIsVertical = mPlayBean.isVertical();
        // The notification is created only once, and only when playerBack is set.
        if (playerBack && mRadioNotification == null) {
            mRadioNotification = new RadioNotification(mContext);
        }
        isLive = playBean.isLive();
        seek_bar.setProgress(0);
        hide();
        isComplete = false;
        if (playBean == null || TextUtils.isEmpty(playBean.getM3u8())) {
            return this;
        }
        videoUrl = playBean.getM3u8();

        isPause = false;
        oldPosition = -1;

        //清空截图小框
        Util.setVisibility(shot_picture_tip, GONE);

        FileUtils.deleteFile(new File(Util.getScreenShotPath()));
        //设置播放的链接
        setVideoUrlOnly(videoUrl);

        // This must come after setVideoUrlOnly, the same order as in setVideoUrl.
        setVideoTitle(TextUtils.isEmpty(playBean.getTitle()) ? "" : playBean.getTitle());
        //此处是当非Wifi状态提示用户
        long start_time = SharedPreferenceService.getInstance(mContext).get("NET_TIP_SHOW", 0l);
        if (netState == NetState.G4 && !ignoredata && System.currentTimeMillis() - start_time > 1000 * 60 * 60) {
            videoState = VideoState.WatingPlayVideo;
            showTip();
        } else {
            MediaOpenFloat.closeFloatView(mContext);
            MediaOpenFloat.stopBaiDuSpeechService();
            // The live flag is passed before the URL so the player knows the stream type when it
            // starts.
            video_view.setLive(isLive);
            video_view.setUrl(this.videoUrl);
            videoState = VideoState.PlayVideo;
        }

        // The "playing" statistic is sent even when the network tip holds playback back.
        upLoadDataStatistics("playing");
        // Exceptions from the third-party statistics listener are swallowed so they cannot stop
        // playback setup.
        try {
            if (thirdVideoStatisticsUtil != null && thirdVideoStatisticsUtil.getVideoStatisticsListener() != null && mPlayBean != null) {
                if (!mPlayBean.isAvoidStatits()) {
                    thirdVideoStatisticsUtil.getVideoStatisticsListener().init(getStatisticsBean(), this);
                    if (thirdVideoStatisticsUtil.getVideoStatisticsListener() != null)
                        thirdVideoStatisticsUtil.getVideoStatisticsListener().beginPreparing();
                }
            }
        } catch (Exception e) {

        }
        return this;
    }

    private List<PlayBean> visualangles;

    public void setVisualangle(List<PlayBean> visualangles) {
        this.visualangles.clear();
        this.visualangles.addAll(visualangles);
        // The adapter is created once and reused. Later calls only replace its data.
        if (visualAngleAdapter == null) {
            visualAngleAdapter = new VisualAngleAdapter(mContext, this, viewModleType);
            visual_angle_list.setAdapter(visualAngleAdapter);
        }
        visualAngleAdapter.clearData();
        if (this.visualangles.size() > 0) {
            visualAngleAdapter.appendData((ArrayList<PlayBean>) visualangles);
            visualAngleAdapter.setSelected(0);
            // View model type 101 keeps the angle layout hidden even when angles exist.
            if (viewModleType == 101) {
                player_visual_angle_layout.setVisibility(GONE);
            } else {
                player_visual_angle_layout.setVisibility(VISIBLE);
            }
        } else {
            player_visual_angle_layout.setVisibility(GONE);
        }
    }

    /**
     * Zero for either value means that dimension is derived in non-full mode: the width becomes
     * the screen width, and the height follows the video aspect.
     */
    public void setFixSize(int width, int height) {
        this.fixWidth = width;
        this.fixHeight = height;
    }

    public void setVideoLayout() {
        setVideoLayout(false);
    }

    public void setVideoLayout(boolean isVertical) {
        // Zero dimensions default to 4:3 so the divisions below never divide by zero.
        if (videoWidth == 0 || videoHeight == 0) {
            videoWidth = 4;
            videoHeight = 3;
        }

        int width;
        int height;
        if (isVerticalFull) {
            height = Variable.HEIGHT;
            width = Variable.WIDTH;
        } else if (isFull) {//判断是否是全屏
            // Landscape full swaps the two screen values used by the vertical-full branch.
            height = Variable.WIDTH;
            width = Variable.HEIGHT;
        } else {
            width = fixWidth == 0 ? Variable.WIDTH : fixWidth;
            // Integer division truncates. With a width of 1080 and 16:9 video the height is 1080 *
            // 9 / 16 = 607.
            height = fixHeight == 0 ? (Variable.WIDTH * videoHeight / videoWidth) : fixHeight;
        }

        playerWidth = width;
        playerHeight = height;
        if (adLayout != null) {
            adLayout.setAdVideoSize(playerWidth, playerHeight);
        }

        /**ViewGroup类型的video_view
         * 当ViewGroup 的实例变化时，也要为ViewGroup设置宽高
         */
        video_container.getLayoutParams().width = width;
        video_container.getLayoutParams().height = height;

        // Vertical full fills the screen and returns early, so maxHeight is ignored.
        if (isVerticalFull) {
            setVideoSize(4);
            video_container.setLayoutParams(new RelativeLayout.LayoutParams(width, height));

            video_player.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
            return;
        }


        if (isFull) {
            setVideoSize(3);
        } else {

            // The box is sized from maxWidth and the declared aspect. With maxWidth 1080 and 16:9
            // it is 1080 x 607.
            int height_y = (maxWidth * videoHeight / videoWidth);
            int width_x = maxWidth;
            // A portrait stream shown in a landscape box keeps the box height and narrows the
            // width. With a 720x1280 stream and height 607 the width is 720 * 607 / 1280 = 341.
            // The > 0 checks avoid dividing by zero when the stream reports no size.
            if (!isVertical && this.video_view.getVideoWidth() > 0 && this.video_view.getVideoHeight() > 0 && this.video_view.getVideoWidth() < this.video_view.getVideoHeight()) {
                //防止断流设置为零


                width_x = this.video_view.getVideoWidth() * height_y / this.video_view.getVideoHeight();


                video_view.setParams(new RelativeLayout.LayoutParams(width_x, height_y));
            } else {


                // The height is clamped to maxHeight and the width recomputed from the declared
                // aspect. With maxHeight 500 and 16:9 the width is 16 * 500 / 9 = 888.
                if (maxHeight > 0 && height_y > maxHeight) {
                    height_y = maxHeight;
                    width_x = videoWidth * height_y / videoHeight;
                }

                video_view.setParams(new RelativeLayout.LayoutParams(width_x, height_y));

            }

        }

        /**ViewGroup类型的video_view
         * 当ViewGroup 的实例变化时，也要为ViewGroup设置宽高
         */
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, maxHeight > 0 ? maxHeight : height);
        // When maxHeight is set the container and player take it as their height instead of the
        // computed one.
        video_container.setLayoutParams(lp);


        lp = new RelativeLayout.LayoutParams(width, maxHeight > 0 ? maxHeight : height);
        video_player.setLayoutParams(lp);
    }

    /**
     * 设置视频窗口的宽和高
     *
     * @param type 3/4 分别为横屏和竖屏
     */
    public void setVideoSize(int type) {


        // With no known aspect this only stores 4:3 and returns without resizing. A later call
        // does the sizing.
        if (videoWidth == 0 || videoHeight == 0) {
            videoWidth = 4;
            videoHeight = 3;
            return;
        }

        switch (type) {
            case 0:
                // Type 0 is half the screen width high and type 1 is three quarters. The width
                // follows the aspect, e.g. 540 high at 16:9 gives 960.
                int height1 = (int) (Variable.WIDTH * 0.5);
                int width = videoWidth * height1 / videoHeight;

                video_view.setParams(new RelativeLayout.LayoutParams(width, height1));

                break;
            case 1:
                height1 = (int) (Variable.WIDTH * 0.75);
                width = videoWidth * height1 / videoHeight;

                video_view.setParams(new RelativeLayout.LayoutParams(width, height1));
                break;
            case 2:
                width = Variable.WIDTH;

                if (video_view.getVideoWidth() > 0 && video_view.getVideoHeight() > 0 && video_view.getVideoWidth() < video_view.getVideoHeight()) {//防止断流设置为零

                    height1 = video_view.getVideoWidth() * width / video_view.getVideoHeight();
                    height1 = Math.min(Variable.HEIGHT, height1);
                    // LayoutParams takes width first, so here the view is height1 wide and
                    // Variable.WIDTH high. The value is capped at Variable.HEIGHT.
                    video_view.setParams(new RelativeLayout.LayoutParams(height1, width));
                } else {
                    // With width 1080 and 16:9 this is 1920 before the Variable.HEIGHT cap.
                    height1 = width * videoWidth / videoHeight;
                    height1 = Math.min(Variable.HEIGHT, height1);
                    video_view.setParams(new RelativeLayout.LayoutParams(height1, width));
                }
                break;
            case 3:
                width = Variable.HEIGHT;
                height1 = Variable.WIDTH;
                video_view.setParams(new RelativeLayout.LayoutParams(width, height1));
                break;
            case 4:
                height1 = Variable.HEIGHT;
                width = Variable.WIDTH;
                video_view.setParams(new RelativeLayout.LayoutParams(width, height1));
                break;
        }
    }

    /**
     * 设置视频窗口的宽和高
     */
    public void setVideoSize(int width, int height) {
        video_view.setParams(new RelativeLayout.LayoutParams(width, height));
    }


    /**
     * 根据视频播放状态更新视频播放键
     */
    protected void updatePausePlay() {
        // Notification spot state 0 is sent while playing and 1 while paused, only when playerBack
        // is set.
        if (video_view.isplay()) {
            ThemeUtil.setImageResource(mContext, play_start, R.drawable.video_player_pause);
            if (playerBack) {
                mRadioNotification.showSpot(mContext, 0, "live", sign + "/ModSpotStyle6LiveDetail2");

            }
        } else {
            ThemeUtil.setImageResource(mContext, play_start, R.drawable.video_player_play);
            if (playerBack) {
                mRadioNotification.showSpot(mContext, 1, "live", sign + "/ModSpotStyle6LiveDetail2");

            }
        }
    }


    public void onOrientationPortrait() {
        // Portrait mode lets the system back action through. Portrait full turns interception back
        // on.
        Variable.InterceptSystemBackAction = false;
        // If the configuration is still landscape and isEnter is set, landscape is applied once
        // instead and isEnter is cleared.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && isEnter) {
            onOrientationLandscape();
            isEnter = false;
            return;
        }
        orientationPortrait();
    }

    public void orientationPortrait() {
        isFull = false;
        showSystemUI();
        setVideoLayout();
        Util.setHideActionBar(actionBar, true);
        Util.setVisibility(actionBar, GONE);
        Util.setVisibility(new_share, hideScreeShot ? GONE : VISIBLE);
        Util.setVisibility(top_bar_ex, GONE);
        Util.setVisibility(play_next, GONE);
        Util.setVisibility(share_btn, VISIBLE);
        Util.setVisibility(top_bar, GONE);
        Util.setVisibility(screen_shot, GONE);
        Util.setVisibility(bottom_bar, GONE);
        Util.setVisibility(lock_screen, (locked ? VISIBLE : GONE));//在竖版情况下是否加锁
        Util.setVisibility(switch_videorate, mLiveChannelRateList != null && mLiveChannelRateList.size() > 0 ? VISIBLE : GONE); //录播，直播统一 直播的时候，直播间的清晰度按钮
        // The rate popup is dismissed so it does not stay open over the resized layout.
        if (switchrate_pop != null && switchrate_pop.isShowing()) {
            switchrate_pop.dismiss();
        }
        Util.setVisibility(player_visual_angle_layout, visualAngleAdapter != null && visualAngleAdapter.getCount() > 0 ? VISIBLE : GONE);      //切换角度

        //设置全屏按钮
        ThemeUtil.setImageResource(full_screen, (isFull ? R.drawable.video_outfull_btn_hover : R.drawable.video_full_btn_hover));
        hide();
        hideDialog();


        if (isLiveInteractive() && isShow) {
            live_interactivre_layout.setVisibility(VISIBLE);
            open_gift_v.setChecked(isGiftOpen());
        } else {
            live_interactivre_layout.setVisibility(GONE);
        }
        // The listener is replaced on every call. Checked shows the angle list and unchecked shows
        // the interactive layout.
        open_visual.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {//角度
                    Util.setVisibility(live_interactivre_layout, GONE);
                    Util.setVisibility(visual_angle_layout, VISIBLE);
                } else {//礼物
                    Util.setVisibility(visual_angle_layout, GONE);
                    Util.setVisibility(live_interactivre_layout, VISIBLE);
                }
            }
        });


        if (adLayout != null) {
            adLayout.onViewChanged();
        }
        if (mLoadingChildView != null) {
            // Restores the loading image size saved for the normal layout. Portrait full stretches
            // it to the screen.
            mLoadingChildView.getLayoutParams().width = loadImgWidth;
            mLoadingChildView.getLayoutParams().height = loadImgHeight;
        }
        // The 22dp top margin is applied only while the tip back button is visible.
        if (video_tip_back.getVisibility() == VISIBLE) {
            RelativeLayout.LayoutParams tip_back_lp = (RelativeLayout.LayoutParams) video_tip_back.getLayoutParams();
            tip_back_lp.setMargins(0, Util.dip2px(22), 0, 0);
        }

        if (actionBar != null) {
            if (adLayout != null)
                adLayout.setTopViewLocation(true);
        }
    }

    public void hideAboutActionView() {
        hideAboutActionView = true;
        Util.setVisibility(full_screen, GONE);
        Util.setVisibility(top_bar, GONE);
    }


    public void hideTopView() {
        // Unlike hideAboutActionView, the full-screen button stays as it is.
        hideAboutActionView = true;
        Util.setVisibility(top_bar, GONE);
    }

    public void showAboutActionView() {
        hideAboutActionView = false;
        Util.setVisibility(full_screen, VISIBLE);
        Util.setVisibility(top_bar, VISIBLE);
    }

    public VideoPlayerBase setShowAboutActionView(boolean hideAbout) {
        // Only the flag is stored, and no view visibility changes here.
        hideAboutActionView = hideAbout;
        return this;
    }

    public void updateOrientationPortraitFull() {
        // Without a listener isVerticalFull is never toggled.
        if (verticalFullListener != null) {
            isVerticalFull = !isVerticalFull;
            verticalFullListener.verticalFull(isVerticalFull);
        }
    }

    public void onOrientationPortraitFull() {
        onOrientationPortraitFull(true, false);
    }

    /**
     * isUpdateUI hides the system UI. isTopAds adds a 24dp top margin to video_player.
     */
    public void onOrientationPortraitFull(boolean isTopAds, boolean isUpdateUI) {
        if (isUpdateUI) {
            hideSystemUI();
        }
        Variable.InterceptSystemBackAction = true;

        // setVideoLayout installs new LayoutParams on video_player, so the margin below must be
        // set after it or it would be lost.
        setVideoLayout();
        if (adLayout != null) {
            adLayout.onViewChanged();
        }
        if (mLoadingChildView != null) {
            mLoadingChildView.getLayoutParams().height = Variable.HEIGHT;
            mLoadingChildView.getLayoutParams().width = Variable.WIDTH;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) video_player.getLayoutParams();
        lp.setMargins(0, isTopAds ? SizeUtils.dp2px(24) : 0, 0, 0);
        video_player.setLayoutParams(lp);
        if (actionBar != null) {
            if (adLayout != null)
                adLayout.setTopViewLocation(false);
        }
        //设置全屏按钮
        ThemeUtil.setImageResource(full_screen, R.drawable.video_outfull_btn_hover);
    }

}
