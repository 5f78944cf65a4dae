/*
 * Null-safe string checks: null is empty, and isEmptyTrim also counts whitespace-only text such as
 * " " as empty.
 */
package com.hihonor.assistant.cardtemplateplugin.util;

/**
 * 字符串工具
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * 去除首尾空白后为空
     */
    public static boolean isEmptyTrim(String str) {
        return str == null || str.trim().isEmpty();
    }
}
