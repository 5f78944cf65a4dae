/*
 * Positions its content through a negative vertical scroll, so an offset of 300 pixels from the
 * top is a scrollY of -300. Status changes go through scrollToStatus, which records the target
 * status at once and starts a Scroller animation that computeScroll plays frame by frame.
 * onInterceptTouchEvent decides when a vertical gesture belongs to the sheet, and onTouchEvent
 * then moves the sheet within a clamped range and calls settle on release. Every change of
 * position, by drag or by animation, reaches the listener as progress through onScrollChanged.
 */
package com.hihonor.assistant.train.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.hihonor.assistant.train.R;

/**
 * The sliding sheet of the destination screen: its content is scrolled down from the top by an
 * offset. Opened it sits minOffset from the top, closed maxOffset from the top, and (when exit is
 * supported) exited exitOffset from the top, i.e. nearly off screen. A drag moves the sheet and
 * on release it settles on the nearest of these positions; the listener hears the progress
 * (0 when opened, 1 when closed) and the status it settled on.
 */
public class TrainScrollLayout extends FrameLayout {
    private static final int SCROLL_DURATION = 300;

    private final Scroller scroller;

    /**
     * Vertical travel in pixels, measured from the down point, that a move must exceed before the
     * sheet takes over the gesture.
     */
    private final int touchSlop;

    private int minOffset;

    private int maxOffset;

    /**
     * Starts as the display height, so with no attribute or setter the exit position is a full
     * screen down, less the navigation bar height.
     */
    private int exitOffset;

    private boolean isSupportExit;

    private boolean isAllowHorizontalScroll;

    private int navigationBarHeight;

    /**
     * Set when an animation starts, not when it ends, so during a settle it already names the
     * target.
     */
    private Status currentStatus = Status.OPENED;

    private OnScrollChangedListener onScrollChangedListener;

    private float lastY;

    private float downX;

    private float downY;

    private boolean isDragging;

    public TrainScrollLayout(Context context) {
        this(context, null);
    }

