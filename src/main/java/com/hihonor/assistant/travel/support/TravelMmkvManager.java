/*
 * Gives the whole process one lazily created key-value store for travel data, backed by
 * AbstractDataManager with the fixed MMKV id. It adds a byte-array read that falls back to a
 * caller-supplied default.
 */
package com.hihonor.assistant.travel.support;

import androidx.annotation.Nullable;

import com.hihonor.assistant.utils.AbstractDataManager;

/**
 * travel mmkv manager
 */
public class TravelMmkvManager extends AbstractDataManager {
    public static final String MMKV_ID = "ASSISTANT_TRAVEL_CACHE_MANAGER";

    public static volatile TravelMmkvManager travelMmkvManager;

    public TravelMmkvManager() {
        super(MMKV_ID);
    }

    /**
     * get instance
     *
     * @return TravelMmkvManager
     */
    public static TravelMmkvManager getInstance() {
        // Double-checked locking creates the instance at most once, and the volatile field lets
        // other threads see it fully constructed.
        if (travelMmkvManager == null) {
            synchronized (TravelMmkvManager.class) {
                if (travelMmkvManager == null) {
                    travelMmkvManager = new TravelMmkvManager();
                }
            }
        }
        return travelMmkvManager;
    }

    /**
     * decodebytes
     *
     * @param key key
     * @param defaultData defaultValue
     * @return byte[]
     */
    public byte[] decodeBytes(String key, @Nullable byte[] defaultData) {
        byte[] bytes = mMmkv.decodeBytes(key);
        // A missing key returns defaultData, which may itself be null.
        return bytes == null ? defaultData : bytes;
    }
}
