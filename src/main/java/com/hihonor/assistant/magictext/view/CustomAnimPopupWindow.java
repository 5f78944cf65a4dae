/*
 * Shows a popup whose content grows out of, and shrinks back into, a point chosen near a clicked
 * view, and can also animate a size change between two views inside it. Callers first pass the
 * clicked view's bounds through setClickViewLocation and the popup size through setWidthAndHeight.
 * showAtLocation then hides the content, shows the window and posts animateIn, which uses
 * calculatePivot to pick the pivot from those fields. dismiss plays the reverse animation around
 * the same stored pivot before really closing, unless setShowEndAnim(false) was called. An
 * optional runnable runs when the entrance animation ends, after which isFinishStartAnim reports
 * true.
 */
package com.hihonor.assistant.magictext.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;

import com.hihonor.android.widget.HwPopupWindow;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.floatball.util.DisplayUtil;

/**
 * 自定义动画弹窗
 */
public class CustomAnimPopupWindow extends HwPopupWindow {
    public static final String TAG = "CustomAnimPopupWindow";

    /**
     * Replaces the overshoot curve with p*p*(1.15*p^5 + 0.15) + 1, where p = t - 1. It maps 0 to 0
     * and 1 to 1 but rises past 1 in between: t = 0.5 gives p = -0.5 and about 1.029, so the
     * scale-in briefly overshoots its final size.
     */
    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator() {
        @Override
        public float getInterpolation(float paramFloat) {
            paramFloat -= 1.0f;
            return paramFloat * paramFloat * (1.15f * paramFloat * paramFloat * paramFloat * paramFloat * paramFloat
                    + 0.15f) + 1.0f;
        }
    };

    /**
     * True while the exit animation runs; dismiss returns early while it is set, so repeated calls
     * do not start a second exit animation.
     */
    private boolean isAnimLoading = false;

    /**
     * When false, dismiss closes at once without the exit animation.
     */
    private boolean isShowEndAnim = true;

    /**
     * Set to false when the entrance animation begins and to true after it ends, once the runnable
     * has run.
     */
    private boolean isFinishStartAnim = false;

    /**
     * Pivot values are kept between shows. calculatePivot leaves pivotX unchanged in some
     * branches, and animateOut reuses both values.
     */
    private float pivotX = 0;

    private float pivotY = 0;

    /**
     * Screen bounds of the clicked view, copied from setClickViewLocation; calculatePivot compares
     * the popup position against them.
     */
    private int left;

    private int top;

    private int right;

    private int bottom;

    /**
     * Popup size from setWidthAndHeight, used for a pivot on the right or bottom edge and for the
     * popup's bottom coordinate.
     */
    private int width;

    private int height;

    /**
     * Holds the set built by animateOut, so that a dismiss without the exit animation can cancel
     * it while it is still running.
     */
    private AnimatorSet animatorSet;

    /**
     * Run at the end of each entrance animation, if set.
     */
    private Runnable runable;

    public CustomAnimPopupWindow(Context context) {
        this(context, null);
    }

