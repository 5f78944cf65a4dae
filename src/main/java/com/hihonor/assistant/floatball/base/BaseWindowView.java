/*
 * Abstract FrameLayout that is added as an overlay window. It lazily builds and caches that
 * window's WindowManager.LayoutParams, gates every request to become VISIBLE through system flags
 * and an optional condition, and excludes its own area from system gestures on each layout. The
 * inner IntProperty classes let animators write width, x or y into the cached params and push them
 * to the window through updateWindowLp. generateWindowLayoutParams must run before those
 * properties or updateWindowLp are used, because they read the cached params directly.
 */
package com.hihonor.assistant.floatball.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.IntProperty;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.hihonor.android.view.WindowManagerEx;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.other.FloatBallPositionManager;
import com.hihonor.assistant.floatball.other.HwDependency;
import com.hihonor.assistant.floatball.util.FloatBallUtils;
import com.hihonor.assistant.floatball.view.floatball.FloatBallBackgroundView;
import com.hihonor.assistant.floatball.view.floatball.IShowCondition;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * FrameLayout
 *
 */
public abstract class BaseWindowView extends FrameLayout implements OutsideWindowView {
    private static final String TAG = "BaseWindowView";
    protected String mBusiness;
    /**
     * Built once by generateWindowLayoutParams and then mutated in place by the property classes
     * and the position manager.
     */
    protected WindowManager.LayoutParams mFloatBallLayoutParams;
    /* 小圆点背景 */
    protected FloatBallBackgroundView mBackground;
    protected IShowCondition mCondition;
    /**
     * Its lifecycle is notified in setVisibility when a VISIBLE request passes the checks.
     */
    protected FloatBallMsgEvent mFloatBallMsgEvent;

    //动画配置
    protected IntProperty mWidthProp;
    /**
     * Nothing in this class assigns these fields; getWidthAnimProp returns mWidthProp as set by a
     * subclass.
     */
    protected IntProperty mXaxisProp;
    protected IntProperty mYaxisProp;

    /**
     * One Rect reused on every layout, so onLayout allocates nothing.
     */
    protected final List<Rect> mSystemGestureExclusionRects = Collections.singletonList(new Rect());
    protected IfloatBallView mFloatBallViewContext;

    /**
     * FrameLayout
     *
     * @param context 入参
     */
    public BaseWindowView(@NonNull Context context) {
        super(context);
    }

