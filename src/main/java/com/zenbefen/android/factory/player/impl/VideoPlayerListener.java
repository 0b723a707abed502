package com.zenbefen.android.factory.player.impl;

/**
 * Events of the playback engine.
 */
public interface VideoPlayerListener {
    void prepared();

    void error(String what, int extra, int extra1);

    // extra is the MediaPlayer info code
    void info(String what, int extra, int extra1);

    void completed();

    void seekCompleted();

    void close();

    void buffered(String url, int percent);

    void getVideoSize(int width, int height);
}
