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

    /** Shrinks the text to fit: down to minSize in steps of step (both in the given TypedValue unit). */
    public void setAutoTextInfo(int minSize, int step, int unit) {
        float max = getTextSize();
        float min = TypedValue.applyDimension(unit, minSize, getResources().getDisplayMetrics());
        if (min <= 0 || step <= 0 || min > max) {
            setAutoSizeTextTypeWithDefaults(AUTO_SIZE_TEXT_TYPE_NONE);
            return;
        }
        setAutoSizeTextTypeUniformWithConfiguration(minSize,
                Math.max(minSize, Math.round(max / TypedValue.applyDimension(unit, 1, getResources().getDisplayMetrics()))),
                step, unit);
    }
}
