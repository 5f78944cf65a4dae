/*
 * Builds the animation that collapses the expanded float ball and its text panel into the
 * half-hidden state at the screen edge, then tidies up when it ends. Both branches first tell
 * FloatBallPositionManager that the state is HALF_HIDE, then read its check position as the target
 * x. The right-edge branch slides and fades the window without animating any widths. The other
 * branch also shrinks the background, the text panel and the window width. getEndCallback finishes
 * the job: it sets the right-edge window width directly, runs the float ball's shrink callback,
 * stops the text flipping and returns the task callback unless the task was cancelled.
 */
package com.hihonor.assistant.floatball.anim.impl;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.hihonor.assistant.core.R;
import com.hihonor.assistant.floatball.anim.animinfo.DefaultAnimTaskInfo;
import com.hihonor.assistant.floatball.base.BaseWindowView;
import com.hihonor.assistant.floatball.base.FloatBallState;
import com.hihonor.assistant.floatball.base.IfloatBallView;
import com.hihonor.assistant.floatball.other.FloatBallPositionManager;
import com.hihonor.assistant.floatball.other.HwDependency;
import com.hihonor.assistant.floatball.util.FloatBallUtils;
import com.hihonor.assistant.floatball.view.FloatBallWindowView;
import com.hihonor.assistant.floatball.view.floatball.FloatBallBackgroundView;
import com.hihonor.assistant.floatball.view.floatball.implview.defaultimpl.FloatBallView;
import com.hihonor.assistant.floatball.view.floatball.implview.defaultimpl.TextRelativeLayout;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

public class ExpandToHalfHideAnimCreator extends BasicAnimCreator {
    public static final String TAG = "ExpandToHalfHideAnimCreator";

