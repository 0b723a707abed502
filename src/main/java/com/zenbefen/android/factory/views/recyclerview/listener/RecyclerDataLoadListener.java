package com.zenbefen.android.factory.views.recyclerview.listener;

/**
 * Asked for a page: the first page (isRefresh) on a pull down, the next one at the end of the list.
 */
public interface RecyclerDataLoadListener {
    void onLoadMore(RecyclerListener list, boolean isRefresh);
}
