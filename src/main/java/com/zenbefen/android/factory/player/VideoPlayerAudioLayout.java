/*
 * Builds its view in code: a black background with a 120 dp logo centered on it. One rotation
 * animation turns the logo; the constructor starts it, pause stops it and resume restarts it.
 */
package com.zenbefen.android.factory.player;

import android.content.Context;
import android.graphics.Color;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.util.Util;

/**
 * Audio-only mode: a black cover with the round logo of the program, which turns while the audio
 * plays and stops when it is paused.
 */
public class VideoPlayerAudioLayout extends RelativeLayout {
    private final ImageView logo;
    private final RotateAnimation rotate;

    public VideoPlayerAudioLayout(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        logo = new ImageView(context);
        logo.setId(R.id.video_audio_logo);
        logo.setImageResource(R.drawable.video_audio_logo);
        LayoutParams params = new LayoutParams(Util.toDip(120), Util.toDip(120));
        params.addRule(CENTER_IN_PARENT);
        addView(logo, params);
        // Pivot at half the view's own width and height, so the logo turns about its centre.
        rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // One full turn every 10 seconds, repeated without end at constant speed.
        rotate.setDuration(10000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        resume();
    }

    public ImageView getCircleImageView() {
        return logo;
    }

    public void pause() {
        // clearAnimation drops the rotation, so resume starts again from 0 degrees rather than
        // where it stopped.
        logo.clearAnimation();
    }

    public void resume() {
        logo.startAnimation(rotate);
    }
}
