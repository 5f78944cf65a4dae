package com.hihonor.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RemoteViews;

/** Stand-in for the device maker's UI widget ImageView: a plain android.widget.ImageView,
 * remotable, as widget layouts hold it. */
@RemoteViews.RemoteView
public class ImageView extends android.widget.ImageView {
    public ImageView(Context context) {
        super(context);
    }

    public ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
