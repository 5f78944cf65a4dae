package com.hihonor.assistant.settinglib;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;

import com.hihonor.assistant.utils.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * DisplayDensityUtils
 *
 */
public class DisplayDensityUtils {
    public static final String LOG_TAG = "DisplayDensityUtils";

    // Minimum dimension to use for scaling
    public static final int MIN_DIMENSION_DP = 320;

    // Maximum allowable scaling factor (prevents truncation of text, cropped elements, etc.)
    public static final float MAX_SCALE = 1.5f;

    // Minimum difference in scaling value to use when commiting to use a new scale
    public static final float MIN_SCALE_INTERVAL = 0.09f;

    /**
     * Index i labels the (i+1)th larger step. The array length caps numLarger at 3.
     */
    public static final String[] SUMMARIES_LARGER = {
            "Large",
            "Larger",
            "Largest"
    };

    public final String mEntries;

    /**
     * DisplayDensityUtils
     *
     * @param context Context
     */
    public DisplayDensityUtils(@NonNull Context context) {
        // Get the original density for this device.
        int defaultDensity = HwExtDisplayDensityUtils.getDefaultDensity(context,
                getDefaultDisplayDensity(Display.DEFAULT_DISPLAY));
        // A zero or negative default density leaves mEntries null, meaning no label.
        if (defaultDensity <= 0) {
            mEntries = null;
            return;
        }
        // Compute the maximum density for this device size.
        Resources res = context.getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();

        // Get the physical device's current display density.
        int currentDensity = HwExtDisplayDensityUtils.getCurrentDensity(metrics.densityDpi);
        // Only negative values are rejected here; a density of 0 continues.
        if (currentDensity < 0) {
            LogUtil.info(LOG_TAG, "currentDensity: " + currentDensity);
            mEntries = null;
            return;
        }
        // Compute the minimum screen dimension in pixels.
        int minDimensionPx = HwExtDisplayDensityUtils.getMinDimensionPx(metrics,
                Math.min(metrics.widthPixels, metrics.heightPixels));
        if (minDimensionPx < 0) {
            LogUtil.info(LOG_TAG, "minDimensionPx: " + minDimensionPx);
            mEntries = null;
            return;
        }

        // Compute the maximum allowable density for the content to fit.
        float maxDensity = minDimensionPx * DisplayMetrics.DENSITY_DEFAULT / MIN_DIMENSION_DP;

        // We are not allowed to increase density above this value.
        float maxScale = Math.min(MAX_SCALE, maxDensity / defaultDensity);
        float scaleRange = maxScale - 1.0f;

        // Number of larger steps that fit in the scale range.
        int numLarger = (int) MathUtils.clamp(scaleRange / MIN_SCALE_INTERVAL, 0, SUMMARIES_LARGER.length);
        LogUtil.info(LOG_TAG, "maxScale: " + maxScale + " numLarger: " + numLarger);

        String entry = null;
        if (numLarger > 0) {
            // Steps are evenly spaced, so the last step equals maxScale.
            float scaleIntervalLarger = scaleRange / numLarger;
            for (int i = 0; i < numLarger; ++i) {
                float scale = 1.0f + scaleIntervalLarger * (i + 1);
                // Clearing the low bit rounds down to an even dpi, e.g. 483 becomes 482.
                // currentDensity must match exactly, or entry stays null.
                int dpi = (int) (defaultDensity * scale) & ~1;
                if (currentDensity == dpi) {
                    entry = SUMMARIES_LARGER[i];
                    break;
                }
            }
        }
        mEntries = entry;
    }

    /**
     * getWindowManagerService is static, so the receiver passed to invoke is ignored. Returns -1
     * on a null service, a non-Integer result or a caught reflection failure.
     */
    public static int getDefaultDisplayDensity(int displayId) {
        try {
            Class clsWindowManagerGlobal = Class.forName("android.view.WindowManagerGlobal");

            Method mtdWindowManager = clsWindowManagerGlobal.getMethod("getWindowManagerService");
            mtdWindowManager.setAccessible(true);
            Object wm = mtdWindowManager.invoke(clsWindowManagerGlobal);

            if (wm == null) {
                return -1;
            }

            Method mtdGetInitialDisplayDensity =
                    wm.getClass().getMethod("getInitialDisplayDensity", int.class);
            mtdGetInitialDisplayDensity.setAccessible(true);
            Object dpi = mtdGetInitialDisplayDensity.invoke(wm, displayId);
            if (dpi instanceof Integer) {
                return (int) dpi;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            LogUtil.error(LOG_TAG, "getDefaultDisplayDensity: " + e.getMessage());
        }

        return -1;
    }

    /**
     * getEntries
     *
     * @return entries
     */
    public String getEntries() {
        return mEntries;
    }
}
