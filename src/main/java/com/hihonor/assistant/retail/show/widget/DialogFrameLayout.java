/*
 * Lets the user drag a floating window up and down by its content while taps still reach the
 * children. On ACTION_DOWN the intercept step records the raw touch point, the window's current y
 * and the usable screen height. Once the finger has moved more than 15 pixels vertically, the
 * gesture is taken from the children, and later moves in onTouchEvent shift the window's y by the
 * finger's travel through the WindowManager. setFloatBallLayoutParams and setWindowManager must be
 * called before the first touch, because the down event reads the layout params and dragging
 * updates the window through the window manager.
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
import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.utils.ContextUtils;

/**
 * 处理点击与上下滑动
 */
public class DialogFrameLayout extends FrameLayout {
    public static final String TAG = "DialogFrameLayout";

    // 触发事件的最小阈值
    public static final int INTERCEPT_TOUCH_EVENT_VALUE = 15;

    /**
     * Raw screen coordinates of the last ACTION_DOWN; the y is the origin from which every
     * vertical distance is measured.
     */
    public float mTouchStartX;
    public float mTouchStartY;

    public int mMoveX;
    public int mMoveY;

    // 开始滑动时窗口的y坐标
    public float startDialogY;
    /**
     * Set once a move passes the threshold and cleared on ACTION_UP; until then, moves only test
     * the threshold.
     */
    public boolean nowIsMoveEvent;

    public WindowManager windowManager;
    public WindowManager.LayoutParams mFloatBallLayoutParams;

    public DialogFrameLayout(@NonNull Context context) {
        super(context);
    }

    public DialogFrameLayout(@NonNull Context context,
            @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogFrameLayout(@NonNull Context context,
            @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int screenHeight;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 屏幕高度减去虚拟导航栏高度
            screenHeight = ScreenUtil.getScreenHeight(ContextUtils.getContext()) - ScreenUtil.getVirtualBarHeight();
            setFirstTouchPosition(ev.getRawX(), ev.getRawY());
            // The window's y at the start of the gesture, so each move is applied to a fixed
            // origin instead of accumulating.
            startDialogY = mFloatBallLayoutParams.y;
            nowIsMoveEvent = false;
        }
        return isTouchEvent(ev);
    }


    /**
     * 判断是否拦截事件
     *
     * @param motionEvent 事件
     * @return boolean
     */
    public boolean isTouchEvent(@NonNull MotionEvent motionEvent) {
        boolean isOverTouchSlop = false;
        // Raw coordinates keep the distance independent of the window moving under the finger.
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
                float moveDistanceY = event.getRawY() - mTouchStartY;
                // Finger travel is subtracted, so dragging down 50 pixels from a start y of 300
                // gives y 250.
                int nowDialogY = (int) (startDialogY - moveDistanceY);
                // 限制窗口在上下边界之内
                if (nowDialogY > DisplayUtil.dp2px(12) &&
                        nowDialogY < screenHeight - DisplayUtil.dp2px(346)) {
                    mFloatBallLayoutParams.y = nowDialogY;
                    windowManager.updateViewLayout(this, mFloatBallLayoutParams);
                }
                // Both bounds are exclusive. A position outside them leaves the window where it
                // was, yet the move is still consumed.
                return true;
            } else {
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
