/*
 * Text view that always reports focus, so marquee scrolling can run without real focus.
 */
package com.hihonor.assistant.train.view;

import android.content.Context;

import com.hihonor.android.widget.HwTextView;

public class MarqueeTextView extends HwTextView {
    public MarqueeTextView(Context context) {
        super(context);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
