/*
 * Reports, on every scroll change, whether the strip rests at its left end, its right end or in
 * between, to a single listener that may be unset.
 */
package com.zenbefen.android.factory.comp.views;

import android.content.Context;
import android.widget.HorizontalScrollView;

/**
 * The scrolling strip of a column bar; tells whether it rests at the left end, the right end or in
 * between.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

    public interface OnScrollListener {
        void onRight();

        void onMiddle();

        void onLeft();
    }

    private OnScrollListener onScrollListener;

    public ColumnHorizontalScrollView(Context context) {
        super(context);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener there is no one to tell, and without a child there is no content
        // width to measure.
        if (onScrollListener == null || getChildCount() == 0) {
            return;
        }
        // l is the new scroll offset; e.g. content 1000 wide, view 400 wide and l 600 give 1000,
        // which fires onRight.
        if (l <= 0) {
            onScrollListener.onLeft();
        } else if (l + getWidth() >= getChildAt(0).getMeasuredWidth()) {
            onScrollListener.onRight();
        } else {
            onScrollListener.onMiddle();
        }
    }
}
