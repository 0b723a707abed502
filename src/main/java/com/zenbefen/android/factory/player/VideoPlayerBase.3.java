package com.zenbefen.android.factory.player;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.GetVideoInfoListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.SharedPreferenceService;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Timer;
import java.util.TimerTask;

public abstract class VideoPlayerBase extends FrameLayout implements IVideoPlayerLifeCycle, GetVideoInfoListener {
    protected Context mContext;
    protected Handler handler;
    protected SharedPreferenceService shared;
    protected String goDetailOutlink;
    protected boolean isListPLay;
    protected boolean isMuteTop;
    protected boolean isShowQuiet;
    protected boolean isShowAdBack;
    protected boolean canOffline;
    protected boolean showOfflineBtn;

    private int timerCount;

    /**
     * Returns false when the "giftopen" key has never been stored.
     */
    public boolean isGiftOpen() {
        return shared.get("giftopen", false);
    }

    private Animation anim_alpha_in;
    private Animation anim_top_in;
    private Animation anim_top_out;
    private Animation anim_right_in;
    private Animation anim_right_out;
    private Animation anim_bottom_in;
    private Animation anim_bottom_out;
    protected RelativeLayout video_container, top_bar;
    protected RelativeLayout bottom_bar;
    protected TextView channel_name;
    protected ImageView back_btn, close_video;
    private ImageView video_floating;
    private ImageView video_tip_back;
    private TimerTask timerTask;
    protected IVideoPlayer video_view;
    private OnCompletionListener onCompletionListener;


    private boolean isUseAliPlayer;

    protected boolean smallplayer;
    private boolean isShowTitle;

    private Timer timer;
    private VideoScrollListener scrollListener;
    private LinearLayout mTitleContainer;

    protected FrameLayout load_parent_layout;
    private ImageView mLoadingChildView;

    private int loadImgWidth;
    private int loadImgHeight;

    public void setShowQuiet(boolean value) {
        isShowQuiet = value;
    }

    public void setMuteIsTop(boolean value) {
        isMuteTop = value;
    }


    public void setShowAdBack(boolean value) {
        isShowAdBack = value;
    }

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

    public VideoPlayerBase hideCloseBackBtn() {
        Util.setVisibility(back_btn, View.GONE);
        Util.setVisibility(close_video, View.GONE);
        Util.setVisibility(video_tip_back, View.GONE);
        // The flag stays set until setForceHideTipBackBtn(false) is called.
        forceHideTipBackBtn = true;
        return this;
    }

    private boolean forceHideTipBackBtn;

    public VideoPlayerBase showisListPLay(boolean value) {
        isListPLay = value;
        return this;
    }


    /**
     * Both bars are hidden whatever value is passed, even false.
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

    public VideoPlayerBase setVideoScrollListener(VideoScrollListener t) {
        scrollListener = t;
        return this;
    }

    protected VideoOrientationPortraitFullListener verticalFullListener;

    public VideoPlayerBase setVideoVerticalFullListener(VideoOrientationPortraitFullListener verticalFullListener) {
        this.verticalFullListener = verticalFullListener;
        return this;
    }

    /**
     * Calling this getter also switches the top bar height to WRAP_CONTENT.
     */
    public LinearLayout getTitleContainer() {
        top_bar.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        return mTitleContainer;
    }


    public TextView getChannel_name() {

        return channel_name;
    }


    public void setLoadImage(ImageView loadChildView, int loadImgWidth, int loadImgHeight) {
        mLoadingChildView = loadChildView;

        this.loadImgWidth = loadImgWidth;
        this.loadImgHeight = loadImgHeight;


        mLoadingChildView.setLayoutParams(new FrameLayout.LayoutParams(loadImgWidth, loadImgHeight));

        // A view that already has a parent is not added again, so repeated calls only update its
        // size. Index 0 puts it beneath the other children of load_parent_layout.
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
     * The loading layout is shown or hidden only after setLoadImage has supplied a child view.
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

    /**
     * The parameter only sets the floating button's visibility and leaves the isShowQuiet field
     * unchanged.
     */
    public void setShowFloating(boolean isShowQuiet) {
        Util.setVisibility(video_floating, isShowQuiet ? View.VISIBLE : View.GONE);
    }

    public void setFloatingClicker(OnClickEffectiveListener listener) {
        // A null listener is ignored, so this method cannot clear an existing click listener.
        if (video_floating != null && listener != null) {
            video_floating.setOnClickListener(listener);
        }
    }

    public void setVideoView() {
        setVideoView(12);
    }

    /**
     * Picks the first player class found in this order: QiNiuPlayer, then AliVideoPlayer (only
     * when isUseAliPlayer is set), then TencentPlayer, and falls back to NormalPlayer only when
     * none of them can be loaded.
     */
    public void setVideoView(int con) {
        Class clazz = null;
        try {
            clazz = Class.forName("com.zenbefen.android.factory.QiNiuPlayer");
        } catch (Exception e) {
        }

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

        // The NormalPlayer fallback runs only when no class was found. If a class is found but its
        // Context constructor is missing or throws, the error is printed and video_view stays
        // unassigned.
        if (clazz == null) {
            setNormal();
            return;
        }
        try {
            Constructor cons = clazz.getConstructor(Context.class);

            try {
                Object iplayer = cons.newInstance(mContext);
                VideoPlayerHandler videoPlayerHandler = new VideoPlayerHandler(iplayer);

                // The player is reached only through a proxy for IVideoPlayer, so every call goes
                // through VideoPlayerHandler, and only IVideoPlayer methods are visible to
                // callers.
                video_view = (IVideoPlayer) Proxy.newProxyInstance(
                        iplayer.getClass().getClassLoader(), // 被代理对象的类加载器
                        new Class[]{IVideoPlayer.class}, // 代理接口
                        videoPlayerHandler); // 代理逻辑对象

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.END_OF);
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

    public void setNormal() {
        NormalPlayer normalPlayer = new NormalPlayer(mContext);
        video_view = normalPlayer;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.END_OF);
        // NormalPlayer is added directly without a proxy, so it must itself be a View for this
        // cast to work.
        video_container.addView((View) video_view, params);

    }

    private void initAnim() {
        anim_alpha_in = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_alpha_in);
        anim_top_in = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_top_in);
        anim_top_out = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_top_out);

        anim_right_in = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_right_in);
        anim_right_out = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_right_out);

        anim_bottom_in = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_bottom_in);
        anim_bottom_out = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_bottom_out);
    }

    private NetState netState;

    private enum NetState {
        OffLine, Wifi, G4
    }

    /**
     * G4 stands for any connected network that is not Wi-Fi. The state is worked out again on
     * every call.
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
        timer = new Timer();
        ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/videoPlayEffectiveTime", "0");
        // The task runs on the Timer's own background thread, not the UI thread, so view work has
        // to go through the handler message.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.sendEmptyMessage(4);
                }
                isShowLoading();
                stopAudioService();
                // The count starts at 0, so the first tick, one second after start, uploads. After
                // that it uploads on counts 60, 120 and so on, which is about once a minute.
                if (timerCount % 60 == 0) {
                    upLoadDataStatistics("polling");
                }
                timerCount++;
            }
        };
        // The first run comes after a one second delay and then repeats every second.
        timer.schedule(timerTask, 1000, 1000);
    }

    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }


}
