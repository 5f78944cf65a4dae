package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.animation.Interpolator;

import androidx.recyclerview.widget.DefaultItemAnimator;

/** Stand-in for the device maker's UI-kit class HwDefaultItemAnimator: androidx DefaultItemAnimator with hooks for the change and move interpolators. */
public class HwDefaultItemAnimator extends DefaultItemAnimator {
    public Interpolator getChangeAnimatorInterpolator() {
        return null;
    }

    public Interpolator getMoveAnimatorInterpolator() {
        return null;
    }

    /** Whether a changed item cross-fades from its old to its new content. */
    public boolean isNeedAlphaTransitionWhenChange() {
        return true;
    }
}
