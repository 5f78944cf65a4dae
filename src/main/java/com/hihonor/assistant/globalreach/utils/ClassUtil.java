package com.hihonor.assistant.globalreach.utils;

/**
 * Class names for log tags.
 */
public final class ClassUtil {
    private ClassUtil() {
    }

    public static String getSimpleName(Class<?> clazz) {
        return clazz == null ? "" : clazz.getSimpleName();
    }
}
