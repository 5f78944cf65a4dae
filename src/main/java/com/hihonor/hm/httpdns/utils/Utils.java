/*
 * Validates host names with a regular expression that must match the whole string.
 */
package com.hihonor.hm.httpdns.utils;

import androidx.annotation.NonNull;

public class Utils {
    // 除了.外只能使用[a-zA-Z0-9-]，不能以.、-开头和结尾
    public static final String HOST_VALID_PATTERN = "^[0-9a-zA-Z]+[0-9a-zA-Z\\-\\.]*[0-9a-zA-Z]+$";

    /**
     * The pattern needs at least two characters, so "a" fails and "ab" passes.
     */
    public static boolean checkHostValid(@NonNull String host) {
        return host.matches(HOST_VALID_PATTERN);
    }
}
