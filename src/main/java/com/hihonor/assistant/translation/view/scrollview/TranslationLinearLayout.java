/*
 * A LinearLayout that lets the user drag a translation window up and down between three resting
 * offsets (FULL, MEDIUM, BOTTOM) and then snaps it to one of them with an animation. Touch events
 * flow from onInterceptTouchEvent, which decides whether the gesture drags the window or goes to
 * the inner HwScrollView, into onTouchEvent, which moves the window on each move and picks a
 * target state on release from position and velocity. startUpdateViewLayout then animates the Y
 * offset through the RootViewHeightChangedListener, which owns the real window position and must
 * be registered before any drag, status change or configuration change.
 */
package com.hihonor.assistant.translation.view.scrollview;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.translation.business.TranslateManager;
import com.hihonor.assistant.translation.business.TranslationFloatWinMgr;
import com.hihonor.assistant.translation.utils.ViewUtil;
import com.hihonor.assistant.translation.view.scrollview.business.ViewTranslationReporter;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.dynamicanimation.interpolator.SpringInterpolator;
import com.hihonor.hnanimscene.AnimScene;
import com.hihonor.hnanimscene.ParameterInvalidException;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;

/**
 * 翻译入口布局
 *
 */
public class TranslationLinearLayout extends LinearLayout implements View.OnScrollChangeListener {
    private static final String TAG = "TranslationLinearLayout";

    public final static int DIVISION_HALF = 2;

    /**
     * Duration in milliseconds for the accelerate animation used after a slow release.
     */
    private static final int SLOW_FLING_ANIMATOR_DUR = 150;

    private static final int FAST_FLING_ANIMATOR_DUR = 125;

    /**
     * Milliseconds during which outside touches are not handled after addFloatWindowIng is called.
     */
    private static final int WINDOW_ANIMATION_DUR = 800;

    private static final int FLING_VELOCITY_DEFAULT_UNIT_SIZE = 1000;

    /**
     * Multiplier on the system minimum fling velocity; release speeds at or below the product
     * count as a slow drag.
     */
    private static final int FLING_VELOCITY_DEFAULT = 5;

    /**
     * Key names used to look up spring parameters in the AnimScene; the first key is the group,
     * the second the animation kind, the third the parameter.
     */
    private final String BOTTOM_SHEET = "bottomsheet";

    private final String FLING = "fling";

    private final String STIFFNESS = "stiffness";

    private final String DAMPING = "damping";

    private final String VALUE_THRESHOLD = "valueThreshold";

    private final String APPEAR_ALL = "appearall";

    private final String APPEAR_HALF = "appearhalf";

    private final String HIDDEN = "hidden";

    private final String BOUNCE = "bounce";

    /**
     * Result of the last onInterceptTouchEvent call; reset on DOWN, UP and CANCEL so each gesture
     * starts without interception.
     */
    private boolean isInterceptEvents = false;

    /**
     * Set true by onScrollChange when this layout's scroll position is 0 and set false otherwise;
     * shouldInterceptTouchEvent may also clear it, and in FULL state it alone allows the drag to
     * be taken from the scroll view.
     */
    private boolean isScrollViewShouldIntercept = false;

    /**
     * When true, a touch outside the window collapses it to BOTTOM; addFloatWindowIng clears it
     * for a short time.
     */
    private boolean isIgnoreTouchOutSide = true;

    /**
     * Raw screen Y of the last processed pointer position, shared by onInterceptTouchEvent and
     * onTouchEvent so the first drag step after interception is measured from the DOWN point.
     */
    private int lastY;

    private int currentHeight;

    private int rootViewHeight;

    private int targetRootViewHeight;

    /**
     * Pointer position at DOWN in view coordinates, used only to compare against the touch slop.
     */
    private float mLastGetX;

    private float mLastGetY;

    /**
     * Latest Y velocity in pixels per second; positive means the finger moves down the screen.
     */
    private float mVelocityY;

    /**
     * Y velocity from the call before the latest one, used as the release velocity on UP.
     */
    private float mLastVelocityY;

    private int maxFlingVelocity;

    private int minFlingVelocity;

