/*
 * Builds a bottom tooltip from its layout, wires both buttons and adds itself over the activity's
 * content inside its own constructor, so creating one is enough to show it; either button later
 * removes it from its parent.
 */
package com.zenbefen.android.factory.views;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.PushUtil;
import com.zenbefen.android.factory.variable.Variable;

/**
 * A tooltip laid over the bottom of the page asking to turn notifications on: "open" turns the
 * app's push on, "close" only hides the tooltip.
 */
public class MxuPushTooltipLayout extends LinearLayout {

    /**
     * The context must be an Activity, because the constructor casts it to add itself as extra
     * content view.
     */
    public MxuPushTooltipLayout(final Context context) {
        super(context);
        // Inflating with attachToRoot true puts the layout's views inside this LinearLayout, so
        // the findViewById calls below can reach the two buttons.
        LayoutInflater.from(context).inflate(R.layout.mxu_push_tooltip_layout, this, true);
        findViewById(R.id.push_tooltip_open).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Push is switched on only while IS_RECEIVE_NOTIFY is false; the tooltip is
                // dismissed either way.
                if (!Variable.IS_RECEIVE_NOTIFY) {
                    PushUtil.setPushType(context);
                }
                dismiss();
            }
        });
        findViewById(R.id.push_tooltip_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((Activity) context).addContentView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private void dismiss() {
        // Once removed, getParent returns null, so a second tap or second dismiss does nothing.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
