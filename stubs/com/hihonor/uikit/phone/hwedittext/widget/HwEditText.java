package com.hihonor.uikit.phone.hwedittext.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the device maker's phone variant of the UI-kit widget HwEditText. */
public class HwEditText extends com.hihonor.uikit.hwedittext.widget.HwEditText {
    public HwEditText(Context context) {
        super(context);
    }

    public HwEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
