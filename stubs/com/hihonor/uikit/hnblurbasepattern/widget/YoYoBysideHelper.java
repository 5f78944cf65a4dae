package com.hihonor.uikit.hnblurbasepattern.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.provider.Settings;

/**
 * Stand-in for the device maker's UI-kit class YoYoBysideHelper: tells whether the navigation bar sits beside
 * the content (landscape with button navigation) and whether the bottom container should stay transparent
 * over a gesture navigation bar.
 */
public class YoYoBysideHelper {
    private static final String NAVIGATION_MODE = "navigation_mode";
    private static final int NAV_MODE_GESTURAL = 2;

    private final Context mContext;
    private final boolean mTransparentNav;
    private boolean mBottomBlurEnabled = true;
    private boolean mUseTransparentNav = true;
    private boolean mLastBySide;

    public YoYoBysideHelper(Context context, boolean transparentNav) {
        mContext = context;
        mTransparentNav = transparentNav;
        mLastBySide = isBySide();
    }

    /** Gesture navigation draws no bar of its own, so the content may run beneath it. */
    public static boolean isTransparentNavEnabled(Context context) {
        if (context == null) {
            return false;
        }
        return Settings.Secure.getInt(context.getContentResolver(), NAVIGATION_MODE, 0) == NAV_MODE_GESTURAL;
    }

    /** The button navigation bar moves beside the content in landscape. */
    public boolean isBySide() {
        return mContext != null && !isTransparentNavEnabled(mContext)
                && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isBlurForbidden() {
        return isBySide();
    }

    public void setBottomBlurEnabled(boolean enabled) {
        mBottomBlurEnabled = enabled;
    }

    public boolean shouldUseTransparentBackground() {
        return mTransparentNav && mUseTransparentNav && !mBottomBlurEnabled && isTransparentNavEnabled(mContext);
    }

    /** True when the side state changed since the last check (or when forced). */
    public boolean shouldUpdateBlur(boolean force) {
        boolean bySide = isBySide();
        boolean changed = bySide != mLastBySide;
        mLastBySide = bySide;
        return force || changed;
    }

    public void onBottomContainerLayout(HnBlurBottomContainer container) {
        if (container != null && shouldUseTransparentBackground()) {
            container.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void useTransparentNav(HnBlurBasePattern pattern, boolean useTransparentNav) {
        mUseTransparentNav = useTransparentNav;
        if (pattern != null) {
            pattern.requestLayout();
        }
    }
}
