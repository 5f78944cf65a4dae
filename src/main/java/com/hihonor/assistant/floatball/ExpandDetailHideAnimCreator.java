/*
 * Builds the collapse animation that shrinks the expanded detail card back to the compact
 * text-and-icon row. A 250 ms decelerating progress animator fades, scales and resizes the card,
 * the list and the background, while a parallel animator moves the window to the float ball's
 * checked y position. When constructed as embedded, getDiffEmbeddedY first fills the four embedded
 * fields, and extra animators then fade, shrink and move the embedded container. getStartCallback
 * must run before getEndCallback because it stores the window x that the end callback builds on.
 * The end callback resizes the window to the compact width and hides the embedded container.
 */
package com.hihonor.assistant.floatball;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.util.IntProperty;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.floatball.other.FloatBallPositionManager;
import com.hihonor.assistant.floatball.other.HwDependency;
import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.magictext.view.embedded.EmbddedHelper;
import com.hihonor.assistant.magictext.view.embedded.EmbeddedWindowView;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Optional;

public class ExpandDetailHideAnimCreator extends BaseExpandAnimCreator {
    private static final String TAG = "ExpandDetailHideAnimCreator";
    /**
     * Window x of the float-ball params, captured in getStartCallback and added to the right-side
     * offset in getEndCallback.
     */
    private int StartX;
    /**
     * The four embedded fields are reset and refilled by getDiffEmbeddedY on each createAnimator
     * call. The start values are the container's current window x/y, and the offset values are the
     * target that the position listener interpolates toward.
     */
    private int offsetEmbeddedX = 0;
    private int offsetEmbeddedY = 0;
    private int startEmbeddedX = 0;
    private int startEmbeddedY = 0;
    /**
     * Fixed at construction; only when true does createEmbeddedAnimIfNeed add the embedded
     * container's animators.
     */
    private boolean isEmbedded;

    public ExpandDetailHideAnimCreator(boolean isEmbedded) {
        this.isEmbedded = isEmbedded;
    }

    @Override
    public Optional<Animator> createAnimator(@NonNull ExpandTaskInfo info) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(250);
        ExpandFloatBallBackgroundView view = info.getSuggestBackground();
        IntProperty heightProp = view.getHeightProp();
        IntProperty widthProp = view.getWidthAnimProp();
        int height = view.getHeight();
        int width = view.getWidth();
        // Collapsed card height. The card ends at 48dp because endHeight below is the full height
        // minus this.
        float startHeight = DisplayUtil.dp2px(48);

        // Compact width is the text width plus 88dp. endWidth and endHeight are the amounts to
        // shrink by. For example, a width of 600 with maxWith 300 gives endWidth 300, so the card
        // goes from 600 to 300.
        int maxWith = info.getWindowView().getTextWidth() + DisplayUtil.dp2px(88);
        int endWidth = (width - maxWith);
        int endHeight = (int) (height - startHeight);
        HwRecyclerView recyclerView = info.getRecyclerView();
        ExpandFloatAdapter adapter = info.getAdapter();
        HwCardView expandContent = info.getExpandContent();
        RelativeLayout textAndIconView = info.getTextAndIconView();
        HwImageView tipsView = info.getTipsView();
        HwTextView infoView = info.getInfoView().get();
        FrameLayout iconContainerView = info.getIconContainerView();
        ViewGroup.LayoutParams expandContentLayoutParams = expandContent.getLayoutParams();
        ViewGroup.LayoutParams recyclerViewLayoutParams = recyclerView.getLayoutParams();

