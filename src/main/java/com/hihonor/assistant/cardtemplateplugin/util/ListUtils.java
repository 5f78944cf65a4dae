/*
 * Null-safe emptiness checks for collections; null counts as empty, so isNotEmpty(null) is false.
 */
package com.hihonor.assistant.cardtemplateplugin.util;

import java.util.Collection;

/**
 * 集合工具
 */
public final class ListUtils {
    private ListUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
