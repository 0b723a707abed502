package com.zenbefen.android.factory.player;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.ThirdVideoStatisticsBean;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.player.ad.BaseVideoPlayerAdLayout;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;
import com.zenbefen.android.factory.ui.views.NoDragSeekBar;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.GetVideoInfoListener;
import com.zenbefen.android.factory.util.ThirdVideoStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;
import java.util.ArrayList;
import java.util.List;

/**
 * Base player view. It inflates the layout given by getLayoutId(), binds the shared controls, and
 * drives loading, progress and tip display through handler messages.
 */
public abstract class VideoPlayerBase extends FrameLayout implements IVideoPlayerLifeCycle, GetVideoInfoListener {
    /**
     * 播放器父布局
     */
    protected RelativeLayout video_player;
    protected RelativeLayout top_bar;
    protected RelativeLayout bottom_bar;
    private LinearLayout bottom_bar_ex;
    protected LinearLayout top_bar_ex;
    protected TextView share_screen;
    private TextView share_btn;
    protected ImageView back_btn, close_video;
    protected ImageView play_start, full_screen;
    /**
     * 视频右上角分享按钮
     */
    protected RelativeLayout new_share;
    /**
     * 当前播放进度、视频总长度
     */
    protected TextView current_time, total_time;
    /**
     * 播放器VideoView
     */
    protected IVideoPlayer video_view;
    protected RelativeLayout video_container;
    protected ImageView video_view_img;
    protected LinearLayout light_layout, volume_layout;
    protected ImageView volume_icon, light_icon;
    protected TextView light_value, volume_value;
    protected LinearLayout progress_layout;
    protected ImageView progress_icon;
    protected TextView progress_current;
    protected TextView progress_total;
    /**
     * 加载动画
     */
    protected ImageView video_loading_icon;
    protected RelativeLayout loading_root_layout;
    protected LinearLayout loading_layout;
    private RelativeLayout tip_layout;
    private ImageView video_tip_back;
    protected ImageView channel_logo;
    /**
     * 广告布局容器
     */
    protected RelativeLayout adcontainer;
    protected RelativeLayout audiocontainer;
    private Button play_resume_bt;

    protected NoDragSeekBar seek_bar;
    protected BaseVideoPlayerAdLayout adLayout;
    protected TextView channel_name;
    protected TextView video_drama;
    protected TextView tip_tv;
    protected ImageView play_next;
    protected ImageView screen_shot;
    protected CheckedTextView switch_videorate;
    private LinearLayout landscape_screen_tools;
    protected ToggleButton lock_screen;
    protected FrameLayout load_parent_layout;
    protected boolean isShowAdBack = true;
    protected boolean isVerticalFull = false;
    protected PlayBean mPlayBean;
    protected long currentPosition = 0;
    protected long oldPosition = 0;
    protected List<PlayBean> playBeans = new ArrayList<PlayBean>();
    protected LinearLayout ll_control_seek_bar;
    private ImageView shot_picture_tip;
    protected boolean canOffline = true;
    protected boolean showOfflineBtn = false;
    protected boolean isShow = false;
    private boolean interceptTouch = false;
    private boolean isShowTitle = true;
    private boolean isUseAliPlayer = true;
    protected int viewModleType = 0;
    boolean isEnter = true;
    private LinearLayout mTitleContainer;
    boolean locked = false;
    /**
     * Field initializers run after super(...), so getContext() is already set here, while mContext
     * is still null.
     */
    GestureDetector gesture = new GestureDetector(getContext(), new SimpleGestureHelper());
    private long pos = 0;
    private boolean mDragging;
    protected boolean isPause = false;
    private boolean isLiveVideo = false;
    private String video_quality = "";
    protected boolean isPauseBySelf = false;
    protected boolean smallplayer = false;
    private int tipColor;
    private boolean isAutoPlayNext = false;
    protected int mainColor;
    private RelativeLayout video_player_free_play_tip_layout;
    private TextView video_play_free_play_tip_bottom_tv;
    private boolean isInit = false;
    private long liveTimes = 0;//直播广告显示所用的时间
    private long free_time = -1;//免流
    private boolean hideloadingcolor;

