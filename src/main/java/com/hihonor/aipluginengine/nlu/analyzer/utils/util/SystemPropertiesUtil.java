/*
 * Reads device details from Android Build fields: the model name and a ROM version. The ROM
 * version prefers the vendor Build.DISPLAY and falls back to android.os.Build.DISPLAY. The app
 * version it returns is a constant string.
 */
package com.hihonor.aipluginengine.nlu.analyzer.utils.util;

import android.os.Build;
import android.text.TextUtils;

import com.hihonor.aipluginengine.nlu.analyzer.LogUtil;

/**
 * <p> 系统参数工具类</p>
 *
 */
public class SystemPropertiesUtil {

    public static final String TAG = "SystemPropertiesUtil";
    public static final String CLASS_SYSTEM_PROPERTIES = "android.os.SystemProperties";


    /**
     * 获取设备型号。
     *
     * @return String
     */
    public static String getDevModel() {
        return Build.MODEL;
    }

    /**
     * romVersion。
     *
     * @return String
     */
    public static String getRomVersion() {
        String romVersion;
        String hihonorRomVersion = com.hihonor.android.os.Build.DISPLAY;
        // TextUtils.isEmpty treats null and "" alike, so a null, empty or "unknown" vendor value
        // all fall back to the platform display string.
        if (!TextUtils.isEmpty(hihonorRomVersion) && !"unknown".equals(hihonorRomVersion)) {
            romVersion = hihonorRomVersion;
            LogUtil.debug(TAG, "final rom version " + romVersion);
        } else {
            romVersion = Build.DISPLAY;
            LogUtil.debug(TAG, "DISPLAY " + romVersion);
        }
        return romVersion;
    }

    /**
     * 获取应用版本号，参数不参与计算，始终返回固定版本号。
     *
     * @param appId              appId。
     * @param versionNameDefault versionNameDefault。
     * @return String
     */
    public static String getAppVersion(String appId, String versionNameDefault) {
        return "7.1.1.514";
    }

}
