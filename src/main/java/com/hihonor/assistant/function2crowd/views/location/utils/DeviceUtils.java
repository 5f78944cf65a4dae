/*
 * Answers device-shape questions from system properties, fold-screen state and the default
 * display. isPadDevice checks fold-screen state and the static flags in a fixed order, so a
 * vertical inward fold device is never a pad whatever the flags say. isInPCScreen treats a
 * secondary display as a PC screen unless phone mode or this app's own asynchronous cast is
 * active. sIsLargePhone is read from a property at class load; the other flags start false and are
 * only read here.
 */
package com.hihonor.assistant.function2crowd.views.location.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.pc.HwPCManagerEx;

/**
 * Device related utils.
 */
public class DeviceUtils {
    public static final String RO_PRODUCT_NAME = "ro.product.name";

    public static final String DEVICE_MGI_NAME = "MGI";

    public static final String DEVICE_TXL_NAME = "TXL";

    /**
     * True when the build characteristics property equals "default" or is absent, since the
     * fallback is also "default".
     */
    public static boolean sIsLargePhone = "default"
            .equals(SystemPropertiesEx.get("ro.build.characteristics", "default"));

    public static boolean sIsPadDevice = false;

    public static boolean sIsPadSupportOrientation;

    public static boolean sIsInPCModel;

    /**
     * isPadDevice
     *
     */
    public static boolean isPadDevice() {
        // 手机折叠屏(支持上下内折)横屏时不是pad
        if (FoldScreenUtil.isVerticalInwardFoldDevice()) {
            return false;
        }
        // 平板折叠屏全屏是pad类型
        // 大屏非pad类型，手机类型横屏时可强制启用pad样式时是pad类型
        if (sIsLargePhone && FoldScreenUtil.isFullDisplay() && !sIsInPCModel) {
            return true;
        }
        // Reached only when the device is not a full-display large phone outside PC mode; a large
        // phone outside PC mode is then never a pad, so sIsPadDevice decides only in PC mode or
        // when not a large phone.
        if (sIsLargePhone && !sIsInPCModel) {
            return false;
        }
        return sIsPadDevice;
    }

    /**
     * is PC pad.
     */
    public static boolean isPadPCScreen() {
        return SystemPropertiesEx.getBoolean("msc.config.pad_pc_mode", false);
    }

    /**
     * judge the window is in PC screen.
     *
     * @param context context
     */
    public static boolean isInPCScreen(Context context) {
        if (context == null) {
            return false;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            if (display != null) {
                // Display id -1 is excluded along with the default display, so only a valid
                // secondary display counts.
                if (display.getDisplayId() != Display.DEFAULT_DISPLAY && display.getDisplayId() != -1
                        && !HwPCManagerEx.isYourPhoneMode() && !isAsynCastMode(context)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Get the width of the current screen.
     *
     * @return the width of the current screen
     */
    public static int getScreenWidth() {
        Context context = Utils.getAppContext();
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * Check whether it is broadcast mode.
     *
     * @param context context
     * @return true - broadcast mode
     */
    public static boolean isAsynCastMode(Context context) {
        // 判断片源是否是深感知场景
        boolean isAsynCastMode = HwPCManagerEx.isAsynCastMode();
        String asynCastApp = HwPCManagerEx.getAsynCastApp();
        // TextUtils.equals accepts a null cast app name, which then simply does not match.
        if (isAsynCastMode && TextUtils.equals(asynCastApp, context.getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * isPadSupportOrientation
     *
     */
    public static boolean isPadSupportOrientation() {
        return sIsPadSupportOrientation;
    }
}
