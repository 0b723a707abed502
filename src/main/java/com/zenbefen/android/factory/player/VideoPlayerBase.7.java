package com.zenbefen.android.factory.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.player.ad.BaseVideoPlayerAdLayout;
import com.zenbefen.android.factory.player.adapter.VisualAngleAdapter;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.GetVideoInfoListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.LogUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Abstract full-width player frame that owns the control bars, gesture sliders, drama list and
 * audio-only layout, and switches them between portrait and full-screen states. mContext is cast
 * to Activity in several places, so it must be an Activity.
 */
public abstract class VideoPlayerBase extends FrameLayout implements IVideoPlayerLifeCycle, GetVideoInfoListener{
	GestureDetector gesture;


    protected AudioManager mAM;
    protected int maxVolume;

    protected boolean isLive,autoRoate;//是否直播；
    protected boolean smallplayer;
    private String sign;
    private boolean is_audio;
    protected String module_sign;
    protected boolean isFull;

    private boolean toSeek;//是否拖动
    private boolean toRight;//拖动方向  true：向右 false：向左
    private int currentOrientation;
    private boolean currentAutoRotate;
    protected boolean isOpenShare;

    boolean locked;
    boolean isMove;

    private boolean interceptTouch;
    protected boolean isShow;

    private boolean hideAboutActionView, hideAudioLogo, isShowTitle, isLiveInteractive;
    protected boolean isShowChannelBtn;
    private boolean isShowShareBtn;
    private int volume;
    private boolean isDissAnim;
    private float brightness;

    protected Context mContext;
    protected long oldPosition;//如果是-1，未拖动，不是-1则表示拖动过

    long duration;
    long position;
    protected boolean hideScreeShot;//隐藏截图按钮
    protected boolean hasFixedActionBar;
    protected HogeActionBar actionBar;//上面的标题
    protected Handler handler;//负责控件显示隐藏的handler
    protected boolean hasDrama;//是否有连续剧信息
    protected Map<String, String> module_data;

    protected List<PlayBean> playBeans;//连续剧列表
    protected PlayBean mPlayBean;
    private CustomDialog dramadialog;//连续剧列表的弹窗

    private VideoPlayerDramaAdapter dramaAdapter;//连续剧的adapater
    protected TextView video_drama;

    /**
     * 顶部和底部控制条布局
     **/
    protected RelativeLayout top_bar, bottom_bar;
    protected ToggleButton open_visual;// 全景开关

    /**
     * 头部进度小布局
     **/
    protected LinearLayout progress_layout;
    protected TextView progress_current;
    protected TextView progress_total;
    protected ImageView progress_icon;
    protected LinearLayout volume_layout;
    protected TextView volume_value;
    protected LinearLayout light_layout;
    protected TextView light_value;

    private LinearLayout landscape_screen_tools;
    protected ToggleButton lock_screen;
    protected ImageView full_screen;
    protected ImageView screen_shot;
    protected ImageView play_next;
    protected RelativeLayout new_share;
    protected LinearLayout top_bar_ex;
    private TextView share_btn;
    private ImageView video_tip_back;//提示条
    private ImageView mLoadingChildView;

    protected RelativeLayout audiocontainer;//音乐播放器播放控件
    private LinearLayout visual_angle_layout;
    protected LinearLayout player_visual_angle_layout;
    protected LinearLayout live_interactivre_layout;//直播互动线性布局

    private VisualAngleAdapter visualAngleAdapter;//全景适配器
    private VideoPlayerAudioLayout audioLayout;//音乐播放器播放控件

    protected CheckedTextView switch_videorate;
    private Animation anim_top_in, anim_top_out, anim_bottom_in, anim_bottom_out;
    protected IVideoPlayer video_view;
    protected BaseVideoPlayerAdLayout adLayout;
    private boolean showtip;


    /**
     * isFull is set first; the full-screen icon below reads it, so entering landscape always shows
     * the exit-full-screen image.
     */
    public void onOrientationLandscape() {
        isFull = true;
        hideSystemUI();
        setVideoLayout();
        // Hosted inside a class whose canonical name contains "VideoPlayerActivity", the
        // full-screen toggle is hidden.
        if (mContext.getClass().getCanonicalName().toString().contains("VideoPlayerActivity")) {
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
        Util.setVisibility(lock_screen, !locked ? (isShow ? View.VISIBLE : View.GONE) : View.VISIBLE);
        Util.setVisibility(switch_videorate, mLiveChannelRateList != null && mLiveChannelRateList.size() > 0 ? View.VISIBLE : View.GONE);
        ThemeUtil.setImageResource(mContext, full_screen, isFull ? R.drawable.video_outfull_btn_hover : R.drawable.video_full_btn_hover);
        // Called after the visibility setup so the controls start hidden and pending show/hide
        // messages are dropped.
        hide();
        hideDialog();
        live_interactivre_layout.setVisibility(View.GONE);

        // Replaces any listener set on an earlier rotation; checking the toggle swaps the
        // landscape tools for the visual-angle panel.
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
            // Width and height are swapped from Variable's values to fill the rotated screen.
            mLoadingChildView.getLayoutParams().width = Variable.HEIGHT;
            mLoadingChildView.getLayoutParams().height = Variable.WIDTH;
        }
        if (video_tip_back.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) video_tip_back.getLayoutParams();
            rlp.setMargins(0, 0, 0, 0);
        }

