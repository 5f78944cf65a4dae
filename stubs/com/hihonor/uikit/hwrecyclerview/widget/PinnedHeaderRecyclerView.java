package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;

import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;

/** Stand-in for the device maker's UI-kit widget PinnedHeaderRecyclerView: a list whose current section title may stay pinned at the top. */
public class PinnedHeaderRecyclerView extends HwRecyclerView {
    private boolean mPinnedHeaderHide;
    private boolean mPinnedHeaderEnabled;

    public PinnedHeaderRecyclerView(Context context) {
        super(context);
    }

    public PinnedHeaderRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isPinnedHeaderHide() {
        return mPinnedHeaderHide;
    }

    public void setPinnedHeaderHide(boolean hide) {
        mPinnedHeaderHide = hide;
        invalidate();
    }

    /** Whether a pinned header view shows the section titles (then items show none of their own). */
    public boolean J() {
        return mPinnedHeaderEnabled;
    }

    public void setPinnedHeaderEnabled(boolean enabled) {
        mPinnedHeaderEnabled = enabled;
        invalidate();
    }

    /** True when the list lies inside a blur page pattern, which pads it under the title bar. */
    public boolean isUseForBlurPattern() {
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof HnBlurBasePattern) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getHonorWidgetName() {
        return PinnedHeaderRecyclerView.class.getName();
    }
}
