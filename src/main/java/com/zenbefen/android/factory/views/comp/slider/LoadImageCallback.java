package com.zenbefen.android.factory.views.comp.slider;

/**
 * Fills the page at a (wrapped) index of a carousel.
 */
public interface LoadImageCallback {
    void loadImage(int index, SliderImageViewItem item);
}
