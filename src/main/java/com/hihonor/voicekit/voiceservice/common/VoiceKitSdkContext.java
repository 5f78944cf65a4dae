/*
 * Process-wide key-value store for SDK parameters, reached through a holder-class singleton and
 * backed by a ConcurrentHashMap. The bulk setters pass each entry through setParam, where a null
 * value removes the key, because the map cannot hold nulls.
 */
package com.hihonor.voicekit.voiceservice.common;

import android.os.Bundle;

import com.hihonor.voicekit.voiceservice.common.utils.BaseUtils;
import com.hihonor.voicekit.voiceservice.common.utils.IALog;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * parameter management
 */
public class VoiceKitSdkContext {
    public static final String TAG = "VoiceKitSdkContext";
    /**
     * Public and returned as is by getParams, so changes through either reference go straight to
     * this same store.
     */
    public Map<String, Object> kitContexts = new ConcurrentHashMap<>();

    public static VoiceKitSdkContext getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * setParam
     *
     * @param key   key
     * @param value value
     */
    public void setParam(String key, Object value) {
        // ConcurrentHashMap rejects null keys and values, so a null key is logged and ignored and
        // a null value turns into a removal.
        if (key == null) {
            IALog.error(TAG, "setParam key is null");
            return;
        }
        if (value == null) {
            kitContexts.remove(key);
        } else {
            kitContexts.put(key, value);
        }
    }

    /**
     * setParams
     *
     * @param params params
     */
    public void setParams(Bundle params) {
        if (params == null) {
            return;
        }
        // Each Bundle value goes through setParam, so a null value deletes an existing key of that
        // name.
        for (String key : params.keySet()) {
            setParam(key, params.get(key));
        }
    }

    /**
     * setParams
     *
     * @param params params
     */
    public void setParams(Map params) {
        if (params == null) {
            return;
        }
        for (Object key : params.keySet()) {
            // Keys are cast to String; a non-String key throws ClassCastException, and entries
            // already applied stay in place.
            setParam((String) key, params.get(key));
        }
    }

    /**
     * getParams
     *
     * @return Map
     */
    public Map getParams() {
        return kitContexts;
    }

    /**
     * get
     *
     * @param key   key
     * @param clazz class
     * @param <M>   type
     * @return obj
     */
    public <M> Optional<M> get(String key, Class<M> clazz) {
        // The key must be non-null, because ConcurrentHashMap.get throws NullPointerException for
        // null. A missing key hands null to BaseUtils.getTargetInstance.
        return BaseUtils.getTargetInstance(kitContexts.get(key), clazz);
    }

    /**
     * get
     *
     * @param key key
     * @return obj
     */
    public Object get(String key) {
        return kitContexts.get(key);
    }

    /**
     * remove
     *
     * @param key key
     */
    public void remove(String key) {
        if (key == null) {
            IALog.error(TAG, "remove key is null");
            return;
        }
        kitContexts.remove(key);
    }

    /**
     * clear
     */
    public void clear() {
        IALog.info(TAG, "kitContexts clear.");
        kitContexts.clear();
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates INSTANCE exactly once.
     */
    public static class SingletonHolder {
        public static final VoiceKitSdkContext INSTANCE = new VoiceKitSdkContext();
    }
}
