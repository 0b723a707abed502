package com.zenbefen.android.factory.player;

import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.player.impl.VideoPlayerListener;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;

/**
 * The playback engine behind VideoPlayerBase: NormalPlayer, or an SDK player reached through a proxy.
 */
public interface IVideoPlayer {
    View getView();

    void setPlayerListener(VideoPlayerListener listener);

    void setUrl(String url);

    void setLive(boolean isLive);

    void play();

    void onpause();

    void onresume();

    void onstop();

    void onDestroy();

    boolean isplay();

    void seek(long ms);

    // duration in ms; 0 while unknown or live
    long getTime();

    long getCurrentPos();

    int getPlayerType();

    int getVideoWidth();

    int getVideoHeight();

    int getVideoRealityWidth();

    int getVideoRealityHeight();

    void setParams(RelativeLayout.LayoutParams params);

    void captureScreen(VideoPlayerUtil.ICaptureCallBack callBack);

    void saveToBackVideoDuration(int ms);
}
