/*
 * Moves its content through a negative vertical scroll and animates it with a Scroller between
 * rest offsets that default to 0 and come only from the setters. onInterceptTouchEvent leaves a
 * gesture to the associated scroll view while the opened sheet's content can still scroll that
 * way; otherwise onTouchEvent drags the sheet and calls settle on release. settle picks the
 * nearest rest position. scrollToStatus records that status at once, then either animates there
 * or, when already there, reports progress and the finish straight away.
 */
package com.hihonor.assistant.translation.view.scrollview.business;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.hihonor.uikit.hwscrollview.widget.HwScrollView;

/**
 * 可上下拖动的翻译面板：内容停在展开(OPENED)、收起(CLOSED)或退出(EXIT)位置。
 * 展开时内容顶部距布局顶部 minOffset，收起时下移 maxOffset，退出时只露出 exitOffset 高度。
 */
public class TranslateScrollLayout extends FrameLayout {
    private static final int SCROLL_DURATION = 300;

    /**
     * 面板位置
     */
    public enum Status {
        OPENED("opened"),
        CLOSED("closed"),
        EXIT("exit");

        /**
         * These strings are what setCurrentStatus matches to restore a status.
         */
        private final String describe;

        Status(String describe) {
            this.describe = describe;
        }

        public String getDescribe() {
            return describe;
        }
    }

    /**
     * 拖动进度与停靠位置的回调
     */
    public interface OnScrollChangedListener {
        /**
         * @param currentProgress 0 为展开，1 为收起，大于 1 朝退出位置
         */
        void onScrollProgressChanged(float currentProgress);

        /**
         * Receives the associated scroll view's scrollY, not a status, when that view keeps a
         * move.
         */
        void onChildScroll(int currentStatus);

        void onScrollFinished(Status status);
    }

    private final Scroller mScroller;

    private final int mTouchSlop;

    private Status mCurrentStatus = Status.OPENED;

    private int mMinOffset;

    private int mMaxOffset;

    private int mExitOffset;

    private boolean mIsSupportExit;

    private boolean mAllowHorizontalScroll;

    private OnScrollChangedListener mListener;

    /**
     * Checked only while the sheet is opened; when it is null, every vertical move past the slop
     * drags the sheet.
     */
    private HwScrollView mAssociatedScrollView;

    private float mDownX;

    private float mDownY;

    private float mLastY;

    private boolean mIsDragging;

    public TranslateScrollLayout(Context context) {
        this(context, null);
    }

