package com.zenbefen.android.factory.player;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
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
import com.zenbefen.android.factory.bean.LiveBaseBean;
import com.zenbefen.android.factory.bean.ThirdVideoStatisticsBean;
import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.notification.RadioNotification;
import com.zenbefen.android.factory.player.ad.BaseVideoPlayerAdLayout;
import com.zenbefen.android.factory.player.adapter.VisualAngleAdapter;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.impl.VideoPayListener;
import com.zenbefen.android.factory.ui.views.NoDragSeekBar;
import com.zenbefen.android.factory.util.GetVideoInfoListener;
import com.zenbefen.android.factory.util.ThirdVideoStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public abstract class VideoPlayerBase extends FrameLayout implements IVideoPlayerLifeCycle,GetVideoInfoListener {
    /**
     * 常规播放器
     */
    public static final int NORMAL_PLAYER = 12;
    /**
     * 七牛播放器
     */
    public static final int QINIU_PLAYER = 11;
    /**
     * 腾讯播放器
     */
    public static final int TENCENT_PLAYER = 13;
    /**
     * 视图切换模式
     */
    public static final int VIEW_MODLE_TYPE1 = 101;

    /**
     * 标示正在播放
     */
    static final String VIDEO_PLAY_PLAY = "playing";
    /**
     * 标示暂停播放
     */
    static final String VIDEO_PLAY_PAUSE = "paused";
    /**
     * 标示停止播放
     */
    static final String VIDEO_PLAY_STOP = "stopped";
    /**
     * 标示轮询
     */
    static final String VIDEO_PLAY_POLLING = "polling";
    /**
     * Broadcast action matched in NetChangeReceiver to trigger checkNetWork.
     */
    private static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    // 播放器真实的宽度
    protected int videoWidth = 0;
    // 播放器真实的高度
    protected int videoHeight = 0;
    // 巨幕广告
    protected BaseVideoPlayerAdLayout adLayout;
    //视频广告
    protected AdBaseBean adbasebean;
    protected RelativeLayout adcontainer;
    //音频广告
    protected RelativeLayout audiocontainer;
    private VideoPlayerAudioLayout audioLayout;
    /**
     * Defaults to true.
     */
    protected boolean isShowAdBack = true;
    // 如果是play块，看为播放块初始化，还是可以通过activity初始化
    protected boolean isListPLay;
    // 如果是play块，是否自动旋转
    protected boolean autoRoate;
    // 视频全屏全屏接口
    protected VideoOrientationPortraitFullListener verticalFullListener;
    protected boolean isVerticalFull = false;
    // 视频是否为竖屏 上传图片最长边比 宽/高
    protected int videoratio;
    protected ImageView play_start;
    // 播放控制按钮
    protected ImageView back_btn;
    protected RelativeLayout top_bar;
    protected LinearLayout top_bar_ex;
    private LinearLayout bottom_bar_ex;
    protected RelativeLayout bottom_bar;
    //是否是直播视频
    protected boolean isLive;
    protected ImageView full_screen;
    protected LinearLayout ll_control_seek_bar;
    protected TextView total_time;
    protected NoDragSeekBar seek_bar;
    protected TextView current_time;
    protected ToggleButton open_danmu_v;
    private ToggleButton open_gift_v;
    protected ToggleButton open_visual;
    // 下一个播放
    protected ImageView play_next;
    // 关闭播放器按钮
    protected ImageView close_video;
    // 获取到的视频总时间
    protected long mDuration;
    long duration;
    protected boolean isComplete = false;
    protected long currentPosition = 0;
    protected long oldPosition = 0;
    //pause是否是用户触发
    protected boolean isPauseBySelf = false;
    //是否使用移动网络
    private boolean usemobiledata;
    private boolean ignoredata;
    // 是否小屏
    protected boolean smallplayer = false;
    // 是否全屏播放
    protected boolean isFull = false;

    protected boolean isPause;
    // 跳转Link
    protected String goDetailOutlink;
    // 音量
    private int volume;
    private int currentVolume;
    private boolean volumeControl;
    private float brightness;
    private boolean interceptTouch = false;
    private boolean removeTouchEvent;
    private boolean firstTouch;
    private boolean toSeek;
    private boolean toRight;
    boolean isMove;
    boolean isEnter = true;
    boolean locked = false;
    /**
     * Field initializers run after the FrameLayout super constructor, so getContext() already
     * returns the context passed in.
     */
    GestureDetector gesture = new GestureDetector(getContext(), new SimpleGestureHelper());
    protected int oldVolume;
    // 手势动作主颜色
    protected int mainColor;
    // 手势动作提示颜色
    private int tipColor;

    private boolean playerBack = false;

    private boolean hideloadingcolor;
    // 手势动作展示的View
    protected LinearLayout volume_layout;
    protected ImageView volume_icon;
    protected TextView volume_value;
    protected LinearLayout progress_layout;
    protected TextView progress_current;
    protected ImageView progress_icon;
    protected TextView progress_total;
    protected LinearLayout light_layout;
    protected ImageView light_icon;
    protected TextView light_value;
    // 播放器
    protected IVideoPlayer video_view;
    protected RelativeLayout loading_root_layout;
    // 设置是自定义播放view，还是统一的播放view。
    protected FrameLayout load_parent_layout;
    // 视频加载时显示的父层
    protected LinearLayout loading_layout;
    // 锁屏布局
    protected ToggleButton lock_screen;

    protected boolean hideScreeShot;
    // 视频加载反馈的动画展示
    protected ImageView video_loading_icon;
    private int loadImgWidth;
    private int loadImgHeight;
    // 视频列表
    protected ListView dramaList;
    // 选集
    protected TextView video_drama;
    // 更多按钮
    protected TextView video_more_setting;
    //关于屏幕的layout
    private LinearLayout landscape_screen_tools;
    //屏幕上方的 分享按钮
    protected TextView share_screen;
    protected boolean isLiveHidderSeekBar;

    //关于分享的布局
    protected RelativeLayout new_share;
    protected boolean playBackHidderSeekBar;

    // 是否在网络返回数据之前暂停了
    protected boolean onPause;
    // true--播放器处于stop状态
    protected boolean isStop = false;
    protected List<PlayBean> playBeans = new ArrayList<>();
    protected PlayBean mPlayBean;
    // 当前播放视频的地址
    protected String videoUrl;
    protected String url;
    // moduledata.data
    protected Map<String, String> module_data;
    protected String module_sign;
    // 这个用于统计
    private String sign;
    private String channelname;
    private String videoid;
    private String fee;

    //频道栏目
    private String column_id;
    private String column_name;

    /**
     * Offline download is allowed by default, while its button starts hidden.
     */
    protected boolean canOffline = true;// 离线功能
    protected boolean showOfflineBtn = false;
    protected boolean isShow = false;
    // 是否带着分享
    protected boolean isOpenShare;
    //是否开启航空播放
    protected boolean isOpenAirPlay;
    protected ImageView screen_shot;
    /**
     * Starts at 0.
     */
    private int screenshottime = 0;
    private boolean is_audio = false;
    protected RelativeLayout video_player;
    protected ImageView video_view_img;
    /**
     * 是否带着静音进来
     */
    protected boolean isMuteTop;

    private boolean currentAutoRotate;
    // 取现在的播放进度 Long 型
    long position;
    private long pos = 0;
    private long play_position;
    // 停留在某一个播放位置用的变量
    private long newPosition;
    private boolean mDragging;

    protected RelativeLayout video_container;
    private View contentView;

    //share
    private TextView share_btn;
    private boolean isShowTitle = true;
    private RelativeLayout video_player_free_play_tip_layout;
    private TextView video_play_free_play_tip_bottom_tv;

    // fixWidth（宽） 和fixHeight（高） 设置的是本播放器的长宽
    private int fixWidth;
    private int fixHeight;
    protected int playerWidth;
    protected int playerHeight;

    protected LinearLayout live_interactivre_layout;
    private boolean isLiveInteractive = false;
    protected boolean hasDrama;
    // 选取清晰度的菜单 ppw 由于动画用到popewindows
    private PopupWindow switchrate_pop;
    private LinearLayout visual_angle_layout;
    private TextView show_visual;
    private ListView visual_angle_list;
    private VisualAngleAdapter visualAngleAdapter;
    private List<PlayBean> visualangles = new ArrayList<>();
    protected LinearLayout player_visual_angle_layout;
    int curPlayRate;
    private boolean buy_visible;
    private boolean vip_visible;

    // 全屏声音的提示
    private boolean showtip;
    private boolean forceHideTipBackBtn = false;
    private ImageView video_tip_back;
    protected TextView tip_tv;
    private RelativeLayout tip_layout;

    // 切换清晰度mDataListAdapter
    private DataListAdapter mDataListAdapter;

    // 关闭回调
    protected IVideoPlayAllStatusCallBack allStatusCallBack;

    protected static final int LIVE_PALY_AD = 3;
    private static final int CHECK_VIDEO_POSITION = 4;

    // 弹幕开关
    protected ToggleButton open_danmu;
    protected TextView channel_name;
    protected ImageView channel_logo;
    protected List<LiveBaseBean> channel_list;
    private Button play_resume_bt;
    private Button play_stop_bt;
    //网络监听
    private NetChangeReceiver mNetChangeReceiver;
    private RadioNotification mRadioNotification;
    //自动切换下一个视频
    private boolean isAutoPlayNext;
    //弹幕发射回调接口
    protected SendDanMuMessageListener sendDanMuMessageListener;
    protected OnGiftOPenListener mOnGiftOPenListener;

    public interface SendDanMuMessageListener {
        public void sendDanMuMessage(Button send_barrage, String commentText);
    }

    //礼物打开关闭按钮的状态回调接口
    public interface OnGiftOPenListener {
        public void onGiftOPenListener(ToggleButton view);
    }

    protected VideoPlayListener videoPlayListener;
    //全部播放完成的监听
    private OnCompletionListener onCompletionListener;
    private VideoScrollListener scrollListener;

    //播放view最大尺寸范围值--在于小屏有最大范围值一说
    protected int maxHeight;
    protected int maxWidth;
    //rtmp流播放
    private VideoStreamAdapter streamAdapter;

    protected HogeActionBar actionBar;
    protected boolean isShowChannelBtn;
    protected boolean isShowQuiet;

    //上方布局container
    private LinearLayout mTitleContainer;
    private boolean hideAudioLogo;
    private boolean hideAboutActionView;
    private VideoPayListener mVideoPayListener;

    protected boolean hasFixedActionBar;

    private Animation anim_alpha_in;
    private Animation anim_top_in;
    private Animation anim_top_out;
    private Animation anim_bottom_in;
    private Animation anim_bottom_out;
    private Animation anim_right_in;
    private Animation anim_right_out;
    private boolean isDissAnim;


    private enum VideoState {
        Idle,// 空闲
        WaitingAd,// 等待播放广告
        PlayAd,// 正在播放广告
        WatingPlayVideo,// 等待播放视频
        PlayVideo, // 正在播放视频
        Error, // 播放错误
    }

    /**
     * Starts as PlayVideo rather than Idle.
     */
    private VideoState videoState = VideoState.PlayVideo;

    /**
     * These codes share one handler with LIVE_PALY_AD (3) and CHECK_VIDEO_POSITION (4), so all
     * message values must stay distinct.
     */
    protected final static int HIDE_LOADING = 0;
    protected final static int PROGRESS_CHANGED = 1;
    protected final static int HIDE_CONTROLBAR = 2;
    protected final static int SHOW_LOADING = -1;

    /**
     * 默认隐藏控制条的时间
     */
    protected static final int DEFAULT_TIMEOUT = 5000;

    private ImageView mLoadingChildView;
    private boolean isShowShareBtn;

    //清晰度切换
    protected CheckedTextView switch_videorate;
    private String name;
    private String currentRateType;
    private Timer timer;
    private TimerTask timerTask;
    private int timerCount = 0;
    private int effectiveTimerCount = 0;
    private int effectiveTimerCountTotal = 0;
    private boolean isEffective = false;
    private ArrayList<VideoRateBean> mLiveChannelRateList;
    private int ratePostion;

    private Timer liveAdTimer;
    private TimerTask liveAdTimerTask;

    // 视频描点布局
    private View video_pop_layout;
    private CustomDialog dramadialog;
    private VideoPlayerDramaAdapter dramaAdapter;


    private ThirdVideoStatisticsUtil thirdVideoStatisticsUtil;
    private ThirdVideoStatisticsBean statisticsBean;
    private String className;
    private PopupWindow picturePop;
    private ImageView shot_picture_tip;

    protected boolean videoIsVertical;
    protected static final String NET_TIP_SHOW = "NET_TIP_SHOW";
    protected Context mContext;
    protected SharedPreferenceService shared;
    private long _operationOccurTime;
    private String video_quality = "";
    private boolean isInit = false;
    private boolean isUseAliPlayer = true;

    //直播计时器
    private long liveTimes = 0;

    private int currentOrientation;


    private boolean isLiveVideo = false;

    // 音量大小
    protected int maxVolume;
    protected AudioManager mAM;
    private ImageView video_floating;

    private enum NetState {
        OffLine,//断网
        Wifi, // Wi-Fi连接
        G4; // 2,3,4G网络
    }

    /**
     * Stays G4 until getNetState runs, so before the first check the player treats the connection
     * as mobile.
     */
    private NetState netState = NetState.G4;

    protected int viewModleType = 0;

    private long free_time = -1;

    // 检查网络状态：断网时提示，使用移动网络且距上次提示超过一小时时显示流量提示
    private Runnable netRunnable = new Runnable() {
        @Override
        public void run() {
            getNetState();
            if (netState == NetState.OffLine) {
                CustomToast.showToast(mContext, getResources().getString(R.string.video_network_error), 0);
            } else {
                // Reads the time of the last mobile-data tip, defaulting to 0 when none was
                // stored. Because of that default, the first check on mobile data always passes
                // the one-hour test.
                long lastTipTime = SharedPreferenceService.getInstance(mContext).get(NET_TIP_SHOW, 0L);
                // 3600000 ms is one hour. The tip is skipped when ignoredata is set or when the
                // last tip was under an hour ago.
                if (netState == NetState.G4 && !ignoredata
                        && System.currentTimeMillis() - lastTipTime > 3600000L) {
                    Util.setText(tip_tv, getResources().getString(R.string.video_use_mobile_network));
                    usemobiledata = true;
                    showTip();
                } else {
                    // usemobiledata is true only while the mobile-data tip is being shown. On
                    // Wi-Fi, or inside the one-hour window, it is reset to false.
                    usemobiledata = false;
                }
            }
        }
    };

    // 处理加载框显示/隐藏、进度刷新、控制栏隐藏、直播广告计时和播放位置检查
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case SHOW_LOADING:
                    // Shows the loading layer only when it is currently hidden, so repeated
                    // SHOW_LOADING messages do nothing. It is also skipped while paused or while a
                    // tip is on screen, so loading never covers the pause state or a tip.
                    if (loading_layout.getVisibility() == View.GONE && !isPause && !showtip) {
                        if (!hideloadingcolor) {
                            // Unless hideloadingcolor is set, the loading layer gets a transparent
                            // background so the video frame stays visible behind the spinner.
                            loading_root_layout.setBackgroundColor(Color.TRANSPARENT);
                        }
                        Util.setVisibility(loading_root_layout, View.VISIBLE);
                        Util.setVisibility(loading_layout, View.VISIBLE);
                        // Danmu is paused and the control bars are hidden while loading.
                        // HIDE_LOADING resumes danmu.
                        pauseDanmu();
                        hide();
                    }
                    break;
                case HIDE_LOADING:
                    // For audio the root loading layer stays visible after loading finishes,
                    // because it keeps covering the empty video surface. Only the spinner part is
                    // hidden.
                    Util.setVisibility(loading_root_layout, is_audio ? View.VISIBLE : View.GONE);
                    Util.setVisibility(loading_layout, View.GONE);
                    Util.setVisibility(video_container, View.VISIBLE);
                    // Danmu stays paused while a tip is showing. It is resumed only when no tip is
                    // up.
                    if (!showtip) {
                        resumeDanmu();
                    }
                    if (allStatusCallBack != null) {
                        allStatusCallBack.hideLoading();
                    }
                    break;
                case PROGRESS_CHANGED:
                    pos = setProgress();
                    if (!mDragging && isShow) {
                        // Reuses a message obtained from this handler. The next PROGRESS_CHANGED
                        // is then pending until it fires, so at most one is scheduled from this
                        // path.
                        message = obtainMessage(PROGRESS_CHANGED);
                        // Delays to the next whole second of playback so the displayed time ticks
                        // on second boundaries. For example, pos 12340 gives a 660 ms delay, so
                        // the next update lands at 13000. The loop re-posts itself only while the
                        // user is not dragging and the controls are shown. Otherwise it stops
                        // until PROGRESS_CHANGED is sent again.
                        sendMessageDelayed(message, 1000L - pos % 1000L);
                        updatePausePlay();
                    }
                    break;
                case HIDE_CONTROLBAR:
                    hide();
                    break;
                case LIVE_PALY_AD:
                    // Live ad time only advances while the stream is actually playing, so paused
                    // or buffering time is not counted. Each LIVE_PALY_AD message adds 1000 ms.
                    if (video_view.isplay()) {
                        adLayout.setAdShow(liveTimes);
                        liveTimes += 1000L;
                    }
                    break;
                case CHECK_VIDEO_POSITION:
                    getVideoViewPosition();
                    break;
            }
            // Called after the switch for every code, including ones not handled above.
            super.handleMessage(message);
        }
    };

    /**
     * Builds a player for the given view mode, with autoplay always on.
     */
    public VideoPlayerBase(Context context,int playerType,int viewModleType) {
        super(context, null, 0);
        setVideoPlay(context, playerType,viewModleType, true);
    }

    /**
     * Builds a player with view mode 0, with the caller choosing whether it autoplays.
     */
    public VideoPlayerBase(Context context,int playerType,boolean autoPlay) {
        super(context, null, 0);
        setVideoPlay(context, playerType,0, autoPlay);
    }

    private class NetChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the connectivity-change action triggers a network check. Any other action
            // delivered to this receiver is ignored.
            if (TextUtils.equals(intent.getAction(), CONNECTIVITY_CHANGE_ACTION)) {
                checkNetWork();
            }
        }
    }
}
