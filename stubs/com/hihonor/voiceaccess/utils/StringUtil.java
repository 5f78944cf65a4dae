package com.hihonor.voiceaccess.utils;

/** Stand-in for the engine SDK class StringUtil: the plain behaviour its callers need. */
public class StringUtil {
    public StringUtil() {
    }

    public static String getSecureString(String arg0) {
        return null;
    }
}
