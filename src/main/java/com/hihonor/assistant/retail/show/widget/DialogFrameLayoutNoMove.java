/*
 * Keeps the same touch bookkeeping as the draggable variant but never moves the window.
 * onInterceptTouchEvent records the down point and the window's y and always returns false, so
 * children keep receiving every event. onTouchEvent only sees events no child consumed. After more
 * than 15 pixels of vertical travel it consumes the remaining moves without changing the layout.
 * setFloatBallLayoutParams must be called before the first touch, since the down event reads its
 * y.
 */
package com.hihonor.assistant.retail.show.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.utils.ContextUtils;

/**
 * 处理点击，不拖动窗口
 */
public class DialogFrameLayoutNoMove extends FrameLayout {
    public static final String TAG = "DialogFrameLayout";

    // 触发事件的最小阈值
    public static final int INTERCEPT_TOUCH_EVENT_VALUE = 15;

    public float mTouchStartX;
    public float mTouchStartY;

    public int mMoveX;
    public int mMoveY;

    // 开始滑动时窗口的y坐标
    public float startDialogY;
    public boolean nowIsMoveEvent;

    public WindowManager windowManager;
    public WindowManager.LayoutParams mFloatBallLayoutParams;

    public DialogFrameLayoutNoMove(@NonNull Context context) {
        super(context);
    }

    public DialogFrameLayoutNoMove(@NonNull Context context,
            @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogFrameLayoutNoMove(@NonNull Context context,
            @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int screenHeight;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Full screen height, with no deduction for the virtual navigation bar.
            screenHeight = ScreenUtil.getScreenHeight(ContextUtils.getContext());
            setFirstTouchPosition(ev.getRawX(), ev.getRawY());
            startDialogY = mFloatBallLayoutParams.y;
            nowIsMoveEvent = false;
        }
        // Never intercepting means a tap or drag that starts on a child stays with that child.
        return false;
    }


    /**
     * 判断是否拦截事件
     *
     * @param motionEvent 事件
     * @return boolean
     */
    public boolean isTouchEvent(@NonNull MotionEvent motionEvent) {
        boolean isOverTouchSlop = false;
        float distanceY = Math.abs(motionEvent.getRawY() - mTouchStartY);
        if (distanceY > INTERCEPT_TOUCH_EVENT_VALUE) {
            isOverTouchSlop = true;
        }
        return isOverTouchSlop;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (nowIsMoveEvent) {
                // Once past the threshold, moves are swallowed so nothing else reacts, but the
                // window stays put.
                return true;
            } else {
                // Early moves only compare raw y against the down point; for example, 20 pixels of
                // travel exceeds 15 and switches to consuming.
                nowIsMoveEvent = isTouchEvent(event);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            nowIsMoveEvent = false;
        }
        return false;
    }


    /**
     * 更新事件原点位置
     *
     * @param x 位移x
     * @param y 位移y
     */
    public void setFirstTouchPosition(float x, float y) {
        mTouchStartX = x;
        mTouchStartY = y;

        // 点击位置和原点一致时，默认移动为0
        mMoveX = 0;
        mMoveY = 0;
    }

    public void setFloatBallLayoutParams(WindowManager.LayoutParams windowParams) {
        mFloatBallLayoutParams = windowParams;
    }

    public void setWindowManager(WindowManager windowManager) {
        this.windowManager = windowManager;
    }
}
