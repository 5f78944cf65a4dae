/*
 * Answers fold-screen questions for layout code from a system property, a settable static flag and
 * the platform fold-screen manager. isFoldScreen needs no setup. isFullDisplay reads a display
 * mode cached in sCurrentDisplayMode, so updateDisplayMode has to run first for that answer to be
 * current. The vertical inward-fold checks call the manager directly and treat a missing platform
 * method as a false answer.
 */
package com.hihonor.assistant.function2crowd.views.location.utils;

import android.text.TextUtils;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 折叠屏
 *
 */
public class FoldScreenUtil {
    /**
     * The display fold screen min width.
     */
    public static final int FOLD_SCREEN_MIN_WIDTH = 553;
    /**
     * The fold screen min aspect ratio.
     */
    public static final double FOLD_SCREEN_MIN_ASPECT_RATIO = 1.0;
    /**
     * The fold screen max aspect ratio.
     */
    public static final double FOLD_SCREEN_MAX_ASPECT_RATIO = 1.33;
    /**
     * normal screen phone.
     */
    public static final int NORMAL_SCREEN_PHONE = 0;
    /**
     * fold screen phone.
     */
    public static final int FOLD_SCREEN_PHONE = 1;
    /**
     * displayMode full.
     */
    public static final int DISPLAY_MODE_FULL = 1;
    public static final int MAGIC_9_1 = 19;
    /**
     * half value.
     */
    public static final float HALF_VALUE = 0.5f;
    public static final String TAG = "foldScreen";
    /**
     * Read once when the class loads; any non-empty value makes isFoldScreen true regardless of
     * sIsFoldScreen.
     */
    public static final String IS_FOLD_SCREEN = SystemPropertiesEx.get(
            "msc.config.fold_disp",
            "");
    /**
     * Lets callers force isFoldScreen to true even when the property above is empty.
     */
    public static boolean sIsFoldScreen = false;
    /**
     * Holds the last value fetched by updateDisplayMode; it stays 0 until that method runs, so
     * isFullDisplay returns false before then.
     */
    public static int sCurrentDisplayMode = 0;

    /**
     * is fold screen pho to judge
     *
     * @return true if it is fold screen phone; false otherwise.
     */
    public static boolean isFoldScreen() {
        return sIsFoldScreen || !TextUtils.isEmpty(IS_FOLD_SCREEN);
    }

    /**
     * 是否是全面屏
     *
     * @return true为全面屏
     */
    public static boolean isFullDisplay() {
        // Vertical inward-fold devices are never reported as full display, whatever the cached
        // mode says.
        if (isVerticalInwardFoldDevice()) {
            return false;
        }
        return sCurrentDisplayMode == DISPLAY_MODE_FULL;
    }

    /**
     * 读取displaymode
     */
    public static void updateDisplayMode() {
        sCurrentDisplayMode = HwFoldScreenManagerEx.getDisplayMode();
    }

    /**
     * 是否折叠手机主屏模式
     *
     * @return true为主屏，fasle为副屏
     */
    public static boolean isVerticalInwardFoldMainMode() {
        boolean isMainMode = false;
        try {
            // NoSuchMethodError is caught because these manager methods may be absent on the
            // running platform; in that case the result stays false.
            if (HwFoldScreenManagerEx.isVerticalInwardFoldDevice()
                    && HwFoldScreenManagerEx.getDisplayMode()
                    == 2) {
                isMainMode = true;
            }
        } catch (NoSuchMethodError e) {
            LogUtil.warn(TAG, "isVerticalInwardFoldMainMode no such method");
        }
        return isMainMode;
    }

    /**
     * Returns the manager's answer, or false when the platform lacks the method.
     */
    public static boolean isVerticalInwardFoldDevice() {
        boolean isFoldDevice = false;
        try {
            isFoldDevice = HwFoldScreenManagerEx.isVerticalInwardFoldDevice();
        } catch (NoSuchMethodError e) {
            LogUtil.warn(TAG, "isVerticalInwardFoldDevice no such method");
        }
        return isFoldDevice;
    }
}
