package com.hihonor.voiceaccess.utils;

/** Stand-in for the voice access SDK's StringUtil: a masked form of a text for logs. */
public class StringUtil {
    private static final int SHOWN_CHARS = 3;

    private StringUtil() {
    }

    public static String getSecureString(String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        return value.length() <= SHOWN_CHARS ? "***" : value.substring(0, SHOWN_CHARS) + "***";
    }
}
