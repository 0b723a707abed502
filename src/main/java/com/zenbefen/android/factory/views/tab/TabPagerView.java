package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * The pages under a column bar: one ViewPager the bar keeps in step with its tabs.
 */
public class TabPagerView extends FrameLayout {
    private ViewPager viewPager;

    public TabPagerView(Context context) {
        super(context);
        viewPager = new ViewPager(context);
        viewPager.setId(generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }
}
