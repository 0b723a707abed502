package com.zenbefen.android.factory.interfaces;

/**
 * Asked by a DataListView for data: the first page on pull-down, the next page otherwise.
 */
public interface DataLoadListener {
    void onLoadMore(DataListView view, boolean isPullDown);
}