    protected LinearLayout live_interactivre_layout;
    protected ToggleButton open_visual;
    private Button play_stop_bt;
    private LinearLayout visual_angle_layout;
    private ListView visual_angle_list;
    protected LinearLayout player_visual_angle_layout;
    private ImageView video_floating;
    protected TextView video_more_setting;
    private ToggleButton open_gift_v;
    private boolean isLiveInteractive = false;
    private boolean showtip;
    protected boolean hideScreeShot;
    private int screenshottime = 0;
    private boolean is_audio = false;
    private boolean ignoredata;
    private boolean usemobiledata;
    private List<PlayBean> visualangles = new ArrayList<>();
    protected boolean isLive, isShowChannelBtn;
    protected String videoUrl;
    /**
     * Starts in PlayVideo, not Idle.
     */
    private VideoState videoState = VideoState.PlayVideo;//Idle,WaitingAd,PlayAd,WatingPlayVideo,PlayVideo,Error
    private boolean playerBack = false;//播放器退后台状态

    protected IVideoPlayAllStatusCallBack allStatusCallBack;
    private ThirdVideoStatisticsUtil thirdVideoStatisticsUtil;
    protected SharedPreferenceService shared;
    private long _operationOccurTime;
    private int timerCount = 0;
    private int effectiveTimerCount = 0;
    private int effectiveTimerCountTotal = 0;
    private boolean isEffective = false;


    private enum VideoState {
        Idle, WaitingAd, PlayAd, WatingPlayVideo, PlayVideo, Error
    }

    private enum NetState {
        OffLine, Wifi, G4
    }

    /**
     * Defaults to G4 until getNetState() updates it.
     */
    private NetState netState = NetState.G4;

    private Runnable netRunnable = new Runnable() {
        @Override
        public void run() {
            getNetState();
            // When offline, only a toast is shown, and usemobiledata keeps whatever value it
            // already had.
            if (netState == NetState.OffLine) {
                CustomToast.showToast(mContext, getResources().getString(R.string.video_network_error), 0);
            } else {
                // If NET_TIP_SHOW has never been stored, this reads 0, so the one-hour gap is
                // always met on first use.
                long old_time = SharedPreferenceService.getInstance(mContext).get("NET_TIP_SHOW", (long) 0);//4G提示上次显示时间
                // The mobile-data tip appears only on G4, only if the user has not opted in
                // through IS_USE_4G, and only if it was last shown more than 3,600,000 ms (one
                // hour) ago.
                if (netState == NetState.G4 && !ignoredata && System.currentTimeMillis() - old_time > 1000 * 60 * 60) {
                    Util.setText(tip_tv, getResources().getString(R.string.video_use_mobile_network));
                    usemobiledata = true;
                    showTip();
                } else {
                    usemobiledata = false;
                }
            }
        }
    };

    public static float getLightness(Context context) {
        // This throws ClassCastException if the context is not an Activity. A window value of -1
        // means no brightness override, so the system brightness applies.
        return ((Activity) context).getWindow().getAttributes().screenBrightness;
    }

