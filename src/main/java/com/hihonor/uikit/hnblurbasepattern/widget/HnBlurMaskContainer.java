/*
 * A LinearLayout whose constructors all funnel into the three-argument one. That constructor wraps
 * the context through HwWidgetCompat.wrapContext, with the style attribute and a fixed style
 * resource, before the superclass sees it.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;

public class HnBlurMaskContainer extends LinearLayout {
    public HnBlurMaskContainer(Context context) {
        this(context, null);
    }

    private static Context applyWidgetStyle(Context context, int defStyleAttr) {
        return HwWidgetCompat.wrapContext(context, defStyleAttr, 2131886634);
    }

    public String getHonorWidgetName() {
        return HnBlurMaskContainer.class.getName();
    }

    public HnBlurMaskContainer(Context context, AttributeSet attrs) {
        // Supplies a fixed default style attribute, which is also passed to wrapContext.
        this(context, attrs, 2130969113);
    }

    public HnBlurMaskContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(applyWidgetStyle(context, defStyleAttr), attrs, defStyleAttr);
    }
}
