package com.zenbefen.android.factory.ui.util;

import android.content.Context;
import android.widget.Scroller;

/**
 * Scroller put into a ViewPager so that page turns take a steady, slower time.
 */
public class ViewPagerScroller extends Scroller {
    private static final int DURATION = 800;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
