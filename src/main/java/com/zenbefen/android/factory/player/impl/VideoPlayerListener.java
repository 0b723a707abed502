package com.zenbefen.android.factory.player.impl;

/**
 * Events of the playback engine.
 */
public interface VideoPlayerListener {
    void prepared();

    void error(String message, int what, int extra);

    // what and extra are the MediaPlayer info code and its extra
    void info(String message, int what, int extra);

    void completed();

    void seekCompleted();

    void close();

    void buffered(String url, int percent);

    void getVideoSize(int width, int height);
}
