/*
 * A ViewPager that reports the start and end of each touch gesture to an optional listener. It
 * then passes every event on to the ViewPager unchanged, so paging works as usual. The listener
 * can only observe events and cannot consume them.
 */
package com.zenbefen.android.factory.ui.views.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that tells a listener when a finger goes down on it and when it is lifted.
 */
public class SlideViewPager extends ViewPager {

    public interface OnDispatchTouchEventListener {
        void onTouchDown();

        void onTouchUp();
    }

    private OnDispatchTouchEventListener onDispatchTouchEventListener;

    public SlideViewPager(Context context) {
        super(context);
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDispatchTouchEventListener(OnDispatchTouchEventListener listener) {
        this.onDispatchTouchEventListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (onDispatchTouchEventListener != null) {
            // The masked action ignores pointer indices. A second finger comes as
            // ACTION_POINTER_DOWN, so it is not reported as a new touch.
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                onDispatchTouchEventListener.onTouchDown();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                onDispatchTouchEventListener.onTouchUp();
            }
        }
        // Always runs, whether or not a listener is set.
        return super.dispatchTouchEvent(ev);
    }
}
