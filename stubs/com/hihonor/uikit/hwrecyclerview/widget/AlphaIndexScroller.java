package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the device maker's UI-kit class AlphaIndexScroller: the alphabet bar drawn along the end edge of
 * an HwAlphaIndexerRecyclerView. Touching a letter scrolls the list to that section and tells the listener.
 */
public class AlphaIndexScroller extends RecyclerView.ItemDecoration {
    private static final long DISMISS_DELAY = 1500L;
    private static final float BAR_WIDTH_DP = 24f;
    private static final float TEXT_SIZE_SP = 10f;
    private static final float MIN_ROW_DP = 12f;

    private final HwAlphaIndexerRecyclerView mRecyclerView;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBar = new RectF();
    private final Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onFadeOverlayView();
            }
        }
    };
    private OnIndexedListener mListener;
    private Object[] mSections = new Object[0];
    private int mInactiveColor = Color.GRAY;
    private int mActiveColor = Color.BLACK;
    private int mSelectedColor = Color.BLUE;
    private int mCurrentSection = -1;
    private boolean mTracking;
    private boolean mIncludeStar;
    private boolean mDefaultGap = true;
    private boolean mTopAlign;
    private boolean mVibrateEnabled = true;
    private int mOverlayTopMargin;
    private int mOverlayEndMargin;
    private float mDensity;
    private float mBarWidth;
    private float mMinRow;

    public AlphaIndexScroller(Context context, HwAlphaIndexerRecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        initDynamicProp(context);
        recyclerView.addItemDecoration(this);
    }

    public void initDynamicProp(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
        float scaled = context.getResources().getDisplayMetrics().scaledDensity;
        mBarWidth = BAR_WIDTH_DP * mDensity;
        mMinRow = MIN_ROW_DP * mDensity;
        mPaint.setTextSize(TEXT_SIZE_SP * scaled);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void initOnDrawProp(HwAlphaIndexerRecyclerView recyclerView) {
        boolean rtl = recyclerView.getLayoutDirection() == RecyclerView.LAYOUT_DIRECTION_RTL;
        float top = recyclerView.getPaddingTop() + (mTopAlign ? 0 : mOverlayTopMargin);
        float bottom = recyclerView.getHeight() - recyclerView.getPaddingBottom();
        if (rtl) {
            mBar.set(0, top, mBarWidth, bottom);
        } else {
            mBar.set(recyclerView.getWidth() - mBarWidth, top, recyclerView.getWidth(), bottom);
        }
    }

    /** Reads the sections from the list's adapter. */
    public void initSectionPosition() {
        RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
        Object[] sections = adapter instanceof HwAlphaSectionIndexer
                ? ((HwAlphaSectionIndexer) adapter).getSections() : null;
        if (sections == null) {
            sections = new Object[0];
        }
        if (mIncludeStar && (sections.length == 0 || !"*".equals(String.valueOf(sections[0])))) {
            Object[] withStar = new Object[sections.length + 1];
            withStar[0] = "*";
            System.arraycopy(sections, 0, withStar, 1, sections.length);
            sections = withStar;
        }
        mSections = sections;
    }

    public void setOnIndexedListener(OnIndexedListener listener) {
        mListener = listener;
    }

    public void setScrollerTextColor(int[] colors) {
        if (colors != null && colors.length >= 3) {
            mInactiveColor = colors[0];
            mActiveColor = colors[1];
            mSelectedColor = colors[2];
        }
    }

    public void setSelectedTextColor(int color) {
        mSelectedColor = color;
    }

    public void setIncludeStar(boolean includeStar) {
        mIncludeStar = includeStar;
    }

    public void useDefaultGap(boolean useDefaultGap) {
        mDefaultGap = useDefaultGap;
    }

    public void setTopAlign(boolean topAlign) {
        mTopAlign = topAlign;
    }

    public void setVibrateEnabled(boolean enabled) {
        mVibrateEnabled = enabled;
    }

    public int getOverlayTopMargin() {
        return mOverlayTopMargin;
    }

    public void setOverlayTopMargin(int px) {
        mOverlayTopMargin = px;
    }

    public void setOverlayEndMargin(int px) {
        mOverlayEndMargin = px;
    }

    /** True when the bar is too short to show every letter at its least height. */
    public boolean isAlphaScrollerReduce() {
        return mSections.length > 0 && mBar.height() / mSections.length < mMinRow;
    }

    public boolean isPointInside(float x, float y) {
        return mBar.contains(x, y);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        initSectionPosition();
        initOnDrawProp(mRecyclerView);
        if (mSections.length == 0 || mBar.height() <= 0) {
            return;
        }
        float row = mBar.height() / mSections.length;
        for (int i = 0; i < mSections.length; i++) {
            mPaint.setColor(i == mCurrentSection ? (mTracking ? mSelectedColor : mActiveColor) : mInactiveColor);
            float y = mBar.top + row * i + row / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(String.valueOf(mSections[i]), mBar.centerX(), y, mPaint);
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!isPointInside(event.getX(), event.getY())) {
                    return false;
                }
                mTracking = true;
                cancelDismissOverlay();
                indexAt(event.getY(), false);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mTracking) {
                    indexAt(event.getY(), false);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTracking) {
                    mTracking = false;
                    indexAt(event.getY(), true);
                    postDismissOverlay();
                    mRecyclerView.invalidate();
                    return true;
                }
                return false;
            default:
                return mTracking;
        }
    }

    private void indexAt(float y, boolean lock) {
        if (mSections.length == 0) {
            return;
        }
        int index = (int) ((y - mBar.top) / (mBar.height() / mSections.length));
        index = Math.max(0, Math.min(mSections.length - 1, index));
        if (index != mCurrentSection && mVibrateEnabled) {
            mRecyclerView.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
        }
        boolean changed = index != mCurrentSection;
        mCurrentSection = index;
        if (changed) {
            scrollToSection(index);
        }
        if (mListener != null) {
            mListener.onIndexed(String.valueOf(mSections[index]), true, lock);
        }
        mRecyclerView.invalidate();
    }

    public void scrollToSection(int index) {
        RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
        if (!(adapter instanceof HwAlphaSectionIndexer)) {
            return;
        }
        int sectionIndex = mIncludeStar ? index - 1 : index;
        int position = sectionIndex < 0 ? 0 : ((HwAlphaSectionIndexer) adapter).getPositionForSection(sectionIndex);
        if (position < 0) {
            return;
        }
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
        } else {
            mRecyclerView.scrollToPosition(position);
        }
        if (mListener != null) {
            mListener.onIndexScrolled(index, 0);
        }
    }

    public void cancelDismissOverlay() {
        mRecyclerView.removeCallbacks(mDismissRunnable);
        if (mListener != null) {
            mListener.onCancelFadeOverlayView();
        }
    }

    public void postDismissOverlay() {
        mRecyclerView.removeCallbacks(mDismissRunnable);
        mRecyclerView.postDelayed(mDismissRunnable, DISMISS_DELAY);
    }

    public void refreshDismissOverlay() {
        if (mListener != null && mListener.isOverlayViewShow()) {
            postDismissOverlay();
        }
    }

    /** Told about index touches and about the section overlay's fading. */
    public interface OnIndexedListener {
        void onIndexed(String indexLabel, boolean isIndexed, boolean sectionScrollLock);

        void onIndexScrolled(int index, int sectionType);

        boolean isOverlayViewShow();

        void onFadeOverlayView();

        void onCancelFadeOverlayView();
    }
}
