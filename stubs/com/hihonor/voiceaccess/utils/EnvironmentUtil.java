package com.hihonor.voiceaccess.utils;

/** Stand-in for the engine SDK class EnvironmentUtil: the plain behaviour its callers need. */
public class EnvironmentUtil {
    public EnvironmentUtil() {
    }

    public static android.content.Context getAppContext() {
        return null;
    }

    public static CharSequence getBusinessIdentifier() {
        return null;
    }

    public static void setAppContext(android.content.Context arg0) {
    }

    public static void setBusinessIdentifier(String arg0) {
    }
}
