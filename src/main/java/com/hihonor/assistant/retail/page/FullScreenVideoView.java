/*
 * A VideoView that sizes itself only from the space its parent offers, ignoring the video's own
 * dimensions, so the video is stretched to fill that space.
 */
package com.hihonor.assistant.retail.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

/**
 * class FullScreenVideoView to fill parent
 */

public class FullScreenVideoView extends VideoView {
    public FullScreenVideoView(Context context) {
        super(context);
    }
    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A preferred size of zero means AT_MOST and EXACTLY specs both yield the spec size, while
        // an UNSPECIFIED spec yields zero.
        setMeasuredDimension(
            View.getDefaultSize(0, widthMeasureSpec),
            View.getDefaultSize(0, heightMeasureSpec));
    }
}
