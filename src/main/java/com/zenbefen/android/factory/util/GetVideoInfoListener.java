package com.zenbefen.android.factory.util;

/**
 * What the video statistics ask of the playing player.
 */
public interface GetVideoInfoListener {
    // position in seconds
    double getPosition();

    int getBitrate();

    int getFramesPerSecond();
}
