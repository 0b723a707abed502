package com.zenbefen.android.factory.player;

public interface VideoScrollListener {
    // vertical drag outside full screen
    void deltaY(float deltaY);
}
