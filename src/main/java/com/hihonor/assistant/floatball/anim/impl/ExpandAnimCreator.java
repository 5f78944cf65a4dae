/*
 * Builds the expand step of the float ball inside one 950 ms animator set. The yoyo view plays its
 * frame animation, then fades and shrinks away while the top icon grows in and becomes opaque.
 * Before building, it marks the position manager as EXPAND. In half-hide mode it only hides the
 * yoyo and returns no animator. The end callback hides the yoyo, flips the info text once and
 * tells the auto-hide timer the animation is over.
 */
package com.hihonor.assistant.floatball.anim.impl;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.hihonor.assistant.core.R;
import com.hihonor.assistant.floatball.anim.animinfo.DefaultAnimTaskInfo;
import com.hihonor.assistant.floatball.base.FloatBallState;
import com.hihonor.assistant.floatball.notify.HideFloatBallTimerNotify;
import com.hihonor.assistant.floatball.other.FloatBallPositionManager;
import com.hihonor.assistant.floatball.other.HwDependency;
import com.hihonor.assistant.floatball.view.floatball.implview.defaultimpl.FloatBallIconView;
import com.hihonor.assistant.floatball.view.floatball.implview.defaultimpl.TextRelativeLayout;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

/**
 * 悬浮球展开动画
 *
 */
public class ExpandAnimCreator extends BasicAnimCreator {

    public static final String TAG = "ExpandAnimCreator";
    /**
     * Keyframe fraction where the yoyo starts to fade and shrink.
     */
    public static final float ZERO_POINT_THIRD = 0.65f;
    /**
     * Icon scale at the instant the icon first appears.
     */
    public static final float SCALE_POINT = 0.9f;
    /**
     * Keyframe fraction where the yoyo is gone and the icon appears; also the yoyo's final scale.
     */
    public static final float TEXT_SCALE_POINT = 0.8f;

    @Override
    public Optional<Runnable> getStartCallback(@NonNull DefaultAnimTaskInfo animTaskInfo) {
        LogUtil.info(TAG, "getStartCallback");
        return Optional.empty();
    }

