package com.hihonor.uikit.hwoverscrolllayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the device maker's UI-kit widget HwOverScrollLayout: when its content is at an edge (as the
 * check listener tells), dragging further pulls the content along with resistance; it springs back on release.
 */
public class HwOverScrollLayout extends FrameLayout {
    private static final float RESISTANCE = 0.4f;
    private static final long SPRING_BACK_MS = 250L;
    private HwOverScrollCheckListener mCheckListener;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public HwOverScrollLayout(Context context) {
        this(context, null);
    }

    public HwOverScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwOverScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHwOverScrollCheckListener(HwOverScrollCheckListener listener) {
        mCheckListener = listener;
    }

    private boolean isVertical() {
        return mCheckListener == null
                || mCheckListener.setChildViewScrollDirection() != HwOverScrollCheckListener.SCROLL_DIRECTION_HORIZONTAL;
    }

    private boolean canPull(float delta) {
        if (mCheckListener == null) {
            return false;
        }
        if (isVertical()) {
            return delta > 0 ? mCheckListener.isTopEdgeReached() : mCheckListener.isBottomEdgeReached();
        }
        return delta > 0 ? mCheckListener.isLeftEdgeReached() : mCheckListener.isRightEdgeReached();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float delta = isVertical() ? ev.getY() - mDownY : ev.getX() - mDownX;
                if (Math.abs(delta) > mTouchSlop && canPull(delta)) {
                    mDragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging || getChildCount() == 0) {
            return super.onTouchEvent(ev);
        }
        View child = getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (isVertical()) {
                    child.setTranslationY((ev.getY() - mDownY) * RESISTANCE);
                } else {
                    child.setTranslationX((ev.getX() - mDownX) * RESISTANCE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                child.animate().translationX(0).translationY(0).setDuration(SPRING_BACK_MS).start();
                return true;
            default:
                return true;
        }
    }
}
