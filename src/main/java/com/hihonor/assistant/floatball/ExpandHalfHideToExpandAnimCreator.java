/*
 * Builds the animation that moves the floating window from its half-hidden state back to fully
 * expanded. createAnimator first tells the position manager that the state is EXPAND. It then sets
 * the window width at once and runs the icon fade-in, the slide to the check position and the
 * text, background and tips animations together. getStartCallback shows the tips view as soon as
 * it is called and the text view when the returned runnable runs. getEndCallback restores full
 * window alpha and passes on the task's own callback.
 */
package com.hihonor.assistant.floatball;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.floatball.base.FloatBallState;
import com.hihonor.assistant.floatball.other.FloatBallPositionManager;
import com.hihonor.assistant.floatball.other.HwDependency;
import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Optional;

public class ExpandHalfHideToExpandAnimCreator extends BaseExpandAnimCreator {
    private static final String TAG = "ExpandHalfHideToExpandAnimCreator";

    @Override
    public Optional<Animator> createAnimator(@NonNull ExpandTaskInfo taskInfo) {
        LogUtil.info(TAG, "createAnimator");
        // Runs before any animator is built, so the position manager already sees EXPAND when the
        // check position is read below.
        Optional.ofNullable(HwDependency.get(FloatBallPositionManager.class))
                .ifPresent(positionManager -> positionManager.onStateChanged(FloatBallState.EXPAND));
        ObjectAnimator suggestIconAnimator = ObjectAnimator.ofFloat(
                taskInfo.getSuggestIconView(),
                View.ALPHA,
                1.0f);
        HwTextView textView = taskInfo.getInfoView().get();
        ExpandFloatWindowView windowView = taskInfo.getWindowView();
        Point checkPosition = Optional.ofNullable(HwDependency.get(FloatBallPositionManager.class))
                .map(FloatBallPositionManager::getCheckPosition)
                .orElse(new Point());
        ObjectAnimator xAnimator = ObjectAnimator.ofInt(windowView, windowView.getXaxisAnimProp(), checkPosition.x);

        // For example, at 3x density 128dp is 384px, so a text width of 200px gives a 584px
        // window.
        int windowWidth = DisplayUtil.dp2px(128) + windowView.getTextWidth();

        // The width jumps to its final value at once; only the text and background widths animate.
        windowView.getWidthAnimProp().setValue(windowView, windowWidth);
        textView.setAlpha(1f);
        Animator textWidthAnim = getTextWidthAndBgWidthAnim(taskInfo, true);
        Animator tipsAlphaAnim = getTipsAlphaAnim(taskInfo, false);
        Animator tipsAnim = getTipsAnim(taskInfo, true);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(suggestIconAnimator)
                .with(xAnimator)
                .with(textWidthAnim)
                .with(tipsAnim)
                .with(tipsAlphaAnim);
        // This duration applies to all five child animators, overriding any durations they set
        // themselves.
        animatorSet.setDuration(100L);
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        return Optional.of(animatorSet);
    }

    @Override
    public Optional<Runnable> getStartCallback(@NonNull ExpandTaskInfo taskInfo) {
        // This runs when the callback is requested, not when the returned runnable runs.
        taskInfo.getTipsView().setVisibility(View.VISIBLE);
        return Optional.of(() -> {
            HwTextView textView = taskInfo.getInfoView().get();
            textView.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public Optional<Runnable> getEndCallback(@NonNull ExpandTaskInfo taskInfo) {
        // This also runs at request time, not when the animation ends. The result is empty if the
        // task has no callback.
        taskInfo.getWindowView().setAlpha(1f);
        return Optional.ofNullable(taskInfo.getCallback());
    }

}
