package com.hihonor.voicekit.nlu.utils.util;

/** Stand-in for the NLU SDK's StringUtils: null-or-empty test. */
public class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
