/*
 * Collapses the expanded text panel back into the plain float ball by shrinking the background and
 * text panel widths over 250 ms. Both widths are derived from the panel's needed width, which is
 * read once when the animator is built. The end callback stops the text flipping, runs the shrink
 * callback of a FloatBallView and returns no follow-on callback.
 */
package com.hihonor.assistant.floatball.anim.impl;

import android.animation.Animator;
import android.animation.AnimatorSet;

import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.hihonor.assistant.core.R;
import com.hihonor.assistant.floatball.anim.animinfo.DefaultAnimTaskInfo;
import com.hihonor.assistant.floatball.base.IfloatBallView;
import com.hihonor.assistant.floatball.util.FloatBallUtils;
import com.hihonor.assistant.floatball.view.floatball.FloatBallBackgroundView;
import com.hihonor.assistant.floatball.view.floatball.implview.defaultimpl.FloatBallView;
import com.hihonor.assistant.floatball.view.floatball.implview.defaultimpl.TextRelativeLayout;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

public class ShrinkAnimCreator extends BasicAnimCreator {
    public static final String TAG = "ShrinkAnimCreator";

    @Override
    public Optional<Animator> createAnimator(@NonNull DefaultAnimTaskInfo defaultAnimTaskInfo) {
        LogUtil.info(TAG, "createAnimator");
        FloatBallBackgroundView floatBallBackground = defaultAnimTaskInfo.getFloatBallBackground();
        int floatBallWindowWidth = FloatBallUtils.getDimensionPixelSize(
                defaultAnimTaskInfo.getContext(),
                R.dimen.float_ball_window_width);
        // get() throws NoSuchElementException if the task has no info view, so one must be
        // present.
        TextRelativeLayout infoView = defaultAnimTaskInfo.getInfoView().get();
        float needWidth = infoView.getNeedWidth();
        // At progress p the background is floatBallWindowWidth + (needWidth + dp2px(18))·(1 − p)
        // and the panel is (needWidth + dp2px(16))·(1 − p). At p 0 both are at their expanded
        // sizes; at p 1 the background is exactly floatBallWindowWidth and the panel is 0. With
        // needWidth 100 px and p 0.75, the panel is a quarter of 100 + dp2px(16).
        Animator needWidthAnimator = getProgress0To1Animator(percent -> {
            // The int casts here and below cut off fractions, so each width can come out up to a
            // pixel below the exact value.
            int oldWidth = (int) (needWidth + CommonLibTools.dp2px(18));
            int toWidth = (int) (needWidth + CommonLibTools.dp2px(16));
            floatBallBackground.getWidthAnimProp()
                    .setValue(floatBallBackground,
                            (int) (floatBallWindowWidth + oldWidth * (1 - percent)));
            infoView.getWidthAnimProp()
                    .setValue(infoView, (int) (toWidth * (1 - percent)));
        });
        AnimatorSet set = new AnimatorSet();
        set.play(needWidthAnimator);
        set.setDuration(250);
        set.setInterpolator(new FastOutSlowInInterpolator());
        return Optional.of(set);
    }

    @Override
    public Optional<Runnable> getStartCallback(@NonNull DefaultAnimTaskInfo defaultAnimTaskInfo) {
        return Optional.empty();
    }

    @Override
    public Optional<Runnable> getEndCallback(@NonNull DefaultAnimTaskInfo defaultAnimTaskInfo) {
        // Text flipping stops first, then the FloatBallView shrink callback runs; other
        // IfloatBallView types skip it.
        defaultAnimTaskInfo.getInfoView().ifPresent(TextRelativeLayout::stopFlipping);
        IfloatBallView floatBallViewContext = defaultAnimTaskInfo.getWindowView()
                .getFloatBallViewContext();
        if (floatBallViewContext instanceof FloatBallView) {
            ((FloatBallView) floatBallViewContext).shrinkCallBack();
        }
        // The task's own callback is not returned here, unlike ShowGuideAnimCreator and the two
        // half-hide creators.
        return Optional.empty();
    }
}
