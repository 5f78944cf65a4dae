package com.hihonor.intelligent.util;

/** Stand-in for the engine SDK class HeaderUtil: the plain behaviour its callers need. */
public class HeaderUtil {
    public HeaderUtil() {
    }

    public static String getTraceIdValue() {
        return null;
    }
}
