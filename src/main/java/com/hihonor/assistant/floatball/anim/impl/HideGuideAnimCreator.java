/*
 * Fades the delete guide view out by reusing ShowGuideAnimCreator, inheriting its empty start
 * callback and its end callback that returns the task callback.
 */
package com.hihonor.assistant.floatball.anim.impl;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.assistant.floatball.anim.animinfo.DefaultAnimTaskInfo;
import com.hihonor.assistant.floatball.anim.animinfo.GuideAnimTaskInfo;

import java.util.Optional;

public class HideGuideAnimCreator extends ShowGuideAnimCreator {
    @Override
    public Optional<Animator> createAnimator(@NonNull DefaultAnimTaskInfo defaultAnimTaskInfo) {
        // Only GuideAnimTaskInfo carries a guide view, so any other task info gets no animator.
        if (!(defaultAnimTaskInfo instanceof GuideAnimTaskInfo)) {
            return Optional.empty();
        }
        return Optional.of(new AnimatorSet()).map(set -> {
            View guideView = ((GuideAnimTaskInfo) defaultAnimTaskInfo).getGuideView();
            ObjectAnimator animator = ObjectAnimator.ofFloat(guideView, View.ALPHA, 1f, 0f);
            animator.setInterpolator(getSharpCurveInterpolator(defaultAnimTaskInfo.getContext()));
            // 200 * 3 / 4 gives 150 ms, the same fade time the show animation uses.
            animator.setDuration(200 * 3 / 4);
            set.play(animator);
            return set;
        });
    }
}
