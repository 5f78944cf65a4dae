package com.hihonor.uikit.hwtimepicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TimePicker;

/** Stand-in for the device maker's UI-kit widget HwTimePicker: a TimePicker. */
public class HwTimePicker extends TimePicker {
    public HwTimePicker(Context context) {
        super(context);
    }

    public HwTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
