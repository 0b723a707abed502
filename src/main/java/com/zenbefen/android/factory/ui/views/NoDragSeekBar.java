/*
 * A SeekBar whose touch handling can be switched off at runtime. While dragging is off, touches
 * never reach the SeekBar, so the thumb cannot be moved by hand.
 */
package com.zenbefen.android.factory.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar that ignores touches while dragging is disabled (live streams, no duration yet).
 */
public class NoDragSeekBar extends SeekBar {
    private boolean dragEnable = true;

    public NoDragSeekBar(Context context) {
        super(context);
    }

    public NoDragSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
    }

    public boolean getDragEnable() {
        return dragEnable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When dragging is off, the short-circuit skips super and returns false. The touch is then
        // not consumed and can go on to the parent views.
        return dragEnable && super.onTouchEvent(event);
    }
}
