package com.zenbefen.android.factory.interfaces;

/**
 * A list view that loads its data in pages; DataLoadListener is told which one asks.
 */
public interface DataListView {
}
