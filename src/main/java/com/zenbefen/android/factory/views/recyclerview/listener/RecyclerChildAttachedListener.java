package com.zenbefen.android.factory.views.recyclerview.listener;

/**
 * Told the adapter position of each row the list attaches to or detaches from the window.
 */
public interface RecyclerChildAttachedListener {
    void onChildAttachedToWindow(int position);

    void onChildDetachedFromWindow(int position);
}
