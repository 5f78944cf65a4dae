package com.hihonor.uikit.phone.hwswitch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/** Stand-in for the device maker's UI-kit widget HwSwitch: a Switch. */
public class HwSwitch extends Switch {
    public HwSwitch(Context context) {
        super(context);
    }

    public HwSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
