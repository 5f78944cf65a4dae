/*
 * Singleton over the key-value store named by MMKV_ID; the private constructor and holder class
 * give one shared instance.
 */
package com.hihonor.assistant.recommend.utils;

import com.hihonor.assistant.utils.AbstractDataManager;

public class RecommendMmKvManager extends AbstractDataManager {
    public static final String MMKV_ID = "ASSISTANT_PREF_DATA_MANAGER";

    private RecommendMmKvManager() {
        super(MMKV_ID);
    }

    /**
     * Clears the in-memory cache, then every stored entry.
     */
    public void clearAllCache() {
        mMmkv.clearMemoryCache();
        mMmkv.clearAll();
    }

    public static RecommendMmKvManager getInstance() {
        return InstanceHolder.HOLDER;
    }

    public static final class InstanceHolder {
        public static final RecommendMmKvManager HOLDER = new RecommendMmKvManager();
    }
}
