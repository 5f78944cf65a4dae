package com.hihonor.mcs.fitness.wear.utils;

/** Stand-in for the wear kit's StringUtil. */
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