    /**
     * Created lazily on the first tracked move and recycled on UP or CANCEL, so it holds only the
     * moves of the current gesture.
     */
    private VelocityTracker mVelocityTracker;

    /**
     * Resting states; updateLayoutParamsY maps FULL to the top limit, MEDIUM to the medium limit
     * and BOTTOM to the bottom limit, so a smaller offset means a taller window.
     */
    public enum WindowStatus {
        BOTTOM,
        MEDIUM,
        FULL;
    }

    /**
     * Chooses which AnimScene parameter set interpolatorStructure reads; CHANGE_STATE uses the
     * fling values and the others the appear, hidden or bounce values.
     */
    public enum AnimInterpolatorStatus {
        ANIMATE_TYPE_CHANGE_STATE,
        ANIMATE_TYPE_FIRST_SHOW_HALF,
        ANIMATE_TYPE_FIRST_SHOW,
        ANIMATE_TYPE_HIDDEN,
        ANIMATE_TYPE_BOUNCE_BACK,
    }

    private RootViewHeightChangedListener mRootViewHeightChangedListener;

    /**
     * Starts as FULL in landscape on displays without split support or on flip devices, otherwise
     * MEDIUM.
     */
    private WindowStatus currentStatus = TranslationLinearLayoutHelp.getDefaultWindowStatus();

    private AnimScene mAnimScene;

    /**
     * The running snap animation, kept so a new one can cancel it before starting.
     */
    private ValueAnimator mAnimator;

    public TranslationLinearLayout(Context context) {
        super(context);
        init();
    }

    public TranslationLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TranslationLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called with the new status at the start of every snap animation; empty here so subclasses
     * can react.
     */
    public void windowChanged(WindowStatus mCurrentStatus) {
    }

    public void setTranslationWindowStatus(WindowStatus windowStatus,
            AnimInterpolatorStatus type) {
        setTranslationWindowStatus(windowStatus, false, type);
    }

    /**
     * Reports the requested change before the landscape rule below may turn MEDIUM into FULL, so
     * the report can name MEDIUM while FULL is applied.
     */
    public void setTranslationWindowStatus(WindowStatus windowStatus, final boolean isUserAction,
            AnimInterpolatorStatus type) {
        ViewTranslationReporter.reportWindowStatusChanged(this.currentStatus, windowStatus,
                isUserAction);
        // In landscape without split support, or on a flip device, MEDIUM is not offered and is
        // replaced by FULL.
        if (TranslationLinearLayoutHelp.isOrientation()
                && (!CommonLibTools.isDisplaySupportSplit() || CommonLibTools.isHonorFlipDevice())
                && windowStatus == WindowStatus.MEDIUM) {
            windowStatus = WindowStatus.FULL;
        }
        currentStatus = windowStatus;
        startUpdateViewLayout(type);
    }

