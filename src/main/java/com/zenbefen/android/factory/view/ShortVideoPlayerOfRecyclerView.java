/*
 * Hosts one video player inside a floating container and positions that container over a list
 * item's play area with translations. The container follows list scrolling and pull-to-refresh
 * header movement. initVideoView creates the player and setParams adds it to the container, so
 * both must run before any move, listener or orientation call. Position is kept in three fields:
 * mOriginalY is the base translation, mMoveDeltaY is the pending offset and mCurrentY is the last
 * applied value. startMoveFloatContainer, moveFloatContainer and the two listeners read and update
 * these fields. Orientation updates resize and re-place the container and post events keyed by the
 * sign stored in setPlayInfo.
 */
package com.zenbefen.android.factory.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.list.ViewAnimator;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;

import java.util.Map;

public class ShortVideoPlayerOfRecyclerView implements IShortVideoPlayerOfRecyclerView {

    /**
     * Cast to Activity by the completion listener and by onDestroy to request portrait
     * orientation, so the context given to initVideoView must be an Activity.
     */
    private Context mContext;
    private VideoPlayerBase mVideoPlayer;
    private ViewGroup mVideoFloatContainer;
    private SystemBarTintManager tintManager;
    private Map<String, String> module_data;
    private String sign;
    //视频播放控件区域坐标
    private int mCurrentPlayAreaX;
    private View mCurrentPlayArea;
    private int videoWidth;
    private int videoHeight;
    /**
     * Base translationY that scroll and header offsets are added to. It is re-read from the
     * container when a scroll goes idle or a header move starts, and it is set to the play-area
     * offset by a header placement.
     */
    private float mOriginalY;
    /**
     * Last translationY applied to the container; moveFloatContainer adds to it.
     */
    private float mCurrentY;
    private float mMoveDeltaY;
    /**
     * Kept so that updatePortraitVideo hides the close/back buttons, rather than showing them,
     * after each return to portrait.
     */
    private boolean hideAll;

    /**
     * 视频界面下拉刷新监听
     */
    private RecyclerHeaderMoveListener headerMoveListener = new RecyclerHeaderMoveListener() {
        @Override
        public void onHeaderMove(double moved, int headerHeight, int deltaY) {
            // Taking the current translation as the base before adding deltaY moves the container
            // by deltaY from where it already is. For example, a translation of 120 with deltaY 15
            // gives 135.
            mOriginalY = mVideoFloatContainer.getTranslationY();
            mMoveDeltaY = deltaY;
            startMoveFloatContainer(null, false);
        }

        @Override
        public void onStateFinish() {

        }
    };

    private VideoPlayListener videoPlayListener = new VideoPlayListener() {
        @Override
        public void back() {

        }

        @Override
        public void share() {
        }

        @Override
        public void fullScreen() {

        }

        @Override
        public void comment() {

        }

        @Override
        public void loadVideoUrl(String str) {

        }

        @Override
        public void finish() {

        }
    };

