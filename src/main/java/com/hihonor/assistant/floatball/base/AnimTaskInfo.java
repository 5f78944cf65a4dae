/*
 * Carries one queued float-ball animation request: its operation kind, the window view to animate,
 * raw touch coordinates, drag distance and velocity, the delete view, and an optional event and
 * callback. Animation creators read the window and delete views from it. AbstractAnimCreator sets
 * isCancel when the task's animator is cancelled. equals makes two tasks equal only when they
 * share an operation outside the movement and expand kinds, for example two BUCKET_LID tasks.
 */
package com.hihonor.assistant.floatball.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.base.delete.FloatBallFastDeleteView;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.floatball.view.floatball.FloatBallBackgroundView;
import com.hihonor.assistant.floatball.view.floatball.FloatBallConfigManager;

import java.util.Arrays;
import java.util.Optional;

/**
 * 默认的动画排队信息
 */
public class AnimTaskInfo<T extends BaseWindowView> {

    /**
     * Tolerance for the sign test in isQuickDrag. A distance-velocity product below it counts as
     * no movement or opposite directions.
     */
    private static final float ZERO = 0.00001f;

    private static final String TAG = "DefaultAnimTaskInfo";
    /**
     * 快速拖动的速度阈值
     */
    private static final float VELOCITY_PAGE = 1.5f;

    protected AnimationCase mOp;

    protected Runnable mCallback;

    protected T mWindowView;

    protected float mDistanceX;

    protected float mRawX;

    protected float mRawY;

    protected float mVelocityX;

    protected FloatBallFastDeleteView mDeleteView;

    /**
     * Public flag set to true by the creator's cancel listener.
     */
    public boolean isCancel;

    protected FloatBallMsgEvent event;

    /**
     * Leaves the window view null. Among the getters that use it, only getBusiness() handles that,
     * by falling back to FloatBallConfigManager.
     */
    public AnimTaskInfo(@NonNull AnimationCase op, Runnable callback) {
        mOp = op;
        mCallback = callback;
    }

    /**
     * Stores the raw touch position; distance and velocity stay 0 with this constructor.
     */
    public AnimTaskInfo(@NonNull T windowView, AnimationCase opOrCOde, float rawX, float rawY) {
        mWindowView = windowView;
        mOp = opOrCOde;
        mRawX = rawX;
        mRawY = rawY;

    }

    /**
     * Returns false when the product of distance and velocity is below the tolerance, which covers
     * zero values and opposite signs. Otherwise |distanceX| must exceed 1.5 and |velocityX| must
     * exceed an eighth of the screen width. On a 1080-wide screen, distance 40 with velocity 200
     * passes, since 200 > 135.
     */
    public boolean isQuickDrag(Context context, float distanceX, float velocityX) {
        if (distanceX * velocityX < ZERO) {
            return false;
        }
        int thresholdDistance = ScreenUtil.getScreenWidth(context) >> 3;
        return Math.abs(distanceX) > VELOCITY_PAGE && Math.abs(velocityX) > thresholdDistance;
    }

    public Context getContext() {
        return mWindowView.getContext();
    }

    /**
     * A null op reads as ADD_FIRST.
     */
    public AnimationCase getOp() {
        return Optional.ofNullable(mOp).orElse(AnimationCase.ADD_FIRST);
    }

    /**
     * 如果有多个动画，在添加只需要比较当前的动画和添加的动画是否相同即可 不用每个case都判断一遍
     *
     * @param obj obj
     * @return equals
     */
    @Override
    @Nullable
    public boolean equals(Object obj) {
        // A task whose op is in the list below never equals anything. For any other op, two tasks
        // are equal when their raw mOp fields match.
        if (!(obj instanceof AnimTaskInfo)) {
            return false;
        }
        AnimTaskInfo another = (AnimTaskInfo) obj;
        if (Arrays.asList(AnimationCase.DRAG, AnimationCase.FLING, AnimationCase.FLING_FAST,
            AnimationCase.FLING_DRAGOUT, AnimationCase.HALF_HIDE_TO_EXPAND,
            AnimationCase.EXPAND_TO_HALF_HIDE,
            AnimationCase.EXPAND, AnimationCase.SHRINK, AnimationCase.ADD_FIRST)
            .contains(getOp())) {
            return false;
        }
        return another.mOp == mOp;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        return "mOp:" + getOp();
    }

    public String getBusiness() {
        // Uses the window's business when a window is set, otherwise the global configuration's.
        return mWindowView == null ? FloatBallConfigManager.getInstance().getBusiness()
            : mWindowView.getBusiness();
    }

    /**
     * floatball背景
     *
     * @return 悬浮球背景视图
     */
    public FloatBallBackgroundView getFloatBallBackground() {
        return mWindowView.getFloatBallBackground();
    }

    public Runnable getCallback() {
        return mCallback;
    }

    public FloatBallFastDeleteView getDeleteView() {
        return mDeleteView;
    }

    public float getDistanceX() {
        return this.mDistanceX;
    }

    public FloatBallFastDeleteView getFastDeleteView() {
        return this.mDeleteView;
    }

    public FloatBallMsgEvent getFloatBallMsgEvent() {
        return event;
    }

    public float getVelocityX() {
        return this.mVelocityX;
    }

    public T getWindowView() {
        return this.mWindowView;
    }

    public void setDeleteView(FloatBallFastDeleteView deleteView) {
        this.mDeleteView = deleteView;
    }

    /**
     * Leaves every field at its default: null references, zero numbers, isCancel false.
     */
    public AnimTaskInfo() {
    }

    public void setFloatBallMsgEvent(FloatBallMsgEvent event) {
        this.event = event;
    }
}
