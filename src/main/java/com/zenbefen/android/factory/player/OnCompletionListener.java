package com.zenbefen.android.factory.player;

public interface OnCompletionListener {
    // all items played
    void onComplement();
}
