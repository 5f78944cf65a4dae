package com.hihonor.uikit.hwrecyclerview.card.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/** Stand-in for the device maker's UI-kit class HnCardAnimUtils: the lift (select) and drop (recover) animations of a dragged item. */
public final class HnCardAnimUtils {
    private static final float SELECT_SCALE = 1.05f;
    private static final long DURATION = 250L;

    private HnCardAnimUtils() {
    }

    public static AnimatorSet getOrdinarySelectAnim(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, SELECT_SCALE),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, SELECT_SCALE));
        set.setDuration(DURATION);
        return set;
    }

    public static Animator getOrdinaryRecoverAnim(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, view.getScaleX(), 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, view.getScaleY(), 1f));
        set.setDuration(DURATION);
        return set;
    }

    public static AnimatorSet getNormalSelectAnim(View view) {
        return getOrdinarySelectAnim(view);
    }

    public static Animator getNormalRecoverAnim(View view, int cardType) {
        return getOrdinaryRecoverAnim(view);
    }
}
