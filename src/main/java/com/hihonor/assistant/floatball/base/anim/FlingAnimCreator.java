/*
 * Builds the animator for a flung floating ball window along one of two paths. When the task
 * delete flag is set, the window is translated, shrunk to a quarter and faded out while the bucket
 * lid rotates and the delete view fades, all staggered by start delays. Otherwise the destination
 * is applied through the position manager first, then scale, lid recovery rotation, position and a
 * fade to 0.4 alpha play together for getDuration. Subclasses change the destination, duration and
 * interpolator by overriding initTargetPosition, getDuration and getInterpolator.
 */
package com.hihonor.assistant.floatball.base.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.floatball.base.AbstractAnimCreator;
import com.hihonor.assistant.floatball.base.AnimTaskInfo;
import com.hihonor.assistant.floatball.other.FloatBallPositionManager;
import com.hihonor.assistant.floatball.other.HwDependency;
import com.hihonor.assistant.floatball.util.FloatBallUtils;
import com.hihonor.assistant.floatball.view.floatball.FloatBallBackgroundView;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Lift flip animation
 *
 *
 */
public class FlingAnimCreator<T extends AnimTaskInfo> extends AbstractAnimCreator<T> {
    /**
     * THE DURATION OF THIS ANIMATION IS 150ms
     */
    protected static final long DURATION = 150L;

    private static final String TAG = "FlingAnimCreator";

    /**
     * Delay in milliseconds before the window fade and the lid rotation start in the delete
     * animation.
     */
    private static final int FLING_START_DELAY = 100;

    /**
     * Lid rotation length in the delete animation; with the 100 ms delay it ends at 550 ms.
     */
    private static final int LID_UP_DURATION = 450;
    /**
     * Total delete animation length, 450 + 100 = 550 ms; the scale animators run for all of it.
     */
    private static final int DELETE_TOTAL_DURATION = LID_UP_DURATION + FLING_START_DELAY;
    /**
     * Start of the delete view fade, 550 - 150 = 400 ms, so its 150 ms fade ends exactly when the
     * scale and lid animators end.
     */
    private static final int LID_ALPHA_DELAY = (int) (DELETE_TOTAL_DURATION - DURATION);

    /**
     * Creating an Animation
     *
     * @param param parameter
     * @return Animator
     */
    @Override
    public Optional<Animator> createAnimator(@NonNull T param) {
        // The delete path returns early, so neither initTargetPosition nor getDuration is used for
        // it.
        if (FloatBallUtils.isTaskDeleteFlag()) {
            return Optional.of(getAnimatorSet(param));
        }
        // Set the destination point for animation.
        initTargetPosition(param);
        // Subclasses override this; the drag out creator returns 100 ms, the base returns 250 ms.
        long duration = getDuration(param);

        Animator bucketLidFingerUpRecoverRotateAnimator =
            getBucketLidFingerUpRecoverRotateAnimator(param);
        Animator positionAnimator = getPositionAnimator(param, duration, getInterpolator(param));
        Animator scaleAnimator = getScaleAnimator(param, true);
        AnimatorSet animatorSet = new AnimatorSet();
        // A single value animates from the window's current alpha to 0.4.
        ObjectAnimator windowViewAlphaAnimator = ObjectAnimator.ofFloat(param.getWindowView(),
            "alpha", 0.4f);

        boolean isSideScreenFlag =
            FloatBallUtils.hasSideInScreenInner()
                && param.getContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
        LogUtil.debug(TAG, "isSideScreenFlag = " + isSideScreenFlag);
        // Both branches play the same four animators together; only the animator passed to play
        // differs.
        if (isSideScreenFlag) {
            animatorSet.play(scaleAnimator).with(bucketLidFingerUpRecoverRotateAnimator)
                .with(positionAnimator).with(windowViewAlphaAnimator);
        } else {
            animatorSet.play(bucketLidFingerUpRecoverRotateAnimator).with(scaleAnimator)
                .with(positionAnimator).with(windowViewAlphaAnimator);
        }

        // The set's duration is applied to every child, so all four animators, including the fade,
        // last this long.
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        return Optional.of(animatorSet);
    }

