/*
 * Plays one video through a player engine picked at construction and keeps the controls, gestures,
 * ads, trial limit, mobile-data tip and statistics in step with it. Construction runs in a set
 * order: it inflates the subclass layout, creates the engine, wires the listeners, registers a
 * connectivity receiver and starts a one-second Timer. From then on, view changes from the Timer
 * threads go through one Handler. Content enters through setPlayBean, setVideoUrl or initAdData.
 * Each of these passes a mobile-data gate that can park the request in a VideoState until the
 * tip's continue button repeats the same call. isFull changes only in onOrientationLandscape and
 * orientationPortrait, and the timers, receiver and engine are released only by onreset or
 * onDestroy.
 */
package com.zenbefen.android.factory.player;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.LiveBaseBean;
import com.zenbefen.android.factory.bean.ThirdVideoStatisticsBean;
import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.danma.DanmakuUtil;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.notification.RadioNotification;
import com.zenbefen.android.factory.player.ad.BaseVideoPlayerAdLayout;
import com.zenbefen.android.factory.player.adapter.VisualAngleAdapter;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.impl.VideoPayListener;
import com.zenbefen.android.factory.player.impl.VideoPlayerListener;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;
import com.zenbefen.android.factory.player.vip.BaseVideoPlayerOpenVipLayout;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.NoDragSeekBar;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.GetVideoInfoListener;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.ThirdVideoStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewHolder;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.DownloadDBHelper;
import com.zenbefen.android.factory.videocache.DownloadInfo;
import com.zenbefen.android.factory.videocache.DownloadManager;
import com.zenbefen.android.factory.videocache.DownloadRequestCallBack;
import com.zenbefen.android.factory.videocache.DownloadService;
import com.zenbefen.android.factory.videocache.util.VideoCacheUtil;
import com.zenbefen.android.factory.views.floatwindow.util.MediaOpenFloat;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.file.FileUtils;
import com.zenbefen.android.util.security.EncodeUtils;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;


