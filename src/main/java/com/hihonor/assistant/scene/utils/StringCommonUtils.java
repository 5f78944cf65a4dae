/*
 * Null-tolerant helpers for comma-separated lists and for simple string joins and containment
 * tests. Each method works only on its arguments and keeps no shared state.
 */
package com.hihonor.assistant.scene.utils;

import android.text.TextUtils;

public class StringCommonUtils {

    /**
     * 拆分字符串，返回空数组而非null
     */
    public static String[] safeSplitByComma(String input) {
        // Null, empty or blank input gives a zero-length array. Otherwise String.split drops
        // trailing empty pieces, keeps inner ones and trims nothing, so "a,,b," gives [a, , b].
        if (input == null || input.trim().isEmpty()) {
            return new String[0];
        }
        return input.split(",");
    }

    /**
     * 拼接除指定元素外的所有元素
     * @param elements 数组
     * @param excludeElement 需要排除的元素
     * @return 拼接后的字符串
     */
    public static String joinExceptTarget(String[] elements, String excludeElement) {
        if (elements == null || elements.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String element : elements) {
            // Null elements and every element equal to excludeElement are skipped. A comma goes
            // only between kept elements, so [a, b, null, a] without a gives "b".
            if (element != null && !element.equals(excludeElement)) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(element);
            }
        }
        return builder.toString();
    }

    /**
     * 查找元素在数组中的索引
     * @param elements 数组
     * @param target 目标元素
     * @return 索引值，未找到返回-1
     */
    public static int findIndex(String[] elements, String target) {
        if (elements == null || target == null) {
            return -1;
        }
        for (int i = 0; i < elements.length; i++) {
            // Returns the first matching index. Null entries never match because equals is called
            // on target.
            if (target.equals(elements[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 追加字符串到已有内容后
     * @param existing 已有内容
     * @param toAppend 要追加的内容
     * @return 拼接后的字符串
     */
    public static String appendWithComma(String existing, String toAppend) {
        // A null or empty existing returns toAppend as is, so ("", "x") gives "x" and ("a", "x")
        // gives "a,x".
        if (existing == null || existing.isEmpty()) {
            return toAppend;
        }
        return existing + "," + toAppend;
    }

    /**
     * 检查两个字符串是否存在包含关系
     * @param a 字符串a
     * @param b 字符串b
     * @return 是否互相包含
     */
    public static boolean isContainEachOther(String a, String b) {
        if (a == null || b == null) {
            return false;
        }
        // An empty string is contained in any string, so an empty a or b gives true.
        return a.contains(b) || b.contains(a);
    }

    /**
     * 安全的contains检查
     */
    public static boolean safeContains(String str, String substr) {
        if (str == null || substr == null) {
            return false;
        }
        return str.contains(substr);
    }


    /**
     * 安全拼接两个字符串和分隔符
     *
     * @param first     第一部分
     * @param second    第二部分
     * @param delimiter 分隔符
     * @return 拼接结果
     */
    public static String joinWithDelimiter(String first, String second, String delimiter) {
        // When both parts are empty the result is "". When one is empty the other is returned
        // unchanged, with no delimiter. A null delimiter joins with nothing, so ("a", "b", null)
        // gives "ab" and ("a", "b", "-") gives "a-b".
        if (TextUtils.isEmpty(first) && TextUtils.isEmpty(second)) {
            return "";
        }
        if (delimiter == null) {
            delimiter = "";
        }
        if (TextUtils.isEmpty(first)) {
            return second;
        }
        if (TextUtils.isEmpty(second)) {
            return first;
        }
        return first + delimiter + second;
    }

}
