package com.hihonor.uikit.hnblurbasepattern.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/** Stand-in for the device maker's UI-kit widget HnBlurTopContainer: the top area of HnBlurBasePattern (title bar, search). */
public class HnBlurTopContainer extends FrameLayout {
    /** Count of outstanding blur requests, kept by HnBlurController. */
    protected int mCountableBlurState;
    /** Background shown while not blurred. */
    protected Drawable mOriginalBackground;
    /** Background shown while blurred. */
    protected Drawable mBlurredBackground = new ColorDrawable(Color.TRANSPARENT);
    private float mTopCornerRadius;

    public HnBlurTopContainer(Context context) {
        this(context, null);
    }

    public HnBlurTopContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnBlurTopContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mOriginalBackground = getBackground();
        setClickable(true);
    }

    /** The first child that is a top pattern, or null. */
    public HnBlurTopPattern getTopPattern() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof HnBlurTopPattern) {
                return (HnBlurTopPattern) child;
            }
        }
        return null;
    }

    public void setTopCornerRadius(float radius) {
        mTopCornerRadius = radius;
        if (radius > 0) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), (int) (view.getHeight() + mTopCornerRadius),
                            mTopCornerRadius);
                }
            });
            setClipToOutline(true);
        } else {
            setClipToOutline(false);
        }
    }

    public String getHonorWidgetName() {
        return HnBlurTopContainer.class.getName();
    }
}
