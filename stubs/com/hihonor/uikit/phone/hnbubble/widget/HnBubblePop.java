package com.hihonor.uikit.phone.hnbubble.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.hihonor.uikit.hnbubble.widget.HnBubbleView;
import com.hihonor.uikit.hnbubble.widget.R;

/** Stand-in for the device maker's phone UI-kit widget HnBubblePop: a bubble with a message and an optional button. */
public class HnBubblePop extends HnBubbleView {
    public HnBubblePop(Context context) {
        super(context);
    }

    public HnBubblePop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnBubblePop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** @param pattern a bubble layout resource or pattern code (see HnBubbleFrameLayout) */
    public HnBubblePop(Context context, int pattern) {
        super(context, pattern);
    }

    /** Whether the bubble takes focus (and with it key events) while shown. */
    public void setBubbleFocusable(boolean focusable) {
        setFocusable(focusable);
        setFocusableInTouchMode(focusable);
    }

    /** Shows the first button with the text; a click runs the listener. No text hides the button. */
    public void setFirstButton(CharSequence text, View.OnClickListener listener) {
        View button = findViewById(R.id.fir_tv);
        if (!(button instanceof TextView)) {
            return;
        }
        ((TextView) button).setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
