package com.hihonor.assistant.globalreach.utils;

import java.util.Collection;
import java.util.Optional;

/**
 * Null-safe checks and reads on arrays and collections.
 */
public final class CollectionUtil {
    private CollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    /**
     * The element at index, or empty when the array is null, the index is out of range or the
     * element is null.
     */
    public static <T> Optional<T> getValue(T[] array, int index) {
        if (array == null || index < 0 || index >= array.length) {
            return Optional.empty();
        }
        return Optional.ofNullable(array[index]);
    }
}
