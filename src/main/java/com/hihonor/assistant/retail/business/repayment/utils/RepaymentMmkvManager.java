/*
 * Stores repayment-app settings in one named MMKV store through AbstractDataManager, using a
 * lazily created shared instance. Values are saved and read as strings under caller-supplied keys;
 * two key constants are defined here.
 */
package com.hihonor.assistant.retail.business.repayment.utils;

import com.hihonor.assistant.utils.AbstractDataManager;

/**
 * 存储还款App的缓存数据
 */
public class RepaymentMmkvManager extends AbstractDataManager {
    /**
     * MMKV的Id
     */
    public static final String MMKV_ID = "ASSISTANT_REPAYMENT_CACHE_MANAGER";
    public static final String TAG = "RepaymentMmkvManager";
    public static final String REPAYMENT_RECENT_APP = "repay_recent_app";
    public static final String REPAYMENT_DEFAULT_APP_KEY = "REPAYMENT_DEFAULT_APP_KEY";

    /**
     * Volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile RepaymentMmkvManager repaymentMmkvManager;

    /**
     * The constructor is public, so extra instances can be created; they would all open the same
     * MMKV_ID store.
     */
    public RepaymentMmkvManager() {
        super(MMKV_ID);
    }

    /**
     * get repaymentMmkv singleton
     *
     * @return RepaymentMmkvManager
     */
    public static RepaymentMmkvManager getInstance() {
        if (repaymentMmkvManager == null) {
            synchronized (RepaymentMmkvManager.class) {
                if (repaymentMmkvManager == null) {
                    // The second null check inside the lock stops two threads that both passed the
                    // first check from each creating an instance.
                    repaymentMmkvManager = new RepaymentMmkvManager();
                }
            }
        }
        return repaymentMmkvManager;
    }

    /**
     * save repayment default app
     *
     * @param key String
     * @param legalCardData String
     */
    public void saveRepaymentDefaultApp(String key, String legalCardData) {
        // The key is chosen by the caller; REPAYMENT_DEFAULT_APP_KEY is the constant defined for
        // it.
        super.encode(key, legalCardData);
    }

    /**
     * get repayment default app
     *
     * @param key String
     * @return String
     */
    public String getRepaymentDefaultApp(String key) {

        return decodeString(key);
    }
}