        // The ad's top view is relocated only when an action bar exists.
        if (actionBar != null) {
            if (adLayout != null) {
                adLayout.setTopViewLocation(false);
            }
        }
    }

    /**
     * While locked, intercepting or showing a tip, every touch is consumed here, so neither the
     * gesture detector nor the parent receives it.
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
        // Gestures the detector consumed never reach this switch; only an unconsumed DOWN or UP is
        // handled, and any other action returns false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                hideSettingLayout();
                isMove = false;
                // -1 marks "no drag in progress" for the next gesture.
                oldPosition = -1;

                // A horizontal drag switches the live channel instead of seeking, and only when
                // the channel button is enabled.
                if(toSeek && isLive && isShowChannelBtn){
                    scollChangeChannelPos(toRight);
                }
                break;
            default:
                return false;
        }
        return true;
    }

    private long newPosition;//新进度
    private void onVolumeSlide(float percent) {
        Util.setVisibility(volume_layout, View.VISIBLE);

        if (volume < 0){
            volume = 0;
        }
        // The slide fraction is scaled to the stream range and added to the start volume, e.g.
        // maxVolume 15, volume 5, percent 0.2 gives 3 + 5 = 8, shown as 53%.
        int index = (int) (percent * maxVolume) + volume ;
        if (index > maxVolume){
            index = maxVolume;
        }else if (index < 0){
            index = 0;
        }
        mAM.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        // The division is in double, so a maxVolume of 0 does not throw; 0 / 0.0 is NaN, and
        // casting it to int shows "0%".
        String value = (int)(index * 1.0 / maxVolume * 100)+"%";
        volume_value.setText(value);
    }


    private void onProgressSlide(float delta){
        Util.setVisibility(progress_layout, View.VISIBLE);
        // The delta is a fraction of the whole duration, e.g. duration 600000, position 120000,
        // delta 0.1 gives 180000, clamped to 0..duration.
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
        // Each slide step seeks right away; the long is narrowed to int for the call.
        video_view.seek((int)newPosition);
        progress_current.setText(Util.generateTime(newPosition));
        progress_total.setText(Util.generateTime(duration));

        // Dragging back to the very start replays the ad.
        if (newPosition == 0) {
            if (adLayout != null) {
                adLayout.startAdShow();
            }
        }
    }

    private void onBrightnessSlide(float percent) {
        Util.setVisibility(light_layout, View.VISIBLE);
        // A brightness of 0 or below is treated as a 50% starting point, and values just above 0
        // are raised to 0.01.
        if (brightness <= 0.00f){
            brightness = 0.50f;
        } else if (brightness < 0.01f) {
            brightness = 0.01f;
        }
        WindowManager.LayoutParams lpa = ((Activity)mContext).getWindow().getAttributes();
        // e.g. brightness 0.5 and percent 0.2 give 0.7, shown as 70%. Results above 1.0 are
        // capped, and results under 0.01 drop to 0.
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

    public void hideSettingLayout() {
        Util.setVisibility(progress_layout, View.GONE);
        Util.setVisibility(light_layout, View.GONE);
        Util.setVisibility(volume_layout, View.GONE);
    }

    public VideoPlayerBase setLive(boolean isLive) {
        this.isLive = isLive;

        return this;
    }


    /**
     * Default auto-hide delay of 5000 passed to show(int).
     */
    protected void show() {
        show(5000);
    }


    public VideoPlayerBase setHideScreeShot(boolean hideScreeShot) {
        this.hideScreeShot = hideScreeShot;
        return this;
    }

    /**
     * The visual-angle panel is switched before the lock check, so it updates even while locked;
     * everything after the check is skipped when locked.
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
            // Drops any pending auto-hide, so an earlier timer cannot cut this showing short.
            handler.removeMessages(2);
        }
        isShow = true;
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
                // isShow was just set to true, so only the panorama toggle decides which panel
                // shows.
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
                            // A title may carry an "&setTitle" suffix, and only the part before it
                            // is shown, e.g. "Ep 1&setTitle..." gives "Ep 1". A title that starts
                            // with the marker leaves the previous title in place, and a title
                            // equal to the marker gives an empty array and clears it.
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
                    if (!hasFixedActionBar) {
                        Util.setVisibility(share_btn, isShowShareBtn && isOpenShare ? View.VISIBLE : View.GONE);
                        if (!smallplayer) {
                            Util.setVisibility(top_bar, View.VISIBLE);
                            Util.startAnimation(top_bar, anim_top_in);
                        }
                    }
                }
            }
            // Sent only outside full screen; hide() posts the matching "liveinteractive_hide".
            EventUtil.getInstance().post(module_sign, "", "liveinteractive_show");//控件显示时发送
        }

        if (!smallplayer) {
            Util.setVisibility(bottom_bar, View.VISIBLE);
            bottom_bar.startAnimation(anim_bottom_in);
        }

        updatePausePlay();
        if (handler != null) {
            // Message 1 goes out at once. Message 2 hides the controls after the given time, and a
            // time of 0 keeps them up until hide() is called.
            handler.sendEmptyMessage(1);
            if (time != 0) {
                handler.sendMessageDelayed(handler.obtainMessage(2), time);
            }
        }
    }

    /**
     * setChecked fires the toggle's change listener when the state changes, if
     * onOrientationLandscape has registered one.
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

    public VideoPlayerBase setModule_sign(String module_sign) {
        sign = module_sign;
        return this;
    }

    public void setDissActionbarAnim(boolean flag) {
        isDissAnim = flag;
    }

    /**
     * Clears the show state and cancels both handler messages, so no queued show or hide runs
     * afterwards.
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
                Util.setVisibility(top_bar, View.GONE);
                if (top_bar.getVisibility() == View.VISIBLE) {
                    Util.startAnimation(top_bar, anim_top_out);
                }
            }
            EventUtil.getInstance().post(module_sign, "", "liveinteractive_hide");//控件隐藏时发送
        }

        // The out animation runs only on a bar that was visible.
        if (bottom_bar.getVisibility() == View.VISIBLE) {
            Util.setVisibility(bottom_bar, View.GONE);
            bottom_bar.startAnimation(anim_bottom_out);

        }
        if(handler!=null){
            handler.removeMessages(1);
            handler.removeMessages(2);
        }
        Util.setVisibility(lock_screen, autoRoate && locked ? View.VISIBLE : View.GONE);
        Util.setVisibility(landscape_screen_tools, View.GONE);
    }

    public void hideDialog() {
        if (dramadialog != null) {
            CustomDialog.dissmissDialog(dramadialog.getDialog());
        }
    }

    /**
     * playBeans must be non-null and an ArrayList, since it is cleared here and cast for the
     * adapter. A new adapter is built on each non-empty call, with the first episode selected.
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
            // An index at or beyond the list size leaves the adapter's default selection.
            if(mIndex < list.size()){
                dramaAdapter.setSelected(mIndex);
            }
        } else {
            Util.setVisibility(video_drama, View.GONE);
            play_next.setVisibility(View.GONE);
        }
    }


    /**
     * The current auto-rotate flag and requested orientation are saved before forcing portrait, so
     * removeAudioLayout can use them.
     */
    public void initAudioLayut() {
        currentAutoRotate = autoRoate;
        autoRoate = false;

        currentOrientation = ((Activity) mContext).getRequestedOrientation();
        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The "AUDIOLAYOUT" tag stops a second audio layout from being added on repeat calls.
        if (audiocontainer.findViewWithTag("AUDIOLAYOUT") == null) {
            audioLayout = new VideoPlayerAudioLayout(mContext);
            if (hideAudioLogo) {
                Util.setVisibility(getAudioLogo(), View.GONE);
            }
            audiocontainer.addView(audioLayout);
            audioLayout.setTag("AUDIOLAYOUT");
            Util.setVisibility(full_screen, View.GONE);
        }

    }

    /**
     * Null until initAudioLayut has created the audio layout.
     */
    public ImageView getAudioLogo() {
        if (audioLayout != null) {
            return audioLayout.getCircleImageView();
        }
        return null;
    }

    /**
     * Does nothing before the audio layout exists.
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
     * one was SENSOR, and then it is set to portrait.
     */
    public void removeAudioLayout() {
        is_audio = false;
        autoRoate = currentAutoRotate;
        if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (audiocontainer.findViewWithTag("AUDIOLAYOUT") != null && audioLayout != null) {
            audiocontainer.removeView(audioLayout);

            Util.setVisibility(full_screen, View.VISIBLE);
        }
    }

    /**
     * Wraps a bare URL as both the m3u8 and the plain URL of a PlayBean with id "1", then
     * delegates to the PlayBean overload.
     */
    public void initAdData(AdBaseBean adBaseBean, String url){
        PlayBean PlayBean_temp = new PlayBean();
        PlayBean_temp.setM3u8(url);
        PlayBean_temp.setUrl(url);
        PlayBean_temp.setId("1");
        initAdData(adBaseBean,PlayBean_temp);
    }

    private ArrayList<VideoRateBean> mLiveChannelRateList;//直播源列表

}
