package com.hihonor.android.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the device maker's UI widget EditText: a plain android.widget.EditText. */
public class EditText extends android.widget.EditText {
    public EditText(Context context) {
        super(context);
    }

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
