/*
 * Reports the screen edges that a display cutout makes unsafe, as a Rect of four insets or of left
 * and right only. It reads them from the current window metrics of the application context. The
 * single shared instance keeps no state, so every call queries afresh and follows the current
 * rotation.
 */
package com.hihonor.assistant.floatball.common;

import android.content.Context;
import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.hihonor.assistant.utils.ContextUtils;

/**
 * 屏幕安全区：刘海/挖孔区域与两侧曲面区域
 */
public class HwExtDisplaySizeUtil {
    private static final HwExtDisplaySizeUtil INSTANCE = new HwExtDisplaySizeUtil();

    private HwExtDisplaySizeUtil() {
    }

    public static HwExtDisplaySizeUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Yields null when the context, the window manager or the cutout is missing;
     * getDisplaySafeInsets turns that null into an empty Rect of zeros.
     */
    private DisplayCutout getCutout() {
        Context context = ContextUtils.getContext();
        WindowManager windowManager = context == null ? null : context.getSystemService(WindowManager.class);
        if (windowManager == null) {
            return null;
        }
        WindowInsets insets = windowManager.getCurrentWindowMetrics().getWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }

    /**
     * 刘海/挖孔的安全边距
     *
     * @return 四边的安全边距
     */
    public Rect getDisplaySafeInsets() {
        DisplayCutout cutout = getCutout();
        if (cutout == null) {
            return new Rect();
        }
        return new Rect(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(),
                cutout.getSafeInsetBottom());
    }

    /**
     * 屏幕两侧的安全边距（左右）
     *
     * @return 左右安全边距，上下为0
     */
    public Rect getDisplaySideSafeInsets() {
        Rect safeInsets = getDisplaySafeInsets();
        // Top and bottom are forced to 0; for example, safe insets (0, 90, 0, 0) from a top notch
        // give (0, 0, 0, 0) here.
        return new Rect(safeInsets.left, 0, safeInsets.right, 0);
    }
}
