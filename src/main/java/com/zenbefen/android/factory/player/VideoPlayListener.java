/*
 * Actions from the player's controls that the hosting screen handles.
 */
package com.zenbefen.android.factory.player;

public interface VideoPlayListener {
    void back();

    void share();

    void fullScreen();

    void comment();

    void loadVideoUrl(String url);

    void finish();
}
