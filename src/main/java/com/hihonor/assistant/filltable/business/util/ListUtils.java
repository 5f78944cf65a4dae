/*
 * Null-tolerant emptiness checks for lists, plus a helper that returns the tail by which the
 * longer of two lists exceeds the shorter.
 */
package com.hihonor.assistant.filltable.business.util;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {
    public static boolean isNotNullOrEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    @NonNull
    public static <T> List<T> getExcessElements(@NonNull List<T> list1, @NonNull List<T> list2) {
        List<T> excessElements = new ArrayList<>();
        // Example: sizes 5 and 3 give elements 3 and 4 of the first list, while equal sizes give
        // an empty result.
        if (list1.size() > list2.size()) {
            excessElements.addAll(list1.subList(list2.size(), list1.size()));
        } else {
            excessElements.addAll(list2.subList(list1.size(), list2.size()));
        }
        return excessElements;
    }
}
