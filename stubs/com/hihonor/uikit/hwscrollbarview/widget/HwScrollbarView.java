package com.hihonor.uikit.hwscrollbarview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

/** Stand-in for the device maker's UI-kit widget HwScrollbarView: a stand-alone scroll bar whose thumb follows a bound list. */
public class HwScrollbarView extends View {
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mThumb = new RectF();
    private AbsListView mListView;
    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = this::invalidate;

    public HwScrollbarView(Context context) {
        this(context, null);
    }

    public HwScrollbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwScrollbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mThumbPaint.setColor(Color.argb(0x66, 0, 0, 0));
    }

    /** Follows the list: the thumb shows which part of the items is on screen. */
    public void setScrollableView(AbsListView listView) {
        if (mListView != null) {
            mListView.getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        }
        mListView = listView;
        if (listView != null) {
            listView.getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mListView == null || mListView.getAdapter() == null) {
            return;
        }
        int total = mListView.getAdapter().getCount();
        int visible = mListView.getChildCount();
        if (total <= 0 || visible >= total) {
            return;
        }
        float height = getHeight();
        float thumbHeight = Math.max(getWidth(), height * visible / total);
        float top = (height - thumbHeight) * mListView.getFirstVisiblePosition() / Math.max(1, total - visible);
        mThumb.set(0, top, getWidth(), top + thumbHeight);
        canvas.drawRoundRect(mThumb, getWidth() / 2f, getWidth() / 2f, mThumbPaint);
    }
}