    @Override
    public Optional<Animator> createAnimator(@NonNull DefaultAnimTaskInfo defaultAnimTaskInfo) {
        LogUtil.info(TAG, "createAnimator");
        AnimatorSet set = new AnimatorSet();
        // In the right-edge case the window width stays as it is during the slide; getEndCallback
        // sets it to capsule_original_size once the animation finishes.
        if (isRight()) {
            // The state change is reported before getCheckPosition is read on the next line, so
            // the manager has already seen HALF_HIDE when the target is fetched. If no manager is
            // registered, both calls are skipped and the target falls back to a Point at (0, 0).
            Optional.ofNullable(HwDependency.get(FloatBallPositionManager.class))
                    .ifPresent(floatBallPositionManager ->
                            floatBallPositionManager.onStateChanged(FloatBallState.HALF_HIDE));
            Point targetPoint = Optional.ofNullable(HwDependency
                    .get(FloatBallPositionManager.class))
                    .map(FloatBallPositionManager::getCheckPosition)
                    .orElse(new Point());
            LogUtil.info(TAG, "isRight targetPoint: " + targetPoint);
            FloatBallWindowView windowView = defaultAnimTaskInfo.getWindowView();
            ObjectAnimator xAnim = ObjectAnimator.ofInt(windowView, windowView.getXaxisAnimProp(),
                    targetPoint.x);
            // The window fades only to 40% opacity, so the half-hidden ball stays visible;
            // HalfHideToExpandAnimCreator's end callback sets it back to 1.
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(windowView, View.ALPHA, 1f, 0.4f);
            // getInfoView() must hold a view here, because get() on an empty Optional throws
            // NoSuchElementException.
            ObjectAnimator commandAlphaAnim = ObjectAnimator.ofFloat(
                    defaultAnimTaskInfo.getInfoView().get(), View.ALPHA, 0f);
            set.play(xAnim).with(alphaAnim).with(commandAlphaAnim);
            set.setInterpolator(new FastOutSlowInInterpolator());
            set.setDuration(250);
        } else {
            FloatBallBackgroundView floatBallBackground =
                    defaultAnimTaskInfo.getFloatBallBackground();
            Optional.ofNullable(HwDependency.get(FloatBallPositionManager.class))
                    .ifPresent(floatBallPositionManager ->
                            floatBallPositionManager.onStateChanged(FloatBallState.HALF_HIDE));
            Point targetPoint = Optional.ofNullable(HwDependency
                    .get(FloatBallPositionManager.class))
                    .map(FloatBallPositionManager::getCheckPosition)
                    .orElse(new Point());
            LogUtil.info(TAG, "isLeft targetPoint: " + targetPoint);
            FloatBallWindowView windowView = defaultAnimTaskInfo.getWindowView();
            ObjectAnimator xAnim = ObjectAnimator.ofInt(windowView, windowView.getXaxisAnimProp(),
                    targetPoint.x);
            // The window width moves to the capsule size, but through before() below it starts
            // only after the first group has finished.
            ObjectAnimator windowAnim = ObjectAnimator.ofInt(windowView,
                    windowView.getWidthAnimProp(), FloatBallUtils.getDimensionPixelSize(
                            defaultAnimTaskInfo.getContext(), R.dimen.capsule_original_size));
            ObjectAnimator backgroundAnim = ObjectAnimator.ofInt(floatBallBackground,
                    floatBallBackground.getWidthAnimProp(),
                    FloatBallUtils.getDimensionPixelSize(
                            defaultAnimTaskInfo.getContext(), R.dimen.float_ball_window_width));
            TextRelativeLayout infoView = defaultAnimTaskInfo.getInfoView().get();
            ObjectAnimator commandWidthAnim = ObjectAnimator.ofInt(infoView,
                    infoView.getWidthAnimProp(), 0);
            ObjectAnimator alphaAnim3 = ObjectAnimator.ofFloat(infoView, View.ALPHA, 0f);
            // AnimatorSet.Builder ties every with() to the animator passed to play(). The fade,
            // slide, background shrink, text width and text fade (alphaAnim3) therefore start
            // together, and windowAnim runs afterwards. The 250 ms duration applies to each child,
            // so the whole set takes about 500 ms.
            set.play(ObjectAnimator.ofFloat(windowView, View.ALPHA, 1f, 0.4f)).with(xAnim)
                    .with(backgroundAnim)
                    .with(commandWidthAnim)
                    .before(windowAnim)
                    .with(alphaAnim3);
            set.setDuration(250);
            set.setInterpolator(new FastOutSlowInInterpolator());
        }
        return Optional.of(set);
    }

    @Override
    public Optional<Runnable> getStartCallback(@NonNull DefaultAnimTaskInfo defaultAnimTaskInfo) {
        return Optional.empty();
    }

    @Override
    public Optional<Runnable> getEndCallback(@NonNull DefaultAnimTaskInfo defaultAnimTaskInfo) {
        // The right-edge branch of createAnimator never animated the width, so the window is
        // resized here in one step.
        if (isRight()) {
            BaseWindowView baseWindowView = defaultAnimTaskInfo.getWindowView();
            int width = FloatBallUtils.getDimensionPixelSize(defaultAnimTaskInfo.getContext(),
                    R.dimen.capsule_original_size);
            baseWindowView.getWidthAnimProp().setValue(baseWindowView, width);
        }
        IfloatBallView floatBallViewContext = defaultAnimTaskInfo.getWindowView()
                .getFloatBallViewContext();
        // Only the FloatBallView implementation gets the shrink callback; other IfloatBallView
        // types skip it.
        if (floatBallViewContext instanceof FloatBallView) {
            ((FloatBallView) floatBallViewContext).shrinkCallBack();
        }
        defaultAnimTaskInfo.getInfoView().ifPresent(TextRelativeLayout::stopFlipping);
        LogUtil.info(TAG, "getEndCallback is cancel " + defaultAnimTaskInfo.isCancel);
        // A cancelled task still gets the cleanup above, but its callback is dropped, so follow-on
        // work runs only after a completed animation.
        return defaultAnimTaskInfo.isCancel ? Optional.empty()
                : Optional.ofNullable(defaultAnimTaskInfo.getCallback());
    }
}
