package com.hihonor.assistant.filltable.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root of the chip window (xfilltable_suggestion_window): the chip row, the "other people" entry
 * and the close icon side by side.
 */
public class FillTableGroupView extends LinearLayout {
    public FillTableGroupView(Context context) {
        super(context);
    }

    public FillTableGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FillTableGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
