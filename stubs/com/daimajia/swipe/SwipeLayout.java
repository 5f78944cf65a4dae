/*
 * Moves the surface by translationX only, to one open offset: leftward by the Right bottom view's
 * width, or else rightward by the Left one's.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the swipe-layout library's SwipeLayout: its last child (the surface) can be dragged sideways to
 * uncover a bottom view registered for that edge; it snaps open or closed on release.
 */
public class SwipeLayout extends FrameLayout {
    private static final long SNAP_MS = 200L;
    private final Map<DragEdge, View> mDragViews = new EnumMap<>(DragEdge.class);
    private final int mTouchSlop;
    private float mDownX;
    private float mDownTranslation;
    private boolean mDragging;
    private boolean mOpen;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addDrag(DragEdge edge, View bottomView) {
        if (edge != null && bottomView != null) {
            mDragViews.put(edge, bottomView);
        }
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public boolean isOpen() {
        return mOpen;
    }

    /**
     * Top and Bottom views are stored by addDrag but never read, and with both Left and Right set
     * only Right opens; the library also drags vertically and from either registered side.
     */
    private float openTranslation() {
        View right = mDragViews.get(DragEdge.Right);
        if (right != null) {
            return -right.getWidth();
        }
        View left = mDragViews.get(DragEdge.Left);
        return left != null ? left.getWidth() : 0;
    }

    public void open() {
        snap(true);
    }

    public void close() {
        snap(false);
    }

    private void snap(boolean open) {
        mOpen = open;
        View surface = getSurfaceView();
        if (surface != null) {
            surface.animate().translationX(open ? openTranslation() : 0).setDuration(SNAP_MS).start();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View surface = getSurfaceView();
        if (surface == null || mDragViews.isEmpty()) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownTranslation = surface.getTranslationX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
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
        View surface = getSurfaceView();
        if (surface == null || mDragViews.isEmpty()) {
            return super.onTouchEvent(ev);
        }
        float open = openTranslation();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownTranslation = surface.getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float translation = mDownTranslation + ev.getX() - mDownX;
                surface.setTranslationX(open < 0 ? Math.max(open, Math.min(0, translation))
                        : Math.min(open, Math.max(0, translation)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                snap(open != 0 && Math.abs(surface.getTranslationX()) > Math.abs(open) / 2);
                return true;
            default:
                return true;
        }
    }

    /** The edge a bottom view is uncovered from. */
    public enum DragEdge {
        Left,
        Top,
        Right,
        Bottom
    }
}
