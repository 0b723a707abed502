package com.zenbefen.android.factory.player;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.ThirdVideoStatisticsBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.player.ad.BaseVideoPlayerAdLayout;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.impl.VideoPlayerListener;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;
import com.zenbefen.android.factory.ui.views.NoDragSeekBar;
import com.zenbefen.android.factory.util.GetVideoInfoListener;
import com.zenbefen.android.factory.util.ThirdVideoStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.SharedPreferenceService;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Base player view that wires the controls, player callbacks, ad layout, episode list and
 * third-party statistics together. Subclasses supply the concrete UI actions.
 */
public abstract class VideoPlayerBase extends FrameLayout implements IVideoPlayerLifeCycle, GetVideoInfoListener {
    protected IVideoPlayAllStatusCallBack allStatusCallBack;

    protected ImageView full_screen, back_btn, play_start, screen_shot, close_video, play_next;
    protected ToggleButton lock_screen;
    protected CheckedTextView switch_videorate;
    protected TextView video_more_setting;
    protected RelativeLayout bottom_bar, video_player, new_share;
    protected NoDragSeekBar seek_bar;
    protected IVideoPlayer video_view;
    protected TextView current_time, video_drama;
    protected BaseVideoPlayerAdLayout adLayout;
    protected boolean videoIsVertical;//视频宽高比是否小于1

    protected PlayBean mPlayBean;
    protected String videoUrl;

    protected long mDuration;
    protected VideoPlayListener videoPlayListener;
    protected Context mContext;
    protected Handler handler;
    protected boolean isPause, isFull, isComplete;
    private boolean mDragging;
    protected long oldPosition;
    protected int videoWidth = 0;
    protected int videoHeight = 0;

    private String className;
    protected AdBaseBean adbasebean;
    private Timer liveAdTimer;
    private TimerTask liveAdTimerTask;


    private ThirdVideoStatisticsBean statisticsBean;
    private ThirdVideoStatisticsUtil thirdVideoStatisticsUtil;

    private boolean removeTouchEvent;
    protected boolean isShow;
    private boolean ignoredata;

    private ToggleButton open_gift_v;
    protected OnGiftOPenListener mOnGiftOPenListener;

    private ImageView mLoadingChildView;
    private VideoState videoState;
    private boolean isInit;

    /**
     * State of the ad-then-video sequence. The resume button decides what to restart from it.
     */
    private enum VideoState {
        Idle,//初始状态
        WaitingAd,//待播放广告
        PlayAd,//正在播放广告
        WatingPlayVideo,//待播放视频
        PlayVideo,//正在播放视频
        Error,//播放错误
    }

    private ImageView video_tip_back;

    private boolean interceptTouch;//是否拦截touch事件

    private TextView video_play_free_play_tip_bottom_tv;

    private long free_time; //试看时间

    private Button play_resume_bt, play_stop_bt;


    private boolean isAutoPlayNext;//能否自动播放下一个
    private VideoPlayerDramaAdapter dramaAdapter;

    private Animation anim_bottom_in;
    private Animation anim_bottom_out;


