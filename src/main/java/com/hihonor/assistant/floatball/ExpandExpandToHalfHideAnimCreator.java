/*
 * Builds the move from the expanded float ball to the half-hidden state at the screen edge. Both
 * sides first tell the position manager about HALF_HIDE, then read its check position as the
 * target x, falling back to (0,0) if the manager is absent. The window slides there and fades to
 * 0.4, while the tips and info views fade out. The left side also shrinks the background and then
 * the window width in sequence, whereas the right side applies the window width in the end
 * callback. The end callback resets widths, hides the tips and returns the task callback unless
 * the task was cancelled.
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
import com.hihonor.assistant.floatball.base.BaseWindowView;
import com.hihonor.assistant.floatball.base.FloatBallState;
import com.hihonor.assistant.floatball.other.FloatBallPositionManager;
import com.hihonor.assistant.floatball.other.HwDependency;
import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.floatball.util.FloatBallUtils;
import com.hihonor.assistant.floatball.view.floatball.FloatBallBackgroundView;

import java.util.Optional;

public class ExpandExpandToHalfHideAnimCreator extends BaseExpandAnimCreator {
    private static final String TAG = "ExpandExpandToHalfHideAnimCreator";

    @Override
    public Optional<Animator> createAnimator(@NonNull ExpandTaskInfo info) {
        LogUtil.info(TAG, "createAnimator");
        AnimatorSet animatorSet = new AnimatorSet();
        // Right side: only position, alpha, tips and info animate here, and the width change is
        // deferred to getEndCallback.
        if (isRight()) {
            // State change is sent before the check position is queried, so the target is read
            // after the manager sees HALF_HIDE.
            Optional.ofNullable(HwDependency.get(
                    FloatBallPositionManager.class)).ifPresent(
                    positionManager -> positionManager.onStateChanged(FloatBallState.HALF_HIDE));
            Point targetPoint = Optional.ofNullable(HwDependency.get(
                    FloatBallPositionManager.class)).map(FloatBallPositionManager::getCheckPosition)
                    .orElse(new Point());
            ObjectAnimator infoAnimator = ObjectAnimator.ofFloat(info.getInfoView().get(),
                    View.ALPHA, 0f);
            LogUtil.info(TAG, "isRight targetPoint: " + targetPoint);
            ExpandFloatWindowView windowView = info.getWindowView();
            ObjectAnimator windowViewAnimator = ObjectAnimator.ofInt(windowView,
                    windowView.getXaxisAnimProp(), targetPoint.x);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(windowView, View.ALPHA, 1f, 0.4f);
            Animator tipsAnimator = getTipsAlphaAnim(info, true);
            // All four animators start together. The set's 250 ms duration and interpolator apply
            // to each child.
            animatorSet.play(windowViewAnimator).with(alphaAnimator).with(tipsAnimator).with(
                    infoAnimator);
            animatorSet.setInterpolator(new FastOutSlowInInterpolator());
            animatorSet.setDuration(250);
        } else {
            FloatBallBackgroundView floatBallBackgroundView = info.getFloatBallBackground();
            Optional.ofNullable(
                    HwDependency.get(FloatBallPositionManager.class))
                    .ifPresent(positionManager -> positionManager.onStateChanged(
                            FloatBallState.HALF_HIDE));
            Point targetPoint = Optional.ofNullable(
                    HwDependency.get(FloatBallPositionManager.class))
                    .map(FloatBallPositionManager::getCheckPosition).orElse(new Point());
            LogUtil.info(TAG, "isLeft targetPoint: " + targetPoint);
            ExpandFloatWindowView windowView = info.getWindowView();
            ObjectAnimator tranXAnimator = ObjectAnimator.ofInt(windowView,
                    windowView.getXaxisAnimProp(), targetPoint.x);
            // Window width is looked up as a dimension resource and animated only after the others
            // finish.
            int viewWidth = FloatBallUtils.getDimensionPixelSize(info.getContext(),
                    2131165385);
            ObjectAnimator widthAnimator = ObjectAnimator.ofInt(
                    windowView, windowView.getWidthAnimProp(), viewWidth);
            int backgroundWidth = FloatBallUtils.getDimensionPixelSize(info.getContext(),
                    2131165852);
            ObjectAnimator realHideWidthAnimator = ObjectAnimator.ofInt(
                    floatBallBackgroundView, floatBallBackgroundView.getWidthAnimProp(),
                    backgroundWidth);
            ObjectAnimator infoAnimator = ObjectAnimator.ofFloat(info.getInfoView().get(),
                    View.ALPHA, 0f);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(windowView, View.ALPHA, 1f, 0.4f);
            Animator tipsAnimator = getTipsAlphaAnim(info, true);
            // before() delays the width animator until the parallel fade, slide and background
            // shrink are done, so the set lasts about 500 ms.
            animatorSet.play(alphaAnimator).with(tranXAnimator).with(realHideWidthAnimator)
                    .with(tipsAnimator).with(infoAnimator).before(widthAnimator);
            animatorSet.setDuration(250);
            animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        }
        return Optional.of(animatorSet);
    }

    @Override
    public Optional<Runnable> getStartCallback(@NonNull ExpandTaskInfo info) {
        return Optional.empty();
    }

    @Override
    public Optional<Runnable> getEndCallback(@NonNull ExpandTaskInfo info) {
        // Right side: the window width is set to the same dimension the left side animates to,
        // done here without animation.
        if (isRight()) {
            BaseWindowView windowView = info.getWindowView();
            int viewWidth = FloatBallUtils.getDimensionPixelSize(info.getContext(),
                    2131165385);
            windowView.getWidthAnimProp().setValue(windowView, viewWidth);
        }
        info.getTipsView().setVisibility(View.GONE);
        FloatBallBackgroundView floatBallBackgroundView = info.getFloatBallBackground();
        // Background width is set to 50dp on both sides, overriding the animated value from the
        // left branch.
        floatBallBackgroundView.getWidthAnimProp().set(floatBallBackgroundView,
                DisplayUtil.dp2px(50));
        LogUtil.info(TAG, "getEndCallback is cancel " + info.isCancel);
        // A cancelled task returns no callback, so the follow-up in info runs only after a
        // completed hide.
        return info.isCancel ? Optional.empty() : Optional.ofNullable(info.getCallback());
    }
}
