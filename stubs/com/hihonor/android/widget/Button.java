package com.hihonor.android.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the device maker's UI widget Button: a plain android.widget.Button. */
public class Button extends android.widget.Button {
    public Button(Context context) {
        super(context);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
