/*
 * Wraps one view so translations can be chained, e.g. putOn(v).translationX(0).translationY(10); a
 * null view is accepted, and each call then does nothing.
 */
package com.zenbefen.android.factory.list;

import android.view.View;

/**
 * Puts a view at a translation at once, without animation.
 */
public class ViewAnimator {
    private View view;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator putOn(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator translationX(float x) {
        if (view != null) {
            view.setTranslationX(x);
        }
        return this;
    }

    public ViewAnimator translationY(float y) {
        if (view != null) {
            view.setTranslationY(y);
        }
        return this;
    }
}
