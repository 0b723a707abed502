package com.zenbefen.android.factory.player.impl;

/**
 * Taps on the pay wall: open VIP or buy this video.
 */
public interface VideoPayListener {
    void vipOnClick();

    void movieOnClick();
}
