package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for the device maker's UI-kit widget HwRecyclerView: a RecyclerView with switchable over-scroll and fling and an item click listener. */
public class HwRecyclerView extends RecyclerView {
    private boolean mOverScrollEnabled = true;
    private boolean mPhysicalFlingEnabled = true;
    private boolean mScrollTopEnabled = true;
    private boolean mSelectorEnabled;
    private int mCardDrawableId;
    private OnItemClickListener mOnItemClickListener;
    private GestureDetector mClickDetector;

    public HwRecyclerView(Context context) {
        super(context);
    }

    public HwRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void enableOverScroll(boolean enable) {
        mOverScrollEnabled = enable;
        setOverScrollMode(enable ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
    }

    public boolean isOverScrollEnabled() {
        return mOverScrollEnabled;
    }

    /** With physical fling off, a fling stops the list instead of letting it glide. */
    public void enablePhysicalFling(boolean enable) {
        mPhysicalFlingEnabled = enable;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (!mPhysicalFlingEnabled) {
            return false;
        }
        return super.fling(velocityX, velocityY);
    }

    /** Whether a tap on the status bar scrolls the list to the top. */
    public void setScrollTopEnable(boolean enable) {
        mScrollTopEnabled = enable;
    }

    public boolean isScrollTopEnable() {
        return mScrollTopEnabled;
    }

    /** Whether pressed items show the pressed state. */
    public void setSelectorEnable(boolean enable) {
        mSelectorEnabled = enable;
    }

    public boolean isSelectorEnable() {
        return mSelectorEnabled;
    }

    /** Drawable used as card background of the items; 0 for the default card drawable. */
    public int getCardDrawableId() {
        return mCardDrawableId;
    }

    public void setCardDrawableId(int cardDrawableId) {
        mCardDrawableId = cardDrawableId;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        if (listener != null && mClickDetector == null) {
            mClickDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return performItemClick(e);
                }
            });
            addOnItemTouchListener(new SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    mClickDetector.onTouchEvent(e);
                    return false;
                }
            });
        }
    }

    private boolean performItemClick(MotionEvent e) {
        if (mOnItemClickListener == null) {
            return false;
        }
        View child = findChildViewUnder(e.getX(), e.getY());
        if (child == null) {
            return false;
        }
        int position = getChildAdapterPosition(child);
        if (position == NO_POSITION) {
            return false;
        }
        long id = getAdapter() != null ? getAdapter().getItemId(position) : NO_ID;
        return mOnItemClickListener.onItemClick(child, position, id);
    }

    public String getHonorWidgetName() {
        return HwRecyclerView.class.getName();
    }

    /** Told when an item is tapped; returns whether the tap was handled. */
    public interface OnItemClickListener {
        boolean onItemClick(View view, int position, long id);
    }

    /** An item view that narrows the bounds its selection highlight covers. */
    public interface SelectionBoundsAdjuster {
        void adjustListItemSelectionBounds(Rect bounds);
    }
}
