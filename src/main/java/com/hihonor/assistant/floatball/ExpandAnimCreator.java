/*
 * Builds the main expand animation for the float ball. In half-hide mode it only hides the yoyo
 * icon and returns no animator. Otherwise it starts the frame-animation background on the yoyo
 * icon and switches the position manager to EXPAND. It then plays four property animators at once
 * over 950 ms. The yoyo icon holds, then fades and shrinks to 0.8. The suggest icon stays hidden
 * until 80% of the run, then jumps to 0.9 scale and grows to full size while its image alpha rises
 * to 255.
 */
package com.hihonor.assistant.floatball;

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

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.floatball.base.AbstractAnimCreator;
import com.hihonor.assistant.floatball.base.FloatBallState;
import com.hihonor.assistant.floatball.other.FloatBallPositionManager;
import com.hihonor.assistant.floatball.other.HwDependency;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.util.Optional;

public class ExpandAnimCreator extends AbstractAnimCreator<ExpandTaskInfo> {

    private static final String TAG = "ExpandAnimCreator";

    /**
     * Used both as the keyframe fraction 0.8 (760 ms of 950) and as the yoyo icon's final scale.
     */
    private static final float TEXT_SCALE_POINT = 0.8f;

    /**
     * Scale the suggest icon jumps to at fraction 0.8 before growing to 1.0.
     */
    private static final float SCALE_POINT = 0.9f;

    /**
     * Fraction 0.65, about 617 ms of 950, until which the yoyo icon keeps full alpha and scale.
     */
    private static final float ZERO_POINT_THIRD = 0.65f;

    @Override
    public Optional<Animator> createAnimator(@NonNull ExpandTaskInfo taskInfo) {
        FloatBallPositionManager floatBallPositionManager =
                HwDependency.get(FloatBallPositionManager.class);
        if (Optional.ofNullable(floatBallPositionManager).get().isHalfHideMode()) {
            LogUtil.info(TAG, "now state is halfHide");
            // In half-hide mode the ripple icon is removed from layout so no leftover ripple shows
            // while no animation runs.
            if (taskInfo.getYoyoIconView().getVisibility() == View.VISIBLE) {
                taskInfo.getYoyoIconView().setVisibility(View.GONE);
            }
            return Optional.empty();
        }
        LogUtil.info(TAG, "createAnimator");
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());
        // The set's duration is applied to every child, so all keyframe fractions below map onto
        // 950 ms.
        animatorSet.setDuration(950);

        HwImageView yoyoIconView = taskInfo.getYoyoIconView();

        // The background drawable only starts its frames if the resource loads as an
        // AnimationDrawable; any other drawable is shown unanimated.
        yoyoIconView.setBackgroundResource(R.drawable.fb_expand_anim_drawable);

        Drawable background = yoyoIconView.getBackground();
        if (background instanceof AnimationDrawable) {
            ((AnimationDrawable) background).start();
        }
        // 设置状态为展开
        Optional.ofNullable(HwDependency.get(FloatBallPositionManager.class))
                .ifPresent(fpm -> fpm.onStateChanged(FloatBallState.EXPAND));

        // Yoyo alpha path: 1 at 0, still 1 at 0.65, then 0 at 0.8. After the last keyframe the
        // value holds at 0 for the rest of the run.
        Keyframe allverts = Keyframe.ofFloat(0, 1);
        Keyframe verts = Keyframe.ofFloat(ZERO_POINT_THIRD, 1);
        Keyframe mint = Keyframe.ofFloat(TEXT_SCALE_POINT, 0f);
        // Scale keyframe at fraction 0.8 with value 0.8, so the yoyo icon ends at 80% size rather
        // than disappearing.
        Keyframe scale = Keyframe.ofFloat(TEXT_SCALE_POINT, TEXT_SCALE_POINT);

        PropertyValuesHolder propertyValuesHolder1 =
                PropertyValuesHolder.ofKeyframe("alpha", allverts, verts, mint);

        PropertyValuesHolder propertyValuesHolder2 =
                PropertyValuesHolder.ofKeyframe("ScaleY", allverts, verts, scale);
        PropertyValuesHolder propertyValuesHolder3 =
                PropertyValuesHolder.ofKeyframe("ScaleX", allverts, verts, scale);

        // 透明度及缩放动画
        Animator soundYoYoAotu =
                ObjectAnimator.ofPropertyValuesHolder(yoyoIconView, propertyValuesHolder1);
        Animator soundYoYoMutl =
                ObjectAnimator.ofPropertyValuesHolder(
                        yoyoIconView, propertyValuesHolder2, propertyValuesHolder3);

        HwImageView suggestIconView = taskInfo.getSuggestIconView();

        soundYoYoAotu.setInterpolator(getSharpCurveInterpolator(taskInfo.getContext()));
        soundYoYoMutl.setInterpolator(new FastOutSlowInInterpolator());

        // Integer keyframes because imageAlpha is an int property: 0 until fraction 0.8, then 0 to
        // 255 between 760 ms and 950 ms.
        Keyframe allvertsImage = Keyframe.ofInt(0, 0);
        Keyframe vertsImage = Keyframe.ofInt(0.8f, 0);
        Keyframe mintImage = Keyframe.ofInt(1, 255);

        Keyframe allvertsImage1 = Keyframe.ofFloat(0, 0.0f);
        Keyframe vertsImage1 = Keyframe.ofFloat(TEXT_SCALE_POINT, 0.0f);
        // Two keyframes share fraction 0.8 (scale 0 and then 0.9), so the suggest icon jumps
        // straight from 0 to 0.9 instead of easing up, then grows to 1.0.
        Keyframe mintImage1 = Keyframe.ofFloat(TEXT_SCALE_POINT, SCALE_POINT);
        Keyframe mintImage2 = Keyframe.ofFloat(1.0f, 1.0f);

        PropertyValuesHolder propertyValuesHolderImage1 =
                PropertyValuesHolder.ofKeyframe("imageAlpha", allvertsImage, vertsImage, mintImage);

        PropertyValuesHolder propertyValuesHolderImage2 =
                PropertyValuesHolder.ofKeyframe(
                        "ScaleY", allvertsImage1, vertsImage1, mintImage1, mintImage2);
        PropertyValuesHolder propertyValuesHolderImage3 =
                PropertyValuesHolder.ofKeyframe(
                        "ScaleX", allvertsImage1, vertsImage1, mintImage1, mintImage2);

        // 透明度及缩放动画
        Animator soundYoYoAotuImage =
                ObjectAnimator.ofPropertyValuesHolder(suggestIconView, propertyValuesHolderImage1);
        Animator soundYoYoMutlImage =
                ObjectAnimator.ofPropertyValuesHolder(
                        suggestIconView, propertyValuesHolderImage2, propertyValuesHolderImage3);

        soundYoYoAotuImage.setInterpolator(getSharpCurveInterpolator(taskInfo.getContext()));
        soundYoYoMutlImage.setInterpolator(new FastOutSlowInInterpolator());
        // All four animators start together; timing differences come only from their keyframes.
        animatorSet
                .play(soundYoYoAotuImage)
                .with(soundYoYoMutlImage)
                .with(soundYoYoMutl)
                .with(soundYoYoAotu);
        return Optional.of(animatorSet);
    }

    @Override
    public Optional<Runnable> getStartCallback(@NonNull ExpandTaskInfo taskInfo) {
        return Optional.empty();
    }

    @Override
    public Optional<Runnable> getEndCallback(@NonNull ExpandTaskInfo taskInfo) {
        // Returns a present but empty runnable, unlike the empty Optional from getStartCallback.
        return Optional.of(() -> {});
    }
}
