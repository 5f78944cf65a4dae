package com.hihonor.assistant.filltable.business.util;

/**
 * Conversions of loosely typed values (engine replies) to strings and numbers.
 */
public class ConvertUtils {
    private ConvertUtils() {
    }

    /**
     * null gives "", anything else its string form.
     */
    public static String objToStr(Object obj) {
        return obj == null ? "" : String.valueOf(obj);
    }

    /**
     * A number gives its int value, a numeric string its parsed value, anything else the default.
     */
    public static int objToInt(Object obj, int defaultValue) {
        if (obj instanceof Number) {
            return ((Number) obj).intValue();
        }
        if (obj instanceof String) {
            try {
                return Integer.parseInt(((String) obj).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }
}
