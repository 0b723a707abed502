package com.zenbefen.android.factory.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.danma.DanmakuUtil;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.player.ad.BaseVideoPlayerAdLayout;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.GetVideoInfoListener;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewHolder;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.DownloadInfo;
import com.zenbefen.android.factory.videocache.DownloadManager;
import com.zenbefen.android.factory.videocache.DownloadRequestCallBack;
import com.zenbefen.android.factory.videocache.DownloadService;
import com.zenbefen.android.factory.videocache.util.VideoCacheUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.security.EncodeUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class VideoPlayerBase extends FrameLayout implements IVideoPlayerLifeCycle, GetVideoInfoListener {

    protected Context mContext;
    protected IVideoPlayer video_view;
    protected boolean isShow;
    protected HogeActionBar actionBar;
    protected String videoUrl;
    protected boolean playBackHidderSeekBar;
    protected boolean isLive;
    protected long mDuration;
    protected boolean isFull;
    protected boolean smallplayer;
    protected SharedPreferenceService shared;
    protected OnGiftOPenListener mOnGiftOPenListener;
    protected LinearLayout live_interactivre_layout;
    protected PlayBean mPlayBean;
    protected ToggleButton open_danmu, open_danmu_v;
    protected SendDanMuMessageListener sendDanMuMessageListener;
    protected int oldVolume;
    protected AudioManager mAM;
    protected boolean isVerticalFull;
    private NetChangeReceiver mNetChangeReceiver;
    private RelativeLayout tip_layout;
    private ImageView video_tip_back;
    protected Handler handler;
    private boolean showtip, ignoredata;
    private boolean forceHideTipBackBtn;
    private boolean firstTouch;
    private boolean toSeek;
    private boolean volumeControl;
    private boolean toRight;
    private int volume;
    private VideoState videoState;

    protected BaseVideoPlayerAdLayout adLayout;
    protected CheckedTextView switch_videorate;
    protected IVideoPlayAllStatusCallBack allStatusCallBack;
    private boolean isLiveVideo;
    private float brightness;
    private PopupWindow switchrate_pop;
    private String videoid, name, column_id, column_name, currentRateType;
    private int ratePostion;
    private Animation anim_alpha_in;
    private long _operationOccurTime;
    private String video_quality;
    long position, duration;
    private ToggleButton open_gift_v;

    private enum VideoState {
        Idle, WaitingAd, PlayAd, WatingPlayVideo, PlayVideo, Error
    }

    // 网络状态类型
    private enum NetState {
        OffLine, Wifi, G4
    }

    public interface SendDanMuMessageListener {
        void sendDanMuMessage(Button send, String color);
    }

    public interface OnGiftOPenListener {
        void onGiftOPenListener(ToggleButton open_gift_v);
    }

    public void stopAudioService() {
        try {
            // The pause command goes to AudioService only when this player is playing and the
            // service is running. Any exception, including from a null video_view, is ignored.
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

    private void registerNetChangeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.setPriority(1000);
        mNetChangeReceiver = new NetChangeReceiver();
        mContext.registerReceiver(mNetChangeReceiver, filter);
    }

    private void unregisterNetChangeReceiver() {
        try {
            // The field is cleared after unregistering, so a repeated call does nothing.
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
        if (tip_layout == null)
            return;
        // Returns early when the tip is already shown, so the pause and the playerPaused callback
        // fire once per showing.
        if (tip_layout.getVisibility() == View.VISIBLE) {
            return;
        }
        showtip = true;
        if (null != handler) {
            handler.sendEmptyMessage(0);
        }
        Util.setVisibility(tip_layout, View.VISIBLE);
        if (null == actionBar) {
            Util.setVisibility(video_tip_back, forceHideTipBackBtn ? View.GONE : View.VISIBLE);
        } else {
            Util.setVisibility(video_tip_back, View.GONE);
        }
        tip_layout.startAnimation(anim_alpha_in);
        // An ad is paused and hidden only while it is actually playing. video_view is paused in
        // every state.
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
        // Hiding the tip only clears the flag and the view. Playback is not resumed here.
        if (tip_layout == null)
            return;
        if (View.GONE == tip_layout.getVisibility()) {
            return;
        }
        showtip = false;
        Util.setVisibility(tip_layout, View.GONE);

    }

    public void getIgnoredataAgain() {
        // Re-reads the "IS_USE_4G" preference, which defaults to false when unset.
        ignoredata = shared.get("IS_USE_4G", false);
    }

    public void resetShowtip() {
        showtip = false;
    }

    public void download() {
        if (mPlayBean != null) {
            // 视屏缓存
            DownloadManager manager = DownloadService
                    .getDownloadManager(BaseApplication.getInstance(),
                            Util.getFinalDb(), R.drawable.app_logo);
            String videoId = mPlayBean.getId();
            // An empty id falls back to "1". The id must be numeric, because Integer.parseInt
            // below throws on any other text.
            if (Util.isEmpty(videoId)) {
                videoId = "1";
            }

            // The cache folder is named by the MD5 of the m3u8 URL, so one stream maps to one
            // folder. An existing folder means the video is already queued, and the request ends
            // with a toast.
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
            try {
                // A duration that is not a whole number is logged, and the download still proceeds
                // without it.
                info.setDuration(Long.parseLong(mPlayBean.getDuration()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            manager.addNewDownload(mContext, info, new DownloadRequestCallBack());
        }
    }

    private void upLoadDataStatistics(String event) {
        // Nothing is reported when no video URL is set. The server reply is only logged.
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        String url = Variable.STATCOLLECT_DOMAIN + "/log/v1/playerstat/";
        url = ConfigureUtils.getUrl(url, null);
        // The elapsed time is in milliseconds since _operationOccurTime and is sent in seconds as
        // stay_time. mDuration is likewise taken to be milliseconds.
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
        // Column fields apply to on-demand video only, so live reports omit them.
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
     * 保存播放计时
     */
    private int effectiveTimerCountTotal;

    /**
     * Keeps a daily play counter in the "vod_effect" preference and resets it when
     * "vod_effecttime" is not today. The 30 is added only while effectiveTimerCountTotal is
     * non-zero. Once the count reaches 180, one credit is granted, the stored count goes back to 0
     * and the field keeps the remainder. Example: stored 150 plus 30 is 180, so one credit is
     * granted and the remainder is 180 % 180 = 0.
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
        // The check uses >= so a count above 180 also earns only one credit per call, with the
        // excess kept in effectiveTimerCountTotal.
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


    private VideoScrollListener scrollListener;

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
        if (handler != null) {
            // Removing the pending check before posting again means a burst of connectivity
            // broadcasts leads to a single check, 500 ms after the last one.
            handler.removeCallbacks(netRunnable);
            handler.postDelayed(netRunnable, 500);
        }
    }

    private Runnable netRunnable;

    /**
     * 检测网络状态改变的广播接收器
     */
    private class NetChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
                checkNetWork();
            }
        }
    }

    public void seekTo(long position) {
        // Positions above Integer.MAX_VALUE milliseconds, about 24.8 days, wrap when cast to int.
        video_view.seek((int) position);
    }

    public abstract void pauseDanmu();

    public abstract void resumeDanmu();

    public abstract void seekTo();

    public void quiet() {
        // Only records the current music volume in oldVolume. The volume itself is not changed.
        oldVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void resetVolume() {

    }

    public void hideGift() {
        open_gift_v.setVisibility(View.GONE);
    }

    public void showGift() {
        open_gift_v.setVisibility(View.VISIBLE);
    }


    public void hideDanmu() {
        Util.setVisibility(open_danmu_v, View.GONE);
        Util.setVisibility(open_danmu, View.GONE);
        // Hiding also persists "danmuopen" as false. showDanmu does not write the preference back.
        shared.put("danmuopen", false);
    }

    public void showDanmu() {
        // The buttons appear only when Variable.HASDANMU is 1, otherwise showing hides them.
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
            // Converts milliseconds to seconds rounded half-up to two decimals. Example: 12345 ms
            // gives 12.35. The fallback divides by 1000 without the rounding step.
            BigDecimal b = new BigDecimal(getCurrentPosition() / 1000.0);
            return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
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

    @Override
    public int getBitrate() {
        return 1;
    }

    @Override
    public int getFramesPerSecond() {
        return 0;
    }

    public class VideoStreamAdapter extends DataListAdapter {
        /**
         * Row index 1 is highlighted until the user picks another rate.
         */
        private int index = 1;

        @Override
        public void appendData(ArrayList data) {
            // Clearing first makes appendData replace the list instead of extending it.
            items.clear();
            super.appendData(data);
        }

        @SuppressWarnings("unused")
        private void setType(int str) {
            index = str;
            this.notifyDataSetChanged();
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.video_typetwo_pop_item, null);
            }
            final VideoRateBean bean = (VideoRateBean) items.get(position);
            TextView videorate_type = (TextView) ViewHolder.getView(convertView, R.id.videorate_type);
            videorate_type.setText(bean.getName());
            if (index == position) {
                ThemeUtil.setSolideBgWithoutPush(videorate_type, Color.parseColor("#F74539"), Util.toDip(15.0f));
            } else {
                videorate_type.setBackground(null);
            }
            convertView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View arg0) {
                    // Tapping the selected rate does nothing. Otherwise the row is remembered, the
                    // popup closed, the URL switched, and the value from getCurrentDuration()
                    // passed to seek after the new URL is set.
                    if (position == index) {
                        return;
                    }
                    index = position;
                    ratePostion = position;
                    currentRateType = bean.getClarity();
                    switchrate_pop.dismiss();
                    switch_videorate.setText(bean.getName());
                    setVideoUrl(bean.getM3u8());
                    long currentPosition = getCurrentDuration();
                    notifyDataSetChanged();
                    video_view.seek(currentPosition);
                }
            });
            return convertView;
        }

    }

    public TextView getDuration_time() {
        return null;
    }

    public class SimpleGestureHelper extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            // The duration, position, volume and brightness at touch-down are the base values for
            // the slides in onScroll. Disallowing parent interception keeps an enclosing scroll
            // container from taking the gesture. The mContext cast requires the player to sit in
            // an Activity.
            firstTouch = true;
            duration = video_view.getTime();
            position = video_view.getCurrentPos();
            volume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
            brightness = ((Activity) mContext).getWindow().getAttributes().screenBrightness; // 亮度
            return super.onDown(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Gives touch interception back to the parent, which was taken in onDown.
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
            if (isShow) {
                hide();
            } else {
                show();
            }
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
            if (smallplayer) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            // deltaX and deltaY are measured from the gesture's first touch (e1), not from the
            // previous event. The slide values are therefore cumulative, relative to the state
            // saved in onDown.
            float mOldX = e1.getX();
            float deltaY = e1.getY() - e2.getY();
            float deltaX = mOldX - e2.getX();
            LogUtil.i(Variable.HEIGHT + "");
            // The gesture's mode is fixed by the first scroll event only. A mostly horizontal move
            // seeks, and ties go to seeking. The start point decides volume (right half) or
            // brightness (left half). In full screen the half is measured against Variable.HEIGHT,
            // otherwise against Variable.WIDTH.
            if (firstTouch) {
                toSeek = Math.abs(distanceX) >= Math.abs(distanceY);
                if (isFull) {
                    volumeControl = mOldX > Variable.HEIGHT * 0.5f;
                } else {
                    volumeControl = mOldX > Variable.WIDTH * 0.5f;
                }
                firstTouch = false;
            }

            if (toSeek) {//滑动屏幕控制进度条
                LogUtil.i(deltaX / Variable.HEIGHT + "");
                if (!isLive && !playBackHidderSeekBar) {
                    // The fraction is positive when dragging right. Example: dragging right by 540
                    // px with Variable.HEIGHT 1080 gives 0.5. Seeking is skipped for live video
                    // and when playBackHidderSeekBar is set.
                    onProgressSlide(-deltaX / Variable.HEIGHT);
                }
                toRight = deltaX < 0;
            } else {
                if (isFull || isVerticalFull) { //滑动音量或者亮度
                    if (volumeControl) {//滑动屏幕右边空间控制音量
                        onVolumeSlide(deltaY / Variable.WIDTH);
                    } else {//滑动屏幕左边空间控制亮度
                        onBrightnessSlide(deltaY / Variable.WIDTH);
                    }
                } else {
                    // Outside full screen a vertical drag adjusts nothing in the player. It is
                    // handed to scrollListener, and false reports the scroll as unconsumed.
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