    public TrainScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrainScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        exitOffset = getResources().getDisplayMetrics().heightPixels;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ScrollLayout);
            minOffset = array.getDimensionPixelOffset(R.styleable.ScrollLayout_minOffset, minOffset);
            maxOffset = array.getDimensionPixelOffset(R.styleable.ScrollLayout_maxOffset, maxOffset);
            exitOffset = array.getDimensionPixelOffset(R.styleable.ScrollLayout_exitOffset, exitOffset);
            isSupportExit = array.getBoolean(R.styleable.ScrollLayout_isSupportExit, false);
            isAllowHorizontalScroll = array.getBoolean(R.styleable.ScrollLayout_allowHorizontalScroll, false);
            int mode = array.getInt(R.styleable.ScrollLayout_mode, 0);
            // Clamps the attribute to a valid ordinal: mode 5 selects EXIT and mode -1 selects
            // OPENED.
            currentStatus = Status.values()[Math.max(0, Math.min(mode, Status.values().length - 1))];
            // Jumps without animation; no listener can be set yet, so this initial position fires
            // no progress or finish callback.
            scrollTo(0, -offsetOf(currentStatus));
            array.recycle();
        }
    }

    /**
     * The offset and flag setters only store values; the sheet does not move until the next status
     * change, drag or settle reads them.
     */
    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    public void setExitOffset(int exitOffset) {
        this.exitOffset = exitOffset;
    }

    public void setIsSupportExit(boolean isSupportExit) {
        this.isSupportExit = isSupportExit;
    }

    public void setAllowHorizontalScroll(boolean isAllowHorizontalScroll) {
        this.isAllowHorizontalScroll = isAllowHorizontalScroll;
    }

    /**
     * The exited sheet stays above the navigation bar by its height.
     */
    public void setNavigationBarHeight(int navigationBarHeight) {
        this.navigationBarHeight = navigationBarHeight;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    public Status getCurrentStatus() {
        return currentStatus;
    }

    public void setToOpen() {
        scrollToStatus(Status.OPENED);
    }

    public void setToClosed() {
        scrollToStatus(Status.CLOSED);
    }

    public void setToExit() {
        if (isSupportExit) {
            scrollToStatus(Status.EXIT);
        }
    }

    private int offsetOf(Status status) {
        switch (status) {
            case CLOSED:
                return maxOffset;
            case EXIT:
                // Never above the closed position: exitOffset 2400 with a 120 pixel bar gives
                // 2280, but a maxOffset of 2300 raises it to 2300.
                return Math.max(maxOffset, exitOffset - navigationBarHeight);
            default:
                return minOffset;
        }
    }

    private void scrollToStatus(Status status) {
        currentStatus = status;
        int target = -offsetOf(status);
        // Stops any running animation where it stands, so the new one starts from the current
        // scroll position.
        scroller.forceFinished(true);
        scroller.startScroll(0, getScrollY(), 0, target - getScrollY(), SCROLL_DURATION);
        invalidate();
    }

    /**
     * Each frame moves the sheet to the Scroller's value and schedules the next frame; the frame
     * on which the Scroller finishes also reports the stored status.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            if (scroller.isFinished() && onScrollChangedListener != null) {
                onScrollChangedListener.onScrollFinished(currentStatus);
            }
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        // With equal offsets the division would give an infinite or undefined progress, so nothing
        // is reported.
        if (onScrollChangedListener == null || maxOffset == minOffset) {
            return;
        }
        // Example: minOffset 100, maxOffset 800 and scrollY -450 give (450 - 100) / 700 = 0.5.
        float progress = (float) (-top - minOffset) / (maxOffset - minOffset);
        onScrollChangedListener.onScrollProgressChanged(progress);
    }

    /**
     * A down resets the drag. A move starts one when vertical travel passes the slop, exceeds
     * horizontal travel unless horizontal scroll is allowed, and the finger is below the sheet's
     * top edge. Any other action ends it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Starting lastY at the down point makes the first move handled by onTouchEvent
                // include the travel already spent passing the slop.
                lastY = downY;
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - downX);
                float dy = Math.abs(event.getY() - downY);
                if (dy > touchSlop && (isAllowHorizontalScroll || dy > dx) && event.getY() > -getScrollY()) {
                    isDragging = true;
                }
                break;
            default:
                isDragging = false;
                break;
        }
        return isDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Claims the gesture only when it starts below the sheet's top edge, so touches on
                // the empty area above pass through.
                return event.getY() > -getScrollY();
            case MotionEvent.ACTION_MOVE:
                int lowest = -offsetOf(isSupportExit ? Status.EXIT : Status.CLOSED);
                // Moving the finger down lowers the sheet: from scrollY -300, a move from y 500 to
                // y 560 gives -360, then clamped.
                int next = (int) (getScrollY() + lastY - event.getY());
                scrollTo(0, Math.max(lowest, Math.min(-minOffset, next)));
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                settle();
                return true;
            default:
                return true;
        }
    }

    private void settle() {
        int offset = -getScrollY();
        // Halfway points decide, with integer division: minOffset 100 and maxOffset 800 open
        // offsets under 450; with an exit offset of 2280, offsets above 1540 exit and the rest
        // close.
        if (offset < (minOffset + maxOffset) / 2) {
            setToOpen();
        } else if (isSupportExit && offset > (maxOffset + offsetOf(Status.EXIT)) / 2) {
            setToExit();
        } else {
            setToClosed();
        }
    }

    /**
     * Where the sheet rests.
     */
    public enum Status {
        /**
         * Declaration order is what the mode attribute indexes: 0 opened, 1 closed, 2 exit.
         */
        OPENED, CLOSED, EXIT
    }

    /**
     * Hears the sheet move.
     */
    public interface OnScrollChangedListener {
        /**
         * The sheet moved: 0 when opened, 1 when closed, above 1 towards exit.
         *
         * @param currentProgress progress
         */
        void onScrollProgressChanged(float currentProgress);

        /**
         * The sheet settled.
         *
         * @param currentStatus the status it rests in
         */
        void onScrollFinished(Status currentStatus);

        /**
         * A scrolling child inside the sheet moved.
         *
         * @param top the child's scroll position
         */
        void onChildScroll(int top);
    }
}
