package com.hihonor.android.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the device maker's UI widget ListView: a plain android.widget.ListView. */
public class ListView extends android.widget.ListView {
    public ListView(Context context) {
        super(context);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
