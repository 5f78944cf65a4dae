/*
 * Maps the device's current display density onto one of four display-size modes. Two densities are
 * read once when the class loads: the factory density, falling back to DENSITY_DEFAULT (160 dpi),
 * and the user-set density, falling back to the factory value. getDisplayMode finds where the
 * user-set density sits in an integer array from the app's resources and turns that position into
 * SMALL, MEDIUM or LARGE. It returns NORMAL for a null context, for equal densities, or for a
 * density that matches no entry; getDpiIndex does the exact-match search over the inner entries.
 */
package com.hihonor.assistant.function2crowd.views.location.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.hihonor.android.os.SystemPropertiesEx;

/**
 * Display mode related methods.
 *
 */
public class DisplayModeUtils {
    /**
     * DisplayMode
     *
     */
    public enum DisplayMode {
        /**
         * 基准模式
         */
        NORMAL,
        /**
         * 小
         */
        SMALL,
        /**
         * 中
         */
        MEDIUM,
        /**
         * 大
         */
        LARGE
    }

    public static final String TAG = "DisplayModeUtils";
    public static final int INVALID_DPI_INDEX = -1;
    public static final int DPI_INDEX_ADJUST = 2;
    public static final String REAL_LCD_DENSITY = "ro.sf.real_lcd_density";

    public static final String PERSIST_DENSITY = "persist.sys.dpi";
    public static final String RO_DENSITY = "ro.sf.lcd_density";
    /**
     * Must stay declared above REAL_DPI, which uses it as its fallback; static fields initialise
     * in textual order, so moving it below would make that fallback 0.
     */
    public static final int DEV_DPI = CommonUtils.isExistClass(TAG,
            "com.hihonor.android.os.SystemPropertiesEx")
            ? SystemPropertiesEx.getInt(RO_DENSITY, DisplayMetrics.DENSITY_DEFAULT)
            : DisplayMetrics.DENSITY_DEFAULT;
    public static final int REAL_DPI = CommonUtils.isExistClass(TAG,
            "com.hihonor.android.os.SystemPropertiesEx")
            ? SystemPropertiesEx.getInt(PERSIST_DENSITY, DEV_DPI)
            : DEV_DPI;
    public static DisplayMode sMode = null;

    /**
     * Get DisplayMode.
     *
     * @param context 上下文
     * @return 返回显示模式
     */
    public static DisplayMode getDisplayMode(Context context) {
        if (context == null) {
            return DisplayMode.NORMAL;
        }
        if (DEV_DPI == REAL_DPI) {
            return DisplayMode.NORMAL;
        }
        // Array positions map to modes after a clamp and a shift of one. With the array {400, 440,
        // 480, 520}, a density of 380 gives index 0 and SMALL, and 440 gives index 1 and MEDIUM. A
        // density of 560 gives index 3, which is clamped to 2 and yields LARGE, while 500 matches
        // no inner entry and yields NORMAL. An empty array leaves the index at -1.
        int index = INVALID_DPI_INDEX;
        Resources res = context.getResources();
        int[] densities = res.getIntArray(2130903060);
        if (densities.length > 0) {
            if (densities[0] >= REAL_DPI) {
                index = 0;
            } else {
                if (densities[densities.length - 1] <= REAL_DPI) {
                    index = densities.length - 1;
                } else {
                    index = getDpiIndex(densities);
                }
            }
        }
        if (index < 0) {
            return DisplayMode.NORMAL;
        }
        DisplayMode[] modes = DisplayMode.values();
        // Clamp so that the shifted index stays within the enum
        if (index >= modes.length - DPI_INDEX_ADJUST) {
            index = modes.length - DPI_INDEX_ADJUST;
        }
        // Shift past NORMAL to match small, medium and large
        index += 1;
        return modes[index];
    }

    /**
     * Searches only the inner positions, 1 through length minus 2, for an exact match, because the
     * caller has already handled the first and last entries; an array shorter than three always
     * returns INVALID_DPI_INDEX.
     */
    public static int getDpiIndex(int[] mDpiArray) {
        for (int i = 1; i < mDpiArray.length - 1; i++) {
            if (REAL_DPI == mDpiArray[i]) {
                return i;
            }
        }
        return INVALID_DPI_INDEX;
    }
}
