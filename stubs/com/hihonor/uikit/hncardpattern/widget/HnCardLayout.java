package com.hihonor.uikit.hncardpattern.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

/** Stand-in for the device maker's UI-kit widget HnCardLayout: the card frame (a FrameLayout) that card templates are laid out in;
 * remotable, as widget cards have it as their root. */
@RemoteViews.RemoteView
public class HnCardLayout extends FrameLayout {
    public HnCardLayout(Context context) {
        super(context);
    }

    public HnCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
