package com.hihonor.uikit.hwdatepicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

/** Stand-in for the device maker's UI-kit widget HwDatePicker: a DatePicker (Gregorian values) that remembers whether the user chose the lunar calendar. */
public class HwDatePicker extends DatePicker {
    private boolean mWestern = true;

    public HwDatePicker(Context context) {
        super(context);
    }

    public HwDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** True for the Gregorian (western) calendar, false for the lunar one. */
    public boolean isWestern() {
        return mWestern;
    }

    public void setWestern(boolean western) {
        mWestern = western;
    }

    public boolean isLunarChecked() {
        return !mWestern;
    }
}
