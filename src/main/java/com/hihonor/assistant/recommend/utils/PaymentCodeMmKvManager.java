/*
 * Gives one shared key-value store, opened through the inherited constructor with MMKV_ID, and a
 * method that wipes it. The constructor is private, so getInstance is the only way to reach the
 * store.
 */
package com.hihonor.assistant.recommend.utils;

import com.hihonor.assistant.utils.AbstractDataManager;

/**
 * Payment code manager.
 */
public class PaymentCodeMmKvManager extends AbstractDataManager {
    public static final String MMKV_ID = "PAYMENTCODE_DATA_MANAGER";

    /**
     * Key name exposed for callers; this class itself never reads or writes it.
     */
    public static final String SP_SUPPORT_FLAG = "rePaySupportFlag";

    private PaymentCodeMmKvManager() {
        super(MMKV_ID);
    }

    public static PaymentCodeMmKvManager getInstance() {
        return PaymentCodeMmKvManager.InstanceHolder.HOLDER;
    }

    /**
     * clean all cache.
     */
    public void clearAllCache() {
        // Drops the in-memory cache first, then clears all entries of the inherited store.
        mMmkv.clearMemoryCache();
        mMmkv.clearAll();
    }

    /**
     * Create PaymentCodeMmKvManager instance holder.
     */
    public static final class InstanceHolder {
        /**
         * Built once, when the JVM first initializes InstanceHolder.
         */
        public static final PaymentCodeMmKvManager HOLDER = new PaymentCodeMmKvManager();
    }
}