    /**
     * Caches the scaled fling velocity limits once, since they depend only on the display.
     */
    private void init() {
        initListener();
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        // Returns false so the touch still reaches onTouchEvent and other handling; ACTION_OUTSIDE
        // arrives only if the window is set to watch outside touches.
        setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE && isIgnoreTouchOutSide) {
                currentStatus = WindowStatus.BOTTOM;
                setTranslationWindowStatus(currentStatus, true,
                        AnimInterpolatorStatus.ANIMATE_TYPE_CHANGE_STATE);
            }
            return false;
        });
    }

    /**
     * RootViewHeightChangedListener
     *
     * @param rootViewHeightChangedListener rootViewHeightChangedListener
     */
    public void setRootViewHeightChangedListener(
            RootViewHeightChangedListener rootViewHeightChangedListener) {
        // Requires a non-null listener whose getScrollerView returns a view, because that view is
        // dereferenced here to forward its scroll changes to onScrollChange.
        this.mRootViewHeightChangedListener = rootViewHeightChangedListener;
        this.mRootViewHeightChangedListener.getScrollerView().setOnScrollChangeListener(this);
    }


    /**
     * 结合滚动视图解决拦截事件的冲突问题
     *
     * @param event event
     * @return Boolean
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only the plain action is compared, so secondary pointer downs and ups fall to default
        // and leave interception unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isInterceptEvents = false;
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_DOWN:
                isInterceptEvents = false;
                lastY = (int) event.getRawY();
                mLastGetX = event.getX();
                mLastGetY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move is taken over only after it passes the touch slop in either axis, so taps
                // and tiny jitters still reach the children.
                isInterceptEvents = isSlide(event) && shouldInterceptTouchEvent(event);
                break;
            default:
                break;
        }
        return isInterceptEvents;
    }

    /**
     * Either axis counts; for example, with a slop of 8 px, a 9 px sideways move passes even with
     * no vertical motion.
     */
    private boolean isSlide(MotionEvent event) {
        return Math.abs(mLastGetX - event.getX()) >= ViewConfiguration.get(getContext())
                .getScaledTouchSlop()
                || Math.abs(mLastGetY - event.getY()) >= ViewConfiguration.get(getContext())
                .getScaledTouchSlop();
    }

    /**
     * Outside FULL state every drag moves the window; in FULL the inner scroll view may keep the
     * gesture.
     */
    private boolean shouldInterceptTouchEvent(MotionEvent event) {
        if (currentStatus != WindowStatus.FULL) {
            return true;
        }

        // The window takes the drag if the scroll view is absent, cannot scroll, or the finger is
        // not over it.
        HwScrollView variableView = mRootViewHeightChangedListener.getScrollerView();
        if (variableView == null || !ViewUtil.canScroll(variableView) || !ViewUtil
                .isTouchPointInView(variableView, event.getRawX(), event.getRawY())) {
            return true;
        }

        // Tracks velocity here too, so moves seen during interception are included in the release
        // velocity.
        handleVelocityTracker(event);
        int rawY = (int) event.getRawY();

        // 上滑或内容已滚动时交给滚动视图处理
        if (mVelocityY < 0 || variableView.getScrollY() > 0 || lastY - rawY > 0) {
            isScrollViewShouldIntercept = false;
        }

        // Once cleared above, the flag stays false until onScrollChange sets it again.
        return isScrollViewShouldIntercept;
    }

    /**
     * 使用onTouchEvent实现事件消费
     *
     * @param event event
     * @return Boolean
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the translation window is not shown, dragging is skipped and the base class handles
        // the event.
        if (!TranslateManager.getInstance().getTranslationWindowMgr().getIsShown()) {
            LogUtil.warn(TAG, "onTouchEvent. window may be active,but invisible");
            return super.onTouchEvent(event);
        }

        if (mRootViewHeightChangedListener == null) {
            LogUtil.warn(TAG, "onTouchEvent. please register RootViewHeightChangedListener");
            return super.onTouchEvent(event);
        }
        // Handles the drag after interception; a DOWN reaches this method only when no child
        // consumed it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = (int) event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                handleVelocityTracker(event);

                // New offset equals the listener's current offset plus the finger's vertical
                // travel since lastY; for example offset 900 and a 40 px downward move give 940
                // before clamping.
                currentHeight = mRootViewHeightChangedListener.getCurrentRootViewOffsetY();
                rootViewHeight = currentHeight + (int) (event.getRawY() - lastY);

                // 高度限定
                rootViewHeight = rootViewHeightFilter(rootViewHeight);

                // Updating lastY after each step makes the next move add only its own delta.
                lastY = (int) event.getRawY();
                mRootViewHeightChangedListener.changedRootViewOffsetY(rootViewHeight);
                break;

            case MotionEvent.ACTION_UP:
                // This is the velocity from the move before the last one. The tracker keeps every
                // move of the gesture until it is released.
                handleViewReleased(mLastVelocityY);
                // Release on CANCEL clears velocity but does not snap, leaving the window where
                // the drag stopped.
                releaseVelocityTracker();
                break;

            case MotionEvent.ACTION_CANCEL:
                releaseVelocityTracker();
                break;

            default:
                break;
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mRootViewHeightChangedListener == null) {
            LogUtil.debug(TAG, "onConfigurationChanged. please register RootViewHeightChangedListener");
            return;
        }

        // Landscape applies the same MEDIUM to FULL rule as setTranslationWindowStatus before
        // informing the listener.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if ((!CommonLibTools.isDisplaySupportSplit() || CommonLibTools.isHonorFlipDevice())
                    && currentStatus == WindowStatus.MEDIUM) {
                currentStatus = WindowStatus.FULL;
            }
            mRootViewHeightChangedListener.handleVirtualWin(true);
        } else {
            mRootViewHeightChangedListener.handleVirtualWin(false);
        }
        // The offset jumps straight to the target for the current state, with no animation.
        int yValue = updateLayoutParamsY();
        mRootViewHeightChangedListener.changedRootViewOffsetY(yValue);
    }

    /**
     * Clamps the dragged offset to the range from the top limit to the bottom limit; values equal
     * to the top limit also take the top limit.
     */
    private int rootViewHeightFilter(int rootViewHeight) {
        targetRootViewHeight = rootViewHeight;
        if (targetRootViewHeight <= TranslationLinearLayoutHelp.getTopLimit()) {
            targetRootViewHeight = TranslationLinearLayoutHelp.getTopLimit();
        } else if (targetRootViewHeight > TranslationLinearLayoutHelp.getBottomLimit()) {
            targetRootViewHeight = TranslationLinearLayoutHelp.getBottomLimit();
        }
        return targetRootViewHeight;
    }

    /**
     * Picks the next state from release speed and direction, then reports the change from the
     * state held before release.
     */
    private void handleViewReleased(float yVelocity) {
        WindowStatus lastStatus = currentStatus;
        float absYVelocity = Math.abs(yVelocity);
        // For example, with a minimum fling velocity of 50 px/s, speeds up to 250 px/s snap by
        // position and faster ones move one state in the fling direction.
        if (absYVelocity <= FLING_VELOCITY_DEFAULT * minFlingVelocity) {
            // 慢速滑动
            handleSlowFling();
        } else {
            // Positive velocity is a downward fling toward a larger offset.
            if (yVelocity > 0) {
                // 快速向下滑动
                handleFastFlingDown();
            } else if (yVelocity < 0) {
                // 快速向上滑动
                handleFastFlingUp();
            }
        }
        ViewTranslationReporter.reportWindowStatusChanged(lastStatus, currentStatus, true);
    }

    /**
     * Snaps to the nearest state by the current offset, then animates with the accelerate
     * interpolator.
     */
    private void handleSlowFling() {
        int pos = mRootViewHeightChangedListener.getCurrentRootViewOffsetY();
        // In landscape without split support only FULL and BOTTOM exist, split at the midpoint;
        // with top 100 and bottom 2000 the split is 1050, so 1000 snaps FULL and 1100 snaps
        // BOTTOM.
        if (TranslationLinearLayoutHelp.isOrientation()
                && (!CommonLibTools.isDisplaySupportSplit() || CommonLibTools.isHonorFlipDevice())) {
            if (pos < (TranslationLinearLayoutHelp.getBottomLimit()
                    - TranslationLinearLayoutHelp.getTopLimit()) / DIVISION_HALF
                    + TranslationLinearLayoutHelp.getTopLimit()) {
                currentStatus = WindowStatus.FULL;
            } else {
                currentStatus = WindowStatus.BOTTOM;
            }
        } else if (pos < TranslationLinearLayoutHelp.getMediumLimit()) {
            // Above the medium limit the window snaps to FULL if it lies in the upper half between
            // top and medium limits, otherwise to MEDIUM.
            if (pos < (TranslationLinearLayoutHelp.getMediumLimit()
                    - TranslationLinearLayoutHelp.getTopLimit()) / DIVISION_HALF
                    + TranslationLinearLayoutHelp.getTopLimit()) {
                currentStatus = WindowStatus.FULL;
            } else {
                currentStatus = WindowStatus.MEDIUM;
            }
        } else {
            // Below the medium limit it snaps to BOTTOM only when within half of
            // (DEFAULT_CENTER_HEIGHT minus MIN_BOTTOM_SIZE) of the bottom limit.
            if (pos > TranslationLinearLayoutHelp.getBottomLimit()
                    - (TranslationFloatWinMgr.DEFAULT_CENTER_HEIGHT
                    - TranslationLinearLayoutHelp.MIN_BOTTOM_SIZE) / DIVISION_HALF) {
                currentStatus = WindowStatus.BOTTOM;
            } else {
                currentStatus = WindowStatus.MEDIUM;
            }
        }
        startUpdateViewLayout(true, AnimInterpolatorStatus.ANIMATE_TYPE_CHANGE_STATE);
    }

    /**
     * A fast downward fling steps one state down; BOTTOM stays BOTTOM but still animates back to
     * its resting offset.
     */
    private void handleFastFlingDown() {
        switch (currentStatus) {
            case MEDIUM:
                currentStatus = WindowStatus.BOTTOM;
                break;

            // In landscape without split support FULL steps straight to BOTTOM, since MEDIUM is
            // not used there.
            case FULL:
                currentStatus =
                        TranslationLinearLayoutHelp.isOrientation()
                                && (!CommonLibTools.isDisplaySupportSplit()
                                || CommonLibTools.isHonorFlipDevice())
                                ? WindowStatus.BOTTOM : WindowStatus.MEDIUM;
                break;

            default:
                break;
        }
        startUpdateViewLayout(AnimInterpolatorStatus.ANIMATE_TYPE_CHANGE_STATE);
    }

    /**
     * A fast upward fling steps one state up; FULL stays FULL, and BOTTOM goes to the default
     * state, which is FULL in landscape without split support.
     */
    private void handleFastFlingUp() {
        switch (currentStatus) {
            case MEDIUM:
                currentStatus = WindowStatus.FULL;
                break;

            case BOTTOM:
                currentStatus =
                        TranslationLinearLayoutHelp.getDefaultWindowStatus();
                break;

            default:
                break;
        }
        startUpdateViewLayout(AnimInterpolatorStatus.ANIMATE_TYPE_CHANGE_STATE);
    }

    /**
     * Uses the spring or decelerate path rather than the accelerate one.
     */
    private void startUpdateViewLayout(AnimInterpolatorStatus type) {
        startUpdateViewLayout(false, type);
    }

    /**
     * startUpdateViewLayout
     *
     * @param needAccelerateInterpolator needAccelerateInterpolator
     * @param type animation interpolator type
     */
    public void startUpdateViewLayout(boolean needAccelerateInterpolator,
            AnimInterpolatorStatus type) {
        // Requires a registered listener, since it is dereferenced below without a null check.
        windowChanged(currentStatus);
        // Tells the listener whether the target state is BOTTOM before the animation starts.
        mRootViewHeightChangedListener.refreshLayoutParamsFlag(currentStatus == WindowStatus.BOTTOM);
        int pos = mRootViewHeightChangedListener.getCurrentRootViewOffsetY();
        int targetY = updateLayoutParamsY();

        // Cancels any running snap first so two animators never write the offset at once, even
        // when no new animation follows.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // If the window already sits at the target there is nothing to animate.
        if (pos == targetY) {
            return;
        }

        // Each frame passes the interpolated offset to the listener, which moves the window.
        mAnimator = ValueAnimator.ofInt(pos, targetY);
        mAnimator.addUpdateListener(valueAnimator -> {
            Object animatedValue = valueAnimator.getAnimatedValue();
            if (animatedValue instanceof Integer) {
                int value = (int) animatedValue;
                mRootViewHeightChangedListener.changedRootViewOffsetY(value);
            }
        });
        // The spring's duration comes from its own parameters; if no spring can be built, a 125 ms
        // decelerate animation is used instead.
        if (!needAccelerateInterpolator) {
            SpringInterpolator springInterpolator =
                    interpolatorStructure(pos, targetY, type);
            if (springInterpolator == null) {
                mAnimator.setInterpolator(new DecelerateInterpolator());
                mAnimator.setDuration(FAST_FLING_ANIMATOR_DUR);
            } else {
                mAnimator.setInterpolator(springInterpolator);
                mAnimator.setDuration((long) springInterpolator.getDuration());
            }
        } else {
            // Used only after a slow release: a short 150 ms accelerate animation.
            mAnimator.setInterpolator(new AccelerateInterpolator());
            mAnimator.setDuration(SLOW_FLING_ANIMATOR_DUR);
        }
        mAnimator.start();
    }

    @Nullable
    private SpringInterpolator interpolatorStructure(int from, int end, AnimInterpolatorStatus type) {
        // The AnimScene is created once and reused; if creation fails it stays null and is retried
        // on the next call.
        if (mAnimScene == null) {
            try {
                mAnimScene = new AnimScene(getContext(), "translation_anim_bottomsheet");
            } catch (ParameterInvalidException exception) {
                LogUtil.error(TAG, "AnimScene init ParameterInvalidException");
            }

            if (mAnimScene == null) {
                LogUtil.debug(TAG, "mAnimScene is null");
                return null;
            }
        }
        int mDamping = 0;
        int mStiffness = 0;
        float mThreshold = 0;
        try {
            // Any parameter lookup failure returns null, so the caller falls back to the
            // decelerate animation.
            switch (type) {
                case ANIMATE_TYPE_CHANGE_STATE: {
                    mStiffness = (int) mAnimScene.getParameter(BOTTOM_SHEET, FLING, STIFFNESS,
                            AnimScene.TypeValue.TYPE_INT);
                    mDamping = (int) mAnimScene.getParameter(BOTTOM_SHEET, FLING, DAMPING,
                            AnimScene.TypeValue.TYPE_INT);
                    mThreshold = (float) mAnimScene.getParameter(BOTTOM_SHEET, FLING, VALUE_THRESHOLD,
                            AnimScene.TypeValue.TYPE_FLOAT);
                    break;
                }
                case ANIMATE_TYPE_FIRST_SHOW: {
                    mStiffness = (int) mAnimScene.getParameter(BOTTOM_SHEET, APPEAR_ALL, STIFFNESS,
                            AnimScene.TypeValue.TYPE_INT);
                    mDamping = (int) mAnimScene.getParameter(BOTTOM_SHEET, APPEAR_ALL, DAMPING,
                            AnimScene.TypeValue.TYPE_INT);
                    mThreshold = (float) mAnimScene.getParameter(BOTTOM_SHEET, APPEAR_ALL, VALUE_THRESHOLD,
                            AnimScene.TypeValue.TYPE_FLOAT);
                    break;
                }
                case ANIMATE_TYPE_FIRST_SHOW_HALF: {
                    mStiffness = (int) mAnimScene.getParameter(BOTTOM_SHEET, APPEAR_HALF, STIFFNESS,
                            AnimScene.TypeValue.TYPE_INT);
                    mDamping = (int) mAnimScene.getParameter(BOTTOM_SHEET, APPEAR_HALF, DAMPING,
                            AnimScene.TypeValue.TYPE_INT);
                    mThreshold = (float) mAnimScene.getParameter(BOTTOM_SHEET, APPEAR_HALF, VALUE_THRESHOLD,
                            AnimScene.TypeValue.TYPE_FLOAT);
                    break;
                }
                case ANIMATE_TYPE_HIDDEN: {
                    mStiffness = (int) mAnimScene.getParameter(BOTTOM_SHEET, HIDDEN, STIFFNESS,
                            AnimScene.TypeValue.TYPE_INT);
                    mDamping = (int) mAnimScene.getParameter(BOTTOM_SHEET, HIDDEN, DAMPING,
                            AnimScene.TypeValue.TYPE_INT);
                    mThreshold = (float) mAnimScene.getParameter(BOTTOM_SHEET, HIDDEN, VALUE_THRESHOLD,
                            AnimScene.TypeValue.TYPE_FLOAT);
                    break;
                }
                case ANIMATE_TYPE_BOUNCE_BACK:
                    mStiffness = (int) mAnimScene.getParameter(BOTTOM_SHEET, BOUNCE, STIFFNESS,
                            AnimScene.TypeValue.TYPE_INT);
                    mDamping = (int) mAnimScene.getParameter(BOTTOM_SHEET, BOUNCE, DAMPING,
                            AnimScene.TypeValue.TYPE_INT);
                    mThreshold = (float) mAnimScene.getParameter(BOTTOM_SHEET, BOUNCE, VALUE_THRESHOLD,
                            AnimScene.TypeValue.TYPE_FLOAT);
                    break;
                default:
                    break;
            }
        } catch (ParameterInvalidException exception) {
            LogUtil.error(TAG, "can't get parameter: " + exception.getMessage());
            return null;
        }

        // Integer division of start by end offset; for example from 900 to 300 gives 3, and an end
        // of 0 passes the start value unchanged.
        int initialPos = end != 0 ? from / end : from;
        SpringInterpolator springInterpolator =
                new SpringInterpolator(mStiffness, mDamping, 1f, initialPos, mThreshold);

        return springInterpolator;
    }

    /**
     * Maps the current state to its resting offset; the values are read each time, so they follow
     * rotation and medium height changes.
     */
    private int updateLayoutParamsY() {
        int targetY = 0;
        switch (currentStatus) {
            case MEDIUM:
                targetY = TranslationLinearLayoutHelp.getMediumLimit();
                break;

            case FULL:
                targetY = TranslationLinearLayoutHelp.getTopLimit();
                break;

            case BOTTOM:
                targetY = TranslationLinearLayoutHelp.getBottomLimit();
                break;
            default:
                break;
        }
        return targetY;
    }

    /**
     * Velocity is computed in pixels per second, as the unit is 1000 ms, and capped at the system
     * maximum fling velocity.
     */
    private void handleVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        // The tracker accumulates the moves of the gesture, so the computed velocity spans them.
        mVelocityTracker.addMovement(event);
        mVelocityTracker.computeCurrentVelocity(FLING_VELOCITY_DEFAULT_UNIT_SIZE, maxFlingVelocity);
        // Shifts the previous velocity into mLastVelocityY before storing the new one, so the two
        // always hold the last two computed values.
        mLastVelocityY = mVelocityY;
        mVelocityY = mVelocityTracker.getYVelocity();
    }

    /**
     * Clears both velocities so a new gesture does not inherit them; the tracker is recycled and
     * dropped, so handleVelocityTracker obtains a new one next time.
     */
    private void releaseVelocityTracker() {
        mVelocityY = 0;
        mLastVelocityY = 0;
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * OnScrollChange
     *
     * @param v View
     * @param scrollX int
     * @param scrollY int
     * @param oldScrollX int
     * @param oldScrollY int
     */
    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Reads this layout's own scroll position, not that of the scroll view passed in; only a
        // value of 0 enables interception.
        int scrollViewAnchorPoint = this.getScrollY();
        if (scrollViewAnchorPoint == 0) {
            isScrollViewShouldIntercept = true;
        } else {
            if (this.getChildAt(0) != null && scrollViewAnchorPoint + getHeight() - getPaddingTop()
                    - getPaddingBottom() == this.getChildAt(0).getHeight()) {
                isScrollViewShouldIntercept = false;
            } else {
                isScrollViewShouldIntercept = false;
            }
        }
    }

    /**
     * Suspends outside-touch collapsing for 800 ms, so touches while the window is being added do
     * not send it to BOTTOM.
     */
    public void addFloatWindowIng() {
        isIgnoreTouchOutSide = false;
        // The Handler is bound to the calling thread's looper, so this must run on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(() -> isIgnoreTouchOutSide = true, WINDOW_ANIMATION_DUR);
    }

    public WindowStatus getTranslationWindowStatus() {
        return currentStatus;
    }

    /**
     * Implemented by the owner of the window; it stores and applies the Y offset, supplies the
     * inner scroll view, and reacts to state and orientation changes.
     */
    public interface RootViewHeightChangedListener {
        /**
         * changedRootViewOffsetY
         *
         * @param height y
         */
        void changedRootViewOffsetY(int height);

        /**
         * getCurrentRootViewOffsetY
         *
         * @return y
         */
        int getCurrentRootViewOffsetY();

        /**
         * getScrollerView
         *
         * @return HwScrollView
         */
        HwScrollView getScrollerView();

        /**
         * refreshLayoutParamsFlag
         *
         * @param isNeedCancel isNeedCancel
         */
        void refreshLayoutParamsFlag(boolean isNeedCancel);

        /**
         * handleVirtualWin
         *
         * @param isCancel isCancel
         */
        void handleVirtualWin(boolean isCancel);
    }

}
