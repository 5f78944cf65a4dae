package com.hihonor.uikit.hwbottomsheet.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device maker's UI-kit widget HwBottomSheet: its last child is a sheet that rests expanded,
 * anchored (half height), collapsed (a peek) or hidden, can be dragged between those, and dims the views
 * behind it through a cover view.
 */
public class HwBottomSheet extends FrameLayout {
    private static final long SETTLE_MS = 250L;
    private static final float ANCHOR_RATIO = 0.5f;
    private static final int COVER_MAX_ALPHA = 0x66;
    private final List<SheetSlideListener> mListeners = new ArrayList<>();
    private final View mCoverView;
    private final int mTouchSlop;
    private SheetState mState = SheetState.COLLAPSED;
    private int mHeightGap;
    private int mPeekHeight;
    private boolean mAnimateWhenCreate = true;
    private boolean mLaidOut;
    private float mDownY;
    private float mDownTranslation;
    private boolean mDragging;

    public HwBottomSheet(Context context) {
        this(context, null);
    }

    public HwBottomSheet(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPeekHeight = Math.round(64 * context.getResources().getDisplayMetrics().density);
        mCoverView = new View(context);
        mCoverView.setBackgroundColor(Color.BLACK);
        mCoverView.setAlpha(0f);
        addView(mCoverView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The view that dims the content behind the sheet. */
    public View getCoverAlphaView() {
        return mCoverView;
    }

    /** The sheet: the last child. */
    public View getDragOuterLayoutView() {
        int count = getChildCount();
        View last = count > 0 ? getChildAt(count - 1) : null;
        return last == mCoverView ? null : last;
    }

    /** Space kept free above the sheet when it is expanded. */
    public void setHeightGap(int heightGap) {
        mHeightGap = Math.max(0, heightGap);
        settle(false);
    }

    public void setPeekHeight(int peekHeight) {
        mPeekHeight = Math.max(0, peekHeight);
        settle(false);
    }

    public void setAnimateWhenCreate(boolean animate) {
        mAnimateWhenCreate = animate;
    }

    public SheetState getSheetState() {
        return mState;
    }

    public void setSheetState(SheetState state) {
        if (state == null || state == SheetState.DRAGGING) {
            return;
        }
        SheetState old = mState;
        mState = state;
        settle(mLaidOut || mAnimateWhenCreate);
        if (old != state) {
            View sheet = getDragOuterLayoutView();
            for (SheetSlideListener listener : new ArrayList<>(mListeners)) {
                listener.onSheetStateChanged(sheet, old, state);
            }
        }
    }

    public void addSheetSlideListener(SheetSlideListener listener) {
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    public void removeSheetSlideListener(SheetSlideListener listener) {
        mListeners.remove(listener);
    }

    private float translationFor(SheetState state, View sheet) {
        int height = sheet.getHeight();
        int available = getHeight() - mHeightGap;
        switch (state) {
            case EXPANDED:
                return Math.max(0, height - available);
            case ANCHORED:
                return Math.max(0, height - getHeight() * ANCHOR_RATIO);
            case HIDDEN:
                return height;
            case COLLAPSED:
            default:
                return Math.max(0, height - mPeekHeight);
        }
    }

    private void settle(boolean animate) {
        View sheet = getDragOuterLayoutView();
        if (sheet == null || sheet.getHeight() == 0) {
            return;
        }
        float target = translationFor(mState, sheet);
        if (animate) {
            sheet.animate().translationY(target).setDuration(SETTLE_MS)
                    .setUpdateListener(animation -> dispatchSlide(sheet)).start();
        } else {
            sheet.setTranslationY(target);
            dispatchSlide(sheet);
        }
    }

    private void dispatchSlide(View sheet) {
        float hidden = sheet.getHeight();
        float offset = hidden <= 0 ? 0 : 1f - sheet.getTranslationY() / hidden;
        mCoverView.setAlpha(offset * COVER_MAX_ALPHA / 255f);
        for (SheetSlideListener listener : new ArrayList<>(mListeners)) {
            listener.onSheetSlide(sheet, offset);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View sheet = getDragOuterLayoutView();
        if (sheet != null && !mDragging) {
            sheet.setTranslationY(translationFor(mState, sheet));
        }
        mLaidOut = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View sheet = getDragOuterLayoutView();
        if (sheet == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDownTranslation = sheet.getTranslationY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - mDownY) > mTouchSlop && ev.getY() >= sheet.getTop() + mDownTranslation) {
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
        View sheet = getDragOuterLayoutView();
        if (sheet == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDownTranslation = sheet.getTranslationY();
                return true;
            case MotionEvent.ACTION_MOVE:
                mDragging = true;
                float min = translationFor(SheetState.EXPANDED, sheet);
                float translation = Math.max(min, Math.min(sheet.getHeight(), mDownTranslation + ev.getY() - mDownY));
                sheet.setTranslationY(translation);
                dispatchSlide(sheet);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    setSheetState(nearestState(sheet));
                    settle(true);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private SheetState nearestState(View sheet) {
        float current = sheet.getTranslationY();
        SheetState best = mState;
        float bestDistance = Float.MAX_VALUE;
        for (SheetState state : new SheetState[] {SheetState.EXPANDED, SheetState.ANCHORED, SheetState.COLLAPSED,
            SheetState.HIDDEN}) {
            float distance = Math.abs(translationFor(state, sheet) - current);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = state;
            }
        }
        return best;
    }

    /** Resting states of the sheet. */
    public enum SheetState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN,
        DRAGGING
    }

    /** Told while the sheet moves (offset 0 hidden to 1 fully shown) and when its state changes. */
    public abstract static class SheetSlideListener {
        public void onSheetSlide(View sheet, float slideOffset) {
        }

        public void onSheetStateChanged(View sheet, SheetState oldState, SheetState newState) {
        }
    }
}
