/*
 * Holds in-flight requests by id in one process-wide instance, so the LLM calls can later find,
 * cancel or check them.
 */
package com.hihonor.intelligent.llm.impl;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class LlmRequestManager {
    private static LlmRequestManager instance;
    private static final int MAX_SIZE = 60;

    private LlmRequestManager() {
    }

    /**
     * Double-checked creation: the class lock is taken only while instance is still null.
     */
    public static LlmRequestManager getInstance() {
        if (instance == null) {
            synchronized (LlmRequestManager.class) {
                if (instance == null) {
                    instance = new LlmRequestManager();
                }
            }
        }
        return instance;
    }

    // Keeps at most MAX_SIZE requests, dropping the oldest first
    private final LinkedHashMap<String, Object> requestMap = new LinkedHashMap<String, Object>() {
        @Override
        public boolean removeEldestEntry(Map.Entry<String, Object> eldest) {
            // In insertion order, the 61st put evicts the earliest id still present; the evicted
            // object is dropped uncancelled, so its id then counts as finished.
            return size() > MAX_SIZE;
        }
    };

    public void put(String requestId, Object obj) {
        // Every method locks the same map object.
        synchronized (requestMap) {
            requestMap.put(requestId, obj);
        }
    }

    public Object get(String requestId) {
        synchronized (requestMap) {
            return requestMap.get(requestId);
        }
    }

    public Object remove(String requestId) {
        synchronized (requestMap) {
            return requestMap.remove(requestId);
        }
    }

    public boolean containsKey(String requestId) {
        // Null or empty ids are never looked up and count as absent.
        if (TextUtils.isEmpty(requestId)) {
            return false;
        }
        synchronized (requestMap) {
            return requestMap.containsKey(requestId);
        }
    }
}
