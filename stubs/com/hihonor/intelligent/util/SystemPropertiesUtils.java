package com.hihonor.intelligent.util;

/** Stand-in for the voice SDK's SystemPropertiesUtils: reads a system property through android.os.SystemProperties. */
public class SystemPropertiesUtils {
    private SystemPropertiesUtils() {
    }

    public static String getProp(String key, String defaultValue) {
        return android.os.SystemProperties.get(key, defaultValue);
    }
}
