package com.hihonor.uikit.phone.hwcheckbox.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the device maker's phone variant of the UI-kit widget HwCheckBox. */
public class HwCheckBox extends com.hihonor.uikit.hwcheckbox.widget.HwCheckBox {
    public HwCheckBox(Context context) {
        super(context);
    }

    public HwCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
