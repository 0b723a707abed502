package com.zenbefen.android.factory.interfaces;

/**
 * Follows a carousel's pages (raw pager positions).
 */
public interface SliderImageLoadListener {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
