// Stand-in for EasyFloat (com.lzf.easyfloat, a float-window library no registry serves): one app float at a
// time, shown as a view over the activity's content at the given place; it can be dragged, settles on the
// nearer side edge, and reports to its callbacks. Members are those this app calls.
package com.lzf.easyfloat;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;

public class EasyFloat {
    private static FloatContainer appFloat;

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static void dismissAppFloat() {
        FloatContainer container = appFloat;
        appFloat = null;
        if (container != null) {
            if (container.getParent() != null) {
                ((ViewGroup) container.getParent()).removeView(container);
            }
            if (container.callbacks != null) {
                container.callbacks.dismiss();
            }
        }
    }

    public static class Builder {
        private final Activity activity;
        private int layoutId;
        private OnInvokeView invokeView;
        private SidePattern sidePattern;
        private int x;
        private int y;
        private OnFloatCallbacks callbacks;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        /**
         * This stub ignores the pattern and always puts the float inside the activity's content
         * view, so the float goes away with that activity. EasyFloat itself keeps the pattern and,
         * for patterns other than the current activity, shows the float in a separate system
         * window.
         */
        public Builder setShowPattern(ShowPattern showPattern) {
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            this.sidePattern = sidePattern;
            return this;
        }

        public Builder setLocation(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public void show() {
            dismissAppFloat();
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content == null) {
                if (callbacks != null) {
                    callbacks.createdResult(false, "no activity content", null);
                }
                return;
            }
            FloatContainer container = new FloatContainer(activity, sidePattern, callbacks);
            View view = LayoutInflater.from(activity).inflate(layoutId, container, false);
            container.addView(view);
            if (invokeView != null) {
                invokeView.invoke(view);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
            container.setTranslationX(x);
            container.setTranslationY(y);
            content.addView(container, params);
            appFloat = container;
            if (callbacks != null) {
                callbacks.createdResult(true, null, view);
                callbacks.show(view);
            }
        }
    }

    // the float's frame: lets taps reach its views and takes a drag past the touch slop
    static class FloatContainer extends FrameLayout {
        final OnFloatCallbacks callbacks;
        private final SidePattern sidePattern;
        private final int touchSlop;
        private float downX;
        private float downY;
        private float lastX;
        private float lastY;
        private boolean dragging;

        FloatContainer(Activity activity, SidePattern sidePattern, OnFloatCallbacks callbacks) {
            super(activity);
            this.sidePattern = sidePattern;
            this.callbacks = callbacks;
            touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            if (callbacks != null) {
                callbacks.touchEvent(getChildAt(0), event);
            }
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                dragging = false;
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                    && Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > touchSlop) {
                dragging = true;
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = event.getRawX();
                    downY = lastY = event.getRawY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    setTranslationX(getTranslationX() + event.getRawX() - lastX);
                    setTranslationY(getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    if (callbacks != null) {
                        callbacks.drag(getChildAt(0), event);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    View parent = (View) getParent();
                    if (sidePattern == SidePattern.RESULT_HORIZONTAL && parent != null) {
                        boolean left = getTranslationX() + getWidth() / 2f < parent.getWidth() / 2f;
                        setTranslationX(left ? 0 : parent.getWidth() - getWidth());
                    }
                    dragging = false;
                    if (callbacks != null) {
                        callbacks.dragEnd(getChildAt(0));
                    }
                    return true;
            }
            return false;
        }
    }
}
