/*
 * Fades the delete guide in: the guide root appears first, and its text-and-button part and its
 * bucket-and-arrow part follow after a delay. Only GuideAnimTaskInfo tasks get an animator. The
 * end callback returns the task callback, and HideGuideAnimCreator inherits these callbacks.
 */
package com.hihonor.assistant.floatball.anim.impl;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.assistant.floatball.anim.animinfo.DefaultAnimTaskInfo;
import com.hihonor.assistant.floatball.anim.animinfo.GuideAnimTaskInfo;
import com.hihonor.assistant.floatball.guide.FloatBallDeleteGuideRelativeLayout;

import java.util.Optional;

public class ShowGuideAnimCreator extends BasicAnimCreator {
    /**
     * Delay in milliseconds before the inner parts start, so they fade in after the root has
     * become visible.
     */
    public static final int SHOW_GUIDE_DELAY = 200;

    @Override
    public Optional<Animator> createAnimator(@NonNull DefaultAnimTaskInfo defaultAnimTaskInfo) {
        if (!(defaultAnimTaskInfo instanceof GuideAnimTaskInfo)) {
            return Optional.empty();
        }
        // The mapping lambda always returns the set, so the Optional is never empty on this path.
        return Optional.of(new AnimatorSet()).map(set -> {
            FloatBallDeleteGuideRelativeLayout guideView =
                    ((GuideAnimTaskInfo) defaultAnimTaskInfo).getGuideView();
            ObjectAnimator rootAnimator = ObjectAnimator.ofFloat(guideView, View.ALPHA, 0f, 1f);
            rootAnimator.setInterpolator(getSharpCurveInterpolator(defaultAnimTaskInfo.getContext()));
            // 200 * 3 / 4 is 150 ms; all three animators use it.
            rootAnimator.setDuration(200 * 3 / 4);
            ObjectAnimator textAnimator = ObjectAnimator.ofFloat(guideView.getTextAndButtonView(), View.ALPHA, 0f, 1f);
            textAnimator.setInterpolator(getSharpCurveInterpolator(defaultAnimTaskInfo.getContext()));
            textAnimator.setStartDelay(SHOW_GUIDE_DELAY);
            textAnimator.setDuration(200 * 3 / 4);
            ObjectAnimator bucketAnimator = ObjectAnimator.ofFloat(guideView.getBucketAndArrowView(), View.ALPHA, 0f, 1f);
            bucketAnimator.setInterpolator(getSharpCurveInterpolator(defaultAnimTaskInfo.getContext()));
            bucketAnimator.setStartDelay(SHOW_GUIDE_DELAY);
            bucketAnimator.setDuration(200 * 3 / 4);
            // Because of the delays, the root fades in over 0–150 ms and the inner parts over
            // 200–350 ms. No duration is set on the set, so each child keeps its own 150 ms.
            set.play(rootAnimator).with(textAnimator).with(bucketAnimator);
            return set;
        });
    }

    @Override
    public Optional<Runnable> getStartCallback(@NonNull DefaultAnimTaskInfo defaultAnimTaskInfo) {
        return Optional.empty();
    }

    @Override
    public Optional<Runnable> getEndCallback(@NonNull DefaultAnimTaskInfo defaultAnimTaskInfo) {
        return Optional.ofNullable(defaultAnimTaskInfo.getCallback());
    }
}