    @Override
    public Optional<Animator> createAnimator(@NonNull DefaultAnimTaskInfo animTaskInfo) {
        LogUtil.info(TAG, "createAnimator");
        // Unwrapping with get() throws NoSuchElementException when no position manager is
        // registered, so one must exist before this creator runs.
        FloatBallPositionManager floatBallPositionManager =
                Optional.ofNullable(HwDependency.get(FloatBallPositionManager.class)).get();
        if (floatBallPositionManager.isHalfHideMode()) {
            LogUtil.info(TAG, "now state is halfHide");
            if (animTaskInfo.getYoyoIconView().get().getVisibility() == View.VISIBLE) {
                animTaskInfo.getYoyoIconView().get().setVisibility(View.GONE);
            }
            return Optional.empty();
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());
        // AnimatorSet applies this duration to each child, so every keyframe fraction below is a
        // share of 950 ms. Fraction 0.8 falls 760 ms in when progress is linear.
        animatorSet.setDuration(950);

        // steps one yoyo
        FloatBallIconView yoyoIconView = animTaskInfo.getYoyoIconView().get();
        // Setting the background to rotate_anim and starting it runs the yoyo's frame animation
        // alongside the property animators. A background that is not an AnimationDrawable is left
        // unstarted.
        yoyoIconView.setBackgroundResource(R.drawable.rotate_anim);
        Drawable animationDrawable = yoyoIconView.getBackground();
        if (animationDrawable instanceof AnimationDrawable) {
            ((AnimationDrawable) animationDrawable).start();
        }

        Optional
                .ofNullable(HwDependency.get(FloatBallPositionManager.class))
                .ifPresent(floatBallPositionManager1 -> floatBallPositionManager1
                        .onStateChanged(FloatBallState.EXPAND));

        LogUtil.info(TAG, "refreshLayout");
        // Yoyo alpha holds at 1 until fraction 0.65 and falls to 0 at 0.8. Its scale also holds at
        // 1 until 0.65 and moves to 0.8 by the same point.
        Keyframe kf0 = Keyframe.ofFloat(0f, 1f);
        Keyframe kf01 = Keyframe.ofFloat(ZERO_POINT_THIRD, 1f);
        Keyframe kf1 = Keyframe.ofFloat(TEXT_SCALE_POINT, 0f);

        Keyframe kf3 = Keyframe.ofFloat(TEXT_SCALE_POINT, TEXT_SCALE_POINT);

        PropertyValuesHolder alpha = PropertyValuesHolder.ofKeyframe("alpha", kf0, kf01, kf1);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe("ScaleY", kf0, kf01, kf3);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe("ScaleX", kf0, kf01, kf3);

        ObjectAnimator animatorYoyo = ObjectAnimator.ofPropertyValuesHolder(yoyoIconView, alpha);

        ObjectAnimator animYoyo2 = ObjectAnimator.ofPropertyValuesHolder(yoyoIconView, scaleY, scaleX);

        FloatBallIconView floatBallIconView = animTaskInfo.getIconView().get();
        animatorYoyo.setInterpolator(getSharpCurveInterpolator(animTaskInfo.getContext()));
        animYoyo2.setInterpolator(new FastOutSlowInInterpolator());

        //  steps 2 floatBallIcon
        Keyframe kf0Icon = Keyframe.ofInt(0f, 0);
        // Icon imageAlpha stays 0 through fraction 0.8 and reaches 255 at 1, so the icon stays
        // invisible until the yoyo has faded out.
        Keyframe kf1Icon = Keyframe.ofInt(TEXT_SCALE_POINT, 0);
        Keyframe kf2Icon = Keyframe.ofInt(1f, 255);

        Keyframe scaleXY0f = Keyframe.ofFloat(0f, 0f);   // 显示iconview的关键帧

        // Two scale keyframes share fraction 0.8, so the icon jumps from scale 0 to 0.9 there and
        // then grows to 1 by the end.
        Keyframe scaleXY0f5 = Keyframe.ofFloat(TEXT_SCALE_POINT, 0f);
        Keyframe scaleXY08 = Keyframe.ofFloat(TEXT_SCALE_POINT, SCALE_POINT);
        Keyframe scaleXY1f = Keyframe.ofFloat(1f, 1f);

        PropertyValuesHolder iconViewAlpha = PropertyValuesHolder.ofKeyframe("imageAlpha",
                kf0Icon, kf1Icon, kf2Icon);
        PropertyValuesHolder scaleYIcon =
                PropertyValuesHolder.ofKeyframe("ScaleY", scaleXY0f, scaleXY0f5, scaleXY08, scaleXY1f);
        PropertyValuesHolder scaleXIcon =
                PropertyValuesHolder.ofKeyframe("ScaleX", scaleXY0f, scaleXY0f5, scaleXY08, scaleXY1f);

        ObjectAnimator animatorIcon = ObjectAnimator.ofPropertyValuesHolder(floatBallIconView, iconViewAlpha);
        ObjectAnimator animIcon2 = ObjectAnimator.ofPropertyValuesHolder(floatBallIconView, scaleYIcon, scaleXIcon);
        animatorIcon.setInterpolator(getSharpCurveInterpolator(animTaskInfo.getContext()));
        animIcon2.setInterpolator(new FastOutSlowInInterpolator());

        // All four animators start together; the staging comes only from the keyframe fractions.
        animatorSet.play(animatorIcon).with(animIcon2).with(animYoyo2).with(animatorYoyo);

        return Optional.of(animatorSet);
    }

    @Override
    public Optional<Runnable> getEndCallback(@NonNull DefaultAnimTaskInfo animTaskInfo) {
        LogUtil.info(TAG, "getEndCallback");
        return Optional.of(
                () -> {
                    // GONE is set only on a visible yoyo, and the flip is skipped when there is no
                    // info container.
                    if (animTaskInfo.getYoyoIconView().get().getVisibility() == View.VISIBLE) {
                        animTaskInfo.getYoyoIconView().get().setVisibility(View.GONE);
                    }
                    animTaskInfo.getInfoView().ifPresent(TextRelativeLayout::flippingOnce);
                    HideFloatBallTimerNotify hideFloatBallTimerNotify = HideFloatBallTimerNotify
                            .getInstance();
                    // Without a timer instance, the animation-over message is not sent.
                    if (hideFloatBallTimerNotify == null) {
                        return;
                    }

                    hideFloatBallTimerNotify.sendAnimationOverMsg();
                });
    }


}