    public TranslateScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TranslateScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        // No attributes are read, so the content starts at scrollY 0, whatever the offsets, until
        // a status call or drag moves it.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMinOffset(int minOffset) {
        mMinOffset = minOffset;
    }

    public void setMaxOffset(int maxOffset) {
        mMaxOffset = maxOffset;
    }

    public void setExitOffset(int exitOffset) {
        mExitOffset = exitOffset;
    }

    public void setIsSupportExit(boolean isSupportExit) {
        mIsSupportExit = isSupportExit;
    }

    public void setAllowHorizontalScroll(boolean allowHorizontalScroll) {
        mAllowHorizontalScroll = allowHorizontalScroll;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mListener = listener;
    }

    public void setAssociatedScrollView(HwScrollView scrollView) {
        mAssociatedScrollView = scrollView;
    }

    public Status getCurrentStatus() {
        return mCurrentStatus;
    }

    /**
     * 按 {@link Status#getDescribe()} 恢复状态，未知描述保持当前状态
     */
    public void setCurrentStatus(String describe) {
        // Only the field changes: the sheet does not move and no callback fires until the next
        // status change or drag.
        for (Status status : Status.values()) {
            if (TextUtils.equals(status.getDescribe(), describe)) {
                mCurrentStatus = status;
                return;
            }
        }
    }

    public void setToOpen() {
        scrollToStatus(Status.OPENED);
    }

    public void setToClosed() {
        scrollToStatus(Status.CLOSED);
    }

    public void setToExit() {
        if (!mIsSupportExit) {
            return;
        }
        scrollToStatus(Status.EXIT);
    }

    private int offsetOf(Status status) {
        switch (status) {
            case CLOSED:
                return mMaxOffset;
            case EXIT:
                // Uses the laid-out height, or the display height before layout: a height of 2000
                // and mExitOffset 300 give 1700, raised to mMaxOffset if that is larger.
                int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
                return Math.max(height - mExitOffset, mMaxOffset);
            default:
                return mMinOffset;
        }
    }

    private void scrollToStatus(Status status) {
        mCurrentStatus = status;
        int targetScrollY = -offsetOf(status);
        int dy = targetScrollY - getScrollY();
        // With no distance to cover, the Scroller would never run and computeScroll would never
        // report the finish, so the callbacks are sent here instead.
        if (dy == 0) {
            notifyProgress();
            if (mListener != null) {
                mListener.onScrollFinished(status);
            }
            return;
        }
        mScroller.startScroll(0, getScrollY(), 0, dy, SCROLL_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            if (mScroller.isFinished() && mListener != null) {
                mListener.onScrollFinished(mCurrentStatus);
            }
            // Each frame schedules the next until computeScrollOffset returns false; the frame on
            // which the Scroller finishes reports mCurrentStatus.
            postInvalidate();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        notifyProgress();
    }

    private void notifyProgress() {
        if (mListener == null) {
            return;
        }
        int range = mMaxOffset - mMinOffset;
        // With equal offsets the division would give an infinite or undefined progress, so nothing
        // is reported.
        if (range == 0) {
            return;
        }
        // Example: offsets 0 and 600 with scrollY -300 give 0.5; an exit offset of 1700 gives
        // about 2.83.
        mListener.onScrollProgressChanged((float) (-getScrollY() - mMinOffset) / range);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                mIsDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = ev.getY() - mDownY;
                // Small moves are left to children, and so are mostly horizontal ones when
                // horizontal scroll is allowed.
                if (Math.abs(dy) < mTouchSlop || (mAllowHorizontalScroll && dx > Math.abs(dy))) {
                    return false;
                }
                // 展开时内容可滚动的部分先由关联的滚动视图处理
                if (mCurrentStatus == Status.OPENED && mAssociatedScrollView != null
                    && mAssociatedScrollView.canScrollVertically(dy > 0 ? -1 : 1)) {
                    if (mListener != null) {
                        mListener.onChildScroll(mAssociatedScrollView.getScrollY());
                    }
                    return false;
                }
                if (!mScroller.isFinished()) {
                    // Stopping a running settle keeps computeScroll from moving the sheet under
                    // the finger; that settle then reports no onScrollFinished.
                    mScroller.abortAnimation();
                }
                mIsDragging = true;
                return true;
            default:
                break;
        }
        // A down returns false because it resets the flag; other actions return whether a drag is
        // already under way.
        return mIsDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: lastY 400 and y 450 give deltaY -50, lowering the sheet by 50 pixels
                // before the clamp between the lowest rest offset and mMinOffset.
                int deltaY = (int) (mLastY - event.getY());
                mLastY = event.getY();
                int lowest = -(mIsSupportExit ? offsetOf(Status.EXIT) : mMaxOffset);
                int target = Math.max(lowest, Math.min(-mMinOffset, getScrollY() + deltaY));
                scrollTo(0, target);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsDragging = false;
                settle();
                return true;
            default:
                return true;
        }
    }

    private void settle() {
        int offset = -getScrollY();
        Status nearest = Status.OPENED;
        // Takes the smallest distance, ties going to the earlier status: offsets 0, 600 and 1700
        // with the sheet at 1100 give distances 1100, 500 and 600, so CLOSED.
        int best = Math.abs(offset - mMinOffset);
        if (Math.abs(offset - mMaxOffset) < best) {
            nearest = Status.CLOSED;
            best = Math.abs(offset - mMaxOffset);
        }
        if (mIsSupportExit && Math.abs(offset - offsetOf(Status.EXIT)) < best) {
            nearest = Status.EXIT;
        }
        scrollToStatus(nearest);
    }
}
