package com.hihonor.voiceaccess.utils.properties;

/** Stand-in for the engine SDK class SystemPropertiesUtils: the plain behaviour its callers need. */
public class SystemPropertiesUtils {
    public SystemPropertiesUtils() {
    }

    public static String getProp(String arg0, String arg1) {
        return null;
    }
}
