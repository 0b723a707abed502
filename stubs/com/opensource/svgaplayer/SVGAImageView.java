// Stand-in for SVGAPlayer's view (com.opensource.svgaplayer.SVGAImageView), a renderer no registry serves: a
// plain ImageView that only remembers whether it was started.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private boolean animating;
    private boolean clearsAfterStop;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        animating = true;
    }

    public void stopAnimation() {
        animating = false;
        if (clearsAfterStop) {
            setImageDrawable(null);
        }
    }
}
