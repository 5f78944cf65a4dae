package com.hihonor.uikit.phone.hnblurbasepattern.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the device maker's phone variant of HnBlurTopContainer: the top area of the blur page pattern. */
public class HnBlurTopContainer extends com.hihonor.uikit.hnblurbasepattern.widget.HnBlurTopContainer {
    public HnBlurTopContainer(Context context) {
        super(context);
    }

    public HnBlurTopContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnBlurTopContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
