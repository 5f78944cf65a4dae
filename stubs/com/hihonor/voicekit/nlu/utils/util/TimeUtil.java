package com.hihonor.voicekit.nlu.utils.util;

/** Stand-in for the engine SDK class TimeUtil: the plain behaviour its callers need. */
public class TimeUtil {
    public TimeUtil() {
    }

    public static Boolean getFullDateWithMill(long arg0) {
        return null;
    }
}