    /**
     * Builds the delete animation with this timeline: translation 0 to 250 ms, window fade 100 to
     * 250 ms, lid rotation 100 to 550 ms, delete view fade 400 to 550 ms, scale to 0.25 over 0 to
     * 550 ms.
     */
    private AnimatorSet getAnimatorSet(@NonNull T param) {
        Animator indraftTranslationAnimator = getFloatBallIndraftTranslationAnimator(param);
        indraftTranslationAnimator.setDuration(250);

        ObjectAnimator windowAlphaAnimator = ObjectAnimator.ofFloat(param.getWindowView(),
            View.ALPHA, 0f);
        windowAlphaAnimator.setStartDelay(FLING_START_DELAY);
        windowAlphaAnimator.setDuration(DURATION);

        Animator bucketLidFingerUpRotateAnimator = getBucketLidFingerUpRotateAnimator(param);
        bucketLidFingerUpRotateAnimator.setStartDelay(FLING_START_DELAY);
        bucketLidFingerUpRotateAnimator.setDuration(LID_UP_DURATION);

        ObjectAnimator deleteAlphaAnimator = ObjectAnimator.ofFloat(param.getDeleteView(),
            View.ALPHA, 1f, 0f);
        deleteAlphaAnimator.setStartDelay(LID_ALPHA_DELAY);
        deleteAlphaAnimator.setDuration(DURATION);

        List<Animator> list = new ArrayList<>();
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(param.getWindowView(), "scaleX",
            0.25F);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(param.getWindowView(), "scaleY",
            0.25F);
        list.add(indraftTranslationAnimator);
        list.add(windowAlphaAnimator);
        list.add(scaleXAnimator);
        list.add(scaleYAnimator);
        list.add(bucketLidFingerUpRotateAnimator);
        list.add(deleteAlphaAnimator);
        AnimatorSet animatorSet = new AnimatorSet();
        // playTogether starts every child at once; the staggering comes only from the start delays
        // set above.
        animatorSet.playTogether(list);
        // These durations still apply although set after adding, because the set has not started
        // and has no duration of its own to override them.
        scaleXAnimator.setDuration(DELETE_TOTAL_DURATION);
        scaleYAnimator.setDuration(DELETE_TOTAL_DURATION);
        return animatorSet;
    }

    /**
     * Initialize the destination.
     *
     * @param param Animation Parameters
     */
    public void initTargetPosition(@NonNull T param) {
        WindowManager.LayoutParams windowLayoutParams =
            param.getWindowView().generateWindowLayoutParams();
        // If no position manager is registered, nothing is applied.
        Optional.ofNullable(HwDependency.get(FloatBallPositionManager.class))
            .ifPresent(positionManager -> {
                // Reports the input method as hidden with zero height before the window's current
                // x and y are applied.
                positionManager.onImeVisibilityChanged(false, 0);
                positionManager.applyPosition(windowLayoutParams.x, windowLayoutParams.y);
            });
    }

    /**
     * Obtains the start callback, which is the callback corresponding to the animation execution item.
     *
     * @param param Animation Parameters
     * @return Callback that requires an animation to execute
     */
    @Override
    public Optional<Runnable> getStartCallback(@NonNull T param) {
        // The runnable is returned unrun, so the radii are reset only when the caller runs it.
        return Optional.of(() -> {
            // Reset both background radii to the ball icon height.
            int floatBallIconHeight = FloatBallUtils.getBallIconHeight(param.getContext());
            FloatBallBackgroundView background = param.getFloatBallBackground();
            background.getRadiusAnimProp(true).setValue(background, floatBallIconHeight);
            background.getRadiusAnimProp(false).setValue(background, floatBallIconHeight);
        });
    }

    /**
     * Obtains the end callback, which is the callback corresponding to the animation execution item.
     *
     * @param param Animation Parameters
     * @return Callback that requires an animation to execute
     */
    @Override
    public Optional<Runnable> getEndCallback(@NonNull T param) {
        // The task's callback is looked up when this runnable runs, not when it is created.
        return Optional.of(() -> param.getCallback().run());
    }

    /**
     * Obtains the interpolator.
     *
     * @param param Animation Parameters
     * @return Interpolator object
     */
    public Interpolator getInterpolator(@NonNull T param) {
        // Friction curve from the base creator; FlingFastAnimCreator overrides this with a linear
        // interpolator.
        return getFrictionCurveInterpolator(param.getContext());
    }

    private float interpolate(float start, float end, float percent) {
        return start * (1 - percent) + end * percent;
    }

    /**
     * Obtains the duration.
     *
     * @param param Animation Parameters
     * @return return  The duration is 250 ms.
     */
    public long getDuration(@NonNull T param) {
        return 250L;
    }
}