/**
 * Base player view. It inflates the layout given by getLayoutId(), binds the shared controls, and
 * drives loading, progress and tip display through handler messages.
 *
 * Base player view that wires the controls, player callbacks, ad layout, episode list and
 * third-party statistics together. Subclasses supply the concrete UI actions.
 *
 * Base for video player views. It keeps the seek bar in per-mille of mDuration, drives the loading
 * check through handler messages 0 and -1, and enforces the trial-play limit set by
 * setFreePlayData.
 *
 * Base frame for the video player. It holds the shared controls and lays out video_container,
 * video_player and video_view from the screen size, the video aspect and optional fixed or maximum
 * sizes.
 *
 * Abstract full-width player frame that owns the control bars, gesture sliders, drama list and
 * audio-only layout, and switches them between portrait and full-screen states. mContext is cast
 * to Activity in several places, so it must be an Activity.
 *
 * Base of the player view: wraps an IVideoPlayer, overlays the pre-roll ad layout, and relays the
 * Activity lifecycle to the player, the ad, the status callback and third-party statistics.
 */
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
     * Holds the same action string as ConnectivityManager.CONNECTIVITY_ACTION, which
     * registerNetChangeReceiver filters on, so the equality test in NetChangeReceiver matches the
     * broadcasts that filter lets through.
     */
    private static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    // 播放器真实的宽度
    protected int videoWidth = 0;
    // 播放器真实的高度
    protected int videoHeight = 0;
    /**
     * 广告
     */
    // 巨幕广告
    protected BaseVideoPlayerAdLayout adLayout;
    //视频广告
    protected AdBaseBean adbasebean;
    /**
     * 广告布局容器
     */
    protected RelativeLayout adcontainer;
    //音乐播放器播放控件
    //音频广告
    protected RelativeLayout audiocontainer;
    //音乐播放器播放控件
    private VideoPlayerAudioLayout audioLayout;
    /**
     * Read only when initAdData builds a new ad layout and passes it to setBackIconShow; changing
     * it later does not affect an ad already on screen.
     */
    protected boolean isShowAdBack = true;
    // 如果是play块，看为播放块初始化，还是可以通过activity初始化
    protected boolean isListPLay;
    // 如果是play块，是否自动旋转
    protected boolean autoRoate;
    // 视频全屏全屏接口
    protected VideoOrientationPortraitFullListener verticalFullListener;
    /**
     * Flipped only by updateOrientationPortraitFull, and only when a verticalFullListener is set.
     * While true, setVideoLayout gives the player the whole portrait screen, and vertical drags
     * change volume and brightness as they do in landscape.
     */
    protected boolean isVerticalFull = false;
    // 视频是否为竖屏 上传图片最长边比 宽/高
    protected int videoratio;
    protected ImageView play_start;
    // 播放控制按钮
    protected ImageView back_btn;
    /**
     * 顶部和底部控制条布局
     **/
    /**
     * 母顶bar 视频外
     */
    protected RelativeLayout top_bar;
    /**
     * 视频上部
     */
    protected LinearLayout top_bar_ex;
    private LinearLayout bottom_bar_ex;
    /**
     * 视频上部底部
     */
    protected RelativeLayout bottom_bar;
    //是否直播；
    /**
     * 是否直播
     */
    //是否是直播视频
    protected boolean isLive;
    protected ImageView full_screen;
    protected LinearLayout ll_control_seek_bar;
    protected TextView total_time;
    /**
     * 拖拽播放条
     */
    protected NoDragSeekBar seek_bar;
    /**
     * 当前播放进度、视频总长度
     */
    protected TextView current_time;
    protected ToggleButton open_danmu_v;
    //切换投食功能
    private ToggleButton open_gift_v;
    // 全景开关
    protected ToggleButton open_visual;
    // 下一个播放
    protected ImageView play_next;
    // 关闭播放器按钮
    protected ImageView close_video;
    // 获取到的视频总时间
    protected long mDuration;
    /**
     * Player length in milliseconds, captured in SimpleGestureHelper.onDown; onProgressSlide uses
     * it as the seek range, so one gesture works against a fixed length.
     */
    long duration;
    /**
     * Set when the player reports completion and cleared by a new URL, a new PlayBean or a resume.
     * While it is set, checkLoading keeps loading hidden, buffered() stops moving the secondary
     * progress, and releasing the seek bar does not restart playback.
     */
    protected boolean isComplete = false;
    protected long currentPosition = 0;
    //如果是-1，未拖动，不是-1则表示拖动过
    protected long oldPosition = 0;
    //手动暂停
    //pause是否是用户触发
    protected boolean isPauseBySelf = false;
    // 移动端是否提醒
    //是否使用移动网络
    private boolean usemobiledata;
    // 是否忽略提醒
    private boolean ignoredata;
    // 是否小屏
    protected boolean smallplayer = false;
    // 是否是全屏
    // 是否全屏播放
    protected boolean isFull = false;

    /**
     * 是否是暂停
     */
    protected boolean isPause;
    // 跳转Link
    protected String goDetailOutlink;
    // 音量
    private int volume;
    private int currentVolume;
    /**
     * Decided once per gesture, on the first scroll: true when the touch began on the right half
     * of the screen, where vertical drags change volume; the left half changes brightness.
     */
    private boolean volumeControl;
    /**
     * Window brightness captured at touch down; onBrightnessSlide adds the drag fraction to it, so
     * each gesture is relative to where it started.
     */
    private float brightness;
    //是否拦截touch事件
    private boolean interceptTouch = false;
    /**
     * True while the user drags the seek bar; getTouchEvent exposes it so a host can hold back its
     * own touch handling during the drag.
     */
    private boolean removeTouchEvent;
    /**
     * Set on every touch down so that onScroll fixes the gesture direction and the volume side
     * from the first move only.
     */
    private boolean firstTouch;
    //是否拖动
    private boolean toSeek;
    //拖动方向  true：向右 false：向左
    private boolean toRight;
    /**
     * checkLoading counts it as a reason to keep the loading view hidden; ACTION_UP clears it.
     */
    boolean isMove;
    /**
     * Lets onOrientationPortrait redirect to onOrientationLandscape exactly once, for a view
     * created while the device is already in landscape.
     */
    boolean isEnter = true;
    /**
     * 锁屏
     */
    boolean locked = false;
    /**
     * Built in a field initializer, which runs after the FrameLayout constructor, so getContext()
     * is already set. onTouchEvent feeds it every event before its own ACTION_UP handling.
     */
    GestureDetector gesture = new GestureDetector(getContext(), new SimpleGestureHelper());
    /**
     * Filled by quiet() with the current music-stream volume.
     */
    protected int oldVolume;
    // 手势动作主颜色
    protected int mainColor;
    // 手势动作提示颜色
    private int tipColor;

    //播放器退后台状态
    private boolean playerBack = false;

    /**
     * When true, SHOW_LOADING leaves the loading background as it is instead of setting it to
     * transparent.
     */
    private boolean hideloadingcolor;
    // 手势动作展示的View
    protected LinearLayout volume_layout;
    protected ImageView volume_icon;
    protected TextView volume_value;
    /**
     * 头部进度小布局
     **/
    protected LinearLayout progress_layout;
    protected TextView progress_current;
    protected ImageView progress_icon;
    protected TextView progress_total;
    protected LinearLayout light_layout;
    protected ImageView light_icon;
    protected TextView light_value;
    /**
     * 播放器VideoView
     */
    // 播放器
    protected IVideoPlayer video_view;
    protected RelativeLayout loading_root_layout;
    // 设置是自定义播放view，还是统一的播放view。
    protected FrameLayout load_parent_layout;
    // 视频加载时显示的父层
    protected LinearLayout loading_layout;
    // 锁屏布局
    protected ToggleButton lock_screen;

    //隐藏截图按钮
    protected boolean hideScreeShot;
    /**
     * 加载动画
     */
    // 视频加载反馈的动画展示
    protected ImageView video_loading_icon;
    /**
     * Size passed to setLoadImage; orientationPortrait puts the custom loading view back to this
     * size after landscape or portrait-full stretched it to the screen.
     */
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
    /**
     * When set, setProgress hides the time labels and the seek bar while no usable duration
     * exists, and shows them again once a duration and a position are known.
     */
    protected boolean isLiveHidderSeekBar;

    /**
     * 视频右上角分享按钮
     */
    //关于分享的布局
    protected RelativeLayout new_share;
    /**
     * Loaded from module data in setVideoLayoutBaseData. While true, the seek bar row is invisible
     * and horizontal swipes do not seek.
     */
    protected boolean playBackHidderSeekBar;

    // 是否在网络返回数据之前暂停了
    protected boolean onPause;
    // true--播放器处于stop状态
    protected boolean isStop = false;
    //连续剧列表
    protected List<PlayBean> playBeans = new ArrayList<>();
    /**
     * The item being played. prepared() also reads it for the resume seek time, show() for the
     * action bar title, and download() for the cache entry.
     */
    protected PlayBean mPlayBean;
    /**
     * 视频播放地址
     */
    // 当前播放视频的地址
    protected String videoUrl;
    protected String url;
    // moduledata.data
    protected Map<String, String> module_data;
    /**
     * 基础序列化数据
     */
    protected String module_sign;
    // 这个用于统计
    private String sign;
    private String channelname;
    private String videoid;
    /**
     * Price text placed into the trial-play tip and passed to the open-VIP overlay.
     */
    private String fee;

    //频道栏目
    private String column_id;
    private String column_name;

    protected boolean canOffline = true;// 离线功能
    protected boolean showOfflineBtn = false;
    /**
     * True while the control bars are shown. The PROGRESS_CHANGED loop re-arms itself only while
     * this holds, so hiding the controls also stops the progress refresh.
     */
    protected boolean isShow = false;
    // 是否带着分享
    protected boolean isOpenShare;
    //是否开启航空播放
    protected boolean isOpenAirPlay;
    protected ImageView screen_shot;
    private int screenshottime = 0;
    /**
     * Audio-only mode: HIDE_LOADING keeps loading_root_layout visible, and pause and resume are
     * passed on to the audio layout.
     */
    private boolean is_audio = false;
    /**
     * 播放器父布局
     */
    protected RelativeLayout video_player;
    protected ImageView video_view_img;
    /**
     * 是否带着静音进来
     */
    protected boolean isMuteTop;

    /**
     * Value of autoRoate saved by initAudioLayut, so that removeAudioLayout can restore it.
     */
    private boolean currentAutoRotate;
    // 取现在的播放进度 Long 型
    long position;
    /**
     * Last position returned by setProgress; its millisecond remainder sets the delay of the next
     * PROGRESS_CHANGED so that it lands on the next whole second.
     */
    private long pos = 0;
    /**
     * Position saved by onPause for the offline watch-time record; resumePlay resets it to -1.
     */
    private long play_position;
    //新进度
    // 停留在某一个播放位置用的变量
    private long newPosition;
    /**
     * True from the start of a seek bar touch until release. While it is set, PROGRESS_CHANGED
     * does not reschedule, so the periodic refresh cannot move the thumb under the finger.
     */
    private boolean mDragging;

    protected RelativeLayout video_container;
    /**
     * The inflated root view; initNewRatePop anchors the rate popup to it and gives the popup its
     * height.
     */
    private View contentView;

    /**
     * 分享
     */
    //share
    private TextView share_btn;
    /**
     * When false, setVideoTitle writes an empty title and show() clears the action bar title.
     */
    private boolean isShowTitle = true;
    /**
     * Holds the open-VIP overlay; it becomes visible when the trial limit is reached.
     */
    private RelativeLayout video_player_free_play_tip_layout;
    private TextView video_play_free_play_tip_bottom_tv;

    // fixWidth（宽） 和fixHeight（高） 设置的是本播放器的长宽
    private int fixWidth;
    /**
     * Height given to setFixSize; zero means setVideoLayout derives the height from the screen
     * width and the video aspect.
     */
    private int fixHeight;
    /**
     * 视口宽度
     */
    protected int playerWidth;
    /**
     * 视口高度
     */
    protected int playerHeight;

    //直播互动线性布局
    protected LinearLayout live_interactivre_layout;
    /**
     * When true, the gift and interaction row can appear with the controls in portrait.
     */
    private boolean isLiveInteractive = false;
    //是否有剧集
    //是否有连续剧信息
    protected boolean hasDrama;
    // 选取清晰度的菜单 ppw 由于动画用到popewindows
    private PopupWindow switchrate_pop;
    private LinearLayout visual_angle_layout;
    private TextView show_visual;
    private ListView visual_angle_list;
    //全景适配器
    private VisualAngleAdapter visualAngleAdapter;
    /**
     * Own list of angles, cleared and refilled by setVideoangle callers through setVisualangle;
     * its size decides whether the angle panel is shown.
     */
    private List<PlayBean> visualangles = new ArrayList<>();
    protected LinearLayout player_visual_angle_layout;
    int curPlayRate;
    /**
     * Together with vip_visible, picks the trial tip text: when both are true the tip carries two
     * links, otherwise it carries only the movie link.
     */
    private boolean buy_visible;
    private boolean vip_visible;

    // 全屏声音的提示
    private boolean showtip;
    /**
     * Once set, showTip never shows video_tip_back.
     */
    private boolean forceHideTipBackBtn = false;
    //提示条
    private ImageView video_tip_back;
    protected TextView tip_tv;
    private RelativeLayout tip_layout;

    // 切换清晰度mDataListAdapter
    private DataListAdapter mDataListAdapter;

    // 关闭回调
    protected IVideoPlayAllStatusCallBack allStatusCallBack;

    /**
     * Posted every second by the live-ad timer started in prepared(). Each one handled while the
     * video plays advances liveTimes by 1000 ms.
     */
    protected static final int LIVE_PALY_AD = 3;
    /**
     * The one-second Timer posts this code as the literal 4; the handler answers with
     * getVideoViewPosition, which enforces the trial limit.
     */
    private static final int CHECK_VIDEO_POSITION = 4;

    // 弹幕开关
    protected ToggleButton open_danmu;
    //母顶bar--最左边title
    protected TextView channel_name;
    protected ImageView channel_logo;
    protected List<LiveBaseBean> channel_list;
    /**
     * The tip's continue button; its handler uses videoState to choose what to restart.
     */
    private Button play_resume_bt;
    private Button play_stop_bt;
    //网络监听
    private NetChangeReceiver mNetChangeReceiver;
    /**
     * Created in setPlayBean only when playerBack is already true, and used by updatePausePlay
     * whenever playerBack is true, so setPlayerBack(true) must come before setPlayBean.
     */
    private RadioNotification mRadioNotification;
    //能否自动播放下一个
    //自动切换下一个视频
    private boolean isAutoPlayNext;
    //弹幕发射回调接口
    protected SendDanMuMessageListener sendDanMuMessageListener;
    protected OnGiftOPenListener mOnGiftOPenListener;

    /**
     * Callback type held in sendDanMuMessageListener for subclasses that send comments.
     */
    public interface SendDanMuMessageListener {
        public void sendDanMuMessage(Button send_barrage, String commentText);
    }

    //礼物打开关闭按钮的状态回调接口
    public interface OnGiftOPenListener {
        public void onGiftOPenListener(ToggleButton view);
    }

    /**
     * Told about full-screen and close taps, and handed to each new ad layout.
     */
    protected VideoPlayListener videoPlayListener;
    //全部播放完成的监听
    private OnCompletionListener onCompletionListener;
    /**
     * Receives the vertical drag distance in portrait mode when not full screen, where drags do
     * not change volume or brightness.
     */
    private VideoScrollListener scrollListener;

    //播放view最大尺寸范围值--在于小屏有最大范围值一说
    protected int maxHeight;
    protected int maxWidth;
    //rtmp流播放
    private VideoStreamAdapter streamAdapter;

    //上面的标题
    /**
     * 视频底部
     */
    protected HogeActionBar actionBar;
    protected boolean isShowChannelBtn;
    protected boolean isShowQuiet;

    //上方布局container
    private LinearLayout mTitleContainer;
    private boolean hideAudioLogo;
    private boolean hideAboutActionView;
    private VideoPayListener mVideoPayListener;

    /**
     * When true, hide() only hides top_bar, and in portrait without an action bar show() leaves
     * the top bar and the share button alone.
     */
    protected boolean hasFixedActionBar;

    /**
     * Loaded once in initAnim. In setListener, anim_bottom_in and anim_bottom_out also get
     * listeners that move the trial tip above the bottom bar or back to the bottom edge.
     */
    private Animation anim_alpha_in;
    private Animation anim_top_in;
    private Animation anim_top_out;
    private Animation anim_bottom_in;
    private Animation anim_bottom_out;
    private Animation anim_right_in;
    private Animation anim_right_out;
    /**
     * When true, hide() in portrait skips the action-bar branch, so the action bar stays as it is
     * and only top_bar is hidden.
     */
    private boolean isDissAnim;


    /**
     * Records where a start request stopped. WaitingAd and WatingPlayVideo mean the mobile-data
     * tip held it, and the continue button re-runs initAdData or setPlayBean/setVideoUrl to match.
     * PlayAd and PlayVideo decide what showTip pauses.
     */
    private enum VideoState {
        Idle,// 空闲
        WaitingAd,// 等待播放广告
        PlayAd,// 正在播放广告
        WatingPlayVideo,// 等待播放视频
        PlayVideo, // 正在播放视频
        Error, // 播放错误
    }

    //播放状态
    /**
     * Starts in PlayVideo, not Idle.
     */
    //Idle,WaitingAd,PlayAd,WatingPlayVideo,PlayVideo,Error
    private VideoState videoState = VideoState.PlayVideo;

    /**
     * Handler codes: checkLoading posts HIDE_LOADING and SHOW_LOADING with a one-second delay,
     * PROGRESS_CHANGED re-arms itself while controls are shown, and show(time) schedules
     * HIDE_CONTROLBAR.
     */
    protected final static int HIDE_LOADING = 0;
    protected final static int PROGRESS_CHANGED = 1;
    protected final static int HIDE_CONTROLBAR = 2;
    protected final static int SHOW_LOADING = -1;

    /**
     * 默认隐藏控制条的时间
     */
    protected static final int DEFAULT_TIMEOUT = 5000;

    /**
     * Optional custom loading image set by setLoadImage; while it is null, showLoadImage and
     * clearLoadImage do nothing.
     */
    private ImageView mLoadingChildView;
    //是否显示分享
    private boolean isShowShareBtn;

    //母顶bar--右边 清晰度切换
    //清晰度切换
    protected CheckedTextView switch_videorate;
    /**
     * Video name sent by upLoadDataStatistics.
     */
    private String name;
    /**
     * 直播
     */
    private String currentRateType;
    /**
     * The one-second Timer created by initTimer; onreset and onDestroy cancel it.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Ticks since initTimer; every tick on which it is a multiple of 60, starting with 0, sends a
     * polling statistic.
     */
    private int timerCount = 0;
    /**
     * Counts only ticks while the video plays, and only when isEffective is set; every 30th such
     * tick credits 30 seconds.
     */
    private int effectiveTimerCount = 0;
    /**
     * 保存播放计时
     */
    private int effectiveTimerCountTotal = 0;
    /**
     * Read from config in initTimer; the default "0" turns effective-time tracking off.
     */
    private boolean isEffective = false;
    //直播源列表
    //直播房间切换清晰度
    private ArrayList<VideoRateBean> mLiveChannelRateList;
    /**
     * Index of the current rate row. setLiveChannelRateList or a tap in the rate popup sets it,
     * and the popup uses it to highlight that row.
     */
    private int ratePostion;

    /**
     * Started only for streams without a duration while an ad layout exists; cancelled when
     * initAdData replaces the ad layout, or in onDestroy.
     */
    private Timer liveAdTimer;
    private TimerTask liveAdTimerTask;

    // 视频描点布局
    private View video_pop_layout;
    //连续剧列表的弹窗
    private CustomDialog dramadialog;
    //连续剧的adapater
    private VideoPlayerDramaAdapter dramaAdapter;


    /**
     * Built at the end of setVideoPlay. The constructor that takes an AttributeSet leaves it null,
     * and every use below checks for that.
     */
    private ThirdVideoStatisticsUtil thirdVideoStatisticsUtil;
    /**
     * getStatisticsBean rebuilds it whenever it has no video id; prepared() fills in the success
     * flag and the duration.
     */
    private ThirdVideoStatisticsBean statisticsBean;
    /**
     * Class name of the hosting context; the back buttons compare it with VideoPlayerActivity to
     * choose between leaving full screen and finishing.
     */
    private String className;
    private PopupWindow picturePop;
    private ImageView shot_picture_tip;

    //视频宽高比是否小于1
    protected boolean videoIsVertical;
    /**
     * Preference key holding the time the user last chose to continue on mobile data; the gates
     * wait an hour from this time before showing the tip again.
     */
    protected static final String NET_TIP_SHOW = "NET_TIP_SHOW";
    protected Context mContext;
    protected SharedPreferenceService shared;
    /**
     * Set at the end of init; upLoadDataStatistics reports the whole seconds since then as
     * stay_time.
     */
    private long _operationOccurTime;
    /**
     * Sent as video_quality; this class never changes it from empty.
     */
    private String video_quality = "";
    /**
     * Cleared in initAdData and set by the first prepared() after that, so onMergeAdData runs once
     * per ad setup even if the player prepares again.
     */
    private boolean isInit = false;
    /**
     * Read only in setVideoPlay, where it decides whether setVideoView tries the second player
     * class; construction through the AttributeSet path leaves it true.
     */
    private boolean isUseAliPlayer = true;

    //直播广告显示所用的时间
    //直播计时器
    private long liveTimes = 0;

    /**
     * Requested orientation saved by initAudioLayut; removeAudioLayout sets SENSOR back only when
     * this value was SENSOR.
     */
    private int currentOrientation;


    /**
     * Chooses "live" or "vod" in the statistics, and decides whether column fields are sent.
     */
    private boolean isLiveVideo = false;

    // 音量大小
    protected int maxVolume;
    /**
     * Audio manager for the music stream; maxVolume, read from it, scales the volume gestures.
     */
    protected AudioManager mAM;
    private ImageView video_floating;

    /**
     * getNetState sets one of these three values. Any connection that is not Wi-Fi counts as G4,
     * and G4 is the state the mobile-data gates check.
     */
    private enum NetState {
        OffLine,//断网
        Wifi, // Wi-Fi连接
        G4; // 2,3,4G网络
    }

    //网络状态
    private NetState netState = NetState.G4;

    //样式
    protected int viewModleType = 0;

    //试看时间
    //免流
    private long free_time = -1;

    // 检查网络状态：断网时提示，使用移动网络且距上次提示超过一小时时显示流量提示
    private Runnable netRunnable = new Runnable() {
        // Runs on the handler 500 ms after the latest connectivity broadcast, because checkNetWork
        // removes any pending run before posting a new one. netState is refreshed first because
        // both branches read it.
        @Override
        public void run() {
            getNetState();
            if (netState == NetState.OffLine) {
                CustomToast.showToast(mContext, getResources().getString(R.string.video_network_error), 0);
            } else {
                long lastTipTime = SharedPreferenceService.getInstance(mContext).get(NET_TIP_SHOW, 0L);
                // The hour is 3600000 ms. If continue was tapped 30 minutes ago nothing shows;
                // after 61 minutes on mobile data the tip appears and showTip pauses playback.
                if (netState == NetState.G4 && !ignoredata
                        && System.currentTimeMillis() - lastTipTime > 3600000L) {
                    Util.setText(tip_tv, getResources().getString(R.string.video_use_mobile_network));
                    usemobiledata = true;
                    showTip();
                } else {
                    usemobiledata = false;
                }
            }
        }
    };

    // 处理加载框显示/隐藏、进度刷新、控制栏隐藏、直播广告计时和播放位置检查
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Messages from the Timer threads are handled here, on the thread that built the view,
            // because the no-argument Handler binds to that thread's Looper.
            switch (message.what) {
                case SHOW_LOADING:
                    // Loading appears only when it is not already shown, and never while paused or
                    // while the mobile-data tip is up. Showing it also hides the controls and
                    // pauses the comments.
                    if (loading_layout.getVisibility() == View.GONE && !isPause && !showtip) {
                        if (!hideloadingcolor) {
                            loading_root_layout.setBackgroundColor(Color.TRANSPARENT);
                        }
                        Util.setVisibility(loading_root_layout, View.VISIBLE);
                        Util.setVisibility(loading_layout, View.VISIBLE);
                        pauseDanmu();
                        hide();
                    }
                    break;
                case HIDE_LOADING:
                    // In audio mode the root layer stays visible and only the spinner goes;
                    // video_container, which showLoading hides, comes back here.
                    Util.setVisibility(loading_root_layout, is_audio ? View.VISIBLE : View.GONE);
                    Util.setVisibility(loading_layout, View.GONE);
                    Util.setVisibility(video_container, View.VISIBLE);
                    // Comments resume only when the tip is not up, so the HIDE_LOADING that
                    // showTip sends does not restart them.
                    if (!showtip) {
                        resumeDanmu();
                    }
                    if (allStatusCallBack != null) {
                        allStatusCallBack.hideLoading();
                    }
                    break;
                case PROGRESS_CHANGED:
                    // setProgress refreshes the bar and the labels and returns the player position
                    // in ms.
                    pos = setProgress();
                    if (!mDragging && isShow) {
                        message = obtainMessage(PROGRESS_CHANGED);
                        // The delay lines the next refresh up with the next whole second of
                        // playback: at position 12345 ms it is 1000 - 345 = 655 ms.
                        sendMessageDelayed(message, 1000L - pos % 1000L);
                        updatePausePlay();
                    }
                    break;
                case HIDE_CONTROLBAR:
                    hide();
                    break;
                case LIVE_PALY_AD:
                    // Only seconds that are actually played advance liveTimes, and the running
                    // total goes to adLayout.setAdShow.
                    if (video_view.isplay()) {
                        adLayout.setAdShow(liveTimes);
                        liveTimes += 1000L;
                    }
                    break;
                case CHECK_VIDEO_POSITION:
                    getVideoViewPosition();
                    break;
            }
            super.handleMessage(message);
        }
    };

    /**
     * Sets up through setVideoPlay, so this path also creates the statistics helper and reads
     * isUseAliPlayer.
     */
    public VideoPlayerBase(Context context,int playerType,int viewModleType) {
        super(context, null, 0);
        setVideoPlay(context, playerType,viewModleType, true);
    }

    /**
     * Same setup with viewModleType 0.
     */
    public VideoPlayerBase(Context context,int playerType,boolean autoPlay) {
        super(context, null, 0);
        setVideoPlay(context, playerType,0, autoPlay);
    }

    /**
     * Re-checks the network on each connectivity broadcast; checkNetWork only schedules the check,
     * so the work runs on the handler.
     */
    private class NetChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), CONNECTIVITY_CHANGE_ACTION)) {
                checkNetWork();
            }
        }
    }

    /**
     * Reads the window's brightness override, so the context must be an Activity; it is -1 while
     * no override has been set.
     */
    public static float getLightness(Context context) {
        return ((Activity) context).getWindow().getAttributes().screenBrightness;
    }

    /**
     * Inflation constructor: same steps as setVideoPlay, except that viewModleType stays 0,
     * isUseAliPlayer stays true and no statistics helper is created.
     */
    public VideoPlayerBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initAnim();
        getNetState();
        // Starting value for the gate in initAdData: true when connected but not on Wi-Fi;
        // netRunnable recomputes it later.
        usemobiledata = Util.isConnected() && !Util.isWifiActive(mContext);
        className = mContext.getClass().getCanonicalName();
        mAM = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = mAM.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        shared = SharedPreferenceService.getInstance(mContext);
        ignoredata = shared.get("IS_USE_4G", false);
        // mainColor and the tip check both read the colorScheme key; the scheme color tints the
        // progress text, the gift and angle buttons and the screenshot badge.
        mainColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#03b6a7");
        String tipValue = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff");
        // Only an exact "#ffffffff" scheme switches the stop-button tint to a resource color; any
        // other value, including the default, reads the scheme again with "#ff6600" as fallback.
        if (!TextUtils.isEmpty(tipValue) && TextUtils.equals(tipValue, "#ffffffff")) {
            tipColor = BaseApplication.getInstance().getResources().getColor(R.color.video_stop_play_color);
        } else {
            tipColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ff6600");
        }

        // Config "movieNext" defaults to "1", so moving on through the episode list after each
        // video is on unless config turns it off.
        isAutoPlayNext = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/movieNext", "1"));
        // Registers the connectivity receiver now; it stays registered until onreset or onDestroy.
        initListener();
        // init needs mContext and mainColor, which are set above.
        init(mContext, NORMAL_PLAYER);
        // The Timer starts after init, because its task reads video_view and the views.
        initTimer();

    }


    public VideoPlayerBase(Context context) {
        this(context, null);
    }

    /**
     * Passes NORMAL_PLAYER on, so this path goes through setVideoPlay.
     */
    public VideoPlayerBase(Context context, int viewModleType) {
        this(context, NORMAL_PLAYER, viewModleType);
    }

    /**
     * Context, colors and flags must be set before init, which inflates and tints the views;
     * initTimer follows init because each tick reads the player.
     */
    public void setVideoPlay(Context context, int type, int viewModleType, boolean isNew) {
        mContext = context;
        this.viewModleType = viewModleType;
        initAnim();
        getNetState();
        usemobiledata = Util.isConnected() && !Util.isWifiActive(mContext);
        className = mContext.getClass().getCanonicalName();
        mAM = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = mAM.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        shared = SharedPreferenceService.getInstance(mContext);
        ignoredata = shared.get("IS_USE_4G", false);
        mainColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#03b6a7");
        String tipValue = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff");
        if (!TextUtils.isEmpty(tipValue) && TextUtils.equals(tipValue, "#ffffffff")) {
            tipColor = BaseApplication.getInstance().getResources().getColor(R.color.video_stop_play_color);
        } else {
            tipColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ff6600");
        }

        isAutoPlayNext = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/movieNext", "1"));
        // The config value is compared with the literal "111111", which is also the default, so a
        // missing key keeps isUseAliPlayer true.
        isUseAliPlayer = TextUtils.equals("111111", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "thirdparty/CompTencentPlayerStyle1/isUseAliPlayer", "111111"));
        initListener();
        init(mContext, type);
        initTimer();
        // No PlayBean exists yet, so the bean carries only videoUrl; the first setPlayBean
        // rebuilds it because it has no id.
        thirdVideoStatisticsUtil = ThirdVideoStatisticsUtil.getInstance(mContext, getStatisticsBean()).initVideoStatisticsListener();
    }

    /**
     * Reuses the cached bean while it has a video id; otherwise it builds a new one from
     * mPlayBean, or from the URL alone when there is no PlayBean.
     */
    private ThirdVideoStatisticsBean getStatisticsBean() {
        if (statisticsBean == null || TextUtils.isEmpty(statisticsBean.getVideoId())) {
            statisticsBean = new ThirdVideoStatisticsBean();
            if (mPlayBean == null) {
                statisticsBean.setVideoUrl(videoUrl);
            } else {
                statisticsBean.setVideoId(mPlayBean.getId());
                statisticsBean.setVideoName(mPlayBean.getTitle());
                statisticsBean.setVideoUrl(mPlayBean.getM3u8());
                // A PlayBean live flag of -1 means unset and falls back to isLive; otherwise 1
                // marks live and any other value on-demand.
                if (mPlayBean.getStatitsIsLive() == -1) {
                    statisticsBean.setLive(isLive);
                } else {
                    statisticsBean.setLive(mPlayBean.getStatitsIsLive() == 1);
                }
                statisticsBean.setVideoDuration(mPlayBean.getDuration());
                statisticsBean.setChannel(mPlayBean.getColumnName());
            }
        }
        return statisticsBean;
    }

    public VideoPlayerBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Inflates the layout, binds the views, creates the player, then attaches the tree and wires
     * the listeners. setListener must follow setVideoView because it installs the player listener
     * on video_view.
     */
    public void init(Context context, int playerType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null root drops the layout root's own layout_ attributes; addView below
        // then gives it FrameLayout default params.
        View v = inflater.inflate(getLayoutId(), null);
        open_visual = (ToggleButton) v.findViewById(R.id.open_visual);
        visual_angle_layout = (LinearLayout) v.findViewById(R.id.visual_angle_layout);
        visual_angle_list = (ListView) v.findViewById(R.id.visual_angle_list);
        player_visual_angle_layout = (LinearLayout) v.findViewById(R.id.player_visual_angle_layout);
        video_player = (RelativeLayout) v.findViewById(R.id.video_player);
        video_container = (RelativeLayout) v.findViewById(R.id.video_container);
        top_bar = (RelativeLayout) v.findViewById(R.id.top_bar);
        bottom_bar = (RelativeLayout) v.findViewById(R.id.bottom_bar);
        tip_tv = (TextView) v.findViewById(R.id.tip_tv);
        tip_layout = (RelativeLayout) v.findViewById(R.id.tip_layout);
        video_tip_back = (ImageView) v.findViewById(R.id.video_tip_back);
        play_resume_bt = (Button) v.findViewById(R.id.video_resume_play);
        play_stop_bt = (Button) v.findViewById(R.id.video_stop_play);
        Util.setVisibility(play_stop_bt, View.GONE);
        loading_layout = (LinearLayout) v.findViewById(R.id.loading_layout);
        loading_root_layout = (RelativeLayout) v.findViewById(R.id.loading_root_layout);
        load_parent_layout = (FrameLayout) v.findViewById(R.id.load_parent_layout);
        video_view_img = (ImageView) v.findViewById(R.id.video_view_img);
        video_loading_icon = (ImageView) v.findViewById(R.id.video_loading_icon);
        bottom_bar_ex = (LinearLayout) v.findViewById(R.id.bottom_bar_ex);
        top_bar_ex = (LinearLayout) v.findViewById(R.id.top_bar_ex);
        channel_logo = (ImageView) v.findViewById(R.id.channel_logo);
        volume_layout = (LinearLayout) v.findViewById(R.id.volume_layout);
        volume_icon = (ImageView) v.findViewById(R.id.volume_icon);
        volume_value = (TextView) v.findViewById(R.id.volume_value);
        light_layout = (LinearLayout) v.findViewById(R.id.light_layout);
        light_icon = (ImageView) v.findViewById(R.id.light_icon);
        light_value = (TextView) v.findViewById(R.id.light_value);
        progress_layout = (LinearLayout) v.findViewById(R.id.progress_layout);
        progress_icon = (ImageView) v.findViewById(R.id.progress_icon);
        progress_current = (TextView) v.findViewById(R.id.progress_current);
        progress_total = (TextView) v.findViewById(R.id.progress_total);
        landscape_screen_tools = (LinearLayout) v.findViewById(R.id.landscape_screen_tools);
        screen_shot = (ImageView) v.findViewById(R.id.screen_shot);
        lock_screen = (ToggleButton) v.findViewById(R.id.lock_screen);
        adcontainer = (RelativeLayout) v.findViewById(R.id.adcontainer);
        back_btn = (ImageView) v.findViewById(R.id.back_btn);
        close_video = (ImageView) v.findViewById(R.id.close_video);
        channel_name = (TextView) v.findViewById(R.id.channel_name);
        video_drama = (TextView) v.findViewById(R.id.video_drama);

        new_share = (RelativeLayout) v.findViewById(R.id.new_share);
        share_screen = (TextView) v.findViewById(R.id.share_screen);
        share_btn = (TextView) v.findViewById(R.id.share_btn);
        play_start = (ImageView) v.findViewById(R.id.play_start);
        play_next = (ImageView) v.findViewById(R.id.play_next);
        seek_bar = (NoDragSeekBar) v.findViewById(R.id.seek_bar);
        full_screen = (ImageView) v.findViewById(R.id.full_screen);
        current_time = (TextView) v.findViewById(R.id.current_time);
        total_time = (TextView) v.findViewById(R.id.total_time);
        audiocontainer = (RelativeLayout) v.findViewById(R.id.audio_layout);
        shot_picture_tip = (ImageView) v.findViewById(R.id.shot_picture_tip);
        shot_picture_tip.setBackgroundDrawable(VideoPlayerUtil.getOvalDrawable(mainColor));

        video_more_setting = (TextView) v.findViewById(R.id.video_more_setting);
        open_gift_v = (ToggleButton) v.findViewById(R.id.open_gift_v);
        live_interactivre_layout = (LinearLayout) v.findViewById(R.id.live_interactivre_layout);
        // Checked from preferences before setListener attaches its listener, so this first
        // setChecked neither writes back nor calls mOnGiftOPenListener.
        open_gift_v.setChecked(isGiftOpen());
        open_gift_v.setBackgroundDrawable(VideoPlayerUtil.getLiveCornerDrawable(Util.dip2px(10.0f), mainColor));

        video_player_free_play_tip_layout = (RelativeLayout) v.findViewById(R.id.video_player_free_play_tip_layout);
        video_play_free_play_tip_bottom_tv = (TextView) v.findViewById(R.id.video_play_free_play_tip_bottom_tv);
        mTitleContainer = (LinearLayout) v.findViewById(R.id.title_container);
        ll_control_seek_bar = (LinearLayout) v.findViewById(R.id.ll_control_seek_bar);
        switch_videorate = (CheckedTextView) v.findViewById(R.id.switch_videorate);
        switch_videorate.setBackgroundResource(R.drawable.videoplayer_switchrate_red_selector);
        // The checked state picks the selector's look; the button starts checked.
        switch_videorate.setChecked(true);
        video_floating = (ImageView) v.findViewById(R.id.video_player_floating);
        // Called before the tree is attached with addView, with the player type passed in.
        setVideoView(playerType);
        ImageLoaderUtil.loadingApngImage(context, video_loading_icon, R.drawable.video_loading_icon);
        progress_current.setTextColor(mainColor);
        open_visual.setBackgroundDrawable(VideoPlayerUtil.getVisualCornerDrawable(mainColor, Util.dip2px(10.0f)));
        contentView = v;
        addView(v);

        setListener();
        // All progress math uses per-mille: position = mDuration * progress / 1000.
        seek_bar.setMax(1000);
        VideoPlayerUtil.setSeekBarBg(seek_bar);
        play_stop_bt.setBackgroundDrawable(VideoPlayerUtil.getTipShapeDrawable(tipColor, Util.toDip(18.0f)));
        // Start time for the stay_time statistic.
        _operationOccurTime = System.currentTimeMillis();
        isShowChannelBtn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isShowChannelBtn", "0"));
        // A global "0" hides the screenshot button and sets hideScreeShot, so show() and later
        // orientation changes keep it and new_share hidden.
        if (TextUtils.equals(Variable.moviePlayerShowScreenshot, "0")) {
            Util.setVisibility(screen_shot, View.GONE);
            hideScreeShot = true;
        }
    }

    /**
     * Gift toggle stored in shared preferences under "giftopen", so every instance in the app
     * reads the same value.
     */
    public boolean isGiftOpen() {
        return shared.get("giftopen", false);
    }

    public void setShowQuiet(boolean value) {
        isShowQuiet = value;
    }

    public void setMuteIsTop(boolean value) {
        isMuteTop = value;
    }


    public void setShowAdBack(boolean value) {
        isShowAdBack = value;
    }

    /**
     * Only stores the link.
     */
    public void setShowDetailBtn(String goDetailOutlink) {
        this.goDetailOutlink = goDetailOutlink;
    }

    public void setShowTopBack(boolean value) {
        if (value) {
            Util.setVisibility(back_btn, View.VISIBLE);
        } else {
            Util.setVisibility(back_btn, View.GONE);
        }
    }

    /**
     * Close and back are shown one at a time: this shows close and hides back, and
     * showVideoBackBtn does the reverse.
     */
    public VideoPlayerBase showVideoCloseBtn() {
        Util.setVisibility(back_btn, View.GONE);
        Util.setVisibility(close_video, View.VISIBLE);
        return this;

    }

    public VideoPlayerBase showVideoBackBtn() {
        Util.setVisibility(back_btn, View.VISIBLE);
        Util.setVisibility(close_video, View.GONE);
        return this;
    }

    /**
     * Also hides the tip's back button and sets forceHideTipBackBtn so that showTip will not show
     * it again.
     */
    public VideoPlayerBase hideCloseBackBtn() {
        Util.setVisibility(back_btn, View.GONE);
        Util.setVisibility(close_video, View.GONE);
        Util.setVisibility(video_tip_back, View.GONE);
        forceHideTipBackBtn = true;
        return this;
    }

    public VideoPlayerBase showisListPLay(boolean value) {
        isListPLay = value;
        return this;
    }


    /**
     * Hides both bars whatever the argument is. While smallplayer is set, show() no longer brings
     * back top_bar or bottom_bar, and onScroll ignores drags.
     */
    public VideoPlayerBase setSmallPlayer(boolean smallPlayer) {
        smallplayer = smallPlayer;
        Util.setVisibility(top_bar, View.GONE);
        Util.setVisibility(bottom_bar, View.GONE);
        return this;
    }


    public VideoPlayerBase setCanOffline(boolean value) {
        canOffline = value;
        return this;
    }

    public VideoPlayerBase setShowOfflineBtn(boolean value) {
        showOfflineBtn = value;
        return this;
    }


    public VideoPlayerBase setShowTitle(boolean value) {
        isShowTitle = value;
        return this;
    }

    public VideoPlayerBase setVideoScrollListener(VideoScrollListener listener) {
        scrollListener = listener;
        return this;
    }

    public VideoPlayerBase setVideoVerticalFullListener(VideoOrientationPortraitFullListener verticalFullListener) {
        this.verticalFullListener = verticalFullListener;
        return this;
    }

    /**
     * Getting the container also switches top_bar to wrap its content.
     */
    public LinearLayout getTitleContainer() {
        top_bar.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        return mTitleContainer;
    }


    public TextView getChannel_name() {

        return channel_name;
    }


    /**
     * Installs a custom loading image. It goes in at index 0, beneath the other children, and only
     * while it has no parent, so repeated calls do not add it twice.
     */
    public void setLoadImage(ImageView loadChildView, int loadImgWidth, int loadImgHeight) {
        mLoadingChildView = loadChildView;

        this.loadImgWidth = loadImgWidth;
        this.loadImgHeight = loadImgHeight;


        mLoadingChildView.setLayoutParams(new FrameLayout.LayoutParams(loadImgWidth, loadImgHeight));

        if (mLoadingChildView.getParent() == null) {
            load_parent_layout.addView(mLoadingChildView, 0);
        }

    }

    public void setLoadImgDrawable(Drawable drawable) {
        if (mLoadingChildView != null) {
            mLoadingChildView.setImageDrawable(drawable);
        }
    }

    public void setForceHideTipBackBtn(boolean forceHideTipBackBtn) {
        this.forceHideTipBackBtn = forceHideTipBackBtn;
    }

    /**
     * Shows the custom image layer; clearLoadImage hides it when info() reports the first frame or
     * the end of buffering.
     */
    public void showLoadImage() {
        if (mLoadingChildView != null) {
            Util.setVisibility(load_parent_layout, View.VISIBLE);
        }
    }

    private void clearLoadImage() {
        if (mLoadingChildView != null) {
            Util.setVisibility(load_parent_layout, View.GONE);
        }
    }

    public void setShowFloating(boolean show) {
        Util.setVisibility(video_floating, show ? View.VISIBLE : View.GONE);
    }

    /**
     * Both values are checked: a null listener leaves any earlier click listener in place.
     */
    public void setFloatingClicker(OnClickEffectiveListener listener) {
        if (video_floating != null && listener != null) {
            video_floating.setOnClickListener(listener);
        }
    }

    public void setVideoView() {
        setVideoView(NORMAL_PLAYER);
    }

    /**
     * Looks up three optional player classes by name in a fixed order and uses the first one
     * found; if none is on the classpath, setNormal installs the built-in NormalPlayer.
     */
    public void setVideoView(int playerType) {
        Class clazz = null;
        try {
            // A missing class throws ClassNotFoundException; it is swallowed, so the search moves
            // on to the next candidate.
            clazz = Class.forName("com.zenbefen.android.factory.QiNiuPlayer");
        } catch (Exception e) {
        }

        // The second candidate is tried only when isUseAliPlayer is true.
        if (clazz == null && isUseAliPlayer) {
            try {
                clazz = Class.forName("com.zenbefen.android.factory.AliVideoPlayer");
            } catch (Exception e) {
            }
        }

        if (clazz == null) {
            try {
                clazz = Class.forName("com.zenbefen.android.factory.TencentPlayer");
            } catch (Exception e) {
            }
        }

        if (clazz == null) {
            setNormal();
            return;
        }
        try {
            // Needs a public constructor that takes a Context; getConstructor does not return
            // non-public ones.
            Constructor cons = clazz.getConstructor(Context.class);

            try {
                Object iplayer = cons.newInstance(mContext);
                // The engine is wrapped in a dynamic proxy, so every IVideoPlayer call on
                // video_view is dispatched through VideoPlayerHandler.
                VideoPlayerHandler videoPlayerHandler = new VideoPlayerHandler(iplayer);

                video_view = (IVideoPlayer) Proxy.newProxyInstance(
                        iplayer.getClass().getClassLoader(), // 被代理对象的类加载器
                        new Class[]{IVideoPlayer.class}, // 代理接口
                        videoPlayerHandler); // 代理逻辑对象

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.END_OF);
                // The engine's view fills video_container; setVideoLayout later sizes the
                // container, and sizes the engine through setParams.
                video_container.addView(video_view.getView(), params);

            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fallback engine; NormalPlayer is itself the View added to video_container.
     */
    public void setNormal() {
        video_view = new NormalPlayer(mContext);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.END_OF);
        video_container.addView((View) video_view, params);

    }

    /**
     * Every animation is loaded from mContext, so the constructors set mContext before calling
     * this.
     */
    private void initAnim() {
        anim_alpha_in = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_alpha_in);
        anim_top_in = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_top_in);
        anim_top_out = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_top_out);

        anim_right_in = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_right_in);
        anim_right_out = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_right_out);

        anim_bottom_in = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_bottom_in);
        anim_bottom_out = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_bottom_out);
    }

    /**
     * Wi-Fi when connected with Wi-Fi active, G4 for any other connection, OffLine with none. The
     * result is stored in netState, which the gates read.
     */
    public NetState getNetState() {

        if (Util.isConnected()) {
            if (Util.isWifiActive(mContext)) {
                netState = NetState.Wifi;
            } else {
                netState = NetState.G4;
            }
        } else {
            netState = NetState.OffLine;
        }
        return netState;

    }

    /**
     * 开启每秒执行一次的轮询定时器
     */
    public void initTimer() {
        // Cancelling the old Timer lets initTimer be called again without doubling the ticks.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        isEffective = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/videoPlayEffectiveTime", "0"));
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own thread: the position check is posted to the
                // handler, and checkLoading posts its own delayed messages.
                if (handler != null) {
                    handler.sendEmptyMessage(4);
                }
                checkLoading();
                // On each tick while the video plays, a running audio service is told to pause.
                stopAudioService();
                // timerCount starts at 0, so the first tick (after one second) and every 60th tick
                // after it send a polling statistic.
                if (timerCount % 60 == 0) {
                    upLoadDataStatistics(VIDEO_PLAY_POLLING);
                }
                timerCount++;
                // 有效观看时长：播放中每满30秒记一次
                if (isEffective && video_view.isplay() && ++effectiveTimerCount % 30 == 0) {
                    // The non-zero total is what lets saveEffectiveTime add 30 to the stored daily
                    // count.
                    effectiveTimerCountTotal += 30;
                    saveEffectiveTime();
                }
            }
        };
        // Fixed-delay schedule: the first run comes after 1000 ms, and each later run about 1000
        // ms after the previous one.
        timer.schedule(timerTask, 1000, 1000);
    }

    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }


    /**
     * Wires every control and the player callbacks; init calls it after setVideoView, so
     * video_view already exists.
     */
    public void setListener() {
        video_tip_back.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // Same rules as back_btn, except that it does not request portrait after
                // finishing: vertical videos toggle portrait-full, landscape outside
                // VideoPlayerActivity returns to portrait, and every other case finishes.
                if (videoIsVertical) {
                    updateOrientationPortraitFull();
                } else {
                    if (!className.contains("VideoPlayerActivity") && isFull) {
                        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        ((Activity) mContext).finish();
                    }
                }
            }
        });

        // Continue on mobile data: hides the tip, clears isPause and sets ignoredata, so the call
        // repeated below passes the network gate this time.
        play_resume_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideTip();
                isPause = false;
                ignoredata = true;

                SharedPreferenceService.getInstance(mContext).put(NET_TIP_SHOW, System.currentTimeMillis());//记录继续播放的时间

                // The restart depends on where the gate stopped: a held video resumes, a held ad
                // re-runs initAdData, and a held video start re-runs setPlayBean, or setVideoUrl
                // when there is no PlayBean.
                if (videoState == VideoState.PlayVideo) {
                    if (!video_view.isplay()) {
                        video_view.onresume();
                        if (thirdVideoStatisticsUtil != null && thirdVideoStatisticsUtil.getVideoStatisticsListener() != null) {
                            thirdVideoStatisticsUtil.getVideoStatisticsListener().resume();
                        }
                        if (allStatusCallBack != null) {
                            allStatusCallBack.playerResumed();
                        }
                    }
                    updatePausePlay();
                } else if (videoState == VideoState.WaitingAd) {
                    if (mPlayBean != null) {
                        initAdData(adbasebean, mPlayBean);
                    }
                } else if (videoState == VideoState.WatingPlayVideo) {
                    if (mPlayBean != null) {
                        setPlayBean(mPlayBean);
                    } else {
                        setVideoUrl(videoUrl);
                    }
                }

            }
        });
        // init hides this button; when shown, it finishes the host Activity.
        play_stop_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) mContext).finish();
            }
        });


        // The toggle feeds lockScreen, which also changes the requested orientation.
        lock_screen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isOn) {
                lockScreen(isOn);
            }
        });

        screen_shot.setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(21)
            public void onClick(View v) {
                // The capture result goes to the status callback and then to the share popup;
                // failures are ignored.
                video_view.captureScreen(new VideoPlayerUtil.ICaptureCallBack() {
                    @Override
                    public void onSuccess(String picPath) {
                        if (allStatusCallBack != null) {
                            allStatusCallBack.screenShot(picPath);
                        }
                        showPictureSharePop(picPath);
                    }

                    @Override
                    public void onFaild() {
                    }
                });
            }
        });
        // Engine events: prepared starts or holds playback and ads, info drives the loading image
        // and buffering statistics, completed moves to the next episode or finishes, buffered
        // fills the secondary progress, and getVideoSize lays the view out again.
        video_view.setPlayerListener(new VideoPlayerListener() {
            @Override
            public void prepared() {
                if (allStatusCallBack != null) {
                    allStatusCallBack.playerPrepared();
                }

                // Duration in ms; zero or less is treated as a stream without length for ads and
                // seeking.
                mDuration = video_view.getTime();

                if (adLayout != null) {
                    // onMergeAdData runs only the first time the player prepares after an ad
                    // layout is set up.
                    if (!isInit) {
                        isInit = true;
                        adLayout.onMergeAdData();
                    }
                }
                // Without a duration, ads are timed by liveTimes instead of by position, and a
                // one-second timer advances that count.
                if (mDuration <= 0) {//无时长（直播）时每秒发送一次消息
                    if (adLayout != null) {
                        liveAdTimer = new Timer();
                        // TimerTask runs on a background thread, so it only posts LIVE_PALY_AD to the
                        // handler instead of touching views. It fires at once and then every 1000
                        // ms.
                        liveAdTimerTask = new TimerTask() {
                            @Override
                            public void run() {
                                if (handler != null) {
                                    handler.sendEmptyMessage(LIVE_PALY_AD);
                                }
                            }
                        };

                        liveAdTimer.schedule(liveAdTimerTask, 0, 1000);
                    }
                }
                // Dragging is allowed only when the duration is known, which blocks seeking on
                // live streams.
                if (mDuration > 0) {
                    seek_bar.setDragEnable(true);
                } else {
                    seek_bar.setDragEnable(false);
                }
                // With a start ad, the ad shows and the video is paused behind it; without one,
                // the video plays unless isPause is set.
                if (adLayout != null && adLayout.getAdStartBean() != null) {
                    adLayout.startAdShow();

                    if (video_view.isplay()) {
                        video_view.onpause();
                        if (allStatusCallBack != null) {
                            allStatusCallBack.playerPaused();
                        }
                    }
                } else {
                    if (!isPause) {
                        video_view.play();
                        if (allStatusCallBack != null) {
                            allStatusCallBack.playerResumed();
                        }
                    }
                }
                long seekTime = mPlayBean != null ? mPlayBean.getSeekTime() : 0;
                // The resume point applies only if it lies more than 500 ms before the end: with
                // mDuration 60000, seekTime 59000 seeks and 59600 is skipped.
                if (seekTime > 0 && seekTime < mDuration - 500) {
                    video_view.seek(seekTime);
                }
                try {
                    // Statistics get the success flag and the duration in whole seconds: 125400 ms
                    // is reported as "125".
                    if (mPlayBean != null && !mPlayBean.isAvoidStatits() && thirdVideoStatisticsUtil != null && thirdVideoStatisticsUtil.getVideoStatisticsListener() != null) {
                        statisticsBean.setSuccessful(true);
                        statisticsBean.setVideoDuration(String.valueOf(mDuration / 1000));
                        thirdVideoStatisticsUtil.getVideoStatisticsListener().endPreparing(statisticsBean);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void error(String message, int what, int extra) {
                if (allStatusCallBack != null) {
                    allStatusCallBack.error(what, message);
                }
            }

            @Override
            public void info(String message, int what, int extra) {
                // On-demand ads follow the playback position on each info event; live ads follow
                // liveTimes instead.
                if (adLayout != null && mDuration > 0) {
                    adLayout.setAdShow(video_view.getCurrentPos());
                }

                // The custom loading image goes away at the first rendered frame or when buffering
                // ends.
                if (mLoadingChildView != null && (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START || what == MediaPlayer.MEDIA_INFO_BUFFERING_END)) {
                    clearLoadImage();
                }
                if (thirdVideoStatisticsUtil != null && thirdVideoStatisticsUtil.getVideoStatisticsListener() != null && mPlayBean != null && !mPlayBean.isAvoidStatits()) {
                    // BUFFERING_START reports STATE_BUFFERING; BUFFERING_END and RENDERING_START both
                    // report STATE_PLAYING.
                    switch (what) {
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                            thirdVideoStatisticsUtil.getVideoStatisticsListener().onStateChanged(ThirdVideoStatisticsUtil.STATE_BUFFERING);
                            break;
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                            thirdVideoStatisticsUtil.getVideoStatisticsListener().onStateChanged(ThirdVideoStatisticsUtil.STATE_PLAYING);
                            break;
                        case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                            thirdVideoStatisticsUtil.getVideoStatisticsListener().onStateChanged(ThirdVideoStatisticsUtil.STATE_PLAYING);
                            break;
                    }
                }
            }


            @Override
            public void completed() {

                Log.i("player_log", "结束");
                // Every player type except 2 rewinds to 0 and empties both bar layers at the end.
                if (video_view.getPlayerType() != 2) {
                    video_view.seek(0);
                    seek_bar.setProgress(0);
                    seek_bar.setSecondaryProgress(0);
                }

                if (adLayout != null) {
                    adLayout.setlastPosition();
                }
                if (current_time != null) {
                    current_time.setText(Util.generateTime(0));
                }
                isComplete = true;
                if (handler != null) {
                    // SHOW_LOADING is cleared so nothing queued under it runs after completion.
                    handler.removeMessages(SHOW_LOADING);
                }
                // With an end ad, the next-episode or complete step waits for the ad's callback;
                // without one it runs at once.
                if (adLayout != null && adLayout.getAdEndBean() != null) {
                    adLayout.endAdShow(new BaseVideoPlayerAdLayout.OnCompleteEndADListen() {
                        @Override
                        public void endADComplete() {

                            // With more than one episode, the adapter advances when auto-next is
                            // on; when it is off, neither next() nor onComplete() runs. A single
                            // episode or no list ends with onComplete.
                            if (dramaAdapter != null && dramaAdapter.getCount() > 1) {
                                if (isAutoPlayNext) {
                                    dramaAdapter.next();
                                }
                            } else {
                                onComplete();
                            }
                        }
                    });
                } else {
                    if (dramaAdapter != null && dramaAdapter.getCount() > 1) {
                        if (isAutoPlayNext) {
                            dramaAdapter.next();
                        }
                    } else {
                        onComplete();
                    }
                }
                // endPlay is reported at once, without waiting for any end ad.
                if (thirdVideoStatisticsUtil != null && thirdVideoStatisticsUtil.getVideoStatisticsListener() != null) {
                    thirdVideoStatisticsUtil.getVideoStatisticsListener().endPlay();
                }
            }

            @Override
            public void seekCompleted() {
                // A finished seek is reported with the same endPlay call.
                if (thirdVideoStatisticsUtil != null && thirdVideoStatisticsUtil.getVideoStatisticsListener() != null) {
                    thirdVideoStatisticsUtil.getVideoStatisticsListener().endPlay();
                }
            }

            @Override
            public void close() {
            }

            @Override
            public void buffered(String url, int percent) {
                // Buffer percent becomes per-mille: 45% gives 1000 * 45 / 100 = 450. After
                // completion the reset done in completed() stays.
                if (!isComplete) {
                    int progress = seek_bar.getMax() * percent / 100;
                    seek_bar.setSecondaryProgress(progress);
                }
            }

            @Override
            public void getVideoSize(int width, int height) {
                // Zero sizes are ignored, so a passing 0x0 report keeps the last layout.
                if (width != 0 && height != 0) {
                    videoWidth = width;
                    videoHeight = height;
                    setVideoLayout();
                }
            }
        });

        // Returning true consumes the event, so video_player's own click handling is skipped and
        // taps reach the gesture detector; with interceptTouch set, the event passes on untouched.
        video_player.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (interceptTouch) {
                    return false;
                } else {
                    onTouchEvent(event);
                    return true;
                }

            }
        });

        // Reached only when the touch listener above returns false, that is, while interceptTouch
        // is set.
        video_player.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShow) {
                    hide();
                } else {
                    show();
                }
            }
        });


        //切换清晰度
        switch_videorate.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                initNewRatePop();
            }
        });

        video_drama.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showDramaLayout();
            }
        });

        new_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goSharePicEdit();
            }
        });

        // Like the tip's back button, except that after finishing it also requests portrait.
        back_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoIsVertical) {
                    updateOrientationPortraitFull();
                } else {
                    if (!className.contains("VideoPlayerActivity") && isFull) {
                        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        ((Activity) mContext).finish();
                        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            }
        });

        play_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doPauseOrResume();
            }
        });
        seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {
                // Ignored when the player has no duration or dragging is disabled, so live streams
                // never seek.
                if (video_view.getTime() >= 1 && seek_bar.getDragEnable()) {
                    // The subclass hook runs before the seek below.
                    seekTo();
                    if (!isPause() && !isComplete) {
                        // Target in ms from per-mille: mDuration 120500 gives 120, and 120 times
                        // progress 500 gives 60000.
                        long duration = mDuration / 1000;
                        long newposition = duration * seekbar.getProgress();
                        video_view.seek((int) newposition);

                        video_view.play();
                        if (allStatusCallBack != null) {
                            allStatusCallBack.playerResumed();
                        }
                    }
                    // -1 makes the next checkLoading read any positive position as progress, so
                    // the seek does not bring up the loading view.
                    oldPosition = -1;
                    mDragging = false;
                    if (handler != null) {
                        handler.removeMessages(PROGRESS_CHANGED);
                        //延迟隐藏控制条
                        handler.sendEmptyMessageDelayed(PROGRESS_CHANGED, video_view.getPlayerType() == 2 ? 2000L : 3000L);
                        // The bars hide 3000 ms after release, unless a new show() or a drag
                        // removes the message first.
                        handler.sendEmptyMessageDelayed(HIDE_CONTROLBAR, 3000L);
                    }
                    if (thirdVideoStatisticsUtil != null && thirdVideoStatisticsUtil.getVideoStatisticsListener() != null) {
                        thirdVideoStatisticsUtil.getVideoStatisticsListener().onStateChanged(15);
                    }
                    // Release ends the hold on touch forwarding set in onStartTrackingTouch.
                    removeTouchEvent = false;
                }
            }


            @Override
            public void onStartTrackingTouch(SeekBar seekbar) {
                // Stops the periodic refresh so setProgress cannot pull the thumb back during the
                // drag.
                if (video_view.getTime() >= 1 && seek_bar.getDragEnable()) {
                    mDragging = true;
                    if (handler != null) {
                        handler.removeMessages(PROGRESS_CHANGED);//取消进度刷新
                    }
                    removeTouchEvent = true;
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
                if (video_view.getTime() >= 1 && seek_bar.getDragEnable()) {
                    // Calls made from code (setProgress) stop here; only moves by the user update
                    // the label.
                    if (!fromUser) {
                        return;
                    }
                    // Only the label changes while dragging; the seek itself happens on release.
                    long duration = mDuration / 1000;
                    long newposition = duration * progress;

                    // Dragging to the very start shows the start ad again.
                    if (newposition == 0 && adLayout != null) {
                        adLayout.startAdShow();
                    }
                    if (handler != null) {
                        // Keeps the bars up while the user drags.
                        handler.removeMessages(HIDE_CONTROLBAR);
                    }
                    String time = Util.generateTime(newposition);
                    if (current_time != null) {
                        current_time.setText(time);
                    }
                    if (fromUser) {
                        removeTouchEvent = true;
                    } else {
                        removeTouchEvent = false;
                    }
                }
            }
        });

        full_screen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Vertical videos toggle portrait-full instead of rotating the screen.
                if (videoIsVertical) {
                    updateOrientationPortraitFull();
                } else {
                    if (videoPlayListener != null) {
                        videoPlayListener.fullScreen();
                    }
                    if (allStatusCallBack != null) {
                        allStatusCallBack.fullScreen();
                    }
                    // Only the requested orientation changes here; the layout switch is done by
                    // onOrientationLandscape and onOrientationPortrait.
                    if (!isFull) {
                        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            }
        });

        play_next.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (dramaAdapter != null) {
                    dramaAdapter.next();
                }
            }
        });

        video_more_setting.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                showMoreLayout();
            }
        });


        // Only notifies the listeners; closing is left to them.
        close_video.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {

                if (videoPlayListener != null) {
                    videoPlayListener.back();
                }
                if (allStatusCallBack != null) {
                    allStatusCallBack.back();
                }

            }
        });

        // Saves the new state before telling the listener.
        open_gift_v.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleGift();
                if (mOnGiftOPenListener != null) {
                    mOnGiftOPenListener.onGiftOPenListener(open_gift_v);
                }
            }
        });

        // While the bottom bar slides in, the trial tip is hidden; when the slide ends, the tip
        // sits above the bar.
        anim_bottom_in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                Util.setVisibility(video_play_free_play_tip_bottom_tv, View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @SuppressLint("NewApi")
            @Override
            public void onAnimationEnd(Animation arg0) {
                // A trial is active when free_time is neither -1 (no trial) nor 0.
                if (free_time != -1 && free_time != 0) {
                    Util.setVisibility(video_play_free_play_tip_bottom_tv, View.VISIBLE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) video_play_free_play_tip_bottom_tv.getLayoutParams();
                    params.addRule(RelativeLayout.ABOVE, bottom_bar.getId());
                    params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    video_play_free_play_tip_bottom_tv.setLayoutParams(params);
                }
            }
        });


        anim_bottom_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                Util.setVisibility(video_play_free_play_tip_bottom_tv, View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @SuppressLint("NewApi")
            @Override
            public void onAnimationEnd(Animation arg0) {
                // After the bar slides out, the tip goes back to the bottom edge.
                if (free_time != -1 && free_time != 0) {
                    Util.setVisibility(video_play_free_play_tip_bottom_tv, View.VISIBLE);
                    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) video_play_free_play_tip_bottom_tv.getLayoutParams();
                    params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params1.removeRule(RelativeLayout.ABOVE);
                    video_play_free_play_tip_bottom_tv.setLayoutParams(params1);
                }
            }
        });
    }

    /**
     * A video is vertical when its real height is greater than its width; a square video is not.
     */
    private boolean isVerticalVideo() {
        int width = video_view.getVideoRealityWidth();
        int height = video_view.getVideoRealityHeight();

        if (height > width) {
            return true;
        }

        return false;
    }


    /**
     * 获取播放视频位置
     */
    protected void getVideoViewPosition() {
        // Called every second; it pauses 1000 ms before the limit, so with free_time 300000
        // playback pauses once the position reaches 299000. onPause also records the position.
        if (free_time != -1 && video_view != null && video_view.isplay() && getCurrentPosition() >= free_time - 1000) {
            onPause();
            Util.setVisibility(video_player_free_play_tip_layout, VISIBLE);
        }
    }

    /**
     * 重置试看相关数据
     */
    public void resetFreePlayData() {
        // Returns to no trial and removes the VIP overlay views.
        free_time = -1;
        mVideoPayListener = null;
        video_player_free_play_tip_layout.removeAllViews();
        Util.setVisibility(video_player_free_play_tip_layout, GONE);
        Util.setVisibility(video_play_free_play_tip_bottom_tv, GONE);
    }

    /**
     * 设置视频试看数据
     *
     * @param time 试看时长(毫秒)
     */
    public void setFreePlayData(int time, VideoPayListener videoPayListener) {
        // Shows the bottom tip now and keeps the overlay hidden until getVideoViewPosition reaches
        // the limit.
        free_time = time;
        mVideoPayListener = videoPayListener;
        Util.setVisibility(video_player_free_play_tip_layout, GONE);
        Util.setVisibility(video_play_free_play_tip_bottom_tv, VISIBLE);

        initFreePLayLayout();
        initVipLayout();
    }

    public RelativeLayout getVideo_player_free_play_tip_layout() {
        return video_player_free_play_tip_layout;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setVip_visible(boolean vip_visible) {
        this.vip_visible = vip_visible;
    }

    public void setBuy_visible(boolean buy_visible) {
        this.buy_visible = buy_visible;
    }

    /**
     * 初始化试看View
     */
    public void initFreePLayLayout() {
        try {
            video_play_free_play_tip_bottom_tv.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(22), ColorUtil.getColor("#222322")));
            // Whole minutes: 150000 ms gives 2.
            int minute = (int) (free_time / 1000 / 60);
            String text = minute + "";
            SpannableString ss = null;
            // When both flags are set, the tip carries a VIP link and a movie link; otherwise it
            // carries only the movie link.
            if (vip_visible && buy_visible) {
                video_play_free_play_tip_bottom_tv.setText(mContext.getResources().getString(R.string.video_player_take_time, text, fee));
                ss = VideoPlayerUtil.getImageSpannableString(video_play_free_play_tip_bottom_tv.getText().
                        toString(), SizeUtils.dp2px(20), SizeUtils.dp2px(20), getResources().getDrawable(R.drawable.video_player_take_time), 0, 4);
                // Span offsets count from the minute text's length into the formatted resource
                // string: with text "5" the VIP link covers characters 13 to 20. A change to the
                // resource wording needs new offsets.
                ss.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#b56125"));
                        ds.setUnderlineText(true);
                    }

                    @Override
                    public void onClick(View widget) {
                        if (mVideoPayListener != null) {
                            // Fast double taps are dropped before calling out.
                            if (Util.isFastDoubleClick())
                                return;
                            mVideoPayListener.vipOnClick();
                        }
                    }
                }, text.length() + 12, text.length() + 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#b56125"));
                        ds.setUnderlineText(true);
                    }

                    @Override
                    public void onClick(View widget) {
                        if (mVideoPayListener != null) {
                            if (Util.isFastDoubleClick())
                                return;
                            mVideoPayListener.movieOnClick();
                        }
                    }
                }, text.length() + 22, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                video_play_free_play_tip_bottom_tv.setText(mContext.getResources().getString(R.string.video_player_take_time2, text, fee));
                ss = VideoPlayerUtil.getImageSpannableString(video_play_free_play_tip_bottom_tv.getText().
                        toString(), SizeUtils.dp2px(20), SizeUtils.dp2px(20), getResources().getDrawable(R.drawable.video_player_take_time), 0, 4);
                ss.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#b56125"));
                        ds.setUnderlineText(true);
                    }

                    @Override
                    public void onClick(View widget) {
                        if (mVideoPayListener != null) {
                            if (Util.isFastDoubleClick())
                                return;
                            mVideoPayListener.movieOnClick();
                        }
                    }
                }, text.length() + 12, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // A transparent highlight removes the tap flash; LinkMovementMethod is what lets a
            // ClickableSpan in a TextView receive taps.
            video_play_free_play_tip_bottom_tv.setHighlightColor(0);
            video_play_free_play_tip_bottom_tv.setMovementMethod(LinkMovementMethod.getInstance());
            video_play_free_play_tip_bottom_tv.setText(ss);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //添加开通会员浮层
    private void initVipLayout() {
        try {
            VideoPayListener mLayoutListener = mVideoPayListener;
            // The overlay gets the same payment listener and flags as the tip text;
            // resetFreePlayData removes it.
            BaseVideoPlayerOpenVipLayout mSlideroopFloatLayout = new BaseVideoPlayerOpenVipLayout(mContext, module_data, vip_visible, buy_visible, fee);
            mSlideroopFloatLayout.setVideoPayListener(mLayoutListener);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            video_player_free_play_tip_layout.addView(mSlideroopFloatLayout, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void toggleGift() {
        shared.put("giftopen", open_gift_v.isChecked());
    }

    //进度条不可拖动
    public void setSeekUnEnable(long playerposition) {
        // Moves the thumb to the given position and pauses: 30000 of 120000 ms puts it at 250.
        // Without a duration it does nothing.
        if (seek_bar != null && mDuration > 0) {
            seek_bar.setProgress((int) (playerposition * 1000 / mDuration));
            seek_bar.setDragEnable(false);
            video_view.onpause();
            if (allStatusCallBack != null) {
                allStatusCallBack.playerPaused();
            }
        }
    }

    //进度条可拖动
    public void setSeekEnable(long playerposition) {
        if (seek_bar != null && mDuration > 0) {
            seek_bar.setProgress((int) (playerposition * 1000 / mDuration));
            seek_bar.setDragEnable(true);
            // Also seeks the player before resuming.
            video_view.seek(playerposition);
            video_view.onresume();
            if (allStatusCallBack != null) {
                allStatusCallBack.playerResumed();
            }
        }
    }

    //跳转图片编辑页面
    private void goSharePicEdit() {
        // Needs at least one saved screenshot; otherwise a toast explains and no screen opens.
        ArrayList pictureBeen = Util.getScreenShotPicture();
        if (pictureBeen == null || pictureBeen.size() == 0) {
            CustomToast.showToast(mContext, getResources().getString(R.string.video_screen_shot_tip), 0);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("pictures", Util.getScreenShotPicture());
        Go2Util.startDetailActivity(mContext, module_sign, "PictureEdit", null, bundle);
    }

    public boolean isLiveInteractive() {
        return isLiveInteractive;
    }

    public VideoPlayerBase setLiveInteractive(boolean isLiveInteractive) {
        this.isLiveInteractive = isLiveInteractive;
        return this;
    }

    public void setPlayerBack(boolean playerBack) {
        this.playerBack = playerBack;
    }

    public boolean isFull() {
        return isFull;
    }

    public boolean getTouchEvent() {
        return removeTouchEvent;
    }

    public boolean isVerticalFull() {
        return isVerticalFull;
    }

    /**
     * 是否为竖屏视频
     *
     * @return
     */
    public boolean videoIsVertical() {
        return videoIsVertical;
    }

    public int getPlayerWidth() {
        return playerWidth;
    }

    public int getPlayerHeight() {
        return playerHeight;
    }

    public View getPlayer() {
        return video_view.getView();
    }

    /**
     * End handling: callbacks first, then the bar reset (skipped for player type 2) and the ad's
     * last-position reset.
     */
    public void onComplete() {
        if (allStatusCallBack != null) {
            allStatusCallBack.playComplete();
        }
        if (onCompletionListener != null) {
            onCompletionListener.onComplement();
        }
        if (video_view.getPlayerType() != 2) {
            seek_bar.setProgress(0);
            seek_bar.setSecondaryProgress(0);
        }
        if (adLayout != null) {
            adLayout.setlastPosition();
        }
    }

    // 设置进度
    private long setProgress() {
        // Returns the raw player position in ms; the bar and labels are refreshed only when the
        // duration and the position are both usable.
        long position = video_view.getCurrentPos();
        // With no duration, no position yet, or a position past the end, the total shows 0, the
        // current label shows the position or 0, and the bar is left alone.
        if (mDuration <= 0 || position <= 0 || mDuration < position) {
            if (isLiveHidderSeekBar) {
                Util.setVisibility(current_time, INVISIBLE);
                Util.setVisibility(seek_bar, INVISIBLE);
                Util.setVisibility(total_time, INVISIBLE);
            }
            if (total_time != null) {
                total_time.setText(Util.generateTime(0));
            }
            if (current_time != null)
                if (position > 0)
                    current_time.setText(Util.generateTime(position));
                else
                    current_time.setText(Util.generateTime(0));
            return position;
        }
        // Integer per-mille before the float conversion: 30000 of 120000 ms gives 250.
        float percent = 1000L * position / mDuration;

        if (isLiveHidderSeekBar) {
            Util.setVisibility(current_time, VISIBLE);
            Util.setVisibility(seek_bar, VISIBLE);
            Util.setVisibility(total_time, VISIBLE);
        }
        // A value of zero leaves the bar where it is.
        if (percent > 0) {
            seek_bar.setProgress((int) percent);
        }

        if (total_time != null) {
            total_time.setText(Util.generateTime(mDuration));
        }
        if (current_time != null) {
            current_time.setText(Util.generateTime(position));
        }
        return position;
    }

    public void setmDuration(long duration) {
        this.mDuration = duration;
    }

    public long getDuration() {
        return mDuration;
    }

    public long getPlayerPosition() {
        return video_view.getCurrentPos();
    }

    public VideoPlayerBase setProgramName(String channelname) {
        this.channelname = channelname;
        return this;
    }


    /**
     * Sets FLAG_FULLSCREEN on the host window; showSystemUI clears it.
     */
    private void hideSystemUI() {
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(lp);
    }

    private void showSystemUI() {
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setAttributes(lp);
    }

    /**
     * Runs each second on the Timer thread and only posts delayed messages; the view changes
     * happen one second later in the handler.
     */
    public void checkLoading() {
        try {
            // Each check re-queues itself through the handler 1000 ms later. HIDE_LOADING is sent whenever
            // playback is running, paused, stopped, completed, being dragged, or an ad is playing.
            if (video_view.isplay() || isPause || isStop || isComplete || (isMove) || (adLayout != null && adLayout.isAdPlay())) {
                sendMessage(HIDE_LOADING);
            } else {
                // The position is cut to an int of ms for the stall check.
                int currentPos = (int) video_view.getCurrentPos();
                // Evaluated as (advanced && positive) || onPause. oldPosition only moves forward
                // when playback has advanced. A stalled position sends SHOW_LOADING.
                if (currentPos > oldPosition && currentPos > 0 || onPause) {
                    // oldPosition moves only on progress, so the same value on the next tick reads
                    // as a stall.
                    oldPosition = currentPos;
                    sendMessage(HIDE_LOADING);
                } else {
                    sendMessage(SHOW_LOADING);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every message sent this way lands 1000 ms later; doPauseOrResume uses it to clear loading
     * after a toggle.
     */
    public void sendMessage(int what) {
        if (handler != null) {
            Message msg = handler.obtainMessage(what);
            this.handler.sendMessageDelayed(msg, 1000);
        }
    }

    /**
     * Unlike checkLoading, this shows loading at once, and it hides video_container until
     * HIDE_LOADING shows it again.
     */
    public void showLoading() {
        showLoadImage();
        video_container.setVisibility(GONE);
        if (handler != null) {
            handler.sendEmptyMessage(SHOW_LOADING);
        }
        if (allStatusCallBack != null) {
            allStatusCallBack.loading();
        }
    }

    /**
     * Shows the loading layer directly, without the pause and tip checks that SHOW_LOADING makes.
     */
    public void fisrtShowLoadingImg() {
        loading_root_layout.setBackgroundColor(Color.TRANSPARENT);
        Util.setVisibility(loading_root_layout, View.VISIBLE);
        Util.setVisibility(loading_layout, View.VISIBLE);
    }

    public void sendMessage(int what, int arg) {
        if (handler != null) {
            Message msg = handler.obtainMessage(what);
            msg.arg1 = arg;
            handler.sendMessageDelayed(msg, 1000);
        }
    }

    public void hideLoadingColor(boolean hide) {
        hideloadingcolor = hide;
        if (hide) {
            loading_root_layout.setBackgroundColor(Color.TRANSPARENT);
        }

    }

    /**
     * Falls back to the seek bar when the player reports 0 or throws IllegalStateException:
     * progress 250 of 120000 ms gives 30000.
     */
    public long getCurrentPosition() {
        long position = 0;
        try {
            position = video_view.getCurrentPos();
        } catch (IllegalStateException e) {
        }
        if (position == 0) {
            if (seek_bar != null)
                position = mDuration * seek_bar.getProgress() / 1000;
        }
        return position;
    }

    /**
     * Whole percent: 30000 of 120000 ms gives "25%"; without a duration the result is "0%".
     */
    public String getCurrentPercent() {
        long position = 0;
        try {
            position = video_view.getCurrentPos();
        } catch (IllegalStateException e) {
        }
        int percent = 0;
        if (mDuration > 0) {
            percent = (int) (position * 100 / mDuration);
        }


        return percent + "%";
    }

    /**
     * Takes the position from the seek bar rather than the player; onStop saves it, and a resume
     * after a stop seeks to it.
     */
    public long getResumeTime() {
        if (mDuration == 0) {
            return 0;
        }
        return mDuration * seek_bar.getProgress() / 1000;
    }

    public boolean isPause() {
        return isPause;
    }


    public boolean isStop() {
        return isStop;
    }


    public boolean isPauseBySelf() {
        return isPauseBySelf;
    }

    public ImageView getImageOnVideoView() {
        return video_view_img;
    }

    public ImageView getVideoLoadingIcon() {
        return video_loading_icon;
    }

    /**
     * These values are sent only by upLoadDataStatistics, and the column fields are left out for
     * live video.
     */
    public VideoPlayerBase setUploadData(boolean isLiveVideo, String videoid, String name, String column_id, String column_name) {
        this.isLiveVideo = isLiveVideo;
        this.videoid = videoid;
        this.name = name;
        this.column_id = column_id;
        this.column_name = column_name;
        return this;
    }

    public VideoPlayerBase setRelateChannleList(String relate_list_id, List<LiveBaseBean> ChannelList) {
        this.channel_list = ChannelList;
        return this;
    }

    //显示图片分享提醒标签
    public void showPictureSharePop(String path) {
        Util.setVisibility(shot_picture_tip, View.VISIBLE);
        // The first call builds the popup and shows the controls for DEFAULT_TIMEOUT; later calls
        // reuse it. When the file is missing no popup is built, and the next call tries again.
        if (picturePop == null) {
            show(DEFAULT_TIMEOUT);
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.video_typetwo_picture_pop, null);
            ImageView picture = (ImageView) contentView.findViewById(R.id.video_share_picture);
            File picFile = new File(path);
            if (picFile.exists()) {
                ImageLoaderUtil.loadingImg(mContext, picFile, picture, ImageLoaderUtil.loading_400);
                int width = new_share.getMeasuredWidth();
                // 180 by 80 dp, focusable and closed by outside touches; a background is set so
                // that outside touches can close it.
                picturePop = new PopupWindow(contentView, Util.toDip(180), Util.toDip(80), true);
                picturePop.setFocusable(true);
                picturePop.setOutsideTouchable(true);
                picturePop.setBackgroundDrawable(new BitmapDrawable());
                // Any touch on the popup closes it and opens picture editing.
                contentView.setOnTouchListener(new OnTouchListener() {

                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (picturePop != null && picturePop.isShowing()) {
                            picturePop.dismiss();
                            goSharePicEdit();
                        }
                        return true;
                    }
                });
                picturePop.setAnimationStyle(R.style.popAnimationFade);
                // Shifted left by half the popup width plus the width of the share view, and 10 px
                // down.
                picturePop.showAsDropDown(new_share, -Util.toDip(180) / 2 - width, 10, Gravity.BOTTOM);
            }
        } else {
            int width = new_share.getMeasuredWidth();
            picturePop.showAsDropDown(new_share, -Util.toDip(180) / 2 - width, 10, Gravity.BOTTOM);
        }
        // Closes itself after 2000 ms if still open.
        Util.getHandler(mContext).postDelayed(new Runnable() {

            @Override
            public void run() {
                if (picturePop != null && picturePop.isShowing()) {
                    picturePop.dismiss();
                }
            }
        }, 2000);

    }


    public VideoPlayerBase displayLogo(String logo) {
        LogUtil.log("视频logo", logo);
        return this;
    }

    public VideoPlayerBase setPlay_position(long play_position) {
        this.play_position = play_position;
        return this;
    }

    /**
     * Parsed with ConvertUtils.toBoolean: true builds the audio layout and forces portrait, false
     * removes the layout and restores the orientation.
     */
    public VideoPlayerBase setIs_audio(String is_audio) {
        this.is_audio = ConvertUtils.toBoolean(is_audio);
        if (this.is_audio) {
            initAudioLayut();
        } else {
            removeAudioLayout();
        }
        return this;
    }

    public VideoPlayerBase setHideAudioLogo(boolean hideAudioLogo) {
        this.hideAudioLogo = hideAudioLogo;
        return this;
    }

    /**
     * Stores the URL without starting playback; statistics are skipped while it is empty.
     */
    public VideoPlayerBase setVideoUrlOnly(String url) {
        videoUrl = url;
        LogUtil.d("视频播放url：" + url);
        return this;
    }



    /**
     * Plays a bare URL through the same network gate as setPlayBean, without touching the title,
     * the live flag or the statistics.
     */
    public VideoPlayerBase setVideoUrl(String videoUrl) {
        // The bar is reset even when the URL is empty and nothing else changes.
        seek_bar.setProgress(0);
        seek_bar.setSecondaryProgress(0);
        if (TextUtils.isEmpty(videoUrl))
            return this;
        //设置传入的VideoUrl
        this.videoUrl = videoUrl;
        isPause = false;
        isComplete = false;
        // -1 so the first tick of the new video is not read as a stall.
        oldPosition = -1;

        //清空截图小框
        Util.setVisibility(shot_picture_tip, GONE);

        // Old screenshots are deleted for each new video.
        FileUtils.deleteFile(new File(Util.getScreenShotPath()));
        //设置播放的链接
        setVideoUrlOnly(videoUrl);
        //此处是当非Wifi状态提示用户
        long start_time = SharedPreferenceService.getInstance(mContext).get(NET_TIP_SHOW, 0l);
        // On mobile data with no skip set and more than an hour since the last continue, the URL
        // waits in WatingPlayVideo behind the tip; if continue was tapped 30 minutes ago, it plays
        // directly.
        if (netState == NetState.G4 && !ignoredata && System.currentTimeMillis() - start_time > 1000 * 60 * 60) {
            videoState = VideoState.WatingPlayVideo;
            showTip();
        } else {
            // Before playback, the floating media window and the speech service are stopped.
            MediaOpenFloat.closeFloatView(mContext);
            MediaOpenFloat.stopBaiDuSpeechService();
            video_view.setUrl(this.videoUrl);
            videoState = VideoState.PlayVideo;
        }
        return this;
    }


    public VideoPlayerBase setVideoTitle(String title) {
        if (channel_name != null) {
            channel_name.setText((isShowTitle ? title : ""));
        }
        return this;
    }

    /**
     * Feature flags come from module data, except air play, which reads the global config. The
     * given width and height set the aspect until the player reports its real size.
     */
    public VideoPlayerBase setVideoLayoutBaseData(String sign, Map<String, String> module_data, int videoWidth, int videoHeight, int maxWidth) {
        this.module_data = module_data;
        module_sign = sign;
        isOpenShare = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isOpenShare", "0"), false);
        isOpenAirPlay = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isOpenAirpPlay", "0"), false);
        playBackHidderSeekBar = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/playBackHidderSeekBar", "0"));
        hidderSeekBarPlayBack(playBackHidderSeekBar);
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.maxWidth = maxWidth;
        return this;
    }

    /**
     * Adds a height cap, which setVideoLayout applies to the engine, the container and the player
     * area.
     */
    public VideoPlayerBase setVideoLayoutBaseData(String sign, Map<String, String> module_data, int videoWidth, int videoHeight, int maxWidth, int maxHeight) {
        setVideoLayoutBaseData(sign, module_data, videoWidth, videoHeight, maxWidth);
        this.maxHeight = maxHeight;
        return this;
    }

    /**
     * True lets touches pass through to video_player and makes onTouchEvent swallow them without
     * running the gestures.
     */
    public void setBanSlide(boolean isBanSlide) {
        this.interceptTouch = isBanSlide;
    }


    public PlayBean getPlayBean() {
        return mPlayBean;
    }


    /**
     * Main entry for a video: it resets state, plays through the network gate and starts
     * statistics. A null item, or one without a stream URL, stops after the reset, and the
     * previous stream stays loaded.
     */
    public VideoPlayerBase setPlayBean(PlayBean playBean) {
        mPlayBean = playBean;
        // The vertical and live flags follow the new item even when the method returns early
        // below.
        videoIsVertical = mPlayBean != null && mPlayBean.isVertical();
        if (playerBack && mRadioNotification == null) {
            mRadioNotification = new RadioNotification(mContext);
        }
        isLive = playBean != null && playBean.isLive();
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

        setVideoTitle(TextUtils.isEmpty(playBean.getTitle()) ? "" : playBean.getTitle());
        //此处是当非Wifi状态提示用户
        long start_time = SharedPreferenceService.getInstance(mContext).get(NET_TIP_SHOW, 0l);
        if (netState == NetState.G4 && !ignoredata && System.currentTimeMillis() - start_time > 1000 * 60 * 60) {
            videoState = VideoState.WatingPlayVideo;
            showTip();
        } else {
            MediaOpenFloat.closeFloatView(mContext);
            MediaOpenFloat.stopBaiDuSpeechService();
            // The live flag reaches the engine before the URL does.
            video_view.setLive(isLive);
            video_view.setUrl(this.videoUrl);
            videoState = VideoState.PlayVideo;
        }

        // A "playing" statistic is sent even when the tip holds playback.
        upLoadDataStatistics(VIDEO_PLAY_PLAY);
        try {
            // Third-party statistics begin preparing here and end in prepared(); items marked to
            // avoid statistics are skipped.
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

    /**
     * The adapter is created once and bound to the list; VIEW_MODLE_TYPE1 keeps the angle button
     * hidden even when angles exist.
     */
    public void setVisualangle(List<PlayBean> visualangles) {
        this.visualangles.clear();
        this.visualangles.addAll(visualangles);
        if (visualAngleAdapter == null) {
            visualAngleAdapter = new VisualAngleAdapter(mContext, this, viewModleType);
            visual_angle_list.setAdapter(visualAngleAdapter);
        }
        visualAngleAdapter.clearData();
        if (this.visualangles.size() > 0) {
            visualAngleAdapter.appendData((ArrayList<PlayBean>) visualangles);
            visualAngleAdapter.setSelected(0);
            if (viewModleType == VIEW_MODLE_TYPE1) {
                player_visual_angle_layout.setVisibility(GONE);
            } else {
                player_visual_angle_layout.setVisibility(VISIBLE);
            }
        } else {
            player_visual_angle_layout.setVisibility(GONE);
        }
    }

    /**
     * Zero for either value means setVideoLayout derives it.
     */
    public void setFixSize(int width, int height) {
        this.fixWidth = width;
        this.fixHeight = height;
    }

    public void setVideoLayout() {
        setVideoLayout(false);
    }

    /**
     * Sizes the container, the player area and the engine by mode: portrait-full uses the whole
     * screen, landscape swaps Variable.WIDTH and Variable.HEIGHT, and portrait uses the screen
     * width (or fixWidth) with the video aspect. The ad layout gets the new size too.
     */
    public void setVideoLayout(boolean isVertical) {
        // An unknown size defaults to 4:3.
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
            height = Variable.WIDTH;
            width = Variable.HEIGHT;
        } else {
            // Portrait example: WIDTH 1080 with a 16:9 video gives 1080 x 607.
            width = fixWidth == 0 ? Variable.WIDTH : fixWidth;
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

        // Portrait-full ends here and skips the maxHeight rules below.
        if (isVerticalFull) {
            setVideoSize(4);
            video_container.setLayoutParams(new RelativeLayout.LayoutParams(width, height));

            video_player.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
            return;
        }


        if (isFull) {
            setVideoSize(3);
        } else {

            // Engine height from maxWidth: maxWidth 1080 with 16:9 gives 607.
            int height_y = (maxWidth * videoHeight / videoWidth);
            int width_x = maxWidth;
            // A stream whose real frames are taller than wide keeps that height and gets narrower:
            // 720x1280 frames give width 720 * 607 / 1280 = 341.
            if (!isVertical && this.video_view.getVideoWidth() > 0 && this.video_view.getVideoHeight() > 0 && this.video_view.getVideoWidth() < this.video_view.getVideoHeight()) {
                //防止断流设置为零


                width_x = this.video_view.getVideoWidth() * height_y / this.video_view.getVideoHeight();


                video_view.setParams(new RelativeLayout.LayoutParams(width_x, height_y));
            } else {


                // maxHeight caps the height, and the width follows the aspect: a cap of 500 with
                // 16:9 gives 888 x 500.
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
        // With maxHeight set, the container and the player area use it as their height; otherwise
        // they use the computed height.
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


        // With no size known, this stores 4:3 and leaves the engine unchanged.
        if (videoWidth == 0 || videoHeight == 0) {
            videoWidth = 4;
            videoHeight = 3;
            return;
        }

        switch (type) {
            // Height is half the screen width and the width follows the aspect: WIDTH 1080 with
            // 16:9 gives 960 x 540.
            case 0:
                int height = (int) (Variable.WIDTH * 0.5);
                int width = videoWidth * height / videoHeight;

                video_view.setParams(new RelativeLayout.LayoutParams(width, height));

                break;
            // Same rule at three quarters: WIDTH 1080 gives 810 high and 1440 wide.
            case 1:
                height = (int) (Variable.WIDTH * 0.75);
                width = videoWidth * height / videoHeight;

                video_view.setParams(new RelativeLayout.LayoutParams(width, height));
                break;
            case 2:
                width = Variable.WIDTH;

                if (video_view.getVideoWidth() > 0 && video_view.getVideoHeight() > 0 && video_view.getVideoWidth() < video_view.getVideoHeight()) {//防止断流设置为零

                    height = video_view.getVideoWidth() * width / video_view.getVideoHeight();
                    height = Math.min(Variable.HEIGHT, height);
                    // LayoutParams takes width first, so here the view is height wide and
                    // Variable.WIDTH high. The value is capped at Variable.HEIGHT.
                    video_view.setParams(new RelativeLayout.LayoutParams(height, width));
                } else {
                    // For a wide video: WIDTH 1080 at 16:9 gives 1920, which is then capped at
                    // Variable.HEIGHT.
                    height = width * videoWidth / videoHeight;
                    height = Math.min(Variable.HEIGHT, height);
                    video_view.setParams(new RelativeLayout.LayoutParams(height, width));
                }
                break;
            case 3:
                width = Variable.HEIGHT;
                height = Variable.WIDTH;
                video_view.setParams(new RelativeLayout.LayoutParams(width, height));
                break;
            case 4:
                height = Variable.HEIGHT;
                width = Variable.WIDTH;
                video_view.setParams(new RelativeLayout.LayoutParams(width, height));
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
        // When playerBack is set, also refreshes the background notification: state 0 while
        // playing, 1 while paused.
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


    /**
     * Clears the back-key interception that portrait-full sets. A view created in landscape is
     * sent to landscape once instead.
     */
    public void onOrientationPortrait() {
        Variable.InterceptSystemBackAction = false;
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && isEnter) {
            onOrientationLandscape();
            isEnter = false;
            return;
        }
        orientationPortrait();
    }

    /**
     * Leaves full screen: clears isFull, restores the window, lays the view out again, hides the
     * bars and dialogs, and rebinds the angle toggle for portrait.
     */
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
        // In portrait, the lock button stays visible only while locked.
        Util.setVisibility(lock_screen, (locked ? VISIBLE : GONE));//在竖版情况下是否加锁
        // The rate button shows only when a rate list exists.
        Util.setVisibility(switch_videorate, mLiveChannelRateList != null && mLiveChannelRateList.size() > 0 ? VISIBLE : GONE); //录播，直播统一 直播的时候，直播间的清晰度按钮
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
        // In portrait the angle toggle swaps between the angle list and the gift row; landscape
        // rebinds it to swap with the screen tools.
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
            mLoadingChildView.getLayoutParams().width = loadImgWidth;
            mLoadingChildView.getLayoutParams().height = loadImgHeight;
        }
        // The tip's back button sits 22 dp down in portrait; landscape sets its margin back to 0.
        if (video_tip_back.getVisibility() == VISIBLE) {
            RelativeLayout.LayoutParams tip_back_lp = (RelativeLayout.LayoutParams) video_tip_back.getLayoutParams();
            tip_back_lp.setMargins(0, Util.dip2px(22), 0, 0);
        }

        if (actionBar != null) {
            if (adLayout != null)
                adLayout.setTopViewLocation(true);
        }
    }

    /**
     * Sets hideAboutActionView, so in portrait show() no longer brings up the action bar or the
     * top bar.
     */
    public void hideAboutActionView() {
        hideAboutActionView = true;
        Util.setVisibility(full_screen, GONE);
        Util.setVisibility(top_bar, GONE);
    }


    public void hideTopView() {
        hideAboutActionView = true;
        Util.setVisibility(top_bar, GONE);
    }

    public void showAboutActionView() {
        hideAboutActionView = false;
        Util.setVisibility(full_screen, VISIBLE);
        Util.setVisibility(top_bar, VISIBLE);
    }

    public VideoPlayerBase setShowAboutActionView(boolean hideAbout) {
        hideAboutActionView = hideAbout;
        return this;
    }

    /**
     * Only flips the flag and tells the listener; onOrientationPortraitFull applies the layout.
     */
    public void updateOrientationPortraitFull() {
        if (verticalFullListener != null) {
            isVerticalFull = !isVerticalFull;
            verticalFullListener.verticalFull(isVerticalFull);
        }
    }

    public void onOrientationPortraitFull() {
        onOrientationPortraitFull(true, false);
    }

    /**
     * isTopAds adds a 24 dp top margin to video_player, and isUpdateUI hides the status bar.
     * isFull is not changed.
     */
    public void onOrientationPortraitFull(boolean isTopAds, boolean isUpdateUI) {
        if (isUpdateUI) {
            hideSystemUI();
        }
        // Global flag that onOrientationPortrait clears again.
        Variable.InterceptSystemBackAction = true;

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


    /**
     * Enters full screen. isFull is set first because setVideoLayout reads it; then the bars and
     * dialogs are hidden and the angle toggle is rebound for landscape.
     */
    public void onOrientationLandscape() {
        isFull = true;
        hideSystemUI();
        setVideoLayout();
        // Inside VideoPlayerActivity, landscape has no full-screen or lock button.
        if (mContext.getClass().getCanonicalName().contains("VideoPlayerActivity")) {
            Util.setVisibility(full_screen, View.GONE);
            Util.setVisibility(lock_screen, View.GONE);
        }

        Util.setVisibility(visual_angle_layout, View.GONE);
        Util.setVisibility(player_visual_angle_layout, visualAngleAdapter != null && visualAngleAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        Util.setVisibility(top_bar, View.GONE);
        Util.setVisibility(bottom_bar, View.GONE);
        Util.setHideActionBar(actionBar, true);
        Util.setVisibility(actionBar, View.GONE);
        Util.setVisibility(screen_shot, View.GONE);
        Util.setVisibility(top_bar_ex, View.VISIBLE);
        Util.setVisibility(new_share, hideScreeShot ? View.GONE : View.VISIBLE);
        Util.setVisibility(play_next, dramaAdapter != null ? View.VISIBLE : View.GONE);
        // While locked, the lock button stays visible; unlocked, it follows the controls.
        Util.setVisibility(lock_screen, !locked ? (isShow ? View.VISIBLE : View.GONE) : View.VISIBLE);
        Util.setVisibility(switch_videorate, mLiveChannelRateList != null && mLiveChannelRateList.size() > 0 ? View.VISIBLE : View.GONE);
        ThemeUtil.setImageResource(mContext, full_screen, isFull ? R.drawable.video_outfull_btn_hover : R.drawable.video_full_btn_hover);
        hide();
        hideDialog();
        live_interactivre_layout.setVisibility(View.GONE);

        open_visual.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                if (buttonView.isChecked()) {
                    Util.setVisibility(landscape_screen_tools, View.GONE);
                    visual_angle_layout.setVisibility(View.VISIBLE);
                } else {
                    visual_angle_layout.setVisibility(View.GONE);
                    Util.setVisibility(landscape_screen_tools, View.VISIBLE);
                }
            }
        });

        if (adLayout != null) {
            adLayout.onViewChanged();
        }
        if (mLoadingChildView != null) {
            // The custom loading view fills the landscape screen.
            mLoadingChildView.getLayoutParams().width = Variable.HEIGHT;
            mLoadingChildView.getLayoutParams().height = Variable.WIDTH;
        }
        if (video_tip_back.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) video_tip_back.getLayoutParams();
            rlp.setMargins(0, 0, 0, 0);
        }

        if (actionBar != null) {
            if (adLayout != null) {
                adLayout.setTopViewLocation(false);
            }
        }
    }

    /**
     * The locked, touch-banned and tip states swallow all touches; otherwise the gesture detector
     * sees the event first.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked || interceptTouch) {
            return true;
        }

        if (showtip) {
            return true;
        }

        if (gesture.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            // End of a gesture: the slider overlays close and the stall check starts over.
            case MotionEvent.ACTION_UP:
                hideSettingLayout();
                isMove = false;
                oldPosition = -1;

                // A horizontal swipe on a live stream with the channel button on asks for a
                // channel change in the swipe direction; scollChangeChannelPos is empty here.
                if(toSeek && isLive && isShowChannelBtn){
                    scollChangeChannelPos(toRight);
                }
                break;
            default:
                return false;
        }
        return true;
    }
    /**
     * Volume in steps: index = percent * maxVolume + start volume, clamped. With maxVolume 15,
     * start volume 5 and a 20% drag, the index is 8, shown as 53%.
     */
    private void onVolumeSlide(float percent) {
        Util.setVisibility(volume_layout, View.VISIBLE);

        if (volume < 0){
            volume = 0;
        }
        int index = (int) (percent * maxVolume) + volume ;
        if (index > maxVolume){
            index = maxVolume;
        }else if (index < 0){
            index = 0;
        }
        mAM.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        String value = (int)(index * 1.0 / maxVolume * 100)+"%";
        volume_value.setText(value);
    }


    /**
     * Seeks on every scroll event, so the video previews as the finger moves. With length 600000
     * ms, a 10% swipe moves 60000 ms from the starting point, clamped to 0..length.
     */
    private void onProgressSlide(float delta){
        Util.setVisibility(progress_layout, View.VISIBLE);
        newPosition = (long) (position + duration * delta);
        if (newPosition > duration) {
            newPosition = duration;
        } else if (newPosition <= 0){
            newPosition = 0;
        }
        if (delta > 0) {
            ThemeUtil.setImageResource(progress_icon, R.drawable.video_typetwo_left_to_right);
        } else {
            ThemeUtil.setImageResource(progress_icon, R.drawable.video_typetwo_right_to_left);
        }

        LogUtil.i("newPosition  " + newPosition);
        video_view.seek((int)newPosition);
        progress_current.setText(Util.generateTime(newPosition));
        progress_total.setText(Util.generateTime(duration));

        // Reaching 0 shows the start ad again.
        if (newPosition == 0) {
            if (adLayout != null) {
                adLayout.startAdShow();
            }
        }
    }

    /**
     * Changes the window brightness only. A start value of 0 or less (such as -1, no override)
     * becomes 0.5. The result is clamped to 1 at the top, and anything under 0.01 becomes 0: start
     * 0.5 plus a 20% drag gives 0.7, shown as 70%.
     */
    private void onBrightnessSlide(float percent) {
        Util.setVisibility(light_layout, View.VISIBLE);
        if (brightness <= 0.00f){
            brightness = 0.50f;
        } else if (brightness < 0.01f) {
            brightness = 0.01f;
        }
        WindowManager.LayoutParams lpa = ((Activity)mContext).getWindow().getAttributes();
        lpa.screenBrightness = brightness + percent;
        if (lpa.screenBrightness > 1.0f){
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f){
            lpa.screenBrightness = 0.00f;
        }

        ((Activity)mContext).getWindow().setAttributes(lpa);
        int progress = (int)(lpa.screenBrightness*100);
        light_value.setText(progress+"%");
    }

    /**
     * Closes the volume, brightness and progress overlays.
     */
    public void hideSettingLayout() {
        Util.setVisibility(progress_layout, View.GONE);
        Util.setVisibility(light_layout, View.GONE);
        Util.setVisibility(volume_layout, View.GONE);
    }

    public VideoPlayerBase setLive(boolean isLive) {
        this.isLive = isLive;

        return this;
    }


    protected void show() {
        show(DEFAULT_TIMEOUT);
    }


    public VideoPlayerBase setHideScreeShot(boolean hideScreeShot) {
        this.hideScreeShot = hideScreeShot;
        return this;
    }

    /**
     * Chooses between the angle list and the screen tools even while locked; when locked,
     * everything after that is skipped.
     */
    public void show(int time) {

        if(open_visual.getVisibility()==View.VISIBLE){

            if(open_visual.isChecked()){
                Util.setVisibility(visual_angle_layout, View.VISIBLE);
                Util.setVisibility(landscape_screen_tools, View.GONE);
            }else{
                Util.setVisibility(visual_angle_layout, View.GONE);
                Util.setVisibility(landscape_screen_tools, View.VISIBLE);
            }
        }else{
            Util.setVisibility(visual_angle_layout, View.GONE);
            Util.setVisibility(landscape_screen_tools, View.VISIBLE);
        }
        if (locked) {
            return;
        }
        // 2：延时隐藏控件的消息
        if(handler != null){
            handler.removeMessages(HIDE_CONTROLBAR);
        }
        // Set before the branches, because the portrait interaction check reads it.
        isShow = true;
        // In landscape: episode buttons when a list exists, the top bar unless the player is
        // small, the screenshot button unless hidden, and the lock button only with auto-rotate.
        if (isFull) {
            live_interactivre_layout.setVisibility(View.GONE);

            if (hasDrama) {
                Util.setVisibility(video_drama, View.VISIBLE);
                Util.setVisibility(play_next, View.VISIBLE);
            }
            if (!smallplayer) {
                Util.setVisibility(top_bar, View.VISIBLE);
                Util.startAnimation(top_bar, anim_top_in);
            }
            Util.setVisibility(share_btn, View.GONE);
            Util.setVisibility(screen_shot, hideScreeShot ? View.GONE : View.VISIBLE);
            Util.setVisibility(lock_screen, autoRoate ? View.VISIBLE : View.GONE);
        } else {
            if(isLiveInteractive()){
                if (isShow && !open_visual.isChecked()) {
                    live_interactivre_layout.setVisibility(View.VISIBLE);
                    visual_angle_layout.setVisibility(View.GONE);
                } else {
                    live_interactivre_layout.setVisibility(View.GONE);
                    visual_angle_layout.setVisibility(View.VISIBLE);
                }
            }

            Util.setVisibility(screen_shot, View.GONE);
            Util.setVisibility(lock_screen, autoRoate && locked ? View.VISIBLE : View.GONE);

            if (!hideAboutActionView) {
                if (actionBar != null) {
                    resetActionBar();
                    Util.setVisibility(top_bar, View.GONE);
                    Util.setVisibility(actionBar, View.VISIBLE);
                    Util.startAnimation(actionBar, anim_top_in);
                    if (isShowTitle) {
                        if (mPlayBean != null && !Util.isEmpty(mPlayBean.getTitle())) {
                            String title = "";
                            // Only the part before "&setTitle" is shown: "Episode 1&setTitleX"
                            // shows "Episode 1". An empty first part keeps the old title.
                            if (mPlayBean.getTitle().contains("&setTitle")) {
                                String[] tempTitle = mPlayBean.getTitle().split("&setTitle");
                                if (tempTitle.length > 0) {
                                    title = tempTitle[0];
                                    if (!Util.isEmpty(title))
                                        actionBar.setTitle(title);
                                } else {
                                    actionBar.setTitle("");
                                }
                            } else {
                                actionBar.setTitle(mPlayBean.getTitle());
                            }
                        }
                    } else {
                        actionBar.setTitle("");
                    }
                } else {
                    // Without an action bar, the top bar and share button appear unless the bar is
                    // fixed.
                    if (!hasFixedActionBar) {
                        Util.setVisibility(share_btn, isShowShareBtn && isOpenShare ? View.VISIBLE : View.GONE);
                        if (!smallplayer) {
                            Util.setVisibility(top_bar, View.VISIBLE);
                            Util.startAnimation(top_bar, anim_top_in);
                        }
                    }
                }
            }
            // An event tells other modules that the controls are visible; in portrait, hide()
            // posts the matching hide event.
            EventUtil.getInstance().post(module_sign, "", "liveinteractive_show");//控件显示时发送
        }

        if (!smallplayer) {
            Util.setVisibility(bottom_bar, View.VISIBLE);
            bottom_bar.startAnimation(anim_bottom_in);
        }

        // The play button icon follows the actual player state each time the controls appear.
        updatePausePlay();
        if (handler != null) {
            // PROGRESS_CHANGED goes out at once. HIDE_CONTROLBAR hides the controls after the given
            // time, and a time of 0 keeps them up until hide() is called.
            handler.sendEmptyMessage(PROGRESS_CHANGED);
            if (time != 0) {
                handler.sendMessageDelayed(handler.obtainMessage(HIDE_CONTROLBAR), time);
            }
        }
    }

    /**
     * Checks the angle toggle from code and swaps the panels as a tap would.
     */
    public void openVisual(boolean isChecked) {

        if (isChecked) {

            open_visual.setChecked(true);
            Util.setVisibility(live_interactivre_layout, View.GONE);

            visual_angle_layout.setVisibility(View.VISIBLE);


        } else {
            open_visual.setChecked(false);
            visual_angle_layout.setVisibility(View.GONE);
            Util.setVisibility(live_interactivre_layout, View.VISIBLE);
        }
    }

    /**
     * sign feeds the notification path in updatePausePlay, and module_sign feeds events and
     * navigation.
     */
    public VideoPlayerBase setModule_sign(String module_sign) {
        sign = module_sign;
        this.module_sign = module_sign;
        return this;
    }

    public void setDissActionbarAnim(boolean flag) {
        isDissAnim = flag;
    }

    /**
     * Hides all controls and cancels both the progress refresh and any pending auto-hide;
     * landscape and portrait differ only in how the top bar goes away.
     */
    public void hide() {
        live_interactivre_layout.setVisibility(View.GONE);
        visual_angle_layout.setVisibility(View.GONE);
        isShow = false;
        if(isFull){
            if (top_bar.getVisibility() == View.VISIBLE) {
                Util.setVisibility(top_bar, View.GONE);
                Util.startAnimation(top_bar, anim_top_out);
            }
        }else{
            if (actionBar != null && !isDissAnim && !hideAboutActionView) {
                Util.setVisibility(top_bar, View.GONE);
                Util.setHideActionBar(actionBar, true);
                Util.setVisibility(actionBar, View.GONE);
                Util.startAnimation(actionBar, anim_top_out);
            } else if(hasFixedActionBar){
                Util.setVisibility(top_bar, View.GONE);
            } else{
                if (top_bar.getVisibility() == View.VISIBLE) {
                    Util.setVisibility(top_bar, View.GONE);
                    Util.startAnimation(top_bar, anim_top_out);
                }
            }
            EventUtil.getInstance().post(module_sign, "", "liveinteractive_hide");//控件隐藏时发送
        }

        // Animates only if the bar was visible, so repeated hides do not replay the animation.
        if (bottom_bar.getVisibility() == View.VISIBLE) {
            Util.setVisibility(bottom_bar, View.GONE);
            bottom_bar.startAnimation(anim_bottom_out);

        }
        if(handler!=null){
            handler.removeMessages(PROGRESS_CHANGED);
            handler.removeMessages(HIDE_CONTROLBAR);
        }
        // The lock button stays only when locked with auto-rotate.
        Util.setVisibility(lock_screen, autoRoate && locked ? View.VISIBLE : View.GONE);
        Util.setVisibility(landscape_screen_tools, View.GONE);
    }

    public void hideDialog() {
        if (dramadialog != null) {
            CustomDialog.dissmissDialog(dramadialog.getDialog());
        }
    }

    /**
     * Rebuilds the episode adapter and selects the first item; here a single item is enough to
     * count as a list.
     */
    public void setDramaDataList(List<PlayBean> list) {
        playBeans.clear();
        hasDrama = list != null && list.size() > 0;
        if (hasDrama) {
            playBeans.addAll(list);
            if (isFull) {
                Util.setVisibility(video_drama, View.VISIBLE);
                Util.setVisibility(play_next, View.VISIBLE);
            }

            dramaAdapter = new VideoPlayerDramaAdapter(mContext, this, module_data);
            dramaAdapter.appendData((ArrayList) playBeans);
            dramaAdapter.setSelected(0);
        } else {
            Util.setVisibility(video_drama, View.GONE);
            play_next.setVisibility(View.GONE);
        }
    }

    public void setDramaDataList(List<PlayBean> list,int mIndex) {
        playBeans.clear();
        hasDrama = list != null && list.size() > 0;
        if (hasDrama) {
            playBeans.addAll(list);
            if (isFull) {
                Util.setVisibility(video_drama, View.VISIBLE);
                Util.setVisibility(play_next, View.VISIBLE);
            }

            dramaAdapter = new VideoPlayerDramaAdapter(mContext, this, module_data);
            dramaAdapter.appendData((ArrayList) playBeans);
            // An index out of range leaves the adapter's default selection.
            if(mIndex < list.size()){
                dramaAdapter.setSelected(mIndex);
            }
        } else {
            Util.setVisibility(video_drama, View.GONE);
            play_next.setVisibility(View.GONE);
        }
    }


    /**
     * Audio mode keeps portrait: it saves auto-rotate and the requested orientation, forces
     * portrait, and adds the audio layout only once, found again later by its tag.
     */
    public void initAudioLayut() {
        currentAutoRotate = autoRoate;
        autoRoate = false;

        currentOrientation = ((Activity) mContext).getRequestedOrientation();
        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (audiocontainer.findViewWithTag("AUDIOLAYOUT") == null) {
            audioLayout = new VideoPlayerAudioLayout(mContext);
            if (hideAudioLogo) {
                Util.setVisibility(getAudioLogo(), View.GONE);
            }
            audiocontainer.addView(audioLayout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            audioLayout.setTag("AUDIOLAYOUT");
            Util.setVisibility(full_screen, View.GONE);
        }

    }

    public ImageView getAudioLogo() {
        if (audioLayout != null) {
            return audioLayout.getCircleImageView();
        }
        return null;
    }

    /**
     * Needs the audio layout built by initAudioLayut; without it nothing loads.
     */
    public VideoPlayerBase setAudioLogo(String logoUrl) {
        if (getAudioLogo() != null) {
            ImageLoaderUtil.loadingImg(mContext, logoUrl, getAudioLogo());
        }
        return this;
    }

    public VideoPlayerBase hideFullScreenBtn() {
        Util.setVisibility(full_screen, View.GONE);
        return this;
    }

    /**
     * Auto-rotate is restored from the saved flag. The orientation is changed only when the saved
     * one was SENSOR, and then it is set back to SENSOR.
     */
    public void removeAudioLayout() {
        is_audio = false;
        autoRoate = currentAutoRotate;
        if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        if (audiocontainer.findViewWithTag("AUDIOLAYOUT") != null && audioLayout != null) {
            audiocontainer.removeView(audioLayout);

            Util.setVisibility(full_screen, View.VISIBLE);
        }
    }

    /**
     * Wraps a bare URL in a PlayBean with id "1", so the ad path always has an item.
     */
    public void initAdData(AdBaseBean adBaseBean, String url){
        PlayBean playBean = new PlayBean();
        playBean.setM3u8(url);
        playBean.setUrl(url);
        playBean.setId("1");
        initAdData(adBaseBean,playBean);
    }

    /**
     * Sets up an ad before the video: pauses the player, drops any earlier ad layout and its live
     * timer, and runs the mobile-data gate. Then it either plays directly when there is no ad, or
     * adds a new ad layout and starts the video behind it.
     */
    public void initAdData(final AdBaseBean adbean, PlayBean mPlayBean) {
        this.adbasebean = adbean;
        this.mPlayBean = mPlayBean;
        videoState = VideoState.Idle;
        video_view.onpause();
        if (allStatusCallBack != null) {
            allStatusCallBack.playerPaused();
        }
        // Stores the item's url field as videoUrl; setPlayBean later replaces it with the m3u8.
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
        long oldTime = SharedPreferenceService.getInstance(mContext).get(
                NET_TIP_SHOW, 0l);
        // This gate reads usemobiledata instead of netState and waits at least one hour; when it
        // holds, the continue button re-runs this method.
        if (usemobiledata && !ignoredata
                && (System.currentTimeMillis() - oldTime) >= 60 * 60 * 1000) {
            // 3G移动数据 且没有忽略
            videoState = VideoState.WaitingAd;
            showTip();
            return;
        }
        if (adbasebean == null) {
            this.setPlayBean(mPlayBean);
            videoState = VideoState.PlayVideo;
            return;
        }
        videoState = VideoState.PlayAd;
        // Lets prepared() merge the ad data once for the new layout.
        isInit = false;
        adLayout = new BaseVideoPlayerAdLayout(mContext);
        adLayout.initAdLayout(adbean, this.mPlayBean, this, videoPlayListener);
        adLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Uses the size from the last setVideoLayout.
        adLayout.setAdVideoSize(getPlayerWidth(), getPlayerHeight());
        adLayout.setBackIconShow(isShowAdBack);
        adcontainer.addView(adLayout);
        if (actionBar != null && adLayout != null) {
            adLayout.setTopViewLocation(true);
        }

        adcontainer.setVisibility(View.VISIBLE);
        // The video starts loading behind the ad; prepared() then shows the start ad and holds the
        // video.
        this.setPlayBean(mPlayBean);
    }

    public AdBaseBean getAdbasebean() {
        return adbasebean;
    }

    private String getCurrentRateType() {
        return currentRateType;
    }

    public DataListAdapter getDataListAdapter() {
        return mDataListAdapter;
    }

    public VideoPlayerDramaAdapter getDramaAdapter() {
        return dramaAdapter;
    }

    /**
     * Takes the list from a DataListAdapter; here a list needs more than one item, and the
     * selection comes from that adapter.
     */
    public void setDramaAdapter(DataListAdapter dataListAdapter) {
        playBeans.clear();
        mDataListAdapter = dataListAdapter;
        List data = dataListAdapter.getItems();
        hasDrama = data != null && data.size() > 1;
        if (hasDrama) {
            playBeans.addAll(data);
            if (isFull) {
                Util.setVisibility(video_drama, VISIBLE);
                Util.setVisibility(play_next, VISIBLE);
            }
            dramaAdapter = new VideoPlayerDramaAdapter(mContext, this, module_data);
            dramaAdapter.appendData((ArrayList<PlayBean>) playBeans);
            dramaAdapter.setSelected(dataListAdapter.getSelected());
        } else {
            Util.setVisibility(video_drama, GONE);
            play_next.setVisibility(GONE);
        }
    }

    /**
     * Builds the dialog once and reuses it. It needs dramaAdapter, and the click listener is set
     * again on each call.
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
        dramaList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The adapter handles the switch, and an event reports the new position.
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
    public String getCurrentRateUrl(ArrayList<VideoRateBean> rateList, String videoUrls) {
        // Picks the stream for the current rate only when there are at least two rates; with one
        // or none, the given URL is returned unchanged.
        String result = videoUrls;
        if (rateList != null && rateList.size() > 1) {
            String rateType = getCurrentRateType();
            // With no rate chosen yet, the first entry's stream is used.
            if (TextUtils.isEmpty(rateType)) {
                videoUrls = rateList.get(0).getM3u8();
            } else {
                Iterator<VideoRateBean> videoBeans = rateList.iterator();
                // The loop does not stop at a match, so the last entry whose clarity matches
                // wins. With no match the passed-in URL is kept.
                while (videoBeans.hasNext()) {
                    VideoRateBean info = videoBeans.next();
                    if (rateType.equals(info.getClarity())) {
                        videoUrls = info.getM3u8();

                    }

                }
            }
            // Marks the current rate and its label in the list; no new rate is chosen here.
            setLiveChannelRateList(rateList, rateType);
            result = videoUrls;
        }
        return result;
    }

    /**
     * Stores the list and marks the entry whose clarity equals videoType. With no match, the
     * earlier choice stays; when several match, the last one wins.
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
        // A second tap on the rate button closes the open popup.
        if (switchrate_pop != null && switchrate_pop.isShowing()) {
            switchrate_pop.dismiss();
            return;
        }
        // The layout and adapter are built once; later opens refill the adapter with the current
        // list and mark the current row.
        if (video_pop_layout == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            video_pop_layout = inflater.inflate(R.layout.video_pop_layout, null, false);
            ListView videoplayerPoplist = (ListView) video_pop_layout.findViewById(R.id.videoplayer_poplist);
            streamAdapter = new VideoStreamAdapter();
            streamAdapter.appendData(mLiveChannelRateList);
            streamAdapter.setIndex(ratePostion);
            videoplayerPoplist.setAdapter(streamAdapter);
        } else {
            streamAdapter.appendData(mLiveChannelRateList);
            streamAdapter.setIndex(ratePostion);
            streamAdapter.notifyDataSetChanged();

        }
        // The popup is 180 dp wide and as tall as the player layout, anchored to its top end;
        // clipping is off, so it may reach the screen edge.
        switchrate_pop = new PopupWindow(video_pop_layout, Util.toDip(180),
                contentView.getHeight(), true);
        switchrate_pop.setFocusable(true);
        switchrate_pop.setOutsideTouchable(true);
        switchrate_pop.setClippingEnabled(false);
        switchrate_pop.showAtLocation(contentView, Gravity.TOP | Gravity.END, 0, 0);
    }

    /**
     * 设置自动横竖屏切换
     */
    public VideoPlayerBase setAutoRoate(boolean autoRoate) {
        this.autoRoate = autoRoate;
        // On: sensor rotation, with the lock button shown alongside the controls. Off: NOSENSOR
        // orientation and no lock button.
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
        // Locking pins the screen to sensor landscape and hides the controls; unlocking returns to
        // sensor rotation.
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
        // Blocks touches and hides the controls without changing orientation; restoreScreen clears
        // only the flag.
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
        // An existing ad layout moves its top views to make room for the action bar.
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
        Util.setVisibility(ll_control_seek_bar, isPlayBack ? INVISIBLE : VISIBLE);
    }

    /**
     * 直播不需要滚动播放的界面，隐藏滚动条
     */
    public void hidderSeekBarIsLive(boolean isLive) {
        // Only stores the flag; setProgress applies it.
        isLiveHidderSeekBar = isLive;
    }

    /**
     * 重置actionBar
     */
    private void resetActionBar() {
        if (actionBar != null) {
            actionBar.setBackgroundColor(Color.TRANSPARENT);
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
        // isPauseBySelf flips on every call, whichever way playback goes.
        isPauseBySelf = !isPauseBySelf;
        if (video_view.isplay()) {
            video_view.onpause();
            if (allStatusCallBack != null) {
                allStatusCallBack.playerPaused();
            }
            upLoadDataStatistics(VIDEO_PLAY_PAUSE);
            isPause = true;
            // The pause ad shows only when no other ad is playing.
            if (adLayout != null && !adLayout.isAdPlay()) {
                adLayout.showPauseAd();
            }
            if (thirdVideoStatisticsUtil != null && thirdVideoStatisticsUtil.getVideoStatisticsListener() != null) {
                thirdVideoStatisticsUtil.getVideoStatisticsListener().pause();
            }
            if (is_audio && audioLayout != null) {
                audioLayout.pause();
            }
        } else {
            // Playing again after the end: player type 2 reloads the URL, and other types start
            // from the position completed() rewound to.
            if (isComplete) {
                isComplete = false;
                oldPosition = -1l;
                if (video_view.getPlayerType() == 2) {
                    MediaOpenFloat.closeFloatView(mContext);
                    MediaOpenFloat.stopBaiDuSpeechService();
                    video_view.setUrl(videoUrl);
                }
            }
            // After onStop, an on-demand stream on player type 0 seeks to the bar position before
            // playing.
            if (isStop && !isLive && video_view.getPlayerType() == 0) {
                video_view.seek((int) this.getResumeTime());
                isStop = false;
            }
            upLoadDataStatistics(VIDEO_PLAY_PLAY);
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
        // A delayed HIDE_LOADING clears any loading view left over from the pause.
        sendMessage(HIDE_LOADING);
    }

    private void initListener() {
        registerNetChangeReceiver();
    }

    // Activity onResume
    @Override
    public void onResume() {
        // While an ad plays, the ad resumes and the video stays paused; otherwise isPause is
        // cleared and the video resumes.
        if (adLayout != null && adLayout.isAdPlay()) {
            adLayout.onResume();
        } else {
            isPause = false;
            resumePlay();
            upLoadDataStatistics(VIDEO_PLAY_PLAY);
            if (adLayout != null) {
                adLayout.hidePauseAd();
            }
        }
        // Clears the flag that checkLoading reads as paused before data arrived.
        onPause = false;
        if (handler != null) {
            handler.sendEmptyMessage(HIDE_LOADING);
        }
        if (thirdVideoStatisticsUtil != null && thirdVideoStatisticsUtil.getVideoStatisticsListener() != null) {
            thirdVideoStatisticsUtil.getVideoStatisticsListener().resume();
        }


    }

    /**
     * Plays unless paused; after a stop, an on-demand stream on player type 0 seeks to the bar
     * position. play_position is cleared either way.
     */
    public void resumePlay() {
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
        // The position is saved before pausing, so the offline record gets the real position.
        onPause = true;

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
        // isStop makes the next resume seek back to the saved bar position.
        isStop = true;
        if (video_view != null && video_view.isplay()) {
            video_view.onstop();
        }
        if (allStatusCallBack != null) {
            allStatusCallBack.playerStopped();
        }
        // The position saved here comes from the seek bar, not the player.
        if (video_view != null && seek_bar != null) {
            video_view.saveToBackVideoDuration((int) (this.getResumeTime()));
        }
        upLoadDataStatistics(VIDEO_PLAY_PAUSE);
    }

    /**
     * Releases the player, the Timer, the handler and the receiver without the destroy callback or
     * statistics. handler is nulled, so later sendMessage calls do nothing.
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

    /**
     * Final teardown of the ad, player, both timers, handler, receiver and statistics; the stop
     * statistic is sent while videoUrl is still set.
     */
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
        // handler is nulled, so Timer ticks or callbacks that arrive later cannot post.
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
        upLoadDataStatistics(VIDEO_PLAY_STOP);
        if (thirdVideoStatisticsUtil != null && thirdVideoStatisticsUtil.getVideoStatisticsListener() != null) {
            thirdVideoStatisticsUtil.getVideoStatisticsListener().destoty();
            ThirdVideoStatisticsUtil.destory();
        }


    }

    /**
     * Sends a pause command to the audio service while the video plays; errors are ignored.
     */
    public void stopAudioService() {
        try {
            if (video_view.isplay() && Util.isServiceRunning(mContext, "com.zenbefen.android.factory.service.AudioService")) {
                Intent intent = new Intent(mContext, AudioService.class);
                intent.putExtra("state", "pause");
                intent.putExtra("outLink", AudioService.outLink);
                intent.putExtra("continue_play", false);
                mContext.startService(intent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Registered on mContext during construction; onreset or onDestroy must unregister it.
     */
    private void registerNetChangeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.setPriority(1000);
        mNetChangeReceiver = new NetChangeReceiver();
        mContext.registerReceiver(mNetChangeReceiver, filter);
    }

    /**
     * Clears the field, so a second call does nothing.
     */
    private void unregisterNetChangeReceiver() {
        try {
            if (mNetChangeReceiver != null) {
                mContext.unregisterReceiver(mNetChangeReceiver);
                mNetChangeReceiver = null;
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    //显示wifi提示
    private void showTip() {
        // Shows the mobile-data tip once: it sets showtip, hides loading, pauses the ad or
        // refreshes the play button, and pauses the player.
        if (tip_layout == null)
            return;
        if (tip_layout.getVisibility() == View.VISIBLE) {
            return;
        }
        // showtip blocks touches and SHOW_LOADING until hideTip or resetShowtip clears it.
        showtip = true;
        if (null != handler) {
            handler.sendEmptyMessage(HIDE_LOADING);
        }
        Util.setVisibility(tip_layout, View.VISIBLE);
        // The tip's back button shows only when there is no action bar and it is not forced off.
        if (null == actionBar) {
            Util.setVisibility(video_tip_back, forceHideTipBackBtn ? View.GONE : View.VISIBLE);
        } else {
            Util.setVisibility(video_tip_back, View.GONE);
        }
        tip_layout.startAnimation(anim_alpha_in);
        if (videoState == VideoState.PlayAd) {
            if (null != adLayout && adLayout.isAdPlay()) {
                adLayout.onPause();
                adLayout.setVisibility(INVISIBLE);
            }
        } else if (videoState == VideoState.PlayVideo) {
            updatePausePlay();
        }
        video_view.onpause();
        if (null != allStatusCallBack) {
            allStatusCallBack.playerPaused();
        }
    }

    //隐藏wifi提示
    private void hideTip() {
        // Only hides the tip; restarting playback is left to the caller.
        if (tip_layout == null)
            return;
        if (View.GONE == tip_layout.getVisibility()) {
            return;
        }
        showtip = false;
        Util.setVisibility(tip_layout, View.GONE);

    }

    /**
     * Reloads the skip flag from preferences.
     */
    public void getIgnoredataAgain() {
        ignoredata = shared.get("IS_USE_4G", false);
    }

    public void resetShowtip() {
        showtip = false;
    }

    /**
     * Queues the current item for offline download. The cache folder is named by the MD5 of the
     * stream URL, and an existing folder means the item was already queued.
     */
    public void download() {
        if (mPlayBean != null) {
            // 视屏缓存
            DownloadManager manager = DownloadService
                    .getDownloadManager(BaseApplication.getInstance(),
                            Util.getFinalDb(), R.drawable.app_logo);
            // Items without an id are stored as 1.
            String videoId = mPlayBean.getId();
            if (Util.isEmpty(videoId)) {
                videoId = "1";
            }

            String video_cache_path = VideoCacheUtil.getPath(mContext, Variable.PACKAGE_NAME) + EncodeUtils.md5(mPlayBean.getM3u8()) + "/";
            File video_cache_dir = new File(video_cache_path);
            if (!video_cache_dir.exists()) {
                video_cache_dir.mkdirs();
            } else {//该视频已经进入缓存队列
                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.video_cache_tip), 0);
                return;
            }

            DownloadInfo info = new DownloadInfo();
            info.setDownloadUrl(mPlayBean.getM3u8());//设置下载地址
            info.setAutoRename(true);
            info.setAutoResume(true);//设置断点续传
            info.setFileName(mPlayBean.getTitle());
            info.setFileSavePath(video_cache_path);
            info.setVideo_id(Integer.parseInt(videoId));
            info.setIndexpic(mPlayBean.getImg());
            info.setCreate_time(System.currentTimeMillis() + "");
            // A duration that is not a number is left unset.
            try {
                info.setDuration(Long.parseLong(mPlayBean.getDuration()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            manager.addNewDownload(mContext, info, new DownloadRequestCallBack());
        }
    }

    /**
     * Posts one player event with device, app and video data; nothing is sent without a URL, and
     * the result is only logged.
     */
    private void upLoadDataStatistics(String event) {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        String url = Variable.STATCOLLECT_DOMAIN + "/log/v1/playerstat/";
        url = ConfigureUtils.getUrl(url, null);
        // Time since init in ms, sent in whole seconds: 125400 gives 125.
        int time = (int) (System.currentTimeMillis() - _operationOccurTime);
        HashMap<String, Object> map = new HashMap<>();
        map.put("device_token", Util.getDeviceToken(mContext));
        map.put("customer_id", Variable.CUSTOMER_ID);
        map.put("appid", Variable.ANDROID_ID);
        map.put("member_id", Variable.SETTING_USER_ID);
        map.put("system", Build.VERSION.RELEASE);
        map.put("types", Build.MODEL);
        map.put("client_type", "android");
        map.put("program_version", Variable.APP_VERSION_NAME);
        map.put("program_name", Util.getProgramName(mContext));
        map.put("network", Util.isWifiActive(mContext) ? "WiFi" : "CellNetwork");
        map.put("event", event);
        map.put("isplaying", video_view.isplay() ? "1" : "0");
        map.put("type", isLiveVideo ? "live" : "vod");
        map.put("videoid", videoid);
        map.put("name", name);
        // Column fields go only with on-demand video.
        if (!isLiveVideo) {
            map.put("column_id", column_id);
            map.put("column_name", column_name);
        }
        map.put("duration", mDuration / 1000);
        map.put("video_quality", video_quality);
        map.put("stay_time", time / 1000);
        map.put("fullscreen_state", isFull ? "1" : "0");

        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                LogUtil.d("上传视频信息：" + result);
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String message) {
                LogUtil.e("上传视频信息：" + message);
            }
        }, map);

    }

    /**
     * Keeps a daily count in preferences: a new day resets it, each call adds 30 seconds, and at
     * 180 seconds a credit is requested and the count restarts.
     */
    private void saveEffectiveTime() {
        if (!MXUTimeFormatUtil.isToday(SharedPreferenceService
                .getInstance(mContext).get("vod_effecttime", 0L))) {// 不是同一天的话就从0开始
            effectiveTimerCountTotal = 0;
            SharedPreferenceService.getInstance(mContext).put(
                    "vod_effect", 0);
            SharedPreferenceService.getInstance(mContext).put(
                    "vod_effecttime", System.currentTimeMillis());
        }
        int effctTime = SharedPreferenceService.getInstance(mContext).get(
                "vod_effect", 0);

        if (effectiveTimerCountTotal != 0) {
            effctTime += 30;
        }
        // Starting from a stored 150: 150 + 30 = 180 triggers the credit, stores 0 and sets the
        // total to 180 % 180 = 0.
        if (effctTime >= 180) {
            CCMemberCreditUtil.creditOpration("vod_effect", null);
            effectiveTimerCountTotal = effctTime % 180;
            SharedPreferenceService.getInstance(mContext).put(
                    "vod_effect", 0);
        } else {
            SharedPreferenceService.getInstance(mContext).put(
                    "vod_effect", effctTime);
        }
    }

    /**
     * 注销广播接收器
     */
    private void unregisterBroadcastReceiver() {
        unregisterNetChangeReceiver();
    }

    /**
     * 检查网络
     */
    private void checkNetWork() {
        // Debounce: a pending check is dropped, and the new one runs 500 ms later.
        if (handler != null) {
            handler.removeCallbacks(netRunnable);
            handler.postDelayed(netRunnable, 500);
        }
    }

    public void seekTo(long position) {
        video_view.seek((int) position);
    }

    /**
     * Called when SHOW_LOADING is handled.
     */
    public abstract void pauseDanmu();

    /**
     * Called when HIDE_LOADING is handled, unless the tip is up.
     */
    public abstract void resumeDanmu();

    /**
     * Called on seek bar release, before the player seeks.
     */
    public abstract void seekTo();

    /**
     * Only records the current volume in oldVolume.
     */
    public void quiet() {
        oldVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Called by onreset and onDestroy; its body is empty here.
     */
    public void resetVolume() {

    }

    public void hideGift() {
        open_gift_v.setVisibility(View.GONE);
    }

    public void showGift() {
        open_gift_v.setVisibility(View.VISIBLE);
    }


    /**
     * Hides both comment toggles and stores "danmuopen" as false.
     */
    public void hideDanmu() {
        Util.setVisibility(open_danmu_v, View.GONE);
        Util.setVisibility(open_danmu, View.GONE);
        shared.put("danmuopen", false);
    }

    /**
     * Shows the toggles only when Variable.HASDANMU is 1.
     */
    public void showDanmu() {
        if (Variable.HASDANMU == 1) {
            Util.setVisibility(open_danmu_v, View.VISIBLE);
            Util.setVisibility(open_danmu, View.VISIBLE);
        } else {
            Util.setVisibility(open_danmu_v, View.GONE);
            Util.setVisibility(open_danmu, View.GONE);
        }
    }

    public void hideLiveInteractivreLayout() {
        live_interactivre_layout.setVisibility(View.GONE);
    }

    public void showLiveInteractivreLayout() {
        live_interactivre_layout.setVisibility(View.VISIBLE);
    }


    public void setOnGiftOPenListener(OnGiftOPenListener onGiftOPenListener) {
        mOnGiftOPenListener = onGiftOPenListener;
    }

    public void setSendDanMuMessageListener(SendDanMuMessageListener sendDanMuMessageListener) {
        this.sendDanMuMessageListener = sendDanMuMessageListener;
    }

    /**
     * 此时实际上是获取到当前视频的秒级别
     */
    @Override
    public double getPosition() {
        try {
            // Seconds rounded half-up to two places: 12346 ms gives 12.35.
            BigDecimal b = new BigDecimal(getCurrentPosition() / 1000.0);
            return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
            // The fallback uses integer division: 12346 ms gives 12.
            return getCurrentPosition() / 1000;
        }
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void showSwitchVideoRate(boolean visible) {
        Util.setVisibility(switch_videorate, visible ? View.VISIBLE : View.GONE);
    }

    public void disconnectWebSocket() {
        //直播断开websocket
    }

    public void scollChangeChannelPos(boolean isUp) {
        //直播切换频道用的
    }

    public void setDanMuUseWebSocket(boolean usewebsocket) {
        //直播设置弹幕的使用方式

    }

    public abstract DanmakuUtil getDanmakuUtil();

    public abstract void showSendDanmuLayout();

    public abstract void showMoreLayout();

    // the layout of the concrete style, inflated by init()
    public abstract int getLayoutId();

    /**
     * Fixed value reported through the video info interface.
     */
    @Override
    public int getBitrate() {
        return 1;
    }

    @Override
    public int getFramesPerSecond() {
        return 0;
    }

    /**
     * Rate list adapter: tapping a different row switches the stream and keeps the playback
     * position.
     */
    public class VideoStreamAdapter extends DataListAdapter {
        /**
         * Highlighted row; initNewRatePop calls setIndex before the popup opens.
         */
        private int index = 1;

        /**
         * Clears the rows first, so reopening the popup replaces them instead of adding more.
         */
        @Override
        public void appendData(ArrayList data) {
            items.clear();
            super.appendData(data);
        }

        @SuppressWarnings("unused")
        private void setIndex(int position) {
            index = position;
            this.notifyDataSetChanged();
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Row views are reused; the text and the highlight are set again for each row.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.video_typetwo_pop_item, null);
            }
            final VideoRateBean bean = (VideoRateBean) items.get(position);
            TextView videorate_type = (TextView) ViewHolder.getView(convertView, R.id.videorate_type);
            videorate_type.setText(bean.getName());
            // The highlighted row gets a red rounded background; the other rows lose any
            // background.
            if (index == position) {
                ThemeUtil.setSolideBgWithoutPush(videorate_type, Color.parseColor("#F74539"), Util.toDip(15.0f));
            } else {
                videorate_type.setBackground(null);
            }
            convertView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    // Tapping the selected rate does nothing. Otherwise the row is remembered, the
                    // popup closed, the position read, the URL switched, and the new stream seeked
                    // to that position.
                    if (position == index) {
                        return;
                    }
                    index = position;
                    ratePostion = position;
                    currentRateType = bean.getClarity();
                    switchrate_pop.dismiss();
                    switch_videorate.setText(bean.getName());
                    long currentPosition = getPlayerPosition();
                    setVideoUrl(bean.getM3u8());
                    notifyDataSetChanged();
                    video_view.seek(currentPosition);
                }
            });
            return convertView;
        }

    }

    /**
     * Returns null here.
     */
    public TextView getDuration_time() {
        return null;
    }

    /**
     * Gesture rules: a single tap toggles the controls and a double tap toggles playback.
     * Horizontal drags seek; vertical drags change volume or brightness in full screen and
     * otherwise go to the host.
     */
    public class SimpleGestureHelper extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Stops the parent from taking over the gesture.
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            firstTouch = true;
            // Snapshot of length, position, volume and brightness; the scroll distances are
            // applied to these values.
            duration = video_view.getTime();
            position = video_view.getCurrentPos();
            volume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
            brightness = ((Activity) mContext).getWindow().getAttributes().screenBrightness; // 亮度
            return super.onDown(e);
        }

        /**
         * Hands touch interception back to the parent.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
            if (isShow) {
                hide();
            } else {
                show();
            }
            // Small players report taps to allStatusCallBack, which must be set in that mode.
            if (smallplayer) {
                allStatusCallBack.smallplayerclick();
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            doPauseOrResume();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Small players ignore drags.
            if (smallplayer) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            // Distances are measured from the start of the gesture, not from the last event, which
            // is why onDown takes the snapshot.
            float startX = e1.getX();
            float deltaY = e1.getY() - e2.getY();
            float deltaX = startX - e2.getX();
            LogUtil.i(Variable.HEIGHT + "");
            if (firstTouch) {
                // The direction is fixed on the first move: horizontal when |dx| is at least |dy|.
                toSeek = Math.abs(distanceX) >= Math.abs(distanceY);
                if (isFull) {
                    // In landscape the screen width is Variable.HEIGHT, so the two halves are
                    // split on it.
                    volumeControl = startX > Variable.HEIGHT * 0.5f;
                } else {
                    volumeControl = startX > Variable.WIDTH * 0.5f;
                }
                firstTouch = false;
            }

            if (toSeek) {//滑动屏幕控制进度条
                LogUtil.i(deltaX / Variable.HEIGHT + "");
                if (!isLive && !playBackHidderSeekBar) {
                    // Fraction of the screen's long side: a 216 px right swipe on a 2160 px side
                    // gives +0.1.
                    onProgressSlide(-deltaX / Variable.HEIGHT);
                }
                // Direction kept for the channel switch at ACTION_UP.
                toRight = deltaX < 0;
            } else {
                // Vertical drags change volume or brightness only in landscape or portrait-full;
                // an upward drag gives a positive fraction.
                if (isFull || isVerticalFull) { //滑动音量或者亮度
                    if (volumeControl) {//滑动屏幕右边空间控制音量
                        onVolumeSlide(deltaY / Variable.WIDTH);
                    } else {//滑动屏幕左边空间控制亮度
                        onBrightnessSlide(deltaY / Variable.WIDTH);
                    }
                } else {
                    // In portrait, the host receives the drag distance instead of volume or
                    // brightness changes.
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if (scrollListener != null) {
                        scrollListener.deltaY(deltaY);
                    }
                    return false;
                }
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }

    }
}
