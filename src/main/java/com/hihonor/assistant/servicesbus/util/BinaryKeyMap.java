package com.hihonor.assistant.servicesbus.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The class BinaryKeyMap
 *
 *
 */
public class BinaryKeyMap<K1, K2, V> {

    /**
     * Outer map keyed by key1, each entry holding its own inner map keyed by key2.
     */
    public Map<K1, Map<K2, V>> map = new HashMap<>();

    /**
     * Get v.
     *
     * @param key1 the key 1
     * @param key2 the key 2
     * @return the v
     */
    public V get(K1 key1, K2 key2) {
        Map<K2, V> mapTmp = map.get(key1);
        // Gives null both when key1 has no inner map and when key2 is absent under it.
        return mapTmp == null ? null : mapTmp.get(key2);
    }

    /**
     * Put.
     *
     * @param key1  the key 1
     * @param key2  the key 2
     * @param value the value
     */
    public void put(K1 key1, K2 key2, V value) {
        Map<K2, V> mapTmp = map.get(key1);
        // The inner map for key1 is created on its first put. A second put for the same pair
        // replaces the value.
        if (mapTmp == null) {
            mapTmp = new HashMap<>();
            map.put(key1, mapTmp);
        }
        mapTmp.put(key2, value);
    }
}
