package com.hihonor.voicekit.nlu.utils.util;

/** Stand-in for the engine SDK class StringUtils: the plain behaviour its callers need. */
public class StringUtils {
    public StringUtils() {
    }

    public static boolean isEmpty(String arg0) {
        return false;
    }
}
