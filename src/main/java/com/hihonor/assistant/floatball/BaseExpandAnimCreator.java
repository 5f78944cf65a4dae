/*
 * Shared animator builders for the float ball's expand and collapse steps. One animator slides the
 * tips image horizontally, one changes its alpha, and one grows or shrinks the background width
 * and the text label width together from a single 0-to-1 ValueAnimator. Each builder reads its
 * views and the text width from the given ExpandTaskInfo. handleTimer sends a "handleNotifyTimer"
 * request through the bridge manager singleton.
 */
package com.hihonor.assistant.floatball;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.floatball.base.AbstractAnimCreator;
import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.floatball.view.floatball.FloatBallBackgroundView;
import com.hihonor.assistant.floatball.view.floatball.FloatBallBridgeManager;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class BaseExpandAnimCreator extends AbstractAnimCreator<ExpandTaskInfo> {
    /**
     * Single-value ofFloat animates translationX from its current value. Showing returns the tips
     * to 0. Hiding moves them left by the text width plus FLOAT_WIDTH (48dp) in pixels; for
     * example, a 200px text width at density 3 gives -(200 + 144) = -344.
     */
    public Animator getTipsAnim(ExpandTaskInfo taskInfo, boolean isShow) {
        HwImageView tips = taskInfo.getTipsView();
        if (isShow) {
            return ObjectAnimator.ofFloat(tips, "translationX", 0);
        } else {
            return ObjectAnimator.ofFloat(tips, "translationX",
                    -(taskInfo.getWindowView().getTextWidth() + CommonLibTools.dp2px(ExpandAnimConstant.FLOAT_WIDTH)));
        }
    }

    /**
     * Alpha animates from the tips view's current alpha: to 0 when isShow is true, otherwise to 1.
     */
    public Animator getTipsAlphaAnim(ExpandTaskInfo taskInfo, boolean isShow) {
        HwImageView tips = taskInfo.getTipsView();
        if (isShow) {
            return ObjectAnimator.ofFloat(tips, "alpha", 0f);
        } else {
            return ObjectAnimator.ofFloat(tips, "alpha", 1f);
        }
    }

    /**
     * textWidth is read once, when the animator is built, so later changes to the window's text
     * width are not reflected. With textWidth 200px at density 3, totalWidth is 200 + 264 = 464
     * and startWidth is 144. At fraction 0.5 while showing, the background is 144 + 160 = 304 and
     * the text is 100. Hiding uses 1 - fraction, so the same widths are replayed in reverse.
     */
    public Animator getTextWidthAndBgWidthAnim(ExpandTaskInfo taskInfo, boolean isShow) {
        FloatBallBackgroundView floatBallBackground = taskInfo.getFloatBallBackground();
        HwTextView textView = taskInfo.getInfoView().get();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        int textWidth = taskInfo.getWindowView().getTextWidth();
        valueAnimator.addUpdateListener(
                valueAnimator1 -> {
                    // A null animated value logs a warning and skips that frame instead of failing
                    // in parseFloat.
                    if (valueAnimator1.getAnimatedValue() == null) {
                        LogUtil.warn("AbstractAnimCreator", "AnimatedValue should always have values");
                        return;
                    }
                    float animatedValue = Float.parseFloat(valueAnimator1.getAnimatedValue().toString());
                    int totalWidth = textWidth + CommonLibTools.dp2px(ExpandAnimConstant.DP_TEXT_TOTAL_LENGTH);
                    int startWidth = DisplayUtil.dp2px(ExpandAnimConstant.FLOAT_WIDTH);
                    if (isShow) {
                        floatBallBackground
                                .getWidthAnimProp()
                                .setValue(
                                        floatBallBackground,
                                        startWidth
                                                + (int)
                                                (animatedValue * (totalWidth - startWidth)));
                        // The text width starts at 0 while the background starts at startWidth, so
                        // the background always stays wider than the text by at least FLOAT_WIDTH.
                        textView.setWidth((int) (animatedValue * textWidth));
                    } else {
                        floatBallBackground
                                .getWidthAnimProp()
                                .setValue(
                                        floatBallBackground,
                                        startWidth
                                        + (int)
                                        ((1 - animatedValue) * (totalWidth - startWidth)));
                        textView.setWidth((int) ((1 - animatedValue) * textWidth));
                    }
                });
        return valueAnimator;
    }

    /**
     * Only the request Bundle is built here; what the receiver does with type and detailType is
     * decided by FloatBallBridgeManager.
     */
    public void handleTimer(int contentType){
        Bundle bundleCall = new Bundle();
        bundleCall.putString("type", "handleNotifyTimer");
        bundleCall.putInt("detailType", contentType);
        FloatBallBridgeManager.getInstance().call(bundleCall);
    }
}
