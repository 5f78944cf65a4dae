/*
 * Map helpers that handle a key mapped to null the same way as a key that is not present.
 */
package com.hihonor.assistant.pdk.utils;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.function.Function;

public class MapUtils {
    public static <K, V> V getOrDefault(Map<K, V> map, K key, V defVal) {
        V result = map.get(key);
        if (result == null) {
            return defVal;
        }
        return result;
    }

    public static <K, V> V computeIfAbsent(Map<K, V> map, K key, @NonNull Function<? super K, ? extends V> mappingFunction) {
        V result = map.get(key);
        // A null from mappingFunction is still put into the map and returned, so the function runs
        // again the next time that key is asked for.
        if (result == null) {
            V newValue = mappingFunction.apply(key);
            map.put(key, newValue);
            return newValue;
        }
        return result;
    }
}
