package com.zenbefen.android.factory.views.recyclerview.listener;

/**
 * The list a page is loaded into; the loader tells it when the data is in.
 */
public interface RecyclerListener {
    void showData(boolean hasAnimation);
}
