package com.hihonor.voiceaccess.utils.properties;

/** Stand-in for the voice access SDK's SystemPropertiesUtils: reads a system property through android.os.SystemProperties. */
public class SystemPropertiesUtils {
    private SystemPropertiesUtils() {
    }

    public static String getProp(String key, String defaultValue) {
        return android.os.SystemProperties.get(key, defaultValue);
    }
}