    @Override
    public void initVideoView(Context context, Map<String, String> module_data, int videoWidth, int videoHeight) {
        mContext = context;
        this.module_data = module_data;
        this.videoHeight = videoHeight;
        this.videoWidth = videoWidth;
        mVideoPlayer = VideoPlayer.createVideoPlayer(context, false);
        mVideoPlayer.setFixSize(videoWidth, videoHeight);
        // The player gets the sign from module_data, the fixed video size and Variable.WIDTH, and
        // starts in portrait layout.
        mVideoPlayer.setVideoLayoutBaseData(module_data.get("sign"), module_data, videoWidth, videoHeight, Variable.WIDTH).setOnVideoPlayListener(videoPlayListener).onOrientationPortrait();
        // When playback completes, portrait orientation is requested again.
        mVideoPlayer.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onComplement() {
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        mVideoPlayer.showVideoCloseBtn();
        mVideoPlayer.setShowAdBack(false);

    }

    public void hideCloseBackBtn(boolean hide) {
        hideAll = hide;
        // Only true acts at once. False just clears the flag, and the buttons come back on the
        // next portrait update.
        if (hideAll) {
            mVideoPlayer.hideCloseBackBtn();
        }
    }


    private IListScrollListener scrollListener = new IListScrollListener() {
        // Sum of dy since the list last went idle.
        int totalDy;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            totalDy += dy;
            // The sum is negated so that content scrolling up moves the container up with it. With
            // mOriginalY 300 and dy 40 then 60, totalDy is 100 and translationY becomes 200.
            mMoveDeltaY = -totalDy;
            startMoveFloatContainer(null, false);

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // On idle the current translation becomes the new base and the sum restarts, so
                // the next scroll continues from there instead of jumping back.
                mOriginalY = mVideoFloatContainer.getTranslationY();
                totalDy = 0;
            }
        }
    };

    @Override
    public void startMoveFloatContainer(View currentPlayArea, boolean isMoveHeader) {
        // A hidden container is never moved. This also leaves mCurrentY and mOriginalY
        // unchanged while the container is hidden.
        if (mVideoFloatContainer.getVisibility() != View.VISIBLE) {
            return;
        }

        float toY = 0;
        // currentPlayArea must be non-null in this branch. The listeners pass null only with
        // isMoveHeader false.
        if (isMoveHeader) {
            ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
            int[] playLocationOnScreen = new int[2];
            int[] videoLocationOnScreen = new int[2];
            mCurrentPlayArea = currentPlayArea;
            mCurrentPlayArea.getLocationOnScreen(playLocationOnScreen);
            mVideoFloatContainer.getLocationOnScreen(videoLocationOnScreen);
            // A play area whose top is at 500 on screen, with the container at 100, gives toY 400.
            // That value is stored as the base, so later scroll offsets start from it.
            toY = playLocationOnScreen[1] - videoLocationOnScreen[1];
            mOriginalY = toY;
            mCurrentPlayAreaX = playLocationOnScreen[0];
            ViewAnimator.putOn(mVideoFloatContainer).translationX(mCurrentPlayAreaX);

        } else {
            toY = mMoveDeltaY;
        }

        // In the header case toY is already the full offset, so no base is added. Otherwise the
        // result is base plus delta.
        mCurrentY = (isMoveHeader ? 0 : mOriginalY) + toY;
        ViewAnimator.putOn(mVideoFloatContainer).translationY(mCurrentY);
    }

    @Override
    public void moveFloatContainer(int dy) {
        // Moves the container relative to the last applied position and leaves the base in
        // mOriginalY untouched.
        mCurrentY = mCurrentY + dy;
        ViewAnimator.putOn(mVideoFloatContainer).translationY(mCurrentY);
    }

    public RecyclerHeaderMoveListener getHeaderMoveListener() {
        return headerMoveListener;
    }

    @Override
    public VideoPlayerBase getVideoPlayer() {
        return mVideoPlayer;
    }

    public float getOriginalY() {
        return mOriginalY;
    }

    public int getCurrentPlayAreaX() {
        return mCurrentPlayAreaX;
    }

    @Override
    public void onStop() {
        if (mVideoPlayer != null) {
            mVideoPlayer.onStop();
        }
    }

    @Override
    public void onResume() {
        if (mVideoPlayer != null) {
            mVideoPlayer.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mVideoPlayer != null) {
            mVideoPlayer.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // The null check makes a repeated onDestroy do nothing, and nulling the player makes later
        // onStop, onResume and onPause skip the player.
        if (null != mVideoPlayer) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mVideoPlayer.onDestroy();
            mVideoPlayer = null;
            mVideoFloatContainer.removeAllViews();
        }
    }

    /**
     * 设置参数
     *
     * @param floatContainer   底部浮动视频容器
     * @param linearLayoutManager
     */
    @Override
    public void setParams(ViewGroup floatContainer, LinearLayoutManager linearLayoutManager) {
        mVideoFloatContainer = floatContainer;
        // Adds the player created by initVideoView, so that call must come first;
        // linearLayoutManager is not used.
        mVideoFloatContainer.addView(mVideoPlayer);
    }

    @Override
    public void setFragmentParent(SystemBarTintManager tintManager, View toVideoHeaderBackView) {
        // Only tintManager is kept; updatePortraitVideo uses it for the status bar colour.
        this.tintManager = tintManager;
    }

    @Override
    public void setPlayInfo(ListVideoBean data, AdBaseBean adBean, String sign) {
        // sign keys the event posts made by the orientation updates.
        this.sign = sign;
        PlayBean playBean = new PlayBean();
        playBean.setM3u8(data.getUrl());
        playBean.setTitle(data.getTitle());
        playBean.setVertical(data.getIsVertical());
        // With an ad, initAdData receives both the ad and the play bean; without one, the play
        // bean is set directly.
        if (adBean != null) {
            mVideoPlayer.initAdData(adBean, playBean);
        } else {
            mVideoPlayer.setPlayBean(playBean);
        }
    }

    @Override
    public void showLoading() {
        mVideoPlayer.showLoading();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public IListScrollListener getScrollListener() {
        return scrollListener;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onConfigurationChanged(Configuration newConfig, boolean showComment) {
        // Any orientation other than portrait, including undefined, takes the landscape path.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            updatePortraitVideo(showComment);
        } else {
            updateLandScapeVideo();
        }
    }

    /**
     * 更新竖屏全屏
     */
    public void updateVerticalFull() {
        // The existing LayoutParams object is edited in place.
        ViewGroup.LayoutParams params = mVideoFloatContainer.getLayoutParams();
        // The tab-hide event is skipped when isMoreModule(sign) holds. Full screen and landscape
        // post 2, and portrait posts 1.
        if (!ConfigureUtils.isMoreModule(sign)) {
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 2);
        }
        EventUtil.getInstance().post(sign, "video_play_action", 2);

        // The container takes the full screen size, so both translations are reset to 0.
        params.width = Variable.WIDTH;
        params.height = Variable.HEIGHT;
        mVideoPlayer.onOrientationPortraitFull();
        ViewAnimator.putOn(mVideoFloatContainer).translationX(0);
        ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
        mVideoPlayer.showVideoBackBtn();
    }

    /**
     * 更新横屏
     */
    private void updateLandScapeVideo() {
        ViewGroup.LayoutParams params = mVideoFloatContainer.getLayoutParams();
        if (!ConfigureUtils.isMoreModule(sign)) {
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 2);
        }
        EventUtil.getInstance().post(sign, "video_play_action", 2);

        // The values are assigned crosswise: height gets Variable.WIDTH and width gets
        // Variable.HEIGHT.
        params.height = Variable.WIDTH;
        params.width = Variable.HEIGHT;

        mVideoPlayer.onOrientationLandscape();
        ViewAnimator.putOn(mVideoFloatContainer).translationX(0);
        ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
        mVideoPlayer.showVideoBackBtn();
    }

    /**
     * 更新竖屏
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void updatePortraitVideo(boolean showComment) {
        ViewGroup.LayoutParams params = mVideoFloatContainer.getLayoutParams();
        if (!ConfigureUtils.isMoreModule(sign)) {
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 1);
        }
        EventUtil.getInstance().post(sign, "video_play_action", 1);

        // Status bar colour comes from the config entry attrs/statusbar_color, with #000000 as the
        // default.
        SystemBarTintUtil.setSystemBarTintManagerColor(tintManager, ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/statusbar_color", "#000000"));
        // Restores the size given to initVideoView.
        params.height = videoHeight;
        params.width = videoWidth;
        mVideoPlayer.onOrientationPortrait();
        // When showComment is true, the container goes back to the origin. Otherwise it returns to
        // the last play-area position recorded by startMoveFloatContainer.
        if (showComment) {
            ViewAnimator.putOn(mVideoFloatContainer).translationX(0);
            ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
        } else {
            ViewAnimator.putOn(mVideoFloatContainer).translationX(mCurrentPlayAreaX);
            ViewAnimator.putOn(mVideoFloatContainer).translationY(mOriginalY);
        }

        if (hideAll) {
            mVideoPlayer.hideCloseBackBtn();
        } else {
            mVideoPlayer.showVideoCloseBtn();
        }
    }

    /**
     * The list host forwards RecyclerView scroll callbacks through this interface;
     * getScrollListener returns the instance that moves the container.
     */
    public interface IListScrollListener {
        void onScrolled(RecyclerView recyclerView, int dx, int dy);

        void onScrollStateChanged(RecyclerView recyclerView, int newState);
    }

}
