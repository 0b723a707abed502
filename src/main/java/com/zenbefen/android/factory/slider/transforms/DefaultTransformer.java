package com.zenbefen.android.factory.slider.transforms;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The plain side-by-side page turn: every page keeps its full size and opacity.
 */
public class DefaultTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1f);
        page.setTranslationX(0f);
        page.setScaleX(1f);
        page.setScaleY(1f);
    }
}
