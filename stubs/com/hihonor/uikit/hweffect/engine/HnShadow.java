package com.hihonor.uikit.hweffect.engine;

import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the device maker's UI-kit class HnShadow: draws a view's shadow; here the platform elevation shadow is used, so it draws nothing itself. */
public class HnShadow {
    private final View mView;
    private int mWidth;
    private int mHeight;

    public HnShadow(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        mView = view;
    }

    /** Shadows come from the view's elevation, so there is no extra shadow to draw. */
    public boolean isShowShadow() {
        return false;
    }

    public void onApplyViewSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void onDraw(Canvas canvas) {
    }
}
