package com.zenbefen.android.factory.listeners;

public interface VideoOrientationPortraitFullListener {
    // a vertical video entered (true) or left (false) full screen
    void verticalFull(boolean isFull);
}