        animator.addUpdateListener(animation -> {
            Object progressObj = animation.getAnimatedValue();
            if (progressObj == null) {
                LogUtil.error(TAG, "animatedValue is null");
                return;
            }
            // The animated value is read through its string form and parsed back to a float.
            float progress = Float.parseFloat(progressObj.toString());

            // The detail content fades from 1 to 0 while the compact row fades from 0 to 1, and
            // the tips arrow turns from 180 to 0 degrees.
            float alpha = 1 - progress;
            expandContent.setAlpha(alpha);
            textAndIconView.setAlpha(progress);
            tipsView.setRotation(alpha * 180);

            // Icon and info text scale from 1.5 down to 1, and the list scales from 1 down to 0.6.
            // The pivots set in getStartCallback anchor these scales.
            iconContainerView.setScaleX((float) (1 + 0.5D * alpha));
            iconContainerView.setScaleY((float) (1 + 0.5D * alpha));
            infoView.setScaleY((float) (1 + 0.5D * alpha));
            infoView.setScaleX((float) (1 + 0.5D * alpha));
            recyclerView.setScaleX((float) (0.6D + 0.4D * alpha));
            recyclerView.setScaleY((float) (0.6D + 0.4D * alpha));

            // Linear shrink from the measured size by the remaining amount. With width 600 and
            // endWidth 300, progress 0.5 gives 600 - 150 = 450.
            int animHeight = (int) (height - endHeight * progress);
            int animWidth = (int) (width - endWidth * progress);
            expandContentLayoutParams.height = animHeight;
            expandContentLayoutParams.width = animWidth;
            recyclerViewLayoutParams.width = animWidth;
            // The same params objects are mutated each frame and set back on their views, so the
            // new size is applied on the next layout.
            recyclerView.setLayoutParams(recyclerViewLayoutParams);
            expandContent.setLayoutParams(expandContentLayoutParams);
            widthProp.setValue(view, animWidth);
            heightProp.setValue(view, animHeight);
            // On the final frame the adapter rebinds all rows.
            if (progress == 1.0f) {
                adapter.notifyDataSetChanged();
            }
        });
        animator.setInterpolator(new DecelerateInterpolator());
        ExpandFloatWindowView windowView = info.getWindowView();
        // Target y comes from the position manager's check position and is read once, when the
        // animator is built.
        int y = HwDependency.get(FloatBallPositionManager.class).getCheckPosition()
                .y;
        LogUtil.info(TAG, "translate : " + y);
        ObjectAnimator commonTranslateAnim = ObjectAnimator.ofInt(
                windowView, windowView.getYaxisAnimProp(), y);
        commonTranslateAnim.setDuration(250);

        ArrayList<Animator> animators = new ArrayList<>();
        animators.add(animator);
        animators.add(commonTranslateAnim);

