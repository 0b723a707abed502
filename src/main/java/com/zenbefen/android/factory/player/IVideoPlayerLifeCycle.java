package com.zenbefen.android.factory.player;

/**
 * The Activity lifecycle a player view follows.
 */
public interface IVideoPlayerLifeCycle {
    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
