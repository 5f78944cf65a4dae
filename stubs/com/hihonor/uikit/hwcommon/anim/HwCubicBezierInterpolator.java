package com.hihonor.uikit.hwcommon.anim;

import android.view.animation.Interpolator;

/** Stand-in for the device maker's UI-kit class HwCubicBezierInterpolator: a cubic Bezier easing curve from (0,0) to (1,1). */
public class HwCubicBezierInterpolator implements Interpolator {
    private static final int ITERATIONS = 12;
    private final float mX1;
    private final float mY1;
    private final float mX2;
    private final float mY2;

    public HwCubicBezierInterpolator(float x1, float y1, float x2, float y2) {
        mX1 = x1;
        mY1 = y1;
        mX2 = x2;
        mY2 = y2;
    }

    private static float bezier(float t, float p1, float p2) {
        float u = 1 - t;
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
    }

    @Override
    public float getInterpolation(float input) {
        if (input <= 0f) {
            return 0f;
        }
        if (input >= 1f) {
            return 1f;
        }
        float low = 0f;
        float high = 1f;
        float t = input;
        for (int i = 0; i < ITERATIONS * 2; i++) {
            t = (low + high) / 2;
            if (bezier(t, mX1, mX2) < input) {
                low = t;
            } else {
                high = t;
            }
        }
        return bezier(t, mY1, mY2);
    }
}
