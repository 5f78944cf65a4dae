/*
 * Builds the animation that brings the half-hidden float ball back out to its expanded form with
 * the text panel. It reports EXPAND to FloatBallPositionManager and sets the window to its
 * expanded width up front. Then, over 100 ms, it fades the icon in, slides the window to the check
 * position and grows the background and the text panel together. The start callback makes the text
 * panel visible before anything is drawn, and the end callback restores full window opacity and
 * flips the text once.
 */
package com.hihonor.assistant.floatball.anim.impl;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.hihonor.assistant.floatball.anim.animinfo.DefaultAnimTaskInfo;
import com.hihonor.assistant.floatball.base.FloatBallState;
import com.hihonor.assistant.floatball.other.FloatBallPositionManager;
import com.hihonor.assistant.floatball.other.HwDependency;
import com.hihonor.assistant.floatball.view.FloatBallWindowView;
import com.hihonor.assistant.floatball.view.floatball.FloatBallBackgroundView;
import com.hihonor.assistant.floatball.view.floatball.implview.defaultimpl.TextRelativeLayout;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

public class HalfHideToExpandAnimCreator extends BasicAnimCreator {
    public static final String TAG = "HalfHideToExpandAnimCreator";

    @Override
    public Optional<Animator> createAnimator(@NonNull DefaultAnimTaskInfo defaultAnimTaskInfo) {
        LogUtil.info(TAG, "createAnimator");
        // The state is reported before getCheckPosition is read below, so the target x is fetched
        // after the manager has seen EXPAND; without a manager the target is (0, 0).
        Optional.ofNullable(HwDependency.get(FloatBallPositionManager.class))
                .ifPresent(floatBallPositionManager ->
                        floatBallPositionManager.onStateChanged(FloatBallState.EXPAND));
        ObjectAnimator iconAnim = ObjectAnimator
                .ofFloat(defaultAnimTaskInfo.getIconView().get(), View.ALPHA, 1f);
        FloatBallBackgroundView floatBallBackground = defaultAnimTaskInfo.getFloatBallBackground();
        TextRelativeLayout infoView = defaultAnimTaskInfo.getInfoView().get();
        FloatBallWindowView windowView = defaultAnimTaskInfo.getWindowView();
        Point targetPoint = Optional.ofNullable(HwDependency
                .get(FloatBallPositionManager.class))
                .map(FloatBallPositionManager::getCheckPosition)
                .orElse(new Point());
        ObjectAnimator xAnim = ObjectAnimator.ofInt(windowView, windowView.getXaxisAnimProp(),
                targetPoint.x);
        int expandWindowViewWidth = getExpandWindowViewWidth(infoView);
        // The window is widened at once rather than animated, so the growing background and text
        // panel have room from the first frame.
        windowView.getWidthAnimProp().setValue(windowView, expandWindowViewWidth);
        // The needed width is read once here; changes to it during the animation are not picked
        // up.
        float needWidth = infoView.getNeedWidth();
        infoView.setAlpha(1f);
        // At progress p the background is dp2px(68) + needWidth·p wide and the panel is dp2px(16)
        // + needWidth·p wide. With needWidth 200 px and p 0.5, both are 100 px over their base
        // widths. At p 1 they reach dp2px(68) + 200 and dp2px(16) + 200.
        Animator needWidthAnimator = getProgress0To1Animator(percent -> {
            int newNeedWidth = (int) (needWidth * percent);
            floatBallBackground.getWidthAnimProp().setValue(
                    floatBallBackground, CommonLibTools.dp2px(68) + newNeedWidth);
            infoView.getWidthAnimProp().setValue(infoView,
                    CommonLibTools.dp2px(16) + newNeedWidth);
        });
        AnimatorSet set = new AnimatorSet();
        set.play(iconAnim).with(xAnim).with(needWidthAnimator);
        set.setDuration(100);
        set.setInterpolator(new FastOutSlowInInterpolator());
        return Optional.of(set);
    }

    @Override
    public Optional<Runnable> getStartCallback(@NonNull DefaultAnimTaskInfo defaultAnimTaskInfo) {
        return Optional.of(() -> defaultAnimTaskInfo.getInfoView().get().setVisibility(View.VISIBLE));
    }

    @Override
    public Optional<Runnable> getEndCallback(@NonNull DefaultAnimTaskInfo defaultAnimTaskInfo) {
        // Undoes the 0.4 opacity that the collapse to half-hide left on the window.
        defaultAnimTaskInfo.getWindowView().setAlpha(1f);
        defaultAnimTaskInfo.getInfoView().ifPresent(TextRelativeLayout::flippingOnce);
        // There is no cancel check, unlike ExpandToHalfHideAnimCreator: the task callback is
        // returned whenever one is set.
        return Optional.ofNullable(defaultAnimTaskInfo.getCallback());
    }
}
