package com.hihonor.uikit.hweffect.engine;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/** Stand-in for the device maker's UI-kit widget HnShadowLayout: a FrameLayout with rounded corners and a shadow (the platform elevation shadow). */
public class HnShadowLayout extends FrameLayout {
    private static final float ELEVATION_STEP_DP = 2f;
    private int mCornerRadius;
    private int mShadowLevel;
    private int mShadowBaseType;
    private int mShadowType;

    public HnShadowLayout(Context context) {
        this(context, null);
    }

    public HnShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(view.getPaddingLeft(), view.getPaddingTop(),
                        view.getWidth() - view.getPaddingRight(), view.getHeight() - view.getPaddingBottom(),
                        mCornerRadius);
            }
        });
    }

    public void setCornerRadius(int radius) {
        mCornerRadius = radius;
        invalidateOutline();
    }

    public int getCornerRadius() {
        return mCornerRadius;
    }

    /** Level 0 has no shadow; each level lifts the layout by two more dp. */
    public void setShadowLevel(int level) {
        mShadowLevel = level;
        setElevation(level * ELEVATION_STEP_DP * getResources().getDisplayMetrics().density);
    }

    public int getShadowLevel() {
        return mShadowLevel;
    }

    public void setShadowBaseType(int baseType) {
        mShadowBaseType = baseType;
    }

    /** Shadow size as an ordinal (small, medium, large, ...): the same as the level one higher. */
    public void setShadowType(int type) {
        mShadowType = type;
        setShadowLevel(type + 1);
    }

    public String getHonorWidgetName() {
        return HnShadowLayout.class.getName();
    }
}
