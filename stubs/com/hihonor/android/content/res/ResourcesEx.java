package com.hihonor.android.content.res;

import android.content.res.Resources;
import android.graphics.Bitmap;

/** Stand-in for the device maker's platform class ResourcesEx: the plain platform has no theme overlays, so nothing is themed and icons stay as given. */
public class ResourcesEx {
    public static boolean isColorInThemes(Resources resources, int colorId) {
        return false;
    }

    public static boolean isDrawableInThemes(Resources resources, int drawableId) {
        return false;
    }

    public static Bitmap getOptimizationIcon(Resources resources, Bitmap icon) {
        return icon;
    }
}
