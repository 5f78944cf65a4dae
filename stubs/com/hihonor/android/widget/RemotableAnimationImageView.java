package com.hihonor.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RemoteViews;

/** Stand-in for the device maker's UI widget RemotableAnimationImageView: a plain ImageView usable in RemoteViews. */
@RemoteViews.RemoteView
public class RemotableAnimationImageView extends android.widget.ImageView {
    public RemotableAnimationImageView(Context context) {
        super(context);
    }

    public RemotableAnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RemotableAnimationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
