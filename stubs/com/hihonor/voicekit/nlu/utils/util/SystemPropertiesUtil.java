package com.hihonor.voicekit.nlu.utils.util;

import android.os.Build;

/** Stand-in for the NLU SDK's SystemPropertiesUtil: device values read from android.os.Build. */
public class SystemPropertiesUtil {
    private SystemPropertiesUtil() {
    }

    public static String getDevModel() {
        return Build.MODEL;
    }

    public static String getRomVersion() {
        return Build.DISPLAY;
    }

    public static String getAppVersion(String packageName, String defaultVersion) {
        return defaultVersion;
    }
}
