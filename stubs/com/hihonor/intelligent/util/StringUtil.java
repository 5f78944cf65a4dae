package com.hihonor.intelligent.util;

/** Stand-in for the engine SDK class StringUtil: the plain behaviour its callers need. */
public class StringUtil {
    public StringUtil() {
    }

    public static boolean isEmpty(String arg0) {
        return false;
    }

    public static void getSecureString(String arg0) {
    }

    public static boolean isNotEmpty(String arg0) {
        return false;
    }
}
