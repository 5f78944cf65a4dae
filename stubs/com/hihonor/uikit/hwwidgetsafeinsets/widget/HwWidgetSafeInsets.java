package com.hihonor.uikit.hwwidgetsafeinsets.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/** Stand-in for the device maker's UI-kit class HwWidgetSafeInsets: keeps a view's content clear of the display cutout by adding its safe insets to the view's own padding. */
public class HwWidgetSafeInsets {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private final View mView;
    private final Rect mOriginPadding = new Rect();
    private final Rect mSafeInsets = new Rect();
    private boolean mAvoidCutout = true;
    private boolean mApplying;

    public HwWidgetSafeInsets(View view) {
        mView = view;
    }

    /** Reads whether the view avoids the cutout (attribute hwCutoutMode, default on). */
    public void parseHwDisplayCutout(Context context, AttributeSet attrs) {
        if (attrs != null) {
            mAvoidCutout = attrs.getAttributeIntValue(null, "hwCutoutMode", 1) != 0;
        }
    }

    public void updateOriginPadding(int left, int top, int right, int bottom) {
        if (!mApplying) {
            mOriginPadding.set(left, top, right, bottom);
        }
    }

    public void updateWindowInsets(WindowInsets insets) {
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout == null) {
            mSafeInsets.setEmpty();
        } else {
            mSafeInsets.set(cutout.getSafeInsetLeft(), 0, cutout.getSafeInsetRight(), 0);
        }
    }

    /** Sets the padding to the origin padding plus the side safe insets (when applying is on). */
    public void applyDisplaySafeInsets(boolean apply) {
        int left = mOriginPadding.left + (apply && mAvoidCutout ? mSafeInsets.left : 0);
        int right = mOriginPadding.right + (apply && mAvoidCutout ? mSafeInsets.right : 0);
        if (mView.getPaddingLeft() == left && mView.getPaddingRight() == right
                && mView.getPaddingTop() == mOriginPadding.top && mView.getPaddingBottom() == mOriginPadding.bottom) {
            return;
        }
        mApplying = true;
        try {
            mView.setPadding(left, mOriginPadding.top, right, mOriginPadding.bottom);
        } finally {
            mApplying = false;
        }
    }
}
