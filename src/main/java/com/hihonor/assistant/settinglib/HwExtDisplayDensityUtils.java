/*
 * Reads display densities and the smallest screen side from system settings and properties by
 * reflection, falling back to values the caller passes in. getGetIntMethod lazily caches
 * SystemProperties.getInt in two shared static fields. Each property reader calls it first and
 * returns -1 if it cannot be resolved. getDefaultDensity prefers the Secure init_dpi setting, then
 * hands off to getDensityFromProp, which chains ro.sf.lcd_density into ro.sf.real_lcd_density with
 * each value as the next default. getCurrentDensity adds persist.sys.dpi on top of that chain.
 * getMinDimensionPx can be overridden by persist.sys.aps.defaultWidth and, on foldables, by the
 * physical screen rect. Across these methods, -1 signals failure.
 */
package com.hihonor.assistant.settinglib;

import android.content.Context;
import android.graphics.Rect;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.assistant.utils.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * HwExtDisplayDensityUtils
 *
 */
public class HwExtDisplayDensityUtils {

    public static final String LOG_TAG =  "HwExtDisplayDensityUtils";

    /**
     * Secure setting key read before any property; a positive value replaces the caller's default.
     */
    public static final String INIT_DPI = "init_dpi";

    /**
     * Null until getGetIntMethod first succeeds; it and getInt are shared by every property
     * reader.
     */
    public static Class classType;

    public static Method getInt;

    /**
     * origDefaultDesity comes back unchanged only when the context is null; otherwise the property
     * chain can still return -1.
     */
    public static int getDefaultDensity(Context context, int origDefaultDesity) {
        if (context == null) {
            LogUtil.warn(LOG_TAG, "getDefaultDensity get null context.");
            return origDefaultDesity;
        }
        int dpi = 0;
        try {
            // A missing setting throws, which leaves dpi at 0 so the caller's value is used. For
            // example, init_dpi 480 passes 480 on, while an unset setting passes origDefaultDesity
            // on.
            dpi = Settings.Secure.getInt(context.getContentResolver(), INIT_DPI);
        } catch (Settings.SettingNotFoundException e) {
            LogUtil.warn(LOG_TAG, "DisplayDensityUtils-->exception");
        }
        return getDensityFromProp(dpi > 0 ? dpi : origDefaultDesity);
    }

    /**
     * Both fields are checked, so if getMethod failed after forName succeeded, the next call tries
     * again.
     */
    public static Boolean getGetIntMethod() {
        try {
            if (classType == null || getInt == null) {
                classType = Class.forName("android.os.SystemProperties");
                getInt = classType.getMethod("getInt", new Class[]{String.class, int.class});
                getInt.setAccessible(true);
            }
            return true;
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            LogUtil.error(LOG_TAG, "getGetIntMethod: " + e.getMessage());
            return false;
        }
    }

