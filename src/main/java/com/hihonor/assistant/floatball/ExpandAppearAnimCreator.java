/*
 * First stage of the expand sequence. It switches the position manager to EXPAND and slides the
 * window's x-axis property to the manager's check position over 350 ms. The start callback shows
 * the suggest icon drawable and the yoyo ripple at full opacity. The end callback leaves the
 * suggest icon visible but fully transparent. It then builds a fresh ExpandTaskInfo with the
 * EXPAND case and hands it to FloatBallAnimFactory.play, then sends the notify-timer request with
 * type 0.
 */
package com.hihonor.assistant.floatball;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.floatball.base.AnimTaskInfo;
import com.hihonor.assistant.floatball.base.AnimationCase;
import com.hihonor.assistant.floatball.base.FloatBallAnimFactory;
import com.hihonor.assistant.floatball.base.FloatBallState;
import com.hihonor.assistant.floatball.other.FloatBallPositionManager;
import com.hihonor.assistant.floatball.other.HwDependency;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.util.Optional;

public class ExpandAppearAnimCreator extends BaseExpandAnimCreator {
    /**
     * Duration in milliseconds of the slide to the check position.
     */
    private static final int CIRCLE_BATE_DURATION = 350;

    private static final String TAG = "ExpandAppearAnimCreator";

    @Override
    public Optional<Animator> createAnimator(@NonNull ExpandTaskInfo taskInfo) {
        ExpandFloatWindowView expandFloatWindowView = taskInfo.getWindowView();
        HwDependency.get(FloatBallPositionManager.class).onStateChanged(FloatBallState.EXPAND);

        Point checkPosition = HwDependency.get(FloatBallPositionManager.class).getCheckPosition();
        // Single-value ofInt animates the window's x-axis property from its current value to
        // checkPosition.x.
        ObjectAnimator alpha =
                ObjectAnimator.ofInt(
                        expandFloatWindowView,
                        expandFloatWindowView.getXaxisAnimProp(),
                        checkPosition.x);
        LogUtil.info(TAG, "checkPosition.x = " + checkPosition.x);
        alpha.setDuration(CIRCLE_BATE_DURATION);
        alpha.setInterpolator(new FastOutSlowInInterpolator());
        return Optional.of(alpha);
    }

    @Override
    public Optional<Runnable> getStartCallback(@NonNull ExpandTaskInfo taskInfo) {
        LogUtil.info(TAG, "getStartCallback");
        return Optional.of(
                () -> {
                    taskInfo.getSuggestIconView().setImageDrawable(taskInfo.getDrawable());
                    HwImageView yoyoIconView = taskInfo.getYoyoIconView();
                    // 设置波纹可见
                    yoyoIconView.setVisibility(View.VISIBLE);
                    // 设置波纹背景
                    yoyoIconView.setBackgroundResource(R.drawable.fb_shape_float_yoyo_icon);
                    // 255 is full opacity, undoing any fade left by an earlier run.
                    yoyoIconView.setImageAlpha(255);
                    taskInfo.getFloatBallBackground().setAlpha(255);
                });
    }

    @Override
    public Optional<Runnable> getEndCallback(@NonNull ExpandTaskInfo taskInfo) {
        LogUtil.info(TAG, "getEndCallback");
        return Optional.of(
                () -> {
                    // A RuntimeException from the icon setup is logged and swallowed, so the next
                    // stage is still played.
                    try {
                        taskInfo.getSuggestIconView().setImageDrawable(taskInfo.getDrawable());
                        taskInfo.getSuggestIconView().setVisibility(View.VISIBLE);
                        // The icon is visible in layout but fully transparent.
                        taskInfo.getSuggestIconView().setImageAlpha(0);
                    } catch (RuntimeException e) {
                        LogUtil.error(TAG, "RuntimeException");
                    }

                    // Only the window view and the delete view are carried into the new task info;
                    // the other arguments are null and zeros.
                    AnimTaskInfo<ExpandFloatWindowView> expandTaskInfo =
                            new ExpandTaskInfo(taskInfo.getWindowView(), AnimationCase.EXPAND, null, 0, 0);
                    expandTaskInfo.setDeleteView(taskInfo.getDeleteView());
                    FloatBallAnimFactory.play(expandTaskInfo);
                    // Called after the play request, with detail type 0.
                    handleTimer(0);
                });
    }
}