        // Embedded animators are appended before playTogether, so they start with the float-ball
        // animators; if none are added, the set holds just the two above.
        createEmbeddedAnimIfNeed(info, animators);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        return Optional.of(animatorSet);
    }


    /**
     * Adds the embedded container's fade, scale, position and background-fade animators, all 250
     * ms, only when isEmbedded is true and both views exist.
     */
    private void createEmbeddedAnimIfNeed(ExpandTaskInfo info, ArrayList<Animator> animators) {
        if (!isEmbedded) {
            return;
        }
        EmbeddedWindowView emdWin = EmbddedHelper.getInstance().getEmbeddedContainerView();
        View bgView = EmbddedHelper.getInstance().getBgView();
        if (emdWin == null || bgView == null) {
            LogUtil.error(TAG, "embeddedParams is null or embeddedContainerView is null");
            return;
        }

        // Must run before the position listener fires, because the listener reads the four
        // embedded fields.
        getDiffEmbeddedY(info, emdWin);

        ValueAnimator embeddedAlphaAnim = ObjectAnimator.ofFloat(emdWin, "alpha", 1f, 0f);
        embeddedAlphaAnim.setDuration(250);

        ValueAnimator embeddedScaleXAnim = ObjectAnimator.ofFloat(emdWin, "scaleX", 1f, 0);
        embeddedScaleXAnim.setDuration(250);
        ValueAnimator embeddedScaleYAnim = ObjectAnimator.ofFloat(emdWin, "scaleY", 1f, 0);
        embeddedScaleYAnim.setDuration(250);

        ValueAnimator embeddedPositionAnim = ValueAnimator.ofFloat(0f, 1f);
        embeddedPositionAnim.setDuration(250);
        embeddedPositionAnim.addUpdateListener(animation -> {
            Object progressObj = animation.getAnimatedValue();
            if (progressObj == null) {
                LogUtil.error(TAG, "embeddedContainerView animatedValue is null");
                return;
            }
            float progress = Float.parseFloat(progressObj.toString());
            // In portrait with a nonzero y target, the container moves vertically. Otherwise it
            // moves horizontally, toward offsetEmbeddedX, which stays 0 in the portrait case.
            if (!IaUtils.isLandscape() && offsetEmbeddedY != 0) {
                emdWin.getYaxisAnimProp().set(emdWin, (int) (startEmbeddedY
                                + (offsetEmbeddedY - startEmbeddedY) * progress));
            } else {
                emdWin.getXaxisAnimProp().set(emdWin, (int) (startEmbeddedX
                                + (offsetEmbeddedX - startEmbeddedX) * progress));
            }
            // The background view fades out along with the position change.
            bgView.setAlpha(1 - progress);
        });
        animators.add(embeddedAlphaAnim);
        animators.add(embeddedScaleXAnim);
        animators.add(embeddedScaleYAnim);
        animators.add(embeddedPositionAnim);
    }

    @Override
    public Optional<Runnable> getStartCallback(@NonNull ExpandTaskInfo info) {
        // Must run before getEndCallback, which adds StartX into the right-side x.
        StartX = info.getFloatBallLayoutParams().x;
        info.getTextAndIconView().setVisibility(View.VISIBLE);
        View iconContainer = info.getIconContainerView();
        // Top-left pivots make the icon container and the list shrink toward their top-left
        // corner.
        iconContainer.setPivotX(0);
        iconContainer.setPivotY(0);
        View view = info.getRecyclerView();
        view.setVerticalScrollBarEnabled(false);
        view.setPivotX(0);
        view.setPivotY(0);
        WindowManager.LayoutParams params = info.getFloatBallLayoutParams();
        View infoView = info.getInfoView().get();
        // On the right side the info text pivots 48dp left of its own edge. On the left side, in
        // portrait, the window x is set to -43 before the animation starts.
        if (isRight()) {
            infoView.setPivotX(-DisplayUtil.dp2px(48));
        } else {
            if (!IaUtils.isLandscape()) {
                params.x = -43;
            }
            infoView.setPivotX(0);
        }
        // A zero-width stroke is set on the suggestion background's drawable for the collapse.
        info.getSuggestBackground().getmDrawable().setStroke(0,
                ContextUtils.getContext().getColor(2131101257));
        return Optional.empty();
    }

    @Override
    public Optional<Runnable> getEndCallback(@NonNull ExpandTaskInfo info) {
        // Resizes the window to the compact size: text width plus 88dp, plus 20dp padding on each
        // side, and 88dp tall.
        if (isRight()) {
            WindowManager.LayoutParams layoutParams = info.getFloatBallLayoutParams();
            ViewManager windowManager = info.getWindowManger();
            View windowView = info.getWindowView();
            int textWidth = info.getWindowView().getTextWidth();
            float ballOffset = info.getRawX();
            int maxWith = textWidth + DisplayUtil.dp2px(88);
            layoutParams.width = maxWith + DisplayUtil.dp2px(20) * 2;
            // On the right side the window is shifted so its content ends at the ball. For
            // example, StartX 800, rawX 60 and maxWith 300 give x = 560.
            layoutParams.x = StartX + (int) (ballOffset - maxWith);
            layoutParams.height = DisplayUtil.dp2px(88);
            // updateViewLayout runs only for a non-null view still attached to a window.
            if (windowView != null && windowView.isAttachedToWindow()) {
                windowManager.updateViewLayout(windowView, layoutParams);
            }
        } else {
            WindowManager.LayoutParams floatBallLayoutParams = info.getFloatBallLayoutParams();
            ViewManager windowMger = info.getWindowManger();
            View windView = info.getWindowView();
            int max = info.getWindowView().getTextWidth() + DisplayUtil.dp2px(88)
                    + DisplayUtil.dp2px(20) * 2;
            floatBallLayoutParams.width = max;
            floatBallLayoutParams.height = DisplayUtil.dp2px(88);
            if (windView != null && windView.isAttachedToWindow()) {
                windowMger.updateViewLayout(windView, floatBallLayoutParams);
            }

        }

        // Post-collapse cleanup: the spacer is hidden, the compact row is re-enabled for input,
        // and the embedded container is hidden.
        info.getWindowView().getSpace().setVisibility(View.GONE);
        View textAndIcon = info.getTextAndIconView();
        if (textAndIcon != null) {
            textAndIcon.setEnabled(true);
        }
        EmbddedHelper.getInstance().hideEmbeddedContainerView();
        return Optional.empty();
    }

    /**
     * Computes the embedded container's start and target position. In landscape on the right the
     * target x is the card width, in landscape on the left it is the check position's x, and in
     * portrait the target y is the check y minus the container height.
     */
    private void getDiffEmbeddedY(@NonNull ExpandTaskInfo info, EmbeddedWindowView emdWin) {
        // Resetting first keeps values from an earlier run from leaking into branches that leave a
        // field untouched.
        offsetEmbeddedX = 0;
        offsetEmbeddedY = 0;
        startEmbeddedX = 0;
        startEmbeddedY = 0;
        View expandContent = info.getExpandContent();
        Point checkPos = HwDependency.get(FloatBallPositionManager.class).getCheckPosition();
        int withDiff = expandContent.getWidth();
        WindowManager.LayoutParams layoutParams = emdWin.getParams(info.getContext());
        startEmbeddedX = layoutParams.x;
        startEmbeddedY = layoutParams.y;

        if (isRight() && IaUtils.isLandscape()) {
            offsetEmbeddedX = withDiff;
        } else if (IaUtils.isLandscape()) {
            offsetEmbeddedX = checkPos.x;
        } else {
            offsetEmbeddedY = checkPos.y - layoutParams.height;
        }
    }
}
