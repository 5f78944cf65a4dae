package com.hihonor.support.common.utils;

/** Stand-in for the help SDK's StringUtils: null/empty and blank checks on strings. */
public class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }
}
