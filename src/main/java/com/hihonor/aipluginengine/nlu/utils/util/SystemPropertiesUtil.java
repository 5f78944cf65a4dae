/*
 * Reads device identification: the model from android.os.Build, and the ROM display string,
 * preferring the vendor Build.DISPLAY and falling back to the platform one.
 */
package com.hihonor.aipluginengine.nlu.utils.util;

import android.os.Build;
import android.text.TextUtils;

import com.hihonor.aipluginengine.nlu.LogUtil;

/**
 * system properties
 *
 */
public class SystemPropertiesUtil {
    public static final String TAG = "SystemPropertiesUtil";

    public static final String CLASS_SYSTEM_PROPERTIES = "android.os.SystemProperties";

    /**
     * getDevModel
     * @return dev model
     */
    public static String getDevModel() {
        return Build.MODEL;
    }

    /**
     * getRomVersion
     * @return rom version
     */
    public static String getRomVersion() {
        String romVersion = com.hihonor.android.os.Build.DISPLAY;
        // An empty vendor value or Build.UNKNOWN ("unknown") means the vendor field is unset, so
        // the platform Build.DISPLAY is used instead.
        if (TextUtils.isEmpty(romVersion) || Build.UNKNOWN.equals(romVersion)) {
            romVersion = Build.DISPLAY;
            LogUtil.debug(TAG, "DISPLAY " + romVersion);
            return romVersion;
        }
        LogUtil.debug(TAG, "final rom version " + romVersion);
        return romVersion;
    }

    /**
     * getAppVersion
     * @param context context
     * @param app app
     * @return app version
     */
    public static String getAppVersion(String context, String app) {
        return "7.1.1.514";
    }
}
