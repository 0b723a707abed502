package com.zenbefen.android.factory.views.xlistview;

import android.animation.TypeEvaluator;
import android.graphics.Point;

/**
 * Moves a ball from the start to the end point along a quadratic curve bent towards the control
 * point (controlX + offsetX, controlY).
 */
public class BallEvaluator implements TypeEvaluator<Point> {
    private int controlX;
    private float controlY;

    public BallEvaluator(int controlX, float controlY, int offsetX) {
        this.controlX = controlX + offsetX;
        this.controlY = controlY;
    }

    @Override
    public Point evaluate(float fraction, Point startValue, Point endValue) {
        float rest = 1 - fraction;
        float x = rest * rest * startValue.x + 2 * fraction * rest * controlX + fraction * fraction * endValue.x;
        float y = rest * rest * startValue.y + 2 * fraction * rest * controlY + fraction * fraction * endValue.y;
        return new Point((int) x, (int) y);
    }
}
