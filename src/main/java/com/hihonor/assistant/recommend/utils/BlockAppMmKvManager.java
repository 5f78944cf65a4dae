/*
 * Gives one shared key-value store, opened through the inherited constructor with MMKV_ID, and a
 * method that wipes it. Outside code cannot build another instance because the constructor is
 * private.
 */
package com.hihonor.assistant.recommend.utils;

import com.hihonor.assistant.utils.AbstractDataManager;

/**
 * Block App manager
 */
public class BlockAppMmKvManager extends AbstractDataManager {
    public static final String MMKV_ID = "BLOCK_APP_DATA_MANAGER";

    private BlockAppMmKvManager() {
        super(MMKV_ID);
    }

    public static BlockAppMmKvManager getInstance() {
        return BlockAppMmKvManager.InstanceHolder.HOLDER;
    }

    /**
     * Clear application cache
     */
    public void clearAllCache() {
        mMmkv.clearMemoryCache();
        mMmkv.clearAll();
    }

    /**
     * Create BlockAppMmKvManager instance holder.
     */
    public static final class InstanceHolder {
        /**
         * The JVM initializes InstanceHolder once, on its first access, so HOLDER is built exactly
         * once. That first access normally comes from the first getInstance call.
         */
        public static final BlockAppMmKvManager HOLDER = new BlockAppMmKvManager();
    }
}
