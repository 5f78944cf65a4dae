/*
 * Process-wide store of request objects keyed by string, bounded to the 60 most recently inserted
 * entries. getInstance lazily creates the single instance using double-checked locking. Each map
 * access locks on the map itself, so calls from different threads do not interleave.
 */
package com.hihonor.intelligent.kit.utils;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestManager {
    private static final int MAX_SIZE = 60;
    /**
     * The map keeps insertion order, so the eldest entry is the earliest inserted; putting an
     * existing key again does not move it. After 60 distinct puts, the 61st evicts the first key.
     */
    private final LinkedHashMap<String, Object> requestMap =
            new LinkedHashMap<String, Object>() {
                @Override
                public boolean removeEldestEntry(Map.Entry<String, Object> eldest) {
                    return size() > MAX_SIZE;
                }
            };
    private static RequestManager instance;

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    public void put(String key, Object value) {
        synchronized (requestMap) {
            requestMap.put(key, value);
        }
    }

    public Object get(String key) {
        synchronized (requestMap) {
            return requestMap.get(key);
        }
    }

    public Object remove(String key) {
        synchronized (requestMap) {
            return requestMap.remove(key);
        }
    }

    public boolean containsKey(String key) {
        // A null or empty key returns false without locking. put, get and remove do not check the
        // key this way.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        synchronized (requestMap) {
            return requestMap.containsKey(key);
        }
    }
}
