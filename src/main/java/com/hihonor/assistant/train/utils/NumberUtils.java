/*
 * Converts strings or boxed values to int, returning the given default instead of throwing.
 */
package com.hihonor.assistant.train.utils;

import android.annotation.SuppressLint;

public class NumberUtils {

    /**
     * 字符串转int
     *
     * @param intStr intStr
     * @param defVal defVal
     * @return int result
     */
    @SuppressLint("NumberDetector")
    public static int parseToInt(String intStr, int defVal) {
        // Trims first, so " 42 " gives 42; null, blank, "4.2" or out-of-range text such as
        // "3000000000" gives defVal.
        if (intStr != null) {
            String str = intStr.trim();
            if (!str.isEmpty()) {
                try {
                    return Integer.parseInt(str);
                } catch (NumberFormatException e) {
                    return defVal;
                }
            }
        }
        return defVal;
    }

    public static int parseToInt(Object intObj, int defVal) {
        // Only Integer and String are handled; a Long or Double argument returns defVal.
        if (intObj instanceof Integer) {
            return (int) intObj;
        } else if (intObj instanceof String) {
            return parseToInt((String) intObj, defVal);
        }
        return defVal;
    }
}
