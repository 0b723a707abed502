/*
 * Callbacks a player fires toward its host: loading and playback state changes, completion, errors
 * with code and message, a screenshot path and control taps.
 */
package com.zenbefen.android.factory.player;

/**
 * Everything the player reports to its host.
 */
public interface IVideoPlayAllStatusCallBack {
    void hideLoading();

    void loading();

    void playerPrepared();

    void playerPaused();

    void playerResumed();

    void playerStopped();

    void playerDestroyed();

    void playComplete();

    void error(int what, String message);

    void screenShot(String picPath);

    void fullScreen();

    void back();

    void lock(boolean locked);

    void smallplayerclick();
}
