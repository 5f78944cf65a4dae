package com.hihonor.dynamicanimation.interpolator;

import android.view.animation.Interpolator;

/**
 * Stand-in for the device maker's dynamic-animation class SpringInterpolator: the motion of a damped spring
 * (mass 1) from 0 to endPos with a start velocity, as an interpolator; getDuration() is the time in ms until
 * the spring settles within valueThreshold of its end.
 */
public class SpringInterpolator implements Interpolator {
    private static final float MAX_DURATION_S = 10f;
    private static final float STEP_S = 0.001f;
    private final double mEnd;
    private final double mVelocity;
    private final double mOmega;
    private final double mZeta;
    private final float mDurationMs;

    public SpringInterpolator(float stiffness, float damping, float endPos, float velocity, float valueThreshold) {
        mEnd = endPos == 0 ? 1 : endPos;
        mVelocity = velocity;
        mOmega = Math.sqrt(Math.max(stiffness, 1e-3f));
        mZeta = damping / (2 * mOmega);
        float threshold = valueThreshold > 0 ? valueThreshold : 0.001f;
        float settle = MAX_DURATION_S;
        for (float t = 0; t < MAX_DURATION_S; t += STEP_S) {
            boolean settled = true;
            for (float s = t; s < t + 0.1f; s += 0.01f) {
                if (Math.abs(displacement(s)) > threshold * Math.abs(mEnd)) {
                    settled = false;
                    break;
                }
            }
            if (settled) {
                settle = t;
                break;
            }
        }
        mDurationMs = settle * 1000f;
    }

    /** Offset from the end position at time t (seconds). */
    private double displacement(double t) {
        double a = -mEnd;
        if (mZeta < 1) {
            double wd = mOmega * Math.sqrt(1 - mZeta * mZeta);
            double b = (mVelocity + mZeta * mOmega * a) / wd;
            return Math.exp(-mZeta * mOmega * t) * (a * Math.cos(wd * t) + b * Math.sin(wd * t));
        } else if (mZeta == 1) {
            return (a + (mVelocity + mOmega * a) * t) * Math.exp(-mOmega * t);
        } else {
            double root = Math.sqrt(mZeta * mZeta - 1);
            double r1 = -mOmega * (mZeta - root);
            double r2 = -mOmega * (mZeta + root);
            double c2 = (mVelocity - r1 * a) / (r2 - r1);
            double c1 = a - c2;
            return c1 * Math.exp(r1 * t) + c2 * Math.exp(r2 * t);
        }
    }

    public float getDuration() {
        return mDurationMs;
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1f) {
            return 1f;
        }
        double t = input * mDurationMs / 1000.0;
        return (float) ((mEnd + displacement(t)) / mEnd);
    }
}
