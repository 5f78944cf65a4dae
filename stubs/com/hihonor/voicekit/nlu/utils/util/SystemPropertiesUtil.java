package com.hihonor.voicekit.nlu.utils.util;

/** Stand-in for the engine SDK class SystemPropertiesUtil: the plain behaviour its callers need. */
public class SystemPropertiesUtil {
    public SystemPropertiesUtil() {
    }

    public static Boolean getAppVersion(String arg0, String arg1) {
        return null;
    }

    public static Boolean getDevModel() {
        return null;
    }

    public static Boolean getRomVersion() {
        return null;
    }
}
