package com.hihonor.uikit.hwscrollview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** Stand-in for the device maker's UI-kit widget HwScrollView: a ScrollView. */
public class HwScrollView extends ScrollView {
    public HwScrollView(Context context) {
        super(context);
    }

    public HwScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean mPaddingAreaVisibleToUser = true;

    /** Whether content under the padding counts as visible when scrolling a child into view. */
    public void setPaddingAreaVisibleToUser(boolean visible) {
        mPaddingAreaVisibleToUser = visible;
    }

    public boolean isPaddingAreaVisibleToUser() {
        return mPaddingAreaVisibleToUser;
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        if (mPaddingAreaVisibleToUser) {
            return super.computeScrollDeltaToGetChildRectOnScreen(rect);
        }
        Rect inner = new Rect(rect);
        inner.top -= getPaddingTop();
        inner.bottom += getPaddingBottom();
        return super.computeScrollDeltaToGetChildRectOnScreen(inner);
    }
}
