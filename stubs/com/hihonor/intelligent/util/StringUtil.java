package com.hihonor.intelligent.util;

/** Stand-in for the voice SDK's StringUtil: empty checks and a masked form of a text for logs. */
public class StringUtil {
    private static final int SHOWN_CHARS = 3;

    private StringUtil() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    public static String getSecureString(String value) {
        if (isEmpty(value)) {
            return "";
        }
        return value.length() <= SHOWN_CHARS ? "***" : value.substring(0, SHOWN_CHARS) + "***";
    }
}