    public CustomAnimPopupWindow(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CustomAnimPopupWindow(Context context, AttributeSet attributeSet, int androidStyleId) {
        super(context, attributeSet, androidStyleId);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        View contentView = getContentView();
        // Content starts transparent and at zero scale, so it does not appear at full size before
        // animateIn runs.
        contentView.setAlpha(0.0f);
        contentView.setScaleX(0.0f);
        contentView.setScaleY(0.0f);
        super.showAtLocation(parent, gravity, x, y);
        // Deferred through the parent's message queue so that animateIn runs after
        // super.showAtLocation has added the content, using the same x and y the window was shown
        // at.
        parent.post(() -> animateIn(x, y));
    }

    @Override
    public void dismiss() {
        if (isShowEndAnim) {
            // An exit animation is already under way, and its end callback will close the window.
            if (isAnimLoading) {
                return;
            }
            LogUtil.debug(TAG, "call dismiss");
            animateOut(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isAnimLoading = true;
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isAnimLoading = false;
                    // Calls the base class dismiss directly; calling dismiss on this object here
                    // would re-enter the override and start another exit animation.
                    CustomAnimPopupWindow.super.dismiss();
                }
            });
        } else {
            // Immediate close: a still-running exit animation is stopped before the window is
            // dismissed.
            if (animatorSet != null && animatorSet.isRunning()) {
                animatorSet.cancel();
            }
            super.dismiss();
        }
    }

    private void animateOut(Animator.AnimatorListener listener) {
        // Uses the pivot stored by the last calculatePivot, so the content shrinks back toward the
        // point it grew from.
        View contentView = getContentView();
        // 设置支点
        contentView.setPivotX(this.pivotX);
        contentView.setPivotY(this.pivotY);
        ValueAnimator alphaAnimation = ObjectAnimator.ofFloat(contentView, "alpha", 1.0f, 0f);
        // Alpha fades out in 100 ms while both scales take 150 ms, so the content is already
        // invisible for the last part of the shrink.
        alphaAnimation.setDuration(100);
        alphaAnimation.setInterpolator(AnimationUtils.loadInterpolator(contentView.getContext(),
                2130771996));
        ValueAnimator scaleXAnimator = ObjectAnimator.ofFloat(contentView, "scaleX", 1.0f, 0f);
        scaleXAnimator.setDuration(150);
        scaleXAnimator.setInterpolator(AnimationUtils.loadInterpolator(contentView.getContext(),
                2130771997));
        ValueAnimator scaleYAnimator = ObjectAnimator.ofFloat(contentView, "scaleY", 1.0f, 0f);
        scaleYAnimator.setDuration(150);
        scaleYAnimator.setInterpolator(AnimationUtils.loadInterpolator(contentView.getContext(),
                2130771997));
        // Stored in the field so that dismiss can cancel it later; each exit replaces the previous
        // set.
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(alphaAnimation, scaleXAnimator, scaleYAnimator);
        animatorSet.addListener(listener);
        animatorSet.start();
    }

    private void animateIn(int x, int y) {
        // Cleared here so that isFinishStartAnim reports false for the whole entrance animation.
        isFinishStartAnim = false;
        View contentView = getContentView();
        // Sets the content's pivot before any animator starts, so scaling grows from the chosen
        // point.
        calculatePivot(contentView, x, y);
        //alpha scaleX scaleY  动画设置
        ValueAnimator alphaAnimation = ObjectAnimator.ofFloat(contentView, "alpha", 0f, 1.0f);
        // Alpha reaches 1 after 100 ms while the scales run for 150 ms on the overshoot curve, so
        // the content is fully opaque while it swells past full size and settles back.
        alphaAnimation.setDuration(100);
        alphaAnimation.setInterpolator(AnimationUtils.loadInterpolator(contentView.getContext(),
                2130771995));
        ValueAnimator scaleXAnimator = ObjectAnimator.ofFloat(contentView, "scaleX", 0f, 1.0f);
        scaleXAnimator.setDuration(150);
        scaleXAnimator.setInterpolator(OVERSHOOT_INTERPOLATOR);

        ValueAnimator scaleYAnimator = ObjectAnimator.ofFloat(contentView, "scaleY", 0f, 1.0f);
        scaleYAnimator.setDuration(150);
        scaleYAnimator.setInterpolator(OVERSHOOT_INTERPOLATOR);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alphaAnimation, scaleXAnimator, scaleYAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                LogUtil.error(TAG, "animateIn call onAnimationEnd");
                // The caller's runnable runs before the flag is set, so it still sees
                // isFinishStartAnim as false.
                if (runable != null) {
                    runable.run();
                }
                isFinishStartAnim = true;
            }
        });
        animatorSet.start();
    }

    /**
     * 平移动画
     *
     * @param beforeView      平移前的view
     * @param afterView       平移后的view
     * @param beforeViewWidth 平移前的宽
     * @param beforeHeight    平移前的高
     * @param afterViewWidth  平移后的宽
     * @param afterHeight     平移后的高
     */
    public void translatorAnim(final View beforeView, final View afterView, int beforeViewWidth,
            int beforeHeight, int afterViewWidth, int afterHeight) {
        LogUtil.debug(TAG, "call translatorAnim");
        View contentView = getContentView();
        // translationX runs from 0 to 1, and its animated value serves as the progress fraction
        // for the resize below.
        ValueAnimator translationAnimator = ObjectAnimator.ofFloat(contentView, "translationX", 0f, 1.0f);
        translationAnimator.setDuration(100);
        translationAnimator.setInterpolator(AnimationUtils.loadInterpolator(contentView.getContext(),
                2130771996));
        // 使用AnimatorSet动画集
        AnimatorSet animatorSet = new AnimatorSet();
        // Size change from the before view to the after view; it is negative when the after view
        // is smaller.
        final int newWidth = afterViewWidth - beforeViewWidth;
        final int newHeight = afterHeight - beforeHeight;
        final View toView = beforeView;
        final ViewGroup.LayoutParams toParams = afterView.getLayoutParams();
        final ViewGroup.LayoutParams fromParams = beforeView.getLayoutParams();
        translationAnimator.addUpdateListener(animation1 -> {
            Object animatedValue = animation1.getAnimatedValue();
            if (animatedValue == null) {
                LogUtil.error(TAG, "animatedValue is null");
                return;
            }
            // The animated value is read back through its string form as a float.
            float fraction = Float.parseFloat(animatedValue.toString());
            // Linear interpolation between the two sizes, with the int cast truncating. With
            // before 200x100, after 300x140 and fraction 0.5, the new size is 250x120.
            int toWidth = (int) (beforeViewWidth + (newWidth * fraction));
            int toHeight = (int) (beforeHeight + (newHeight * fraction));
            // 结束View尺寸
            toParams.width = toWidth;
            toParams.height = toHeight;
            // Both views receive the same width and height on every frame, so they change size
            // together.
            afterView.setLayoutParams(toParams);

            // 初始View尺寸
            fromParams.width = toWidth;
            fromParams.height = toHeight;
            toView.setLayoutParams(fromParams);
        });
        animatorSet.play(translationAnimator);
        animatorSet.start();
    }

    private void calculatePivot(View contentView, int x, int y) {
        // Screen width bounds where the popup can sit horizontally.
        int screenWidth = ScreenUtil.getScreenWidth(getContentView().getContext());
        int popWidth = contentView.getMeasuredWidth();
        // 如果popWidth大于screenWidth，x为负值
        x = (x < 0 ? 0 : x);
        // Keeps the popup inside the screen. With a screen 1080 wide, a popup 400 wide and x 900,
        // x + 400 exceeds 1080, so x becomes 680 and popRight becomes 1080.
        x = (screenWidth < (x + popWidth) ? (screenWidth - popWidth) : x);
        int popRight = popWidth + x;
        // popBottom uses the height field from setWidthAndHeight, not a measured value.
        int popBottom = y + height;
        // 1、当点击点在popwindow的左侧时 Math.abs(x - left) > Math.abs(popRight - right)
        // ，x相对于view的left! = 全屏布局27，(x == 0)可能popwindow过长，translationX = 0 也可能在屏幕右侧， pivotX在屏幕右侧，
        // 则pivotX = 目标view边界
        // 弹窗和改变view大气响应点在同一侧，在显示中心也默认为在左侧， 2、弹窗点击点在popwindow的右侧，pivotX在左侧 ，则pivotX = 0
        if (bottom <= y) {
            // Popup below the clicked view. The pivot goes to the right edge when the popup's left
            // edge is farther from the view's left than its right edge is from the view's right,
            // unless that distance is exactly 27 or x is 0. Otherwise it sits 8 dp in from the
            // left.
            if ((Math.abs(x - left) > Math.abs(popRight - right) && Math.abs(x - left) !=
                    27 && x != 0)) {
                pivotX = width;
            } else {
                pivotX = DisplayUtil.dp2px(8);
            }
            // The pivot stays near the top edge in both cases, since the popup sits below the
            // view.
            pivotY = DisplayUtil.dp2px(8);
        } else if (popBottom <= top) {
            // Popup above the clicked view, so the pivot goes to its bottom edge.
            pivotY = height;
            // Same test as above but with >=. When it fails, pivotX keeps whatever value the field
            // already holds, which is 0 on first use.
            if ((Math.abs(x - left) >= Math.abs(popRight - right) && Math.abs(x - left) !=
                    27 && x != 0)) {
                pivotX = width;
            }
        } else if (x + width <= left) {
            // Popup entirely left of the view, so the pivot goes to its right edge.
            pivotX = width;
            // Vertical centre of the clicked view relative to the popup's top: top 500, bottom 600
            // and y 450 give 100.
            pivotY = (top + bottom) / 2 - y;
        } else {
            // Remaining case, with the popup to the right of or overlapping the view. Only pivotY
            // changes, to the view's vertical centre, and pivotX keeps its previous value.
            pivotY = (top + bottom) / 2 - y;
        }
        LogUtil.debug(TAG, "calculatePivot  pivotX: " + pivotX + " pivotY: " + pivotY);
        contentView.setPivotX(pivotX);
        contentView.setPivotY(pivotY);
    }

    public void setClickViewLocation(int[] displayFrame) {
        // Expects at least four entries, in the order left, top, right, bottom.
        left = displayFrame[0];
        top = displayFrame[1];
        right = displayFrame[2];
        bottom = displayFrame[3];
    }

    public boolean isFinishStartAnim() {
        return isFinishStartAnim;
    }

    public void setRunable(Runnable runable) {
        this.runable = runable;
    }

    public void setShowEndAnim(boolean showEndAnim) {
        isShowEndAnim = showEndAnim;
    }

    /**
     * Must be set before showAtLocation, because calculatePivot reads these values.
     */
    public void setWidthAndHeight(int mPopupWidth, int mPopupHeight) {
        width = mPopupWidth;
        height = mPopupHeight;
    }
}
