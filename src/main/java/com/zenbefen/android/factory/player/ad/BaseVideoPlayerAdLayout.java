/*
 * Holds one ad at a time in showing; adPlay is true only while a timed start or end ad runs.
 * showAd loads the picture, sets secondsLeft from the ad's time and posts tick each second on the
 * main thread. At zero, finishAd hides the layer and calls either the end-ad listener or
 * player.resumePlay. A pause ad has no countdown and is refused while a timed ad runs.
 * initAdLayout must come before any show method, and the host must forward onPause, onResume and
 * onDestroy so the countdown follows it.
 */
package com.zenbefen.android.factory.player.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

/**
 * The ad layer over the video: shows the item's own pre-roll (start), pause and end ads. A start
 * or end ad shows for its time with a countdown and then hands playback back; a tap on an ad opens
 * its link.
 */
public class BaseVideoPlayerAdLayout extends RelativeLayout {

    /**
     * Told once, when an end ad's countdown has finished.
     */
    public interface OnCompleteEndADListen {
        void endADComplete();
    }

    /**
     * Bound to the main looper, so tick runs on the UI thread and may change the views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView adImage;
    private final TextView countDown;
    private final ImageView backIcon;
    private AdBaseBean adBean;
    private VideoPlayerBase player;
    private VideoPlayListener videoPlayListener;
    private AdBaseBean.AdItem showing;
    private OnCompleteEndADListen endListen;
    /**
     * Set by showAd and cleared by finishAd or onDestroy; while set, another timed ad or a pause
     * ad is refused.
     */
    private boolean adPlay;
    /**
     * True only while onPause has suspended a running timed ad, so onResume restarts the countdown
     * in that case alone.
     */
    private boolean paused;
    private int secondsLeft;
    // the play position last told, ms
    private long playPosition;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Example: an ad with time 3 shows 3, the ticks after 1 s and 2 s show 2 and 1, and
            // the third tick reaches 0 and ends it. A time of 0 or less still shows for one
            // second.
            secondsLeft--;
            if (secondsLeft <= 0) {
                finishAd();
            } else {
                countDown.setText(getContext().getString(R.string.video_ad_countdown, secondsLeft));
                handler.postDelayed(this, 1000);
            }
        }
    };

    public BaseVideoPlayerAdLayout(Context context) {
        super(context);
        adImage = new ImageView(context);
        adImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        adImage.setBackgroundColor(Color.BLACK);
        addView(adImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        countDown = new TextView(context);
        countDown.setTextColor(Color.WHITE);
        countDown.setBackgroundColor(Color.parseColor("#99000000"));
        countDown.setGravity(Gravity.CENTER);
        LayoutParams cp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cp.addRule(ALIGN_PARENT_TOP);
        cp.addRule(ALIGN_PARENT_END);
        addView(countDown, cp);
        backIcon = new ImageView(context);
        backIcon.setImageResource(R.drawable.video_back);
        LayoutParams bp = new LayoutParams(Util.toDip(40), Util.toDip(40));
        bp.addRule(ALIGN_PARENT_TOP);
        bp.addRule(ALIGN_PARENT_START);
        addView(backIcon, bp);
        backIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPlayListener != null) {
                    videoPlayListener.back();
                }
            }
        });
        adImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing while no ad is shown or its link is empty.
                if (showing != null && !TextUtils.isEmpty(showing.getLink())) {
                    Go2Util.goTo(getContext(), "", showing.getLink(), "", null);
                }
            }
        });
        // Starts hidden; only a show method makes the layer visible.
        setVisibility(INVISIBLE);
    }

    /**
     * Without this call the ad getters return null and no show method displays anything; playBean
     * is not kept.
     */
    public void initAdLayout(AdBaseBean adBean, PlayBean playBean, VideoPlayerBase player, VideoPlayListener videoPlayListener) {
        this.adBean = adBean;
        this.player = player;
        this.videoPlayListener = videoPlayListener;
    }

    public AdBaseBean.AdItem getAdStartBean() {
        return adBean == null ? null : adBean.getStart();
    }

    public AdBaseBean.AdItem getAdEndBean() {
        return adBean == null ? null : adBean.getEnd();
    }

    // the video is ready: load the start ad's picture
    public void onMergeAdData() {
        // Loads the start ad's picture into the image before startAdShow shows the layer; showAd
        // loads it again.
        if (getAdStartBean() != null) {
            ImageLoaderUtil.loadingImg(getContext(), getAdStartBean().getImg(), adImage);
        }
    }

    public void startAdShow() {
        showAd(getAdStartBean(), null);
    }

    public void endAdShow(OnCompleteEndADListen listen) {
        showAd(getAdEndBean(), listen);
    }

    private void showAd(AdBaseBean.AdItem item, OnCompleteEndADListen listen) {
        // A missing ad, or any timed ad while one already runs, is ignored, so a start ad cannot
        // cut into an end ad or the other way round.
        if (item == null || adPlay) {
            return;
        }
        showing = item;
        // A null listener, as from startAdShow, makes finishAd resume the player instead.
        endListen = listen;
        adPlay = true;
        ImageLoaderUtil.loadingImg(getContext(), item.getImg(), adImage);
        secondsLeft = item.getTime();
        countDown.setText(getContext().getString(R.string.video_ad_countdown, secondsLeft));
        Util.setVisibility(countDown, VISIBLE);
        setVisibility(VISIBLE);
        // The first tick comes one second after the ad appears.
        handler.postDelayed(tick, 1000);
    }

    // a start ad hands the video back to the player, an end ad to its listener
    private void finishAd() {
        handler.removeCallbacks(tick);
        adPlay = false;
        showing = null;
        setVisibility(INVISIBLE);
        if (endListen != null) {
            // The listener is cleared before it is called, so an end ad shown from inside
            // endADComplete keeps its own listener.
            OnCompleteEndADListen listen = endListen;
            endListen = null;
            listen.endADComplete();
        } else if (player != null) {
            player.resumePlay();
        }
    }

    public boolean isAdPlay() {
        return adPlay;
    }

    public void showPauseAd() {
        // A pause ad never replaces a running timed ad and does not set adPlay; with no countdown,
        // it stays until hidePauseAd.
        if (adBean == null || adBean.getPause() == null || adPlay) {
            return;
        }
        showing = adBean.getPause();
        ImageLoaderUtil.loadingImg(getContext(), showing.getImg(), adImage);
        Util.setVisibility(countDown, GONE);
        setVisibility(VISIBLE);
    }

    public void hidePauseAd() {
        // Leaves a running start or end ad in place.
        if (!adPlay) {
            showing = null;
            setVisibility(INVISIBLE);
        }
    }

    public void setAdShow(long position) {
        playPosition = position;
    }

    public void setlastPosition() {
        playPosition = 0;
    }

    public void setAdVideoSize(int width, int height) {
        // Ignored while the layout has no layout params (not yet attached) or when either size is
        // zero or negative.
        if (getLayoutParams() != null && width > 0 && height > 0) {
            getLayoutParams().width = width;
            getLayoutParams().height = height;
            requestLayout();
        }
    }

    public void setBackIconShow(boolean show) {
        Util.setVisibility(backIcon, show ? VISIBLE : GONE);
    }

    // below an action bar the top views move down by its height
    public void setTopViewLocation(boolean underActionBar) {
        // 48 dp converted by Util.toDip; 0 puts both views at the top edge.
        int top = underActionBar ? Util.toDip(48) : 0;
        ((LayoutParams) countDown.getLayoutParams()).topMargin = top;
        ((LayoutParams) backIcon.getLayoutParams()).topMargin = top;
        requestLayout();
    }

    public void onViewChanged() {
        requestLayout();
    }

    public void onResume() {
        // The restarted tick waits a full second, so any part of a second that had passed before
        // the pause is counted again.
        if (adPlay && paused) {
            paused = false;
            handler.postDelayed(tick, 1000);
        }
    }

    public void onPause() {
        if (adPlay) {
            paused = true;
            handler.removeCallbacks(tick);
        }
    }

    public void onDestroy() {
        // Stops the countdown without calling finishAd, so neither the end listener nor resumePlay
        // runs, and with adPlay false onResume will not restart it.
        handler.removeCallbacks(tick);
        adPlay = false;
    }
}
