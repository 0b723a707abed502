/*
 * Builds the pay wall in code. It is a vertical, centred column over a dark backdrop, made of a
 * tip text and up to two buttons. The vipVisible and buyVisible flags decide which buttons are
 * added, and fee is written into the buy button's label. Taps are passed on to a VideoPayListener
 * that can be set at any time after construction.
 */
package com.zenbefen.android.factory.player.vip;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.player.impl.VideoPayListener;

import java.util.Map;

/**
 * The pay wall shown when the free preview ends: it covers the video and offers "open VIP" and/or
 * "buy this video"; both only tell the pay listener, nothing here pays.
 */
public class BaseVideoPlayerOpenVipLayout extends LinearLayout {
    /**
     * Read at tap time, so a listener set after the layout is built still gets the taps.
     */
    private VideoPayListener videoPayListener;

    public BaseVideoPlayerOpenVipLayout(Context context, Map<String, String> moduleData, boolean vipVisible, boolean buyVisible, String fee) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#E6000000"));
        // the wall takes every touch, so the video under it cannot be reached
        setClickable(true);
        TextView tip = new TextView(context);
        // Fixed ids let other code find the tip and the buttons inside the wall.
        tip.setId(R.id.video_vip_tip);
        tip.setTextColor(Color.WHITE);
        tip.setText(R.string.video_vip_tip);
        addView(tip);
        if (vipVisible) {
            Button vip = new Button(context);
            vip.setId(R.id.video_vip_open);
            vip.setText(R.string.video_vip_open);
            vip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Before setVideoPayListener is called, a tap has no effect.
                    if (videoPayListener != null) {
                        videoPayListener.vipOnClick();
                    }
                }
            });
            addView(vip);
        }
        if (buyVisible) {
            Button buy = new Button(context);
            buy.setId(R.id.video_vip_buy);
            // The fee fills the format argument of the buy label string.
            buy.setText(context.getString(R.string.video_vip_buy, fee));
            buy.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoPayListener != null) {
                        videoPayListener.movieOnClick();
                    }
                }
            });
            addView(buy);
        }
    }

    public void setVideoPayListener(VideoPayListener videoPayListener) {
        this.videoPayListener = videoPayListener;
    }
}
