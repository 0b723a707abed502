package com.zenbefen.android.factory.ui.views.interfaces;

/**
 * Told the real index of the page or tab that became selected.
 */
public interface OnPageSelectListener {
    void onPageSelect(int position);
}
