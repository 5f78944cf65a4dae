/*
 * Holds a target set of capsule attributes (window position and size, alpha, text alpha, and
 * content width, height, scroll and scale) and moves a HnFloatingCapsule to them. applyToCapsule
 * writes them at once; animateTo first checks isAtTarget, then runs the end action immediately or
 * starts the animator built by createAnimator. Each frame of that animator blends start values,
 * captured once, with targets read through the getters, and passes the results to applyProperty.
 * When the animator ends, applyToCapsule snaps the capsule to the exact targets. The animator
 * field keeps the latest animator, which cancelAnimator and endAnimator act on.
 */
package com.hihonor.uikit.hnfloatingcapsule.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.hihonor.uikit.hnfloatingcapsule.widget.HnFloatingCapsule;

/**
 * CapsuleState is the state of the Floating Capsule.
 * <p>
 * The attributes are the current x/y/width/height/alpha/textAlpha/contentScale/contentWidth/
 * contentHeight/contentScrollX, with methods to set/get attributes and apply attributes to a
 * HnFloatingCapsule.
 *
 */
public class CapsuleState {
    private static final String TAG = "CapsuleState";

    /**
     * Target window coordinates; kept as floats for interpolation and truncated to int when
     * written into the window layout params.
     */
    private float currentX;

    private float currentY;

    /**
     * -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT, so applyToCapsule makes the content
     * match its parent's width unless a width is set.
     */
    private int contentWidth = -1;

    /**
     * -2 is the value of WRAP_CONTENT. applyToCapsule always writes WRAP_CONTENT for the content
     * height, but isAtTarget and the animator use this field.
     */
    private int contentHeight = -2;

    private int contentScrollX = 0;

    private float contentScale = 1.0f;

    private float textAlpha = 1.0f;

    /**
     * Target window width and height. applyToCapsule writes the height only when the window width
     * equals it; otherwise it writes WRAP_CONTENT.
     */
    private int width;

    private int height;

    private float alpha = 1.0f;

    /**
     * Latest animator started by animateTo; each new call overwrites the reference, so
     * cancelAnimator and endAnimator reach only the most recent one.
     */
    private ValueAnimator animator;