    /**
     * Returns real_lcd_density if set, else lcd_density, else origDefaultDensity. For example, lcd
     * 440 with real unset gives 440.
     */
    public static int getDensityFromProp(int origDefaultDensity) {
        try {
            if (!getGetIntMethod()) {
                return -1;
            }
            // The Class object is passed as the receiver; for a static method Method.invoke
            // ignores it.
            Object defaultDensity =
                    getInt.invoke(classType, new Object[]{"ro.sf.lcd_density", origDefaultDensity});
            if (defaultDensity == null) {
                return -1;
            }
            Object density =
                    getInt.invoke(classType, new Object[]{"ro.sf.real_lcd_density", defaultDensity});
            if (density == null) {
                return -1;
            }
            LogUtil.info(LOG_TAG, "DisplayDensityUtils-->getDensityFromProp()-->density = " + density);
            // Only an Integer result is returned; anything else falls through to -1.
            if (density instanceof Integer) {
                return (int) density;
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
            LogUtil.error(LOG_TAG, "getDensityFromProp: " + e.getMessage());
        }
        return -1;
    }

    /**
     * getCurrentDensity
     *
     * @param origDefaultCurrentDensity int
     * @return int
     */
    public static int getCurrentDensity(int origDefaultCurrentDensity) {
        // Precedence is persist.sys.dpi, then real_lcd_density, then lcd_density, then 0, each
        // used as the default for the next.
        try {
            if (!getGetIntMethod()) {
                return -1;
            }
            Object defaultDpi = getInt.invoke(classType, new Object[]{"ro.sf.lcd_density", 0});
            if (defaultDpi == null) {
                return -1;
            }
            Object dpi =
                    getInt.invoke(classType, new Object[]{"ro.sf.real_lcd_density", defaultDpi});
            if (dpi == null) {
                return -1;
            }
            Object dpiV =
                    getInt.invoke(classType, new Object[]{"persist.sys.dpi", dpi});
            if (dpiV == null) {
                return -1;
            }
            LogUtil.info(LOG_TAG, "currentDensity: " + (int) dpiV);
            if (dpiV instanceof Integer) {
                // A final value of 0 or less (no property set) returns the caller's value. For
                // example, with nothing set, origDefaultCurrentDensity such as metrics.densityDpi
                // comes back.
                if ((int) dpiV <= 0) {
                    return origDefaultCurrentDensity;
                } else {
                    return (int) dpiV;
                }
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
            LogUtil.error(LOG_TAG, "getCurrentDensity: " + e.getMessage());
            LogUtil.info(LOG_TAG, "Exception,return origDefaultCurrentDensity");
            // A reflection failure returns -1, not the caller's value, so callers see it as a
            // failure.
            return -1;
        }
        return -1;
    }

    /**
     * getMinDimensionPx
     *
     * @param metrics DisplayMetrics
     * @param origDefaultVal int
     * @return int
     */
    public static int getMinDimensionPx(DisplayMetrics metrics, int origDefaultVal) {
        // Null metrics skip every property lookup and return the caller's value.
        if (metrics == null) {
            LogUtil.warn(LOG_TAG, "getMinDimensionPx get null metrics.");
            return origDefaultVal;
        }
        // The computed smaller side is only the property's default; a non-positive property result
        // leaves origDefaultVal in place.
        int minDimensionPx = Math.min(metrics.widthPixels, metrics.heightPixels);
        try {
            if (!getGetIntMethod()) {
                return -1;
            }
            Object defaultWidth = getInt.invoke(classType,
                    new Object[]{"persist.sys.aps.defaultWidth", minDimensionPx});
            // Only a positive property value overrides the caller's value.
            if (defaultWidth instanceof Integer && (int) defaultWidth > 0) {
                origDefaultVal = (int) defaultWidth;
            }
            // On foldables the physical rect overrides both earlier values.
            if (HwFoldScreenManagerEx.isFoldable()) {
                Class clsHwFoldScreenState = Class.forName("android.hardware.display.HwFoldScreenState");
                Method mtdScreenPhysicalRect =
                        clsHwFoldScreenState.getMethod("getScreenPhysicalRect", int.class);
                mtdScreenPhysicalRect.setAccessible(true);
                Object physicalRect =
                        mtdScreenPhysicalRect.invoke(clsHwFoldScreenState, 2);
                if (physicalRect instanceof Rect && physicalRect != null) {
                    // Keeps the smaller side; for example, a 2200x2480 rect gives 2200, and equal
                    // sides give the width.
                    origDefaultVal = ((Rect) physicalRect).width() > (((Rect) physicalRect).height())
                            ? ((Rect) physicalRect).height() : ((Rect) physicalRect).width();
                }
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            LogUtil.error(LOG_TAG, "getMinDimensionPx: " + e.getMessage());
            // Any reflection failure returns -1, even after defaultWidth has already been applied.
            return -1;
        }
        return origDefaultVal;
    }
}
