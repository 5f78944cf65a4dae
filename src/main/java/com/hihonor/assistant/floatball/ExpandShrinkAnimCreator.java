/*
 * Builds the transition from the expanded window to the shrunk ball. Three animators run together
 * for 250 ms on a fast-out-slow-in curve: bar and text width, tips movement, and tips alpha.
 * Before it starts, the spacer view is hidden; at the end, the tips are hidden and the window is
 * narrowed.
 */
package com.hihonor.assistant.floatball;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.floatball.util.FloatBallUtils;

import java.util.Optional;

/**
 * 悬浮球展开态到收纳态的动画生成
 */
public class ExpandShrinkAnimCreator extends BaseExpandAnimCreator {
    private static final String TAG = "ExpandShrinkAnimCreator";

    @Override
    public Optional<Animator> createAnimator(@NonNull ExpandTaskInfo taskInfo) {
        LogUtil.info(TAG, "createAnimator");
        Animator textWidthAndBgWidthAnim = getTextWidthAndBgWidthAnim(taskInfo, false);
        Animator translateAnim = getTipsAnim(taskInfo, false);
        AnimatorSet animatorSet = new AnimatorSet();
        Animator tipsAlphaAnim = getTipsAlphaAnim(taskInfo, true);
        // play and with start all three animators at once; the set's 250 ms duration replaces each
        // child's own duration.
        animatorSet.play(textWidthAndBgWidthAnim).with(translateAnim).with(tipsAlphaAnim);
        animatorSet.setDuration(250);
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        return Optional.of(animatorSet);
    }

    @Override
    public Optional<Runnable> getStartCallback(@NonNull ExpandTaskInfo taskInfo) {
        // The spacer is hidden when this method is called, and no runnable is returned.
        taskInfo.getWindowView().getSpace().setVisibility(View.GONE);
        return Optional.empty();
    }

    @Override
    public Optional<Runnable> getEndCallback(@NonNull ExpandTaskInfo taskInfo) {
        // The tips view is hidden when this method is called, not in a later runnable.
        taskInfo.getTipsView().setVisibility(View.GONE);
        WindowManager.LayoutParams floatBallLayoutParams = taskInfo.getFloatBallLayoutParams();
        ViewManager windowManger = taskInfo.getWindowManger();
        ExpandFloatWindowView windowView = taskInfo.getWindowView();
        // The width is changed only when the task carries layout params, a window manager and a
        // view; ExpandOnTouch sets the first two on its SHRINK task.
        if (floatBallLayoutParams != null && windowManger != null && windowView != null) {
            Context context = taskInfo.getContext();
            floatBallLayoutParams.width = FloatBallUtils.getDimensionPixelSize(context, R.dimen.halfHideRoundCone);
            windowManger.updateViewLayout(windowView, floatBallLayoutParams);
        }
        return Optional.empty();
    }
}
