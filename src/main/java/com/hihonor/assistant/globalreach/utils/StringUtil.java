package com.hihonor.assistant.globalreach.utils;

/**
 * StringUtil
 *
 */
public class StringUtil {
    /**
     * isEmptyTrim
     *
     * @param target target
     * @return boolean
     */
    public static boolean isEmptyTrim(String target) {
        // null, "" and whitespace-only text such as " \t" all count as empty.
        return target == null || target.trim().isEmpty();
    }
}
