/*
 * Supplies device identity strings: the model from the platform Build class, and a ROM version
 * that prefers the vendor display string and falls back to the platform one when the vendor value
 * is unusable.
 */
package com.hihonor.voicekit.ccnlu.utils.util;

import android.os.Build;
import android.text.TextUtils;

import com.hihonor.voicekit.ccnlu.LogUtil;

public class SystemPropertiesUtil {
    public static final String TAG = "SystemPropertiesUtil";

    public static final String CLASS_SYSTEM_PROPERTIES = "android.os.SystemProperties";

    /**
     * 获取设备型号
     *
     * @return 设备型号
     */
    public static String getDevModel() {
        return Build.MODEL;
    }

    /**
     * 系统版本
     *
     * @return 系统版本
     */
    public static String getRomVersion() {
        String displayVer = com.hihonor.android.os.Build.DISPLAY;
        // An empty vendor value, or the literal "unknown", falls through to the platform display
        // string, which is returned as it is.
        if (!TextUtils.isEmpty(displayVer) && !"unknown".equals(displayVer)) {
            LogUtil.debug(TAG, "final rom version " + displayVer);
            return displayVer;
        }
        displayVer = Build.DISPLAY;
        LogUtil.debug(TAG, "DISPLAY " + displayVer);
        return displayVer;
    }

    /**
     * 读取当前应用的版本号
     *
     * @return 应用版本号
     */
    public static String getAppVersion(String packageName, String defValue) {
        // Returns a fixed version string; neither packageName nor defValue is read.
        return "7.1.1.514";
    }
}