    /**
     * FrameLayout
     *
     * @param context 入参
     * @param attrs 入参
     */
    public BaseWindowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * FrameLayout
     *
     * @param context 入参
     * @param attrs 入参
     * @param defStyleAttr 入参
     */
    public BaseWindowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * FrameLayout
     *
     * @param context 入参
     * @param attrs 入参
     * @param defStyleAttr 入参
     * @param defStyleRes 入参
     */
    public BaseWindowView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    /**
     * 生成窗口布局参数
     *
     * @return 布局参数
     */
    public WindowManager.LayoutParams generateWindowLayoutParams() {
        // After the first call, the same object is returned on every later call, so changes made
        // through the properties persist.
        if (mFloatBallLayoutParams != null) {
            return mFloatBallLayoutParams;
        }
        LogUtil.debug(TAG, "generateWindowLayoutParams");
        // The overlay is not focusable, so key input stays with the app underneath. The layout
        // flags allow the window to sit in or beyond screen decor areas.
        mFloatBallLayoutParams =
                new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        PixelFormat.RGBA_8888);
        WindowManagerEx.LayoutParamsEx lpEx = new WindowManagerEx.LayoutParamsEx(mFloatBallLayoutParams);
        lpEx.setTrustedOverlay(mFloatBallLayoutParams);
        if (FloatBallUtils.hasNotchInScreen()) {
            // The extra flag is added only when the screen reports a notch.
            lpEx.addHwFlags(65536);
        }
        mFloatBallLayoutParams.setTitle("FloatBallTaskViewSystemUI ");
        // Top-left gravity makes x and y plain offsets from the screen's top-left corner, which is
        // what WindowLpProperty writes.
        mFloatBallLayoutParams.gravity = Gravity.START | Gravity.TOP;
        // Wide color gamut mode is requested only when the screen supports it.
        if (getResources().getConfiguration().isScreenWideColorGamut()) {
            mFloatBallLayoutParams.setColorMode(ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT);
        } else {
            mFloatBallLayoutParams.setColorMode(ActivityInfo.COLOR_MODE_DEFAULT);
        }
        FloatBallPositionManager positionManager = HwDependency.get(FloatBallPositionManager.class);
        // This call assumes HwDependency returns a registered position manager; the manager fills
        // the position fields.
        positionManager.fillLayoutParams(mFloatBallLayoutParams);
        LogUtil.info(TAG, "generateWindowLayoutParams mFloatBallLayoutParams width: "
                + mFloatBallLayoutParams.width + ", height: " + mFloatBallLayoutParams.height
                + ", x: " + mFloatBallLayoutParams.x + ", y: " + mFloatBallLayoutParams.y);
        return mFloatBallLayoutParams;
    }

    @Override
    public void setVisibility(int visibility) {
        // Hide requests pass straight through without any checks.
        if (visibility != View.VISIBLE) {
            LogUtil.info(TAG, "visibility = " + visibility);
            super.setVisibility(visibility);
            return;
        }
        // A VISIBLE request that fails the checks becomes INVISIBLE, not GONE, so the view keeps
        // its layout space.
        boolean isPass = doWork();
        LogUtil.info(TAG, "isPass = " + isPass);
        if (isPass) {
            // 条件满足, 卡片显示就通知业务
            Optional.ofNullable(mFloatBallMsgEvent).map(FloatBallMsgEvent::getLifeCycle)
                    .ifPresent(cycle -> cycle.onVisible(Optional.ofNullable(mFloatBallMsgEvent)));
            // The business lifecycle callback fires before the view is actually shown.
            super.setVisibility(visibility);
        } else {
            super.setVisibility(View.INVISIBLE);
        }
    }

    private boolean doWork() {
        // Checks run in order: recent-task or dock-drag flags, then dock cover, then the optional
        // condition. A null condition counts as passing.
        if (FloatBallUtils.isRecentTaskShowFlag() || FloatBallUtils.isDockDragFlag()) {
            LogUtil.info(TAG, "setVisibility isRecentTaskShowFlag or isDockDragFlag true");
            return false;
        }
        // 悬浮球是否需要和dock条一起显示
        if (FloatBallUtils.isDockShowCover(getContext(), mFloatBallLayoutParams)) {
            LogUtil.info(TAG, "isDockShowCover true");
            return false;
        }
        if ((mCondition == null)) {
            return true;
        }
        return mCondition.isConditionPass();
    }

    public void updateWindowLp() {
        // Skipped until the view is attached, since updateViewLayout works only on a view already
        // added to the window manager.
        if (!isAttachedToWindow()) {
            return;
        }
        Context context = getContext();
        Object wms = context.getSystemService(Context.WINDOW_SERVICE);
        if (wms instanceof WindowManager) {
            WindowManager manager = (WindowManager) wms;
            manager.updateViewLayout(this, mFloatBallLayoutParams);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The exclusion rect spans (0, 0) to (right, bottom) and is rewritten in place on each
        // layout. This stops system edge gestures from taking drags on the window.
        mSystemGestureExclusionRects.get(0).set(0, 0, right, bottom);
        setSystemGestureExclusionRects(mSystemGestureExclusionRects);
    }

    /**
     * 旋转屏幕之前更新宽度
     */
    public void updateWidth() {
        // 更新位置
        Optional.ofNullable(HwDependency.get(FloatBallPositionManager.class))
                .ifPresent(FloatBallPositionManager::applyPosition);
        // The position is applied before the background is resized. mBackground must already be
        // set by a subclass, or this line fails.
        ViewGroup.LayoutParams layoutParams = mBackground.getLayoutParams();
        layoutParams.width = FloatBallUtils.getBackgroundWidth(getContext());
        LogUtil.info(TAG, "updateWidth mBackground width: " + layoutParams.width + ", height: " + layoutParams.height);
        mBackground.setLayoutParams(layoutParams);
    }


    public String getBusiness() {
        return mBusiness;
    }

    public FloatBallBackgroundView getFloatBallBackground() {
        return mBackground;
    }


    /**
     * Subclasses supply the x and y animation properties, typically built from WindowLpProperty.
     */
    public abstract IntProperty<BaseWindowView> getXaxisAnimProp();

    public abstract IntProperty<BaseWindowView> getYaxisAnimProp();


    public IntProperty getWidthAnimProp() {
        return mWidthProp;
    }

    /**
     * 设置 business
     *
     * @param business bs id
     */
    public void setBusiness(String business) {
        mBusiness = business;
    }

    public void setCondition(IShowCondition condition) {
        mCondition = condition;
    }

    public void setFloatBallViewContext(IfloatBallView ifloatBallView) {
        mFloatBallViewContext = ifloatBallView;
    }

    public void setmFloatBallMsgEvent(FloatBallMsgEvent mFloatBallMsgEvent) {
        this.mFloatBallMsgEvent = mFloatBallMsgEvent;
    }

    /**
     * lp 宽度
     *
     * @param <T> T extends BaseWindowView
     */
    public class LpProperty<T extends BaseWindowView> extends IntProperty<T> {

        /**
         * Only the name "w" is handled; any other name makes setValue do nothing and get return 0.
         * As an inner class it always edits the enclosing view's params, whatever view is passed.
         */
        public static final String WIDTH = "w";

        public LpProperty(String name) {
            super(name);
        }

        /**
         * A null view is ignored and leaves the params untouched.
         */
        public void setValue(T view, int value) {
            if (view == null) {
                return;
            }
            if (Objects.equals(getName(), WIDTH)) {
                mFloatBallLayoutParams.width = value;
                // Every animated frame triggers a window layout update.
                updateWindowLp();
            }
        }

        public Integer get(T view) {
            if (view == null) {
                return 0;
            }
            if (Objects.equals(getName(), WIDTH)) {
                return mFloatBallLayoutParams.width;
            }
            return 0;
        }
    }

    /**
     * wm位置属性
     *
     * @param <T> T extends BaseWindowView
     */
    public class WindowLpProperty<T extends BaseWindowView> extends IntProperty<T> {

        /**
         * Names other than "x" or "y" are ignored. The view argument is never read; the enclosing
         * instance's params are changed.
         */
        public static final String X_AXIS = "x";
        public static final String Y_AXIS = "y";

        public WindowLpProperty(String name) {
            super(name);
        }

        /**
         * Example: with name "x", an animator value of 120 sets params.x to 120 and calls
         * updateWindowLp. A name matches at most one branch.
         */
        public void setValue(T view, int value) {
            if (Objects.equals(getName(), X_AXIS)) {
                mFloatBallLayoutParams.x = value;
                updateWindowLp();
            }

            if (Objects.equals(getName(), Y_AXIS)) {
                mFloatBallLayoutParams.y = value;
                updateWindowLp();
            }
        }

        /**
         * Reads the current value back from the cached params, with 0 for unknown names.
         */
        public Integer get(T view) {
            if (Objects.equals(getName(), X_AXIS)) {
                return mFloatBallLayoutParams.x;
            }
            if (Objects.equals(getName(), Y_AXIS)) {
                return mFloatBallLayoutParams.y;
            }
            return 0;
        }
    }
}