    /**
     * Message codes are 2 to hide the controls, 1 for a progress tick, -1 to show loading, 0 to
     * hide loading, 3 for a live ad time tick, and 4 to read the view position. A Handler built
     * with no Looper binds to the thread that constructs this view.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 2:
                    hide();
                    break;
                case 1:
                    pos = setProgress(); // 当前进度
                    if (!mDragging && isShow) {
                        message = obtainMessage(1);
                        // Schedules the next tick on the next whole second of pos rather than a
                        // flat second later. For example, pos 3400 gives a delay of 600, so the
                        // next tick lands at 4000. The loop stops by itself once dragging starts
                        // or the controls are hidden, because no new message 1 is posted then.
                        sendMessageDelayed(message, 1000 - (pos % 1000)); // 让进度每秒都走
                        updatePausePlay();
                    }
                    break;
                case -1:
                    // Showing loading is skipped if it is already visible, if playback is paused,
                    // or if a tip is on screen, so repeated -1 messages do nothing.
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
                case 0:
                    // For audio, the loading root stays visible even after loading ends.
                    Util.setVisibility(loading_root_layout, is_audio ? View.VISIBLE : View.GONE);
                    Util.setVisibility(loading_layout, View.GONE);
                    Util.setVisibility(video_container, View.VISIBLE);
                    if (!showtip) {
                        resumeDanmu();
                    }
                    if (allStatusCallBack != null) {
                        allStatusCallBack.hideLoading();
                    }
                    break;
                case 3:
                    // liveTimes grows by 1000 for each message 3 handled while playing, and this
                    // case posts no follow-up message itself.
                    if (video_view.isplay()) {
                        adLayout.setAdShow(liveTimes);
                        liveTimes = liveTimes + 1000;
                    }
                    break;
                case 4:
                    getVideoViewPosition();
                    break;
            }
            // Every code, including unknown ones, still reaches the base handler.
            super.handleMessage(message);
        }
    };

    protected Context mContext;
    protected AudioManager mAM;
    protected int maxVolume;
    private String className;
    private View contentView;
    private boolean forceHideTipBackBtn = false;

    /**
     * The order matters. Config colours are read before init() because init() builds drawables
     * from mainColor and tipColor. initTimer() runs after the views exist. This path always
     * inflates with type 12 and leaves the viewModleType field at 0.
     */
    public VideoPlayerBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initAnim();
        getNetState();
        // The starting value is true only when connected and not on Wi-Fi. netRunnable later
        // overwrites it.
        usemobiledata = Util.isConnected() && !Util.isWifiActive(mContext);
        className = mContext.getClass().getCanonicalName();
        mAM = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = mAM.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        shared = SharedPreferenceService.getInstance(mContext);
        ignoredata = shared.get("IS_USE_4G", false);
        mainColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#03b6a7");
        String tipValue = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff");
        // A colour scheme of exactly "#ffffffff" switches the tip colour to the resource colour.
        // The six-digit default "#ffffff" does not match this check, so it falls through to the
        // scheme colour, which defaults to "#ff6600".
        if (!TextUtils.isEmpty(tipValue) && TextUtils.equals(tipValue, "#ffffffff")) {
            tipColor = BaseApplication.getInstance().getResources().getColor(R.color.video_stop_play_color);
        } else {
            tipColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ff6600");
        }

