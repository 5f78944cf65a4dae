package com.hihonor.uikit.hwtextview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/** Stand-in for the device maker's UI-kit widget HwTextView: a TextView. */
public class HwTextView extends TextView {
    public HwTextView(Context context) {
        super(context);
    }

    public HwTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shrinks the text to fit: from the current size down to minSize in steps of step (TypedValue unit). */
    public void setAutoTextInfo(int minSize, int step, int unit) {
        float unitPx = TypedValue.applyDimension(unit, 1, getResources().getDisplayMetrics());
        int maxSize = unitPx > 0 ? Math.round(getTextSize() / unitPx) : 0;
        if (minSize <= 0 || step <= 0 || maxSize <= minSize) {
            setAutoSizeTextTypeWithDefaults(AUTO_SIZE_TEXT_TYPE_NONE);
            return;
        }
        setAutoSizeTextTypeUniformWithConfiguration(minSize, maxSize, step, unit);
    }
}
