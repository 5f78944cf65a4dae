/*
 * Carries the inputs of one animation task for the expanded float window: the window view, the
 * animation case, fling velocity and distance, raw touch coordinates, a suggestion drawable and a
 * completion callback. Each constructor fills a different subset of these, and the adapter, window
 * manager and float ball layout params are supplied later through setters. The fling constructor
 * refines a FLING case before the task runs. Most getters delegate to the window view to return
 * its child views, so they need the window view to be set.
 */
package com.hihonor.assistant.floatball;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.hihonor.assistant.floatball.base.AnimTaskInfo;
import com.hihonor.assistant.floatball.base.AnimationCase;
import com.hihonor.assistant.floatball.other.FloatBallPositionManager;
import com.hihonor.assistant.floatball.other.HwDependency;
import com.hihonor.assistant.floatball.util.FloatBallUtils;
import com.hihonor.assistant.floatball.view.floatball.FloatBallBackgroundView;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Optional;

/**
 * ExpandTaskInfo
 */
public class ExpandTaskInfo extends AnimTaskInfo<ExpandFloatWindowView> {
    private static final String TAG = "ExpandTaskInfo";
    private ExpandFloatAdapter adapter;
    private Drawable mDrawable;
    private Drawable mYoyoDrawable;
    private WindowManager windowManager;
    private WindowManager.LayoutParams mFloatBallLayoutParams;

    /**
     * 悬浮球构造函数
     */
    public ExpandTaskInfo(@NonNull ExpandFloatWindowView windowView, AnimationCase op, Runnable callback,
                          float velocityX, float distancex) {
        mWindowView = windowView;
        mOp = op;
        mVelocityX = velocityX;
        mCallback = callback;
        mDistanceX = distancex;
        // Only FLING is refined; any other case is kept exactly as passed in.
        if (mOp == AnimationCase.FLING) {
            // A quick drag first upgrades the case to FLING_FAST, but the safe-point check below
            // can still override it.
            if (isQuickDrag(mWindowView.getContext(), mVelocityX, mDistanceX)) {
                mOp = AnimationCase.FLING_FAST;
            }
            WindowManager.LayoutParams wl = mWindowView.generateWindowLayoutParams();
            // The window's current layout x and y are tested as a point; if no
            // FloatBallPositionManager is registered, orElse(false) leaves the case unchanged.
            boolean isNotInNeedLocation = Optional.ofNullable(HwDependency.get(FloatBallPositionManager.class))
                    .map(manager -> !manager.isSafePoint(new Point(wl.x, wl.y)))
                    .orElse(false);
            // Because this check runs after the quick-drag check, a fast fling that ends outside a
            // safe point becomes FLING_DRAGOUT, not FLING_FAST.
            if (isNotInNeedLocation) {
                mOp = AnimationCase.FLING_DRAGOUT;
            }
        }
    }

    /**
     * 悬浮球构造函数
     */
    public ExpandTaskInfo(@NonNull ExpandFloatWindowView windowView, AnimationCase op, float rawX, float rawY) {
        // Records the raw screen coordinates of the touch, read back through getRawX and getRawY.
        mWindowView = windowView;
        mOp = op;
        mRawX = rawX;
        mRawY = rawY;
    }

    /**
     * 建议构造函数
     */
    public ExpandTaskInfo(@NonNull ExpandFloatWindowView floatWindowView, Drawable[] drawables,
                          Runnable callback) {
        mWindowView = floatWindowView;
        // Only the first drawable is used; a null or empty array yields a null drawable.
        mDrawable = (drawables != null && drawables.length > 0) ? drawables[0] : null;
        // getContext reads from mWindowView, so the window view must be assigned first, or this
        // line throws a NullPointerException.
        mYoyoDrawable = FloatBallUtils.getRoundDrawableBySrc(getContext(),
                getContext().getResources().getDrawable(R.drawable.ic_yoyo_topic));
        this.mCallback = callback;
    }

    /**
     * ExpandTaskInfo
     */
    public ExpandTaskInfo(@NonNull AnimationCase ac, Runnable runnable) {
        super(ac, runnable);
    }

    @Override
    public ExpandFloatWindowView getWindowView() {
        return mWindowView;
    }

    @Override
    public Context getContext() {
        return mWindowView.getContext();
    }

    @Override
    public FloatBallBackgroundView getFloatBallBackground() {
        // Wrapping in Optional and then calling orElse(null) returns the background unchanged,
        // null included.
        return Optional.ofNullable(mWindowView.getFloatBallBackground()).orElse(null);
    }

    @Override
    public String getBusiness() {
        return mWindowView.getBusiness();
    }

    /**
     * 消息体视图
     */
    public Optional<HwTextView> getInfoView() {
        return Optional.ofNullable(mWindowView.getTextView());
    }

    /**
     * yoyo图标视图
     *
     * @return HwImageView
     */
    public HwImageView getYoyoIconView() {
        return getWindowView().getYoyoIconView();
    }

    /**
     * 建议图标视图
     *
     * @return HwImageView
     */
    public HwImageView getSuggestIconView() {
        return getWindowView().getSuggestIconView();
    }

    /**
     * tips 视图
     *
     * @return HwImageView
     */
    public HwImageView getTipsView() {
        return getWindowView().getTipsView();
    }

    /**
     * tips 容器
     */
    public FrameLayout getFLTips() {
        return getWindowView().getFlTips();
    }

    /**
     * 图标容器
     */
    public FrameLayout getIconContainerView() {
        return getWindowView().getIconContainerView();
    }

    /**
     * ReclyView
     *
     * @return HwRecyclerView
     */
    public HwRecyclerView getRecyclerView() {
        return getWindowView().getRecyclerView();
    }

    /**
     * 背景
     *
     * @return ExpandFloatBallBackgroundView
     */
    public ExpandFloatBallBackgroundView getSuggestBackground() {
        // The cast throws ClassCastException if the window's background is not an
        // ExpandFloatBallBackgroundView.
        return (ExpandFloatBallBackgroundView) getWindowView().getFloatBallBackground();
    }

    /**
     * 获取Tips和接收消息容器
     *
     * @return RelativeLayout
     */
    public RelativeLayout getTextAndIconView() {
        return getWindowView().getTextAndIconView();
    }

    /**
     * 获取面板容器
     *
     * @return HwCardView
     */
    public HwCardView getExpandContent() {
        return getWindowView().getExpandContent();
    }

    /**
     * No constructor sets the adapter, so this returns null until setAdapter is called.
     */
    public ExpandFloatAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ExpandFloatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Runnable getCallback() {
        return mCallback;
    }

    @Override
    public float getDistanceX() {
        return mDistanceX;
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    public float getRawX() {
        return mRawX;
    }

    public float getRawY() {
        return mRawY;
    }

    @Override
    public float getVelocityX() {
        return mVelocityX;
    }

    public void setCallback(Runnable callback) {
        this.mCallback = callback;
    }

    /**
     * The window manager and layout params are set only through their setters and are null until
     * then.
     */
    public WindowManager getWindowManger() {
        return windowManager;
    }

    public WindowManager.LayoutParams getFloatBallLayoutParams() {
        return mFloatBallLayoutParams;
    }

    public void setFloatBallLayoutParams(WindowManager.LayoutParams floatBallLayoutParams) {
        this.mFloatBallLayoutParams = floatBallLayoutParams;
    }

    public void setWindowManager(WindowManager windowManager) {
        this.windowManager = windowManager;
    }
}
