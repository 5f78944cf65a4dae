package com.hihonor.secure.android.common.util;

/** Stand-in for the device maker's security SDK class SafeString: substring that returns "" for bad input instead of throwing. */
public class SafeString {
    public static String substring(String text, int start) {
        if (text == null || start < 0 || start > text.length()) {
            return "";
        }
        return text.substring(start);
    }

    public static String substring(String text, int start, int end) {
        if (text == null || start < 0 || end > text.length() || start > end) {
            return "";
        }
        return text.substring(start, end);
    }
}
