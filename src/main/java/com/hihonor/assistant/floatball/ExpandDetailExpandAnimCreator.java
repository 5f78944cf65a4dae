/*
 * Builds the animation that grows the float ball into its expanded detail panel, optionally
 * together with an embedded window. createAnimator reads views and sizes from the ExpandTaskInfo,
 * works out how far the panel would run past the screen bottom, and drives one 300 ms
 * ValueAnimator that resizes, fades and scales the panel. createEmbeddedAnimIfNeed adds alpha and
 * overshooting scale animators for the embedded container and its background, and all of them are
 * played together. getStartCallback resizes the float window before the run, and getEndCallback
 * settles the views afterwards. The offset and start fields are shared: getDiffEmbeddedY and its
 * helpers fill them while createAnimator runs, and the update listeners read them on every frame.
 */
package com.hihonor.assistant.floatball;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.IntProperty;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.floatball.other.FloatBallPositionManager;
import com.hihonor.assistant.floatball.other.HwDependency;
import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.floatball.util.FloatBallUtils;
import com.hihonor.assistant.magicimage.util.SystemUtil;
import com.hihonor.assistant.magictext.util.MagicTextHeaderViewHelper;
import com.hihonor.assistant.magictext.view.embedded.EmbddedHelper;
import com.hihonor.assistant.magictext.view.embedded.EmbeddedWindowView;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Optional;

