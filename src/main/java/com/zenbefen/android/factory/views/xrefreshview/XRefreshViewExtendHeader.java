/*
 * Pull-to-refresh header that shows an optional advertising image and an SVGA sun animation,
 * working through its IHeaderCallBack methods. onMeasure records the content area's height in
 * totalHeight. onHeaderMove uses that height with radius to move the sun along a circular arc as
 * the pull changes, and starts playback. The state callbacks only record mState, which stops that
 * movement while refreshing. When refreshing finishes, finishAnimation sweeps the sun toward the
 * bottom right over 800 ms and stops playback at the end, and each move and finish is also
 * forwarded to an optional RecyclerHeaderMoveListener.
 */
package com.zenbefen.android.factory.views.xrefreshview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.xlistview.BallEvaluator;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class XRefreshViewExtendHeader extends LinearLayout implements IHeaderCallBack {

    public static final int STATE_NORMAL = 0;

    public static final int STATE_READY = 1;

    public static final int STATE_REFRESHING = 2;

    /**
     * Set only by the three state callbacks; onHeaderMove leaves the sun in place while it equals
     * STATE_REFRESHING.
     */
    private int mState = STATE_NORMAL;
    private Context mContext;
    private LinearLayout mContainer;
    private RelativeLayout mHeaderViewContent;
    private ImageView mADImageView;    // 下拉广告
    private SVGAImageView mSunImageView;

    /**
     * Arc radius: starts at half of Variable.WIDTH and only grows, to totalHeight, when the
     * content is taller than that.
     */
    private float radius;
    /**
     * Content height from the latest measure pass, or the bottom passed to finishAnimation; it is
     * the largest pull distance onHeaderMove uses.
     */
    private float totalHeight;
    private RecyclerHeaderMoveListener headerMoveListener;

    private boolean inAnim = false;
    /**
     * True while the finish animation runs, so that a second finish in that time is ignored;
     * cleared in onAnimationEnd.
     */
    private boolean inDownAnim = false;

    private SVGAParser parser;

    public XRefreshViewExtendHeader(Context context) {
        super(context);
        initView(context);
    }

    public XRefreshViewExtendHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;

        // Inflating with this as the root attaches the layout to the header and returns the header
        // itself, so the cast holds.
        mContainer = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.mxu_xlistview_header, this);
        setGravity(Gravity.BOTTOM);

        mADImageView = findViewById(R.id.xlistview_header_adimage);
        mSunImageView = findViewById(R.id.xlistview_header_arrow);
        mHeaderViewContent = findViewById(R.id.xlistview_header_content);

        parser = new SVGAParser(context);
        // With this set, stopping playback at the end of finishAnimation clears the shown frame
        // instead of holding the last one.
        mSunImageView.setClearsAfterStop(true);

        // Parsing runs asynchronously. Until it completes, the sun view has no drawable. A parse
        // error leaves it empty.
        parser.parse("sun.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                mSunImageView.setImageDrawable(drawable);
            }

            @Override
            public void onError() {

            }
        });

        radius = Variable.WIDTH * 0.5f;
        initADImage();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Re-read on each measure, so the pull range follows the content area's current height.
        totalHeight = mHeaderViewContent.getMeasuredHeight();
    }

    private void initADImage() {
        // The ad row is shown only when the flag is on and an image source is set, sized and
        // loaded at 0.3 of Variable.WIDTH, e.g. 324 for a width of 1080; otherwise its visibility
        // stays as the layout sets it.
        if (Variable.HAS_REFRESH_AD && !TextUtils.isEmpty(Variable.PULL_DOWN_AD)) {
            Util.setVisibility(mADImageView, View.VISIBLE);
            LayoutParams layoutParams = (LayoutParams) mADImageView.getLayoutParams();
            layoutParams.height = (int) (Variable.WIDTH * 0.3);
            mADImageView.setLayoutParams(layoutParams);
            ImageLoaderUtil.loadingImg(mContext, Variable.PULL_DOWN_AD, mADImageView, Variable.WIDTH, (int) (Variable.WIDTH * 0.3));

        }
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onStateNormal() {
        mState = STATE_NORMAL;
    }

    @Override
    public void onStateReady() {
        mState = STATE_READY;
    }

    @Override
    public void onStateRefreshing() {
        mState = STATE_REFRESHING;
    }

    @Override
    public void onStateFinish(boolean success) {
        // A header under 5 pixels tall counts as not pulled out, so neither the listener nor the
        // finish animation runs.
        if (getMeasuredHeight() < 5) {
            return;
        }
        if (headerMoveListener != null) {
            headerMoveListener.onStateFinish();
        }
        finishAnimation(totalHeight);
    }

    @Override
    public void onHeaderMove(double scale, int headerMovePosition, int deltaY) {
        // The listener gets the raw position, before the clamping below.
        if (headerMoveListener != null) {
            headerMoveListener.onHeaderMove(scale, headerMovePosition, deltaY);
        }

        // Clamping to 0..totalHeight, together with radius being at least totalHeight, keeps diff
        // between 0 and radius, so the square root below never gets a negative argument; e.g. 350
        // with totalHeight 300 becomes 300.
        if (headerMovePosition < 0) {
            headerMovePosition = 0;
        }

        if (headerMovePosition > totalHeight) {
            headerMovePosition = (int) totalHeight;
        }
        if (totalHeight > radius) {
            radius = totalHeight;
        }
        // Playback is stopped only when the finish animation ends.
        if (!mSunImageView.isAnimating()) {
            mSunImageView.startAnimation();
        }

        if (mState != STATE_REFRESHING) {
            // move the sun along a circular arc of that radius while pulling
            float y = totalHeight - headerMovePosition + Util.toDip(10.0f);

            // With totalHeight 300, a full pull of 300 puts the sun Util.toDip(10.0f) below the
            // top, and a zero pull puts it that far below the content's bottom.
            mSunImageView.setY(y < 0 ? totalHeight : y);
            // The x offset comes from the circle equation x = centre - sqrt(r² - d²). With radius =
            // 540 and totalHeight = 300, a full pull of 300 gives d = 540 and x = centre. A zero
            // pull gives d = 240 and x = centre - ~484.
            float diff = radius - totalHeight + headerMovePosition;
            double x = Variable.WIDTH / 2 - Math.sqrt(radius * radius - diff * diff);
            mSunImageView.setX((float) x - Util.toDip(10.0f));
        }
    }

    /**
     * Resets totalHeight to bottom, then animates the sun as a Point through BallEvaluator from
     * (centre, top) to (right edge, bottom), each inset by Util.toDip(10.0f).
     */
    public void finishAnimation(float bottom) {
        if (inDownAnim) {
            return;
        }
        totalHeight = bottom;
        if (totalHeight > radius) {
            radius = totalHeight;
        }
        inDownAnim = true;
        int totalHeightInt = (int) totalHeight;
        final Point startPoint = new Point(Variable.WIDTH / 2 - Util.toDip(10.0f), Util.toDip(10.0f));
        Point endPoint = new Point(Variable.WIDTH - Util.toDip(10.0f), totalHeightInt - Util.toDip(10.0f));
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BallEvaluator((int) radius, radius, 0), startPoint, endPoint);
        valueAnimator.setDuration(800);
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Point point = (Point) animation.getAnimatedValue();
                mSunImageView.setX(point.x);
                mSunImageView.setY(point.y);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // Clearing the flag allows the next finish; stopping here pairs with the start in
                // onHeaderMove.
                inDownAnim = false;
                if (mSunImageView.isAnimating()) {
                    mSunImageView.stopAnimation();
                }
            }
        });
    }

    @Override
    public int getHeaderHeight() {
        // The measured height, which is 0 before the first measure pass.
        return getMeasuredHeight();
    }

    @Override
    public void setRefreshTime(long time) {

    }

    @Override
    public void setHeaderMoveListener(RecyclerHeaderMoveListener headerMoveListener) {
        this.headerMoveListener = headerMoveListener;
    }

}
