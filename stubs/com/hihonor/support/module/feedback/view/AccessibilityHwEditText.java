package com.hihonor.support.module.feedback.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** Stand-in for the help SDK's AccessibilityHwEditText: the contact-info input field, an EditText. */
public class AccessibilityHwEditText extends EditText {
    public AccessibilityHwEditText(Context context) {
        super(context);
    }

    public AccessibilityHwEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccessibilityHwEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