    /**
     * Must run after every view and both animations are bound, because each one is dereferenced
     * here without a null check.
     */
    public void setListener() {
        video_tip_back.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                if (videoIsVertical) {
                    updateOrientationPortraitFull();
                } else {
                    // Outside VideoPlayerActivity, back in fullscreen rotates to portrait instead
                    // of closing the screen. Vertical videos leave fullscreen through their own
                    // path.
                    if (!className.contains("VideoPlayerActivity") && isFull) {
                        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        ((Activity) mContext).finish();
                    }
                }
            }
        });

        play_resume_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideTip();
                isPause = false;
                ignoredata = true;

                // Stores the moment the user chose to continue, under the NET_TIP_SHOW key.
                SharedPreferenceService.getInstance(mContext).put("NET_TIP_SHOW", System.currentTimeMillis());//记录继续播放的时间

                // What "continue" means depends on videoState. In PlayVideo it resumes in place,
                // in WaitingAd it reloads the ad, and in WatingPlayVideo it restarts from
                // mPlayBean, falling back to videoUrl. Other states only hide the tip.
                if (videoState == VideoState.PlayVideo) {
                    // Resume callbacks fire only if the player was actually stopped, so listeners
                    // never get a duplicate resume.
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
        play_stop_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) mContext).finish();
            }
        });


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
        video_view.setPlayerListener(new VideoPlayerListener() {
            @Override
            public void prepared() {
                if (allStatusCallBack != null) {
                    allStatusCallBack.playerPrepared();
                }

                mDuration = video_view.getTime();

                if (adLayout != null) {
                    // isInit stays true for the life of this view, so ad data is merged only on
                    // the first prepared callback, even if the player prepares again.
                    if (!isInit) {
                        isInit = true;
                        adLayout.onMergeAdData();
                    }
                }
                // When there is no duration, the position-based ad trigger in info() never runs,
                // because that check needs mDuration > 0.
                if (mDuration <= 0) {//无时长（直播）时每秒发送一次消息
                    if (adLayout != null) {
                        liveAdTimer = new Timer();
                        // TimerTask runs on a background thread, so it only posts message 3 to the
                        // handler instead of touching views. It fires at once and then every 1000
                        // ms.
                        liveAdTimerTask = new TimerTask() {
                            @Override
                            public void run() {
                                if (handler != null) {
                                    handler.sendEmptyMessage(3);
                                }
                            }
                        };

                        liveAdTimer.schedule(liveAdTimerTask, 0, 1000);
                    }
                }
                // Videos without a duration, such as live streams, cannot be dragged.
                if (mDuration > 0) {
                    seek_bar.setDragEnable(true);
                } else {
                    seek_bar.setDragEnable(false);
                }
                // When a start ad exists, the ad plays first and the video is held paused.
                // Otherwise playback starts unless the user paused it before prepare finished.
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
                // A resume point is applied only if it falls before the last 500 ms. With a 60000
                // ms video, 59400 is applied and 59600 is ignored.
                if (seekTime > 0 && seekTime < mDuration - 500) {
                    video_view.seek(seekTime);
                }
                try {
                    // Statistics are skipped for beans marked isAvoidStatits. Exceptions are
                    // swallowed so reporting never interrupts the prepare flow.
                    if (mPlayBean != null && !mPlayBean.isAvoidStatits() && thirdVideoStatisticsUtil != null && thirdVideoStatisticsUtil.getVideoStatisticsListener() != null) {
                        statisticsBean.setSuccessful(true);
                        // Duration is reported in whole seconds: 125400 ms becomes "125".
                        statisticsBean.setVideoDuration(String.valueOf(mDuration / 1000));
                        thirdVideoStatisticsUtil.getVideoStatisticsListener().endPreparing(statisticsBean);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void error(String what, int extra, int extra1) {
                if (allStatusCallBack != null) {
                    allStatusCallBack.error(extra, what);
                }
            }

            @Override
            public void info(String what, int extra, int extra1) {
                if (adLayout != null && mDuration > 0) {
                    long positionNow = video_view.getCurrentPos();
                    adLayout.setAdShow(positionNow);
                }

                // Loading imagery is cleared once the first frame renders or buffering ends.
                if (mLoadingChildView != null && (extra == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START || extra == MediaPlayer.MEDIA_INFO_BUFFERING_END)) {
                    clearLoadImage();
                }
                if (thirdVideoStatisticsUtil != null && thirdVideoStatisticsUtil.getVideoStatisticsListener() != null && mPlayBean != null && !mPlayBean.isAvoidStatits()) {
                    // BUFFERING_START reports 12; BUFFERING_END and RENDERING_START both report
                    // 11.
                    switch (extra) {
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                            thirdVideoStatisticsUtil.getVideoStatisticsListener().onStateChanged(12);
                            break;
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                            thirdVideoStatisticsUtil.getVideoStatisticsListener().onStateChanged(11);
                            break;
                        case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                            thirdVideoStatisticsUtil.getVideoStatisticsListener().onStateChanged(11);
                            break;
                    }
                }
            }


            @Override
            public void completed() {

                Log.i("player_log", "结束");
                // Player type 2 is not rewound or reset on completion. All other types jump back
                // to 0 and clear both seek bar progresses.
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
                    // Message -1 is cleared so nothing queued under it runs after completion.
                    handler.removeMessages(-1);
                }
                // The end ad, when present, must finish before the next item or onComplete() runs.
                // The same next-or-complete rule is applied in both branches.
                if (adLayout != null && adLayout.getAdEndBean() != null) {
                    adLayout.endAdShow(new BaseVideoPlayerAdLayout.OnCompleteEndADListen() {
                        @Override
                        public void endADComplete() {

                            // With a list of more than one item, playback advances only if
                            // auto-play-next is on. Otherwise nothing further happens, and
                            // onComplete() is not called.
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
                if (thirdVideoStatisticsUtil != null && thirdVideoStatisticsUtil.getVideoStatisticsListener() != null) {
                    thirdVideoStatisticsUtil.getVideoStatisticsListener().endPlay();
                }
            }

            @Override
            public void seekCompleted() {
                if (thirdVideoStatisticsUtil != null && thirdVideoStatisticsUtil.getVideoStatisticsListener() != null) {
                    thirdVideoStatisticsUtil.getVideoStatisticsListener().endPlay();
                }
            }

            @Override
            public void close() {
            }

            @Override
            public void buffered(String url, int percent) {
                // Buffer progress stops updating after completion so the reset bar from
                // completed() stays cleared.
                if (!isComplete) {
                    // Multiplication comes before division so small percentages are not lost. With
                    // max 1000 and percent 35, this gives 350.
                    int progress = seek_bar.getMax() * percent / 100;
                    seek_bar.setSecondaryProgress(progress);
                }
            }

            @Override
            public void getVideoSize(int width, int height) {
                // Zero-sized reports are ignored, keeping the last known size for
                // setVideoLayout().
                if (width != 0 && height != 0) {
                    videoWidth = width;
                    videoHeight = height;
                    setVideoLayout();
                }
            }
        });

        // Returning true consumes the touch and forwards it to this view's own onTouchEvent, so
        // video_player's own touch handling, and its click listener below, do not run. Only while
        // interceptTouch is set does the event reach them.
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

        back_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoIsVertical) {
                    updateOrientationPortraitFull();
                } else {
                    // Same rule as the tip back button. mContext must be an Activity, or the cast
                    // throws.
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
                // Seeking is honoured only when the player reports a length of at least 1 and
                // dragging was enabled in prepared().
                if (video_view.getTime() >= 1 && seek_bar.getDragEnable()) {
                    seekTo();
                    // While paused or complete, the bar moves but the player is not seeked or
                    // restarted here.
                    if (!isPause() && !isComplete) {
                        long duration = mDuration / 1000;
                        // The seek target is (mDuration / 1000) * progress. A 120000 ms video at
                        // progress 500 seeks to 60000. mDuration is divided first, so 1999 ms
                        // gives a step of 1.
                        long newposition = duration * seekbar.getProgress();
                        video_view.seek((int) newposition);

                        video_view.play();
                        if (allStatusCallBack != null) {
                            allStatusCallBack.playerResumed();
                        }
                    }
                    // -1 marks "no remembered position" after a drag ends.
                    oldPosition = -1;
                    mDragging = false;
                    if (handler != null) {
                        handler.removeMessages(1);
                        //延迟隐藏控制条
                        handler.sendEmptyMessageDelayed(1, video_view.getPlayerType() == 2 ? 2000L : 3000L);
                        handler.sendEmptyMessageDelayed(2, 3000L);
                    }
                    if (thirdVideoStatisticsUtil != null && thirdVideoStatisticsUtil.getVideoStatisticsListener() != null) {
                        thirdVideoStatisticsUtil.getVideoStatisticsListener().onStateChanged(15);
                    }
                    removeTouchEvent = false;
                }
            }


            @Override
            public void onStartTrackingTouch(SeekBar seekbar) {
                if (video_view.getTime() >= 1 && seek_bar.getDragEnable()) {
                    mDragging = true;
                    if (handler != null) {
                        handler.removeMessages(1);//取消延迟隐藏
                    }
                    removeTouchEvent = true;
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekbar, int paramInt, boolean paramBoolean) {
                if (video_view.getTime() >= 1 && seek_bar.getDragEnable()) {
                    // Progress changes made by code, such as periodic position updates, are
                    // ignored; only user drags update the label.
                    if (!paramBoolean) {
                        return;
                    }
                    // Same formula as the release handler. This only updates the time label while
                    // dragging; the actual seek happens when the finger lifts.
                    long duration = mDuration / 1000;
                    long newposition = duration * paramInt;

                    // Dragging back to position 0 shows the start ad again.
                    if (newposition == 0 && adLayout != null) {
                        adLayout.startAdShow();
                    }
                    if (handler != null) {
                        handler.removeMessages(2);
                    }
                    String time = Util.generateTime(newposition);
                    if (current_time != null) {
                        current_time.setText(time);
                    }
                    if (paramBoolean) {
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
                // Vertical videos take their own fullscreen path instead of rotating. Landscape
                // videos flip orientation based on isFull.
                if (videoIsVertical) {
                    updateOrientationPortraitFull();
                } else {
                    if (videoPlayListener != null) {
                        videoPlayListener.fullScreen();
                    }
                    if (allStatusCallBack != null) {
                        allStatusCallBack.fullScreen();
                    }
                    Configuration mConfiguration = getResources().getConfiguration(); //获取设置的配置信息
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

        open_gift_v.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleGift();
                if (mOnGiftOPenListener != null) {
                    mOnGiftOPenListener.onGiftOPenListener(open_gift_v);
                }
            }
        });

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
                // A free_time of -1 or 0 means no trial tip is shown. The tip is hidden while the
                // bar animates, then placed above the bar once it has slid in.
                if (free_time != -1 && free_time != 0) {
                    Util.setVisibility(video_play_free_play_tip_bottom_tv, View.VISIBLE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) video_play_free_play_tip_bottom_tv.getLayoutParams();
                    params.addRule(RelativeLayout.ABOVE, bottom_bar.getId());
                    // removeRule was added in API 17, hence the NewApi suppression.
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
                // Once the bar has slid out, the tip returns to the bottom edge.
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


}
