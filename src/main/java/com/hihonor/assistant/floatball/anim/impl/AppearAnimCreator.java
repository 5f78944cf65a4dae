/*
 * Plays the float ball's entry. The start callback shows the top icon and the yoyo view at full
 * opacity. The animator slides the window along its x-axis property to the position manager's
 * check position. The end callback sets the icon to zero alpha and chains an EXPAND task through
 * FloatBallAnimFactory. The auto-hide timer is cancelled before that chain and restarted after the
 * play call.
 */
package com.hihonor.assistant.floatball.anim.impl;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.hihonor.assistant.core.R;
import com.hihonor.assistant.floatball.anim.animinfo.DefaultAnimTaskInfo;
import com.hihonor.assistant.floatball.base.AnimTaskInfo;
import com.hihonor.assistant.floatball.base.AnimationCase;
import com.hihonor.assistant.floatball.base.FloatBallState;
import com.hihonor.assistant.floatball.base.FloatBallAnimFactory;
import com.hihonor.assistant.floatball.notify.HideFloatBallTimerNotify;
import com.hihonor.assistant.floatball.other.FloatBallPositionManager;
import com.hihonor.assistant.floatball.other.HwDependency;
import com.hihonor.assistant.floatball.view.FloatBallWindowView;
import com.hihonor.assistant.floatball.view.floatball.implview.defaultimpl.FloatBallIconView;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

/**
 * 悬浮球入场动画
 *
 */
public class AppearAnimCreator extends BasicAnimCreator {

    public static final String TAG = "AppearAnimCreator";

    /**
     * Length in milliseconds of the slide to the check position.
     */
    public static final int CIRCLE_BATE_DURATION = 350;

    @Override
    public Optional<Runnable> getStartCallback(@NonNull DefaultAnimTaskInfo animTaskInfo) {
        LogUtil.info(TAG, "getStartCallback");
        // Requires the icon container with both icon views, since each Optional is unwrapped with
        // get(). The yoyo view gets the yoyorotate28 background, and the background view gets full
        // opacity (255).
        return Optional.of(
                () -> {
                    // 设置透明度
                    animTaskInfo.getIconView().get().setImageDrawable(animTaskInfo.getDrawable());

                    FloatBallIconView floatBallIconView = animTaskInfo.getYoyoIconView().get();
                    floatBallIconView.setVisibility(View.VISIBLE);
                    floatBallIconView.setBackgroundResource(R.drawable.yoyorotate28);
                    floatBallIconView.setImageAlpha(255);
                    animTaskInfo.getFloatBallBackground().setAlpha(255);
                });
    }

    @Override
    public Optional<Animator> createAnimator(@NonNull DefaultAnimTaskInfo
            animTaskInfo) {
        LogUtil.info(TAG, "createAnimator");
        FloatBallWindowView windowView = (FloatBallWindowView) animTaskInfo.getWindowView();

        // The EXPAND state is reported to the position manager before its check position is read.
        // Both calls assume a position manager is registered.
        HwDependency.get(FloatBallPositionManager.class).onStateChanged(FloatBallState.EXPAND);

        Point checkPosition = HwDependency.get(FloatBallPositionManager.class).getCheckPosition();

        // With a single target value, the animator runs from the property's current value to
        // checkPosition.x.
        ObjectAnimator expandAnimator = ObjectAnimator.ofInt(windowView,
                windowView.getXaxisAnimProp(),
                checkPosition.x);

        LogUtil.info(TAG, "checkPosition.x = " + checkPosition.x);

        expandAnimator.setDuration(CIRCLE_BATE_DURATION);
        expandAnimator.setInterpolator(new FastOutSlowInInterpolator());

        return Optional.of(expandAnimator);
    }

    @Override
    public Optional<Runnable> getEndCallback(@NonNull DefaultAnimTaskInfo animTaskInfo) {
        LogUtil.info(TAG, "getEndCallback");
        return Optional.of(
                () -> {
                    // Cancels the page automatic collection timer
                    if (HideFloatBallTimerNotify.getInstance() != null) {
                        HideFloatBallTimerNotify.getInstance().cancel();
                    }

                    // 设置透明度
                    animTaskInfo.getIconView().get().setImageDrawable(animTaskInfo.getDrawable());
                    animTaskInfo.getIconView().get().setVisibility(View.VISIBLE);
                    // Alpha 0 lets the EXPAND animation's imageAlpha keyframes fade the icon in
                    // from zero.
                    animTaskInfo.getIconView().get().setImageAlpha(0);

                    // Uses the fling constructor with a non-FLING case, so no reclassification
                    // happens. Velocity and distance are 0, no callback is passed, and the delete
                    // view is carried over from the finished task.
                    AnimTaskInfo<FloatBallWindowView> expandAnimTaskInfo =
                            new DefaultAnimTaskInfo(animTaskInfo.getWindowView(),
                            AnimationCase.EXPAND, null, 0, 0);
                    expandAnimTaskInfo.setDeleteView(animTaskInfo.getDeleteView());
                    // 播放动画
                    FloatBallAnimFactory.play(expandAnimTaskInfo);

                    //The page is automatically collected to restart the timer
                    if (HideFloatBallTimerNotify.getInstance() != null) {
                        HideFloatBallTimerNotify.getInstance().start();
                    }
                });
    }
}
