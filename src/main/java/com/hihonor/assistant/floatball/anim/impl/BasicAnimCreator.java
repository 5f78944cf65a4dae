/*
 * Adds shared helpers to the default creator: a 0-to-1 progress animator that forwards each
 * frame's value to a callback, and a lazily loaded sharp-curve interpolator cached for all
 * instances.
 */
package com.hihonor.assistant.floatball.anim.impl;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.hihonor.assistant.floatball.other.FloatBallPositionManager;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

/**
 * Default basic abstract animation implementation
 *
 */
public abstract class BasicAnimCreator extends DefaultAnimCreator {

    public static final int DELETE_VIEW_APPEAR_DURATION = 100;

    /** Animation listener */
    public interface ProgressCallback {

        /**
         * The current animation progress value
         */
        void value(float value);
    }

    /**
     * Static, so one lid state is shared by every creator; it starts as CLOSE.
     */
    public static FloatBallPositionManager.BucketLidState sBucketLidState =
            FloatBallPositionManager.BucketLidState.CLOSE;

    /**
     * Filled on the first getSharpCurveInterpolator call and reused afterwards.
     */
    public static Interpolator sSharpCurveInterpolator;

    /**
     * Duration and interpolator are left at the framework defaults for the caller to set. Each
     * frame's value is read through toString and parsed back to a float.
     */
    public Animator getProgress0To1Animator(ProgressCallback callback) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator.addUpdateListener(animation -> {
            if (animation.getAnimatedValue() == null) {
                LogUtil.w(TAG, "AnimatedValue should always have values");
                return;
            }

            callback.value(Float.parseFloat(animation.getAnimatedValue().toString()));
        });
        return valueAnimator;
    }

    /**
     * Once the interpolator is cached, later calls return the same instance and ignore the context
     * passed in.
     */
    @Override
    public Interpolator getSharpCurveInterpolator(Context context) {
        // 系统插值器资源
        return Optional.ofNullable(sSharpCurveInterpolator)
                .orElseGet(() -> sSharpCurveInterpolator = AnimationUtils.loadInterpolator(context,
                        34078724));
    }
}
