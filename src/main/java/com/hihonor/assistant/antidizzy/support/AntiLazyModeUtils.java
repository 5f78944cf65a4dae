/*
 * Reads the single-handed display mode from the global settings, maps it to middle, left or right,
 * and derives the shrunk screen region used in that mode. It also reads the initial display
 * density by reflection on the window manager service. isLazyMode and getScreenshotRect both rely
 * on getLazyState, which treats a null context, an empty setting or an unrecognised value as
 * middle.
 */
package com.hihonor.assistant.antidizzy.support;

import android.content.Context;
import android.graphics.Rect;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.utils.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AntiLazyModeUtils {
    public static final String LEFT = "left";
    public static final String TAG = "SpecialModeUtils";

    public static final int STATE_MIDDLE = 0;

    public static final int STATE_LEFT = 1;

    public static final String RIGHT = "right";

    public static final int STATE_RIGHT = 2;

    /**
     * Fraction of the display width kept by the shrunk window; the 0.25f used in getScreenshotRect
     * is its complement.
     */
    public static final float SCALE = 0.75f;

    /**
     * Whether single-handed mode is supported.
     */
    public static final boolean IS_SUPPORT_SINGLEMODE = SystemPropertiesEx.getBoolean(
        "ro.feature.wms.singlemode", true);

    /**
     * Get whether the current device enables single-handed mode.
     *
     * @param context Context
     * @return Single-handed mode returns TRUE
     */
    public static boolean isLazyMode(Context context) {
        if (!IS_SUPPORT_SINGLEMODE) {
            return false;
        }
        return getLazyState(context) != STATE_MIDDLE;
    }

    /**
     * Get the left and right hand status value of single-hand mode
     *
     * @param context Context
     * @return State value
     */
    public static int getLazyState(Context context) {
        if (context == null) {
            LogUtil.error(TAG, "getLazyState: context is null !!!");
            return STATE_MIDDLE;
        }
        String state = Settings.Global.getString(context.getContentResolver(), "single_hand_mode");
        if (TextUtils.isEmpty(state)) {
            return STATE_MIDDLE;
        } else if (state.contains(LEFT)) {
            return STATE_LEFT;
        } else if (state.contains(RIGHT)) {
            return STATE_RIGHT;
        } else {
            return STATE_MIDDLE;
        }
    }

    /**
     * Get the rect after screenshot in singlehand mode
     *
     * @param context Context
     * @param displayFrame Screen size
     * @return Rect
     */
    @Nullable
    public static Rect getScreenshotRect(Context context, Rect displayFrame) {
        if (context == null || displayFrame == null) {
            LogUtil.error(TAG, "getScreenshotRect: context is null !!!");
            return null;
        }
        Rect screenshotRect = null;
        int state = getLazyState(context);
        int width = displayFrame.width();
        // The region keeps the lower three quarters of the height: for a 1080x2400 frame with top
        // 0, top is 600 and bottom stays 2400.
        int top = (int) (displayFrame.height() * 0.25f);
        int bottom = displayFrame.bottom;
        if (state == STATE_LEFT) {
            // Left mode anchors at the left edge: width 1080 gives left 0 and right 810.
            screenshotRect = new Rect(displayFrame.left, top, (int) (displayFrame.left + width * SCALE), bottom);
        } else if (state == STATE_RIGHT) {
            // Right mode anchors at the right edge: width 1080 gives left 270 and right 1080. In
            // middle mode neither branch runs and null is returned.
            screenshotRect = new Rect((int) (displayFrame.left + width * 0.25f), top, displayFrame.right, bottom);
        }
        return screenshotRect;
    }

    /**
     * Get the factory density of the screen
     * @param displayId see {@link android.view.Display#DEFAULT_DISPLAY}
     * @return density scale, or -1 on failure
     */
    public static float getDefaultDisplayDensity(int displayId) {
        try {
            Class<?> wmgClass = Class.forName("android.view.WindowManagerGlobal");
            Method method_wms = wmgClass.getMethod("getWindowManagerService");
            method_wms.setAccessible(true);
            // getWindowManagerService is static, so the object passed to invoke is ignored.
            Object invokeservice = method_wms.invoke(wmgClass);
            if (invokeservice == null) {
                return -1;
            }
            Method method = invokeservice.getClass().getMethod("getInitialDisplayDensity", new Class[]{int.class});
            method.setAccessible(true);
            Object densityDpi = method.invoke(invokeservice, displayId);
            if (densityDpi instanceof Integer) {
                // Converts dpi to a scale against the 160 dpi baseline: 480 dpi gives 3.0f. A
                // result that is not an Integer falls through to -1.
                return ((Integer) densityDpi) / 160.0f;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException |
            InvocationTargetException e) {
            LogUtil.error(TAG, "getDefaultDisplayDensity: " + e.getMessage());
        }
        return -1;
    }
}
