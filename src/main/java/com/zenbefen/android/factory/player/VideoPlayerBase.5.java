package com.zenbefen.android.factory.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.zenbefen.android.factory.bean.LiveBaseBean;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.player.ad.BaseVideoPlayerAdLayout;
import com.zenbefen.android.factory.player.impl.VideoPayListener;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;
import com.zenbefen.android.factory.player.vip.BaseVideoPlayerOpenVipLayout;
import com.zenbefen.android.factory.ui.views.NoDragSeekBar;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.GetVideoInfoListener;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.SizeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base for video player views. It keeps the seek bar in per-mille of mDuration, drives the loading
 * check through handler messages 0 and -1, and enforces the trial-play limit set by
 * setFreePlayData.
 */
public abstract class VideoPlayerBase extends FrameLayout implements IVideoPlayerLifeCycle, GetVideoInfoListener {

    protected Context mContext;
    protected ImageView video_loading_icon;
    protected LinearLayout loading_layout;
    protected RelativeLayout loading_root_layout;
    protected RelativeLayout video_container;
    protected IVideoPlayer video_view;
    protected RelativeLayout new_share;
    protected NoDragSeekBar seek_bar;
    protected TextView current_time;
    protected TextView total_time;
    protected ImageView video_view_img;
    protected String videoUrl;
    private long play_position;
    protected IVideoPlayAllStatusCallBack allStatusCallBack;
    protected boolean isFull;
    protected long mDuration;
    protected boolean isPause;
    protected boolean isPauseBySelf;
    protected boolean isStop;
    protected boolean isComplete;
    private OnCompletionListener onCompletionListener;
    protected boolean videoIsVertical;
    protected Handler handler;
    protected long oldPosition;
    protected SharedPreferenceService shared;
    protected Map<String, String> module_data;
    protected BaseVideoPlayerAdLayout adLayout;
    boolean isMove;

    protected boolean isLiveHidderSeekBar;
    private boolean isLiveInteractive;
    private boolean isLiveVideo;
    private String videoid;
    private String name;
    private String column_id;
    private String column_name;
    protected List<LiveBaseBean> channel_list;
    protected String module_sign;
    private boolean is_audio;
    private boolean playerBack;
    private String channelname;

    protected int playerWidth;
    protected int playerHeight;
    protected boolean onPause;
    private boolean hideAudioLogo;
    private boolean hideloadingcolor;
    private boolean removeTouchEvent;

    private ImageView shot_picture_tip;
    private PopupWindow picturePop;

    protected boolean isVerticalFull;

    private long free_time;
    private VideoPayListener mVideoPayListener;
    private TextView video_play_free_play_tip_bottom_tv;
    private RelativeLayout video_player_free_play_tip_layout;

    /**
     * A square video counts as horizontal, because height must exceed width.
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
        // free_time of -1 means no trial limit. Playback pauses up to 1000 ms before the limit and
        // shows the trial tip layout. For example, free_time 180000 pauses at position 179000 or
        // later.
        if (free_time != -1 && video_view != null && video_view.isplay() && getCurrentPosition() >= free_time - 1000) {
            onPause();
            Util.setVisibility(video_player_free_play_tip_layout, VISIBLE);
        }
    }

    /**
     * 重置试看相关数据
     */
    public void resetFreePlayData() {
        // The -1 sentinel turns off the trial check in getVideoViewPosition. Clearing the tip
        // layout matters because initVipLayout adds a new overlay on every setFreePlayData call,
        // so without this reset the overlays would stack.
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
        free_time = time;
        mVideoPayListener = videoPayListener;
        Util.setVisibility(video_player_free_play_tip_layout, GONE);
        Util.setVisibility(video_play_free_play_tip_bottom_tv, VISIBLE);

        // Text and overlay are built from fee, vip_visible and buy_visible, so set those before
        // calling this method.
        initFreePLayLayout();
        initVipLayout();
    }

    public RelativeLayout getVideo_player_free_play_tip_layout() {
        return video_player_free_play_tip_layout;
    }

    private String fee;

    public void setFee(String fee) {
        this.fee = fee;
    }