        // Auto-play of the next item is on unless attrs/movieNext is configured otherwise.
        isAutoPlayNext = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/movieNext", "1"));
        initListener();
        init(mContext, 12);
        initTimer();

    }


    public VideoPlayerBase(Context context) {
        // Chains through the two-argument constructor to defStyle 0, so the full setup runs with
        // type 12.
        this(context, null);
    }

    public VideoPlayerBase(Context context, int viewModleType) {
        this(context, viewModleType, 0);
    }

    /**
     * Re-runs the constructor setup for a new context. Unlike the constructor, it stores
     * viewModleType, reads isUseAliPlayer, and creates the statistics helper.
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
        // The flag stays true when the key is absent, since the default equals "111111". Any other
        // configured value turns it off.
        isUseAliPlayer = TextUtils.equals("111111", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "thirdparty/CompTencentPlayerStyle1/isUseAliPlayer", "111111"));
        initListener();
        init(mContext, type);
        initTimer();
        // This must come after init(). If mPlayBean is still null here, the statistics bean
        // carries only videoUrl.
        thirdVideoStatisticsUtil = ThirdVideoStatisticsUtil.getInstance(mContext, getStatisticsBean()).initVideoStatisticsListener();
    }

    private ThirdVideoStatisticsBean getStatisticsBean() {
        // The bean is rebuilt when it is missing or has an empty video id. A bean built from
        // videoUrl alone is therefore rebuilt on each call until mPlayBean is set.
        if (statisticsBean == null || TextUtils.isEmpty(statisticsBean.getVideoId())) {
            statisticsBean = new ThirdVideoStatisticsBean();
            if (mPlayBean == null) {
                statisticsBean.setVideoUrl(videoUrl);
            } else {
                statisticsBean.setVideoId(mPlayBean.getId());
                statisticsBean.setVideoName(mPlayBean.getTitle());
                statisticsBean.setVideoUrl(mPlayBean.getM3u8());
                // A value of -1 means the bean does not say whether it is live, so the player's
                // isLive flag is used. Any other value counts as live only when it is 1.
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


    private ThirdVideoStatisticsBean statisticsBean;

    public VideoPlayerBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Every findViewById below expects the inflated layout to contain these ids. Views
     * dereferenced here, such as shot_picture_tip, open_gift_v, switch_videorate,
     * progress_current, open_visual, seek_bar and play_stop_bt, throw if an id is missing.
     */
    public void init(Context context, int viewModleType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null root drops the layout_* attributes of the layout's root.
        // addView(v) then applies default FrameLayout params.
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
        // The stop button starts hidden.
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
        // Needs mainColor, so the colour config must be read before init() is called.
        shot_picture_tip.setBackgroundDrawable(VideoPlayerUtil.getOvalDrawable(mainColor));

        video_more_setting = (TextView) v.findViewById(R.id.video_more_setting);
        open_gift_v = (ToggleButton) v.findViewById(R.id.open_gift_v);
        live_interactivre_layout = (LinearLayout) v.findViewById(R.id.live_interactivre_layout);
        // The gift toggle starts in the state isGiftOpen() reports.
        open_gift_v.setChecked(isGiftOpen());
        open_gift_v.setBackgroundDrawable(VideoPlayerUtil.getLiveCornerDrawable(Util.dip2px(10.0f), mainColor));

        video_player_free_play_tip_layout = (RelativeLayout) v.findViewById(R.id.video_player_free_play_tip_layout);
        video_play_free_play_tip_bottom_tv = (TextView) v.findViewById(R.id.video_play_free_play_tip_bottom_tv);
        mTitleContainer = (LinearLayout) v.findViewById(R.id.title_container);
        ll_control_seek_bar = (LinearLayout) v.findViewById(R.id.ll_control_seek_bar);
        switch_videorate = (CheckedTextView) v.findViewById(R.id.switch_videorate);
        switch_videorate.setBackgroundResource(R.drawable.videoplayer_switchrate_red_selector);
        switch_videorate.setChecked(true);
        video_floating = (ImageView) v.findViewById(R.id.video_player_floating);
        // Called before the tree is attached with addView, and receives the type passed in, not
        // the field.
        setVideoView(viewModleType);
        ImageLoaderUtil.loadingApngImage(context, video_loading_icon, R.drawable.video_loading_icon);
        progress_current.setTextColor(mainColor);
        open_visual.setBackgroundDrawable(VideoPlayerUtil.getVisualCornerDrawable(mainColor, Util.dip2px(10.0f)));
        contentView = v;
        // setListener() follows because listeners are attached to views bound above.
        addView(v);

        setListener();
        // The seek bar runs on a 0..1000 scale, so 500 is the midpoint whatever the video length.
        seek_bar.setMax(1000);
        VideoPlayerUtil.setSeekBarBg(seek_bar);
        play_stop_bt.setBackgroundDrawable(VideoPlayerUtil.getTipShapeDrawable(tipColor, Util.toDip(18.0f)));
        // Records the time of init as the last operation time.
        _operationOccurTime = System.currentTimeMillis();
        isShowChannelBtn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isShowChannelBtn", "0"));
        // A setting of "0" hides screenshots and sets hideScreeShot. Any other value leaves the
        // flag at its previous value.
        if (TextUtils.equals(Variable.moviePlayerShowScreenshot, "0")) {
            Util.setVisibility(screen_shot, View.GONE);
            hideScreeShot = true;
        }
    }

}
