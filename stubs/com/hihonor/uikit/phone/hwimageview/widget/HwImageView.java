package com.hihonor.uikit.phone.hwimageview.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the device maker's phone variant of the UI-kit widget HwImageView. */
public class HwImageView extends com.hihonor.uikit.hwimageview.widget.HwImageView {
    public HwImageView(Context context) {
        super(context);
    }

    public HwImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static final int PARALLAX_NONE = 0;
    private int mParallaxStyle = PARALLAX_NONE;

    /** Parallax (image shifts with device tilt) needs sensors the plain widget does not use; the style is kept. */
    public void setParallaxStyle(int style) {
        mParallaxStyle = style;
    }

    public int getParallaxStyle() {
        return mParallaxStyle;
    }
}