public class ExpandDetailExpandAnimCreator extends BaseExpandAnimCreator {
    private static final String TAG = "ExpandDetailExpandAnimCreator";
    /**
     * Maps t=0 to 0 and t=1 to 1 but rises above 1 in between. For example, t=0.5 becomes -0.5,
     * giving 0.25*(1.15*(-0.03125)+0.15)+1 ≈ 1.029, so the scale overshoots slightly before
     * settling.
     */
    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * (1.15f * t * t * t * t * t + 0.15f) + 1.0f;
        }
    };
    /**
     * Target Y for the float window during expansion, set by the embedded pivot helpers when there
     * is too little room above the ball. A value of 0 or less means the main listener does not
     * move the window, unless diffEnd is positive.
     */
    private int offsetFloatViewY = 0;
    /**
     * Start and target positions for the embedded container. The scale listener moves it from
     * start toward offset, in X in the landscape case and in Y otherwise. An offsetEmbeddedY of 0
     * means no vertical move.
     */
    private int offsetEmbeddedX = 0;
    private int offsetEmbeddedY = 0;
    private int startEmbeddedX = 0;
    private int startEmbeddedY = 0;
    /**
     * Size taken from four layout columns and capped at the screen height. It is used as the
     * embedded container's height and, on the left side, its width. It is only recomputed when
     * isLocation is true.
     */
    private int realWidth = 0;
    private boolean isEmbedded;
    private boolean isLocation;

    /**
     * isEmbedded enables the extra embedded-window animators. isLocation makes the bottom overflow
     * check use realWidth as well as the navigation offset.
     */
    public ExpandDetailExpandAnimCreator(boolean isEmbedded, boolean isLocation) {
        this.isEmbedded = isEmbedded;
        this.isLocation = isLocation;
    }

    @Override
    public Optional<Animator> createAnimator(@NonNull ExpandTaskInfo info) {
        final RelativeLayout textAndIconView = info.getTextAndIconView();
        if (textAndIconView != null) {
            // Disabled for the expansion. getEndCallback later hides this view rather than
            // re-enabling it.
            textAndIconView.setEnabled(false);
        }
        final ExpandFloatWindowView windowView = info.getWindowView();
        // 若float在右边，显示预留空间
        if (isRight()) {
            windowView.getSpace().setVisibility(View.VISIBLE);
        }
        // The panel's final width is the text width plus 88dp. xOffset is how much the background
        // must grow so its width ends near rawX. For example, with rawX 900, text width 400 and
        // 88dp = 264px, xOffset is 236.
        final float expandWidth = windowView.getTextWidth() + DisplayUtil.dp2px(88);
        final float rawX = info.getRawX();
        final float rawY = info.getRawY();
        final int xOffset = (int) (rawX - expandWidth);
        final FrameLayout iconContainerView = info.getIconContainerView();
        final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(300);
        final ExpandFloatBallBackgroundView suggestBackground = info.getSuggestBackground();
        final HwRecyclerView recyclerView = info.getRecyclerView();
        final HwCardView expandContent = info.getExpandContent();
        final ViewGroup.LayoutParams layoutParams = expandContent.getLayoutParams();
        final HwImageView tipsView = info.getTipsView();
        final RelativeLayout infoLayout = info.getTextAndIconView();
        final ExpandFloatAdapter adapter = info.getAdapter();
        final HwTextView infoView = info.getInfoView().get();
        final IntProperty heightProp = suggestBackground.getHeightProp();
        final IntProperty widthAnimProp = suggestBackground.getWidthAnimProp();

        // The current background size is the starting point for the animation. yOffset makes the
        // height end at rawY.
        final int heightBg = suggestBackground.getHeight();
        final int widthBg = suggestBackground.getWidth();
        final ViewGroup.LayoutParams param = recyclerView.getLayoutParams();
        int startY = windowView.getYaxisAnimProp().get(windowView);
        int navBarHeight = HwDependency.get(FloatBallPositionManager.class).getCheckPosition().y;
        final int yOffset = (int) (rawY - heightBg);

        // 计算展开后超出屏幕底部的距离
        Context context = info.getContext();
        int screenHeight = ScreenUtil.getScreenHeight(context);
        // The assignment to realWidth happens inside this expression and only when isLocation is
        // true. diffEnd is the amount the expanded content would run past the bottom edge. For
        // example, with screenHeight 2400, rawY 1500, realWidth 1000 and padding 30, diffEnd is
        // 1000+1500+30-2400 = 130, which is positive.
        int diffEnd = (int) ((isLocation ? Math.max(navBarHeight,
                realWidth = Math.min(SystemUtil.getColumnWidth(context, 4), screenHeight)) : navBarHeight)
                + rawY + FloatBallUtils.getBallWindowPadding(context)) - screenHeight;
        // Window Y used when diffEnd is positive. It keeps a 24dp margin plus the ball padding
        // between rawY and the bottom of the screen.
        final int yOffsetEnd = (int) (screenHeight - rawY) - DisplayUtil.dp2px(24)
                - FloatBallUtils.getBallWindowPadding(context);

        animator.addUpdateListener(animation -> {
            Object animatedValue = animation.getAnimatedValue();
            if (animatedValue == null) {
                LogUtil.error(TAG, "animatedValue is null");
                return;
            }
            // The value is parsed through its string form, so it is the decelerated fraction from
            // 0 to 1.
            float fraction = Float.parseFloat(animatedValue.toString());
            expandContent.setAlpha(fraction);
            infoLayout.setAlpha(1 - fraction);
            tipsView.setRotation(180 * fraction);
            // The icon and info text grow from 1.0 to 1.5 times their size.
            float iconScale = (float) (1.0 + fraction * 0.5);
            iconContainerView.setScaleX(iconScale);
            iconContainerView.setScaleY(iconScale);

            infoView.setScaleX(iconScale);
            infoView.setScaleY(iconScale);

            // Despite its name, this value is the list scale, which goes from 0.6 to 1.0.
            float padding = (float) (0.6 + fraction * 0.4);
            recyclerView.setScaleX(padding);
            recyclerView.setScaleY(padding);
            // The content height is written into its layout params and reused for the background
            // height. Width is applied to the content, the list and the background so all three
            // stay the same size on each frame.
            int tempLocationY = (layoutParams.height = (int) (heightBg + yOffset * fraction));
            int tempWidth = (int) (widthBg + xOffset * fraction);
            layoutParams.width = tempWidth;
            param.width = tempWidth;
            recyclerView.setLayoutParams(param);
            expandContent.setLayoutParams(layoutParams);
            widthAnimProp.setValue(suggestBackground, tempWidth);
            heightProp.setValue(suggestBackground, tempLocationY);
            // 更新浮窗的y坐标
            if (diffEnd > 0) {
                windowView.getYaxisAnimProp().set(windowView,
                        (int) (startY + ((yOffsetEnd - startY) * fraction)));
            } else if (offsetFloatViewY > 0) {
                windowView.getYaxisAnimProp().set(windowView,
                        (int) (startY + ((offsetFloatViewY - startY) * fraction)));
            }
            // On the final frame the fraction is exactly 1, so the list is refreshed once, at full
            // size.
            if (fraction == 1f) {
                adapter.notifyDataSetChanged();
            }
        });
        animator.setInterpolator(new DecelerateInterpolator());
        ArrayList<Animator> animators = new ArrayList<>();
        animators.add(animator);
        // This must come after diffEnd, because that step is where realWidth is refreshed, and
        // getDiffEmbeddedY uses realWidth for the container's height.
        createEmbeddedAnimIfNeed(info, animators);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        return Optional.of(animatorSet);
    }

    /**
     * Runs only when isEmbedded is true and both embedded views exist. It lays the views out, then
     * appends four animators that play together with the main one: container alpha (250 ms), scale
     * X and Y (500 ms, overshooting), and background alpha (250 ms).
     */
    private void createEmbeddedAnimIfNeed(ExpandTaskInfo info,
            ArrayList<Animator> animators) {
        if (isEmbedded) {
            final EmbeddedWindowView containerView = EmbddedHelper.getInstance()
                    .getEmbeddedContainerView();
            final View backgroundView = EmbddedHelper.getInstance().getBgView();
            float rawX = info.getRawX();
            float rawY = info.getRawY();
            final float expandWidth = info.getWindowView().getTextWidth() + DisplayUtil.dp2px(88);
            int xOffsetBall = (int) (rawX - expandWidth);
            if (containerView != null && backgroundView != null) {
                // This positions the container and background at zero alpha and zero scale before
                // the animators start. It also fills the start and offset fields that the listener
                // below reads.
                getDiffEmbeddedY(containerView, info, xOffsetBall, rawY, rawX);
                ValueAnimator animatorAlpha = ObjectAnimator.ofFloat(containerView, "alpha", 0f,
                        1f);
                animatorAlpha.setDuration(250);
                animatorAlpha.setInterpolator(AnimationUtils.loadInterpolator(
                        info.getContext(), 2130771996));
                ValueAnimator animatorScaleX = ObjectAnimator.ofFloat(containerView, "scaleX", 0f,
                        1f);
                animatorScaleX.setDuration(500);
                animatorScaleX.setInterpolator(OVERSHOOT_INTERPOLATOR);
                ValueAnimator animatorScaleY = ObjectAnimator.ofFloat(containerView, "scaleY", 0f,
                        1f);
                animatorScaleY.setDuration(500);
                animatorScaleY.setInterpolator(OVERSHOOT_INTERPOLATOR);
                // Position follows the scale value, so it overshoots its target along with the
                // scale before it settles.
                animatorScaleY.addUpdateListener(animation -> {
                    Object animatedValue = animation.getAnimatedValue();
                    if (animatedValue == null) {
                        LogUtil.error(TAG, "embeddedContainerView animatedValue is null");
                        return;
                    }
                    float fraction = Float.parseFloat(animatedValue.toString());
                    // This is the same condition the pivot helpers use to choose the horizontal
                    // layout. It must match them, or the listener would move an axis that has no
                    // start or offset set.
                    if (IaUtils.isLandscape() && (!CommonLibTools.isDisplaySupportSplit()
                            || CommonLibTools.isHonorFlipDevice())) {
                        containerView.getXaxisAnimProp().set(containerView,
                                (int) (startEmbeddedX + ((offsetEmbeddedX - startEmbeddedX)
                                        * fraction)));
                    } else if (offsetEmbeddedY != 0) {
                        containerView.getYaxisAnimProp().set(containerView,
                                (int) (startEmbeddedY + ((offsetEmbeddedY - startEmbeddedY)
                                        * fraction)));
                    }
                });
                ValueAnimator animatorBgAlpha = ObjectAnimator.ofFloat(backgroundView, "alpha", 0f,
                        1f);
                animatorBgAlpha.setDuration(250);
                animatorBgAlpha.setInterpolator(AnimationUtils.loadInterpolator(
                        info.getContext(), 2130771996));
                animators.add(animatorAlpha);
                animators.add(animatorScaleX);
                animators.add(animatorScaleY);
                animators.add(animatorBgAlpha);
            } else {
                LogUtil.error(TAG, "embeddedParams is null or embeddedContainerView is null");
            }
        }
    }

    /**
     * Work is done right away and no Runnable is returned. It pins the pivots, shifts the float
     * window horizontally and sizes it from the touch point, before the animation runs.
     */
    @Override
    public Optional<Runnable> getStartCallback(@NonNull ExpandTaskInfo info) {
        final float rawX = info.getRawX();
        final float rawY = info.getRawY();
        final View iconContainerView = info.getIconContainerView();
        final View recyclerView = info.getRecyclerView();
        recyclerView.setVerticalScrollBarEnabled(false);
        final View windowView = info.getWindowView();
        final HwTextView infoView = info.getInfoView().get();
        final WindowManager.LayoutParams param = info.getFloatBallLayoutParams();
        // With top-left pivots, scaling the icon and the list grows them toward the bottom-right
        // instead of around their centres.
        iconContainerView.setPivotX(0);
        iconContainerView.setPivotY(0);
        recyclerView.setPivotX(0);
        recyclerView.setPivotY(0);
        final float expandWidth = info.getWindowView().getTextWidth() + DisplayUtil.dp2px(88);
        int xOffsetBall = (int) (rawX - expandWidth);
        if (isRight()) {
            infoView.setPivotX(-DisplayUtil.dp2px(58));
            // On the right side the window moves left by xOffsetBall, which is rawX minus the
            // expanded width. The info text pivots 58dp to the left.
            param.x -= xOffsetBall;
        } else {
            // 特殊处理：左边展示
            if (!IaUtils.isLandscape()) {
                param.x = -36;
            }
            infoView.setPivotX(0);
        }
        // 根据点击位置调整浮窗宽高
        param.width = (int) (rawX + DisplayUtil.dp2px(20) * 2);
        param.height = (int) (rawY + DisplayUtil.dp2px(20) * 2);
        // A layout update is only sent while the window is attached. Otherwise only the params
        // object is changed.
        if (windowView.isAttachedToWindow()) {
            final WindowManager windowManger = info.getWindowManger();
            windowManger.updateViewLayout(windowView, param);
        }
        return Optional.empty();
    }

    /**
     * Only runs when the text and icon row is still attached. It hides the row, sizes the tips
     * area to the header height, rounds the card to 25dp, adds a 1px stroke, re-enables scrolling,
     * runs the task callback and then reveals the embedded view.
     */
    @Override
    public Optional<Runnable> getEndCallback(@NonNull ExpandTaskInfo info) {
        View textAndIconView = info.getTextAndIconView();
        if (textAndIconView != null && textAndIconView.isAttachedToWindow()) {
            textAndIconView.setVisibility(View.INVISIBLE);
            View flTips = info.getFLTips();
            // The tips container takes the header helper's current height, so the list starts
            // below the header.
            int top = MagicTextHeaderViewHelper.getInstance().getViewHeight();
            ViewGroup.LayoutParams layoutParams = flTips.getLayoutParams();
            layoutParams.height = top;
            flTips.setLayoutParams(layoutParams);
            info.getExpandContent().setRadius(DisplayUtil.dp2px(25));
            int strokeColor = ContextUtils.getContext().getColor(R.color.icon_bg_color);
            info.getSuggestBackground().getmDrawable().setStroke(1, strokeColor);
            info.getRecyclerView().setVerticalScrollBarEnabled(true);
            // 回调
            info.getCallback().run();
            // The embedded view is shown after the task callback has run.
            EmbeddedWindowView containerView = EmbddedHelper.getInstance().getEmbeddedContainerView();
            if (containerView != null) {
                containerView.showEmbeddedView();
            }
            return Optional.empty();
        }
        return Optional.empty();
    }

    /**
     * Clears the shared offsets, then picks pivots and start and offset positions for the right or
     * left side from the ball's on-screen location. It applies these to the container and to a
     * full-screen background, both starting hidden at zero scale or alpha.
     */
    private void getDiffEmbeddedY(EmbeddedWindowView containerView,
            @NonNull ExpandTaskInfo info, int xOffsetBall, float rawY, float rawX) {
        reset();
        int pivotX = 0;
        int pivotY = 0;
        Context context = ContextUtils.getContext();
        int realHeight = ScreenUtil.getScreenHeight(context);
        int screenWidth = ScreenUtil.getScreenWidth(context);
        View suggestFloatBall = info.getFloatBallBackground();
        int[] location = new int[2];
        suggestFloatBall.getLocationOnScreen(location);
        int width = suggestFloatBall.getWidth();
        WindowManager.LayoutParams params = containerView.getParams(context);
        // x and y are zeroed while the helpers set width and gravity. The chosen start position is
        // then written below.
        params.x = 0;
        params.y = 0;
        if (isRight()) {
            pivotX = getPivotX(xOffsetBall, location, width, params);
            pivotY = getRightPivotY(xOffsetBall, rawY, realHeight, location, width);
        } else {
            pivotY = getLeftPivotY(rawY, rawX, realHeight, location, params);
        }
        LogUtil.debug(TAG, "pivotX is " + pivotX + ", pivotY is " + pivotY);
        params.x = startEmbeddedX;
        params.y = startEmbeddedY;
        // realWidth must already be set by createAnimator, otherwise this height is 0 or an
        // earlier value.
        params.height = realWidth;
        containerView.setVisibility(View.VISIBLE);
        containerView.setPivotX(pivotX);
        containerView.setPivotY(pivotY);
        // The alpha and scale start values match the 0f start of every embedded animator, so there
        // is no jump on the first frame.
        containerView.setAlpha(0.f);
        containerView.setScaleX(0.f);
        containerView.setScaleY(0.f);
        if (containerView.isAttachedToWindow()) {
            WindowManager windowManger = info.getWindowManger();
            windowManger.updateViewLayout(containerView, params);
        }
        View backgroundView = EmbddedHelper.getInstance().getBgView();
        WindowManager.LayoutParams bgParams =
                (WindowManager.LayoutParams) backgroundView.getLayoutParams();
        // The background covers the whole screen and uses the same pivot as the container.
        bgParams.width = screenWidth;
        bgParams.height = realHeight;
        backgroundView.setVisibility(View.VISIBLE);
        backgroundView.setPivotX(pivotX);
        backgroundView.setPivotY(pivotY);
        backgroundView.setAlpha(0.f);
        if (backgroundView.isAttachedToWindow()) {
            WindowManager windowManger = info.getWindowManger();
            windowManger.updateViewLayout(backgroundView, bgParams);
        }
    }

    /**
     * Right-side vertical placement. In the landscape case the container slides in X from the
     * ball's right edge toward 0, pivoting at the ball's Y. Otherwise it sits just above the ball,
     * with height realWidth, and pivots at its bottom edge.
     */
    private int getRightPivotY(int xOffsetBall, float rawY, int realHeight, int[] location,
            int width) {
        int pivotY;
        if (IaUtils.isLandscape() && (!CommonLibTools.isDisplaySupportSplit()
                || CommonLibTools.isHonorFlipDevice())) {
            LogUtil.debug(TAG, "float is landscape and is right");
            startEmbeddedX = xOffsetBall + width;
            offsetEmbeddedX = 0;
            pivotY = location[1];
        } else {
            LogUtil.debug(TAG, "float is Right");
            // When the container starts directly above the ball, its bottom edge is at the ball's
            // top.
            startEmbeddedY = location[1] - realWidth;
            int statusBarHeight = IaUtils.getStatusBarHeight(ContextUtils.getContext());
            // This checks for room above. For example, with status bar 100, realWidth 1000 and
            // ball Y 1500, 1500 > 1100, so there is no move unless ballY + rawY exceeds the screen
            // height. In that case the container is lifted to keep a 24dp bottom margin.
            if (location[1] > (statusBarHeight + realWidth)) {
                offsetEmbeddedY = 0;
                if (location[1] + rawY > realHeight) {
                    offsetEmbeddedY = (int) (realHeight - rawY - realWidth - DisplayUtil.dp2px(24));
                }
            } else if (rawY + realWidth + statusBarHeight < realHeight) {
                offsetFloatViewY = realWidth + statusBarHeight - DisplayUtil.dp2px(20);
                offsetEmbeddedY = statusBarHeight;
            } else {
                offsetFloatViewY = realWidth + statusBarHeight - DisplayUtil.dp2px(30);
                offsetEmbeddedY = statusBarHeight - DisplayUtil.dp2px(10);
            }
            pivotY = realWidth;
        }
        return pivotY;
    }

    /**
     * Sets the container's width so its right edge sits near the ball. The pivot is that right
     * edge. In landscape it reaches the expanded panel's left edge; otherwise it reaches 8dp past
     * the ball.
     */
    private int getPivotX(int xOffsetBall, int[] location, int width,
            WindowManager.LayoutParams params) {
        int pivotX;
        if (IaUtils.isLandscape() && (!CommonLibTools.isDisplaySupportSplit()
                || CommonLibTools.isHonorFlipDevice())) {
            params.width = location[0] - xOffsetBall;
            params.gravity = Gravity.START | Gravity.CENTER;
        } else {
            params.width = location[0] + width + DisplayUtil.dp2px(8);
            params.gravity = Gravity.START | Gravity.TOP;
        }
        pivotX = params.width;
        return pivotX;
    }

    /**
     * Left-side placement. The container width is realWidth. In the landscape case it slides in X
     * from the ball's X by rawX, centred vertically. Otherwise it sits above the ball, offset 8dp
     * to the left, and pivots at its bottom edge. pivotX stays 0 in the caller.
     */
    private int getLeftPivotY(float rawY, float rawX, int realHeight, int[] location,
            WindowManager.LayoutParams params) {
        int pivotY;
        params.width = realWidth;
        if (IaUtils.isLandscape() && (!CommonLibTools.isDisplaySupportSplit()
                || CommonLibTools.isHonorFlipDevice())) {
            LogUtil.debug(TAG, "float is Landscape");
            startEmbeddedX = location[0];
            // The target X is the start X plus the touch X, so the container slides right.
            offsetEmbeddedX = (int) (startEmbeddedX + rawX);
            params.gravity = Gravity.START | Gravity.CENTER;
            pivotY = location[1];
        } else {
            LogUtil.debug(TAG, "float is left");
            params.gravity = Gravity.START | Gravity.TOP;
            int padding = DisplayUtil.dp2px(8);
            // The 3px reduction applies only in portrait. A landscape display that reaches this
            // branch keeps the full 8dp.
            if (!IaUtils.isLandscape()) {
                padding = padding - 3;
            }
            startEmbeddedX = location[0] - padding;
            startEmbeddedY = location[1] - realWidth;
            int statusBarHeight = IaUtils.getStatusBarHeight(ContextUtils.getContext());
            if (location[1] > (statusBarHeight + realWidth)) {
                offsetEmbeddedY = 0;
                if (location[1] + rawY > realHeight) {
                    offsetEmbeddedY = (int) ((realHeight - rawY - realWidth
                            - DisplayUtil.dp2px(24)));
                }
            } else {
                offsetFloatViewY = realWidth + statusBarHeight - DisplayUtil.dp2px(20);
                offsetEmbeddedY = statusBarHeight;
            }
            pivotY = realWidth;
        }
        return pivotY;
    }

    /**
     * realWidth is not cleared, since createAnimator owns it.
     */
    private void reset() {
        offsetFloatViewY = 0;
        offsetEmbeddedX = 0;
        offsetEmbeddedY = 0;
        startEmbeddedX = 0;
        startEmbeddedY = 0;
    }

}
