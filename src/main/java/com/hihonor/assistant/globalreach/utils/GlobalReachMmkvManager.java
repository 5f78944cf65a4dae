package com.hihonor.assistant.globalreach.utils;

import com.hihonor.assistant.utils.AbstractDataManager;

/**
 * Mmkv manager.
 *
 */
public class GlobalReachMmkvManager extends AbstractDataManager {
    public static final String TAG = "GlobalReachMmkvManager";
    public static final String MMKV_ID = "ASSISTANT_GLOBAL_REACH_CACHE_MANAGER";
    /**
     * Image byte entries share this prefix, so save, get and remove must all build the key the
     * same way.
     */
    public static final String PREFIX_BYTE = "byte_";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    public static volatile GlobalReachMmkvManager mmkvManager;

    public GlobalReachMmkvManager() {
        super(MMKV_ID);
    }

    /**
     * Get instance global reach mmkv manager.
     *
     * @return the global reach mmkv manager
     */
    public static GlobalReachMmkvManager getInstance() {
        if (mmkvManager == null) {
            synchronized (GlobalReachMmkvManager.class) {
                if (mmkvManager == null) {
                    mmkvManager = new GlobalReachMmkvManager();
                }
            }
        }
        return mmkvManager;
    }

    /**
     * Save img byte
     *
     * @param cacheKey the cache key
     * @param bytes    the bytes
     */
    public void saveImgByte(String cacheKey, byte[] bytes) {
        super.encode(PREFIX_BYTE + cacheKey, bytes);
    }

    /**
     * Remove by key
     *
     * @param cacheKey the cache key
     */
    public void removeByKey(String cacheKey) {
        super.removeValueForKey(PREFIX_BYTE + cacheKey);
    }

    /**
     * Remove all
     */
    public void removeAll() {
        super.clearAll();
    }

    /**
     * Get img bytes byte [ ].
     *
     * @param cacheKey the cache key
     * @return the byte [ ]
     */
    public byte[] getImgBytes(String cacheKey) {
        return super.decodeBytes(PREFIX_BYTE + cacheKey);
    }
}