    /**
     * AnimateTo the current state to the designated state according to the
     * AnimationProperties. This method will use the current capsule as initial state. There
     * are four things need to confirm, the start position/size， end position/size, duration and
     * interpolator.
     * <p>
     * The start position/size/alpha are calculated by current capsule({@link WindowManager.LayoutParams}
     * and {@link HnFloatingCapsule}).
     * The end position/size/alpha is in current CapsuleState(x/y/width/height/alpha)
     * <p>
     * The duration and interpolator are specified by AnimationProperties.
     *
     * @param capsule    the HnFloatingCapsule to applied.
     * @param properties the AnimationProperties specified animation duration/interpolator/
     *                   listener/whether filter properties.
     */
    public void animateTo(HnFloatingCapsule capsule, AnimationProperties properties) {
        ViewGroup parentView = capsule.getParentView();
        ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
        // Does nothing, and does not run the end action, unless the parent sits in a window with
        // WindowManager.LayoutParams and its first child uses LinearLayout.LayoutParams.
        if (layoutParams instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams floatingWindowParams = (WindowManager.LayoutParams) layoutParams;
            View contentView = parentView.getChildAt(0);
            ViewGroup.LayoutParams contentLayoutParams = contentView.getLayoutParams();
            if (contentLayoutParams instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams1 =
                        (LinearLayout.LayoutParams) contentLayoutParams;
                View scrollView = capsule.getContainerView();
                // Passes the content view's current params and the container's scroll; a missing
                // container counts as scroll 0.
                if (isAtTarget(capsule, layoutParams1.height,
                        layoutParams1.width, scrollView != null ? scrollView.getScrollX() : 0)) {
                    // Nothing needs to move, so end listeners fire at once, without an animator.
                    runEndAction(properties);
                    return;
                }
                animator = createAnimator(capsule, parentView, layoutParams1,
                        floatingWindowParams, properties);
                // The caller's end action is registered before the snapping listener below, so it
                // is notified before applyToCapsule runs.
                if (properties.getEndAction() != null) {
                    animator.addListener(properties.getEndAction());
                }
                // The flag stays set for the whole animation and is cleared again in
                // onAnimationEnd.
                if (properties.isIsNoSystemTranslationAnim()) {
                    capsule.setParamsNoSystemTranslationAnim(floatingWindowParams, true);
                }
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Snaps to the exact targets, removing int truncation from the per-frame
                        // writes. Because a cancelled ValueAnimator also reports onAnimationEnd,
                        // cancelAnimator lands on the targets too.
                        applyToCapsule(capsule);
                        if (properties.isIsNoSystemTranslationAnim()) {
                            capsule.setParamsNoSystemTranslationAnim(floatingWindowParams, false);
                        }
                    }
                });
                animator.setDuration(properties.getDuration());
                animator.setInterpolator(properties.getInterpolator());
                animator.start();
            }
        }

    }

    /**
     * Apply the state of CapsuleState to a {@link HnFloatingCapsule} directly.
     *
     * @param capsule capsule The {@link HnFloatingCapsule} to be applied.
     */
    public void applyToCapsule(HnFloatingCapsule capsule) {
        ViewGroup parentView = capsule.getParentView();
        if (parentView == null) {
            return;
        }
        // Assumes the parent is a window root; animateTo checks this with instanceof, but this
        // method casts directly.
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) parentView.getLayoutParams();
        View contentView = parentView.getChildAt(0);
        if (contentView == null) {
            return;
        }
        // Truncates toward zero, for example 10.9f becomes 10.
        layoutParams.x = (int) currentX;
        layoutParams.y = (int) currentY;
        layoutParams.width = width;
        // Example: width 48 and height 48 gives a fixed 48 px height; width 200 and height 48
        // leaves the window to wrap its content.
        if (layoutParams.width == height) {
            layoutParams.height = height;
        } else {
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        LinearLayout.LayoutParams contentLayoutParams =
                (LinearLayout.LayoutParams) contentView.getLayoutParams();
        contentLayoutParams.width = contentWidth;
        contentLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        View containerView = capsule.getContainerView();
        if (containerView != null) {
            ViewGroup.LayoutParams scrollViewParams = containerView.getLayoutParams();
            int paddingHorizontal = contentView.getPaddingStart() + contentView.getPaddingEnd();
            // Example: target width 300 with start and end padding of 16 each gives 268. The
            // container is only ever widened here, never narrowed.
            int requedWidth = width - paddingHorizontal;
            if (requedWidth > scrollViewParams.width) {
                scrollViewParams.width = requedWidth;
            }
            // Scroll, alpha and scale are set only when a container exists; without one, only the
            // parent's alpha is set.
            containerView.setScrollX(contentScrollX);
            containerView.setAlpha(alpha);

            contentView.setScaleX(contentScale);
            contentView.setScaleY(contentScale);
        } else {
            parentView.setAlpha(alpha);
        }

        capsule.setTextAlpha(textAlpha);
        ViewManager viewManager = capsule.getWindowManager();

        // Layout params are already changed in place; they reach the window only if a window
        // manager is available.
        if (viewManager != null) {
            viewManager.updateViewLayout(parentView, layoutParams);
        }
    }

    /**
     * Make this animator canceled.
     */
    public void cancelAnimator() {
        // cancel also notifies end listeners, so the snap listener from animateTo still applies
        // the targets.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * Make this animator end.
     */
    public void endAnimator() {
        if (animator != null && animator.isRunning()) {
            // end jumps to fraction 1, running one last update and then the end listeners; the
            // update listeners are then dropped so this animator no longer writes to the views.
            animator.end();
            animator.removeAllUpdateListeners();
        }
    }

    /**
     * Lets the anonymous update listener call the instance method through an explicit
     * CapsuleState.
     */
    private static void applyProperty(CapsuleState state, float timeFraction,
                                      AnimatedProperty animatedProperty, HnFloatingCapsule capsule,
                                      boolean isFilter) {
        state.applyProperty(timeFraction, animatedProperty, capsule, isFilter);
    }

    private ValueAnimator createAnimator(HnFloatingCapsule capsule, ViewGroup parentView,
                                         LinearLayout.LayoutParams contentLayoutParams,
                                         WindowManager.LayoutParams floatingLayoutParams,
                                         AnimationProperties properties) {
        WindowManager viewManager = capsule.getWindowManager();
        View contentView = parentView.getChildAt(0);
        View containerView = capsule.getContainerView();
        // Start values are captured once when the animator is created; only the targets are read
        // again on each frame.
        float currentX = floatingLayoutParams.x;
        float currentY = floatingLayoutParams.y;
        // Layout params may hold -1 or -2 (MATCH_PARENT, WRAP_CONTENT), so the larger of them and
        // the measured size gives a real pixel start. For example, -2 and 200 give 200.
        float currentWidth = Math.max(floatingLayoutParams.width, parentView.getMeasuredWidth());
        float currentHeight = Math.max(floatingLayoutParams.height, parentView.getMeasuredHeight());
        float currentAlpha = containerView != null
                ? containerView.getAlpha() : parentView.getAlpha();
        float currentContentWidth = Math.max(contentLayoutParams.width,
                contentView.getMeasuredWidth());
        float currentContentHeight = Math.max(contentLayoutParams.height,
                contentView.getMeasuredHeight());
        float currentContentScrollX = containerView == null ? 0.0f : containerView.getScrollX();
        float currentContentScale = contentView.getScaleX();
        float currentTextAlpha = capsule.getTextAlpha();

        // Runs from 0 to 1; each property is then blended by hand with that fraction.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        // Widens the scroll container before the first frame, unless width is filtered, using the
        // same padding rule as applyToCapsule.
        if (containerView != null && !properties.isFilterWidth()) {
            ViewGroup.LayoutParams scrollViewParams = containerView.getLayoutParams();
            int paddingHorizontal = contentView.getPaddingStart() + contentView.getPaddingEnd();
            int requedWidth = width - paddingHorizontal;
            if (requedWidth > scrollViewParams.width) {
                scrollViewParams.width = requedWidth;
            }
        }

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // getAnimatedFraction returns the fraction after the interpolator, so the easing
                // applies to every property alike.
                float timeFraction = animation.getAnimatedFraction();

                // Linear blend start + (target - start) * f. For example, start 100, target 300
                // and f 0.25 give 150. Targets come through getters on each frame, so changing
                // them mid-run changes where the animation ends.
                applyProperty(CapsuleState.this,
                        currentX + (CapsuleState.this.getCurrentX()
                                - currentX) * timeFraction,
                        AnimatedProperty.X_FLAG, capsule, properties.isFilterX());

                applyProperty(CapsuleState.this,
                        currentY + (CapsuleState.this.getCurrentY()
                                - currentY) * timeFraction,
                        AnimatedProperty.Y_FLAG, capsule, properties.isFilterY());

                applyProperty(CapsuleState.this,
                        currentWidth + (CapsuleState.this.getWidth()
                                - currentWidth) * timeFraction,
                        AnimatedProperty.WIDTH_FLAG, capsule, properties.isFilterWidth());

                applyProperty(CapsuleState.this,
                        currentHeight + (CapsuleState.this.getHeight()
                                - currentHeight) * timeFraction,
                        AnimatedProperty.HEIGHT_FLAG, capsule, properties.isFilterHeight());

                applyProperty(CapsuleState.this, currentAlpha + (CapsuleState.this.getAlpha()
                                - currentAlpha) * timeFraction, AnimatedProperty.ALPHA_FLAG, capsule,
                        properties.isFilterAlpha());

                applyProperty(CapsuleState.this, currentContentWidth
                                + (CapsuleState.this.getContentWidth() - currentContentWidth)
                        * timeFraction,
                        AnimatedProperty.CONTENT_WIDTH_FLAG, capsule,
                        properties.isFilterContentWidth());

                applyProperty(CapsuleState.this, currentContentHeight
                                + (CapsuleState.this.getContentHeight() - currentContentHeight)
                        * timeFraction,
                        AnimatedProperty.CONTENT_HEIGHT_FLAG, capsule,
                        properties.isFilterContentHeight());

                applyProperty(CapsuleState.this, currentContentScrollX
                                + (CapsuleState.this.getContentScrollX()
                                - currentContentScrollX) * timeFraction,
                        AnimatedProperty.CONTENT_SCROLL_X_FLAG, capsule,
                        properties.isFilterContentScrollX());

                applyProperty(CapsuleState.this, currentContentScale
                                + (CapsuleState.this.getContentScale() - currentContentScale)
                        * timeFraction,
                        AnimatedProperty.CONTENT_SCALE, capsule, properties.isFilterContentScale());

                applyProperty(CapsuleState.this, currentTextAlpha
                                + (CapsuleState.this.getTextAlpha() - currentTextAlpha)
                        * timeFraction,
                        AnimatedProperty.TEXT_ALPHA, capsule, properties.isFilterTextAlpha());
                // After every property has been written, the captured window params are pushed in
                // one call per frame, and only while the parent is attached.
                if (parentView.isAttachedToWindow()) {
                    viewManager.updateViewLayout(parentView, floatingLayoutParams);
                }
            }
        });
        return animator;
    }

    private void runEndAction(AnimationProperties properties) {
        if (properties.getEndAction() != null) {
            // Listeners get null as the Animator here, so an end action must not rely on its
            // argument.
            properties.getEndAction().onAnimationEnd(null);
        }
    }

    /**
     * The float argument is the already blended property value, not a time fraction. Nothing is
     * written when the parent is missing or detached, the property is filtered, or there is no
     * content child.
     */
    private void applyProperty(float timeFraction, AnimatedProperty animatedProperty,
                               HnFloatingCapsule capsule, boolean isFilter) {
        ViewGroup parentView = capsule.getParentView();
        if (parentView == null) {
            return;
        }
        if (!parentView.isAttachedToWindow()) {
            return;
        }

        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) parentView.getLayoutParams();
        View contentView = parentView.getChildAt(0);
        if (isFilter || contentView == null) {
            return;
        }
        View containerView = capsule.getContainerView();
        LinearLayout.LayoutParams contentLayoutParams =
                (LinearLayout.LayoutParams) contentView.getLayoutParams();
        switch (animatedProperty) {
            case X_FLAG:
                // Position and size values are truncated to int pixels, so they can lag the float
                // value by up to one pixel until the end snap.
                layoutParams.x = (int) timeFraction;
                break;
            case Y_FLAG:
                layoutParams.y = (int) timeFraction;
                break;
            case WIDTH_FLAG:
                layoutParams.width = (int) timeFraction;
                break;
            case HEIGHT_FLAG:
                layoutParams.height = (int) timeFraction;
                break;
            case ALPHA_FLAG:
                if (containerView != null) {
                    containerView.setAlpha(timeFraction);
                } else {
                    parentView.setAlpha(timeFraction);
                }
                break;
            case CONTENT_WIDTH_FLAG:
                contentLayoutParams.width = (int) timeFraction;
                break;
            case CONTENT_HEIGHT_FLAG:
                contentLayoutParams.height = (int) timeFraction;
                break;
            case CONTENT_SCROLL_X_FLAG:
                if (containerView != null) {
                    containerView.setScrollX((int) timeFraction);
                }
                break;
            case CONTENT_SCALE:
                // A pivot of 0 anchors scaling at the content's left edge, so it grows and shrinks
                // from there.
                contentView.setPivotX(0.0f);
                contentView.setScaleX(timeFraction);
                contentView.setScaleY(timeFraction);
                // The blur corner radius follows the content scale, so rounded corners stay in
                // proportion.
                capsule.setBlurCornerRadiusScale(timeFraction);
                break;
            case TEXT_ALPHA:
                capsule.setTextAlpha(timeFraction);
                break;
            default:
                break;
        }
    }

    /**
     * Float.MIN_VALUE is the smallest positive float, so each check of the form abs(a - b) <
     * MIN_VALUE passes only on exact equality. For example, 0.5f against 0.5f passes, while 0.5f
     * against 0.50001f fails.
     */
    private boolean isAtTarget(HnFloatingCapsule capsule, int contentHeight, int contentWidth,
                               int contentScrollX) {
        ViewGroup parentView = capsule.getParentView();
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) parentView.getLayoutParams();
        float textAlpha = capsule.getTextAlpha();
        boolean isPosAtTarget =
                (Math.abs(currentX - layoutParams.x) < Float.MIN_VALUE)
                        && (Math.abs(currentY - layoutParams.y) < Float.MIN_VALUE)
                        && (layoutParams.width == width)
                        && (layoutParams.height == height);
        // The arguments are the content view's current params and the container scroll, compared
        // with this state's targets.
        boolean isSizeAtTarget = (contentHeight == this.contentHeight)
                && (contentWidth == this.contentWidth) && (Math.abs(contentScrollX
                - this.contentScrollX) < Float.MIN_VALUE);
        boolean isAlphaAtTarget;
        if (capsule.getContainerView() != null) {
            isAlphaAtTarget = Math.abs(
                    capsule.getContainerView().getAlpha() - alpha) < Float.MIN_VALUE;
        } else {
            isAlphaAtTarget = Math.abs(parentView.getAlpha() - alpha) < Float.MIN_VALUE;
        }
        boolean isTextAlphaAtTarget = Math.abs(textAlpha - this.textAlpha) < Float.MIN_VALUE;
        // Checks only scaleX of the first child; applyToCapsule and applyProperty always set X and
        // Y scale together.
        boolean isScaleAtTarget =
                Math.abs(parentView.getChildAt(0).getScaleX() - contentScale) < Float.MIN_VALUE;
        return isPosAtTarget && isSizeAtTarget && isAlphaAtTarget && isTextAlphaAtTarget
                && isScaleAtTarget;
    }

    public float getAlpha() {
        return alpha;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public float getContentScale() {
        return contentScale;
    }

    public int getContentScrollX() {
        return contentScrollX;
    }

    public int getContentWidth() {
        return contentWidth;
    }

    public float getCurrentX() {
        return currentX;
    }

    public float getCurrentY() {
        return currentY;
    }

    public int getHeight() {
        return height;
    }

    public float getTextAlpha() {
        return textAlpha;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Setters only store values; nothing changes on screen until applyToCapsule or animateTo, or
     * the next frame of a running animator, which reads them through the getters.
     */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
    }

    public void setContentScale(float contentScale) {
        this.contentScale = contentScale;
    }

    public void setContentScrollX(int contentScrollX) {
        this.contentScrollX = contentScrollX;
    }

    public void setContentWidth(int contentWidth) {
        this.contentWidth = contentWidth;
    }

    public void setCurrentX(float currentX) {
        this.currentX = currentX;
    }

    public void setCurrentY(float currentY) {
        this.currentY = currentY;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTextAlpha(float textAlpha) {
        this.textAlpha = textAlpha;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Define high level Animated Properties.
     *
     */
    public enum AnimatedProperty { X_FLAG, Y_FLAG, WIDTH_FLAG, HEIGHT_FLAG, ALPHA_FLAG,
        /**
         * Each constant selects one branch of the switch in applyProperty; their order plays no
         * part.
         */
        CONTENT_WIDTH_FLAG, CONTENT_HEIGHT_FLAG, CONTENT_SCROLL_X_FLAG, CONTENT_SCALE, TEXT_ALPHA }
}