    private boolean vip_visible;
    private boolean buy_visible;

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
            // Whole minutes, truncated. 90000 ms shows 1, and anything under 60000 ms shows 0.
            int minute = (int) (free_time / 1000 / 60);
            String text = minute + "";
            SpannableString ss = null;
            if (vip_visible && buy_visible) {
                video_play_free_play_tip_bottom_tv.setText(mContext.getResources().getString(R.string.video_player_take_time, text, fee));
                // The first 4 characters are replaced by a 20dp drawable, so the text must start
                // with at least 4 placeholder characters.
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
            // A transparent highlight stops the link area from flashing when tapped.
            // LinkMovementMethod is required, or the ClickableSpans never receive clicks.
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
            // The listener is captured at call time, so the overlay keeps the one passed to
            // setFreePlayData.
            VideoPayListener mLayoutListener = mVideoPayListener;
            BaseVideoPlayerOpenVipLayout mSlideroopFloatLayout = new BaseVideoPlayerOpenVipLayout(mContext, module_data, vip_visible, buy_visible, fee);
            mSlideroopFloatLayout.setVideoPayListener(mLayoutListener);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            video_player_free_play_tip_layout.addView(mSlideroopFloatLayout, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //切换投食功能
    private ToggleButton open_gift_v;

    private void toggleGift() {
        // Saved under "giftopen" so the toggle state outlasts this view.
        shared.put("giftopen", open_gift_v.isChecked());
    }

    //进度条不可拖动
    public void setSeekUnEnable(long playerposition) {
        if (seek_bar != null && mDuration > 0) {
            // Progress is per-mille of mDuration. Position 30000 of 120000 gives 250. The
            // mDuration > 0 check prevents division by zero.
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
            // Seeking before resuming makes playback restart at the given position rather than
            // where it paused.
            video_view.seek(playerposition);
            video_view.onresume();
            if (allStatusCallBack != null) {
                allStatusCallBack.playerResumed();
            }
        }
    }

    //跳转图片编辑页面
    private void goSharePicEdit() {
        ArrayList pictureBeen = Util.getScreenShotPicture();
        // A null or empty screenshot list shows a toast and opens nothing.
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

    public void onComplete() {
        if (allStatusCallBack != null) {
            allStatusCallBack.playComplete();
        }
        if (onCompletionListener != null) {
            onCompletionListener.onComplement();
        }
        // For every player type other than 2, progress and buffer are reset to zero on completion.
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
        long position = video_view.getCurrentPos();
        // An unknown duration, a non-positive position, or a position past the duration skips the
        // bar update. Total time shows 00 in that case, and the raw position is still returned.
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
        // 1000L forces long arithmetic so a large position times 1000 cannot overflow int. The
        // seek bar works in per-mille: 45000 of 90000 ms gives 500.
        float percent = 1000L * position / mDuration;

        if (isLiveHidderSeekBar) {
            Util.setVisibility(current_time, VISIBLE);
            Util.setVisibility(seek_bar, VISIBLE);
            Util.setVisibility(total_time, VISIBLE);
        }
        // A zero result leaves the bar where it is rather than jumping back to the start.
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

    public long getCurrentDuration() {
        return video_view.getCurrentPos();
    }

    public VideoPlayerBase setProgramName(String channelname) {
        this.channelname = channelname;
        return this;
    }


    private void hideSystemUI() {
        // mContext must be an Activity, or this cast throws ClassCastException.
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // OR-ing keeps the window's other flags. Only the fullscreen bit is added.
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(lp);
    }

    private void showSystemUI() {
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Clears only the fullscreen bit and leaves other flags untouched.
        lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setAttributes(lp);
    }

    public void isShowLoading() {
        try {
            // Each check re-queues itself through the handler 1000 ms later. 0 is sent whenever
            // playback is running, paused, stopped, completed, being dragged, or an ad is playing.
            if (video_view.isplay() || isPause || isStop || isComplete || (isMove) || (adLayout != null && adLayout.isAdPlay())) {
                sendMessage(0);
            } else {
                int currentPos = (int) video_view.getCurrentPos();
                // Evaluated as (advanced && positive) || onPause. oldPosition only moves forward
                // when playback has advanced. A stalled position sends -1.
                if (currentPos > oldPosition && currentPos > 0 || onPause) {
                    oldPosition = currentPos;
                    sendMessage(0);
                } else {
                    sendMessage(-1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendMessage(int what) {
        if (handler != null) {
            Message msg = handler.obtainMessage(what);
            this.handler.sendMessageDelayed(msg, 1000);
        }
    }

    public void showLoading() {
        showLoadImage();
        video_container.setVisibility(GONE);
        if (handler != null) {
            // Sent immediately, unlike sendMessage, which always delays by 1000 ms.
            handler.sendEmptyMessage(-1);
        }
        if (allStatusCallBack != null) {
            allStatusCallBack.loading();
        }
    }

    public void fisrtShowLoadingImg() {
        // Fully transparent, so the loading indicator appears over whatever is behind it.
        loading_root_layout.setBackgroundColor(0x00000000);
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
        // Only hiding changes the background. Passing false records the flag but does not restore
        // a color.
        if (hide) {
            loading_root_layout.setBackgroundColor(0x00000000);
        }

    }

    public long getCurrentPosition() {
        long position = 0;
        try {
            position = video_view.getCurrentPos();
        } catch (IllegalStateException e) {
        }
        // A 0 or failed read falls back to the seek bar. Progress 250 with duration 120000 gives
        // 30000 ms.
        if (position == 0) {
            if (seek_bar != null)
                position = mDuration * seek_bar.getProgress() / 1000;
        }
        return position;
    }

    public String getCurrentPercent() {
        long position = 0;
        try {
            position = video_view.getCurrentPos();
        } catch (IllegalStateException e) {
        }
        int percent = 0;
        if (mDuration > 0) {
            // Whole percent, truncated. 30000 of 120000 gives "25%". A duration of zero or less
            // yields "0%".
            percent = (int) (position * 100 / mDuration);
        }


        return percent + "%";
    }

    public long getResumeTime() {
        if (mDuration == 0) {
            return 0;
        }
        // Converts per-mille progress back to milliseconds: 500 of 90000 gives 45000.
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
        // Only the first call builds the popup. Later calls reuse it and ignore path. If the file
        // is missing on the first call, picturePop stays null and the next call tries again.
        if (picturePop == null) {
            show(5000);
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.video_typetwo_picture_pop, null);
            ImageView picture = (ImageView) contentView.findViewById(R.id.video_share_picture);
            File picFile = new File(path);
            if (picFile.exists()) {
                ImageLoaderUtil.loadingImg(mContext, picFile, picture, ImageLoaderUtil.loading_400);
                int width = new_share.getMeasuredWidth();
                picturePop = new PopupWindow(contentView, Util.toDip(180), Util.toDip(80), true);
                picturePop.setFocusable(true);
                picturePop.setOutsideTouchable(true);
                picturePop.setBackgroundDrawable(new BitmapDrawable());
                contentView.setOnTouchListener(new OnTouchListener() {

                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View arg0, MotionEvent arg1) {
                        // A tap on the popup closes it and opens the picture editor. Returning
                        // true consumes the touch.
                        if (picturePop != null && picturePop.isShowing()) {
                            picturePop.dismiss();
                            goSharePicEdit();
                        }
                        return true;
                    }
                });
                picturePop.setAnimationStyle(R.style.popAnimationFade);
                // Shifts the popup left by half its 180dp width plus the share button width, and
                // 10px down.
                picturePop.showAsDropDown(new_share, -Util.toDip(180) / 2 - width, 10, Gravity.BOTTOM);
            }
        } else {
            int width = new_share.getMeasuredWidth();
            picturePop.showAsDropDown(new_share, -Util.toDip(180) / 2 - width, 10, Gravity.BOTTOM);
        }
        // Whichever way the popup was shown, it is dismissed 2000 ms later if still open.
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

    public VideoPlayerBase setIs_audio(String is_audio) {
        // The string is converted to a boolean, and the audio layout is added or removed to match.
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

    public VideoPlayerBase setVideoUrlOnly(String url) {
        videoUrl = url;
        LogUtil.d("视频播放url：" + url);
        return this;
    }
}
