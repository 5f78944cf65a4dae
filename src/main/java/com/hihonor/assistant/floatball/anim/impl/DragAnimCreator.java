/*
 * Fades the ball's background from 40% to full opacity over 250 ms while the ball is dragged. It
 * works with any task info type and has no start or end callback.
 */
package com.hihonor.assistant.floatball.anim.impl;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.hihonor.assistant.floatball.base.AnimTaskInfo;
import com.hihonor.assistant.floatball.base.AbstractAnimCreator;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

/**
 * 拖拽中的背景展开动画
 *
 */
public class DragAnimCreator<T extends AnimTaskInfo> extends AbstractAnimCreator<T> {

    public static final String TAG = "DragAnimCreator";

    @Override
    public Optional<Runnable> getStartCallback(@NonNull T animTaskInfo) {
        return Optional.empty();
    }

    @Override
    public Optional<Animator> createAnimator(@NonNull T animTaskInfo) {
        LogUtil.info(TAG, "createAnimator");

        // Starts at 0.4 rather than the view's current alpha, so each drag begins from the same
        // dimmed value.
        ObjectAnimator bgAlphaAnimator = ObjectAnimator.ofFloat(animTaskInfo.getFloatBallBackground(),
                View.ALPHA, 0.4f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.play(bgAlphaAnimator);

        // The set's duration is applied to its single child animator.
        animatorSet.setDuration(250);
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());

        return Optional.of(animatorSet);
    }

    @Override
    public Optional<Runnable> getEndCallback(@NonNull T animTaskInfo) {
        return Optional.empty();
    }

    /**
     * Reports not running regardless of the animator's state.
     */
    @Override
    public boolean isRunning() {
        return false;
    }
}
