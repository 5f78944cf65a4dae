/*
 * Singleton key-value store for repayment data, kept in the storage that the parent class opens
 * under MMKV_ID. Callers get the shared object from getInstance. It keeps three kinds of entry: a
 * default jump app stored as a string under a key the caller gives, one borrow icon URL under a
 * fixed key, and borrow icon bytes under keys the caller gives.
 */
package com.hihonor.assistant.repayment.utils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.utils.AbstractDataManager;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 还款数据缓存管理类
 */
public class RepaymentMmkvManager extends AbstractDataManager {
 
    public static final String TAG = "RepaymentMmkvManager";
 
    /**
     * Volatile so that a thread passing the unlocked null check in getInstance never sees a partly
     * built instance.
     */
    public static volatile RepaymentMmkvManager repaymentMmkvManager;
 
    public static final String MMKV_ID = "ASSISTANT_REPAYMENT_CACHE_MANAGER";
 
    public static final String REPAYMENT_DEFAULT_APP_KEY = "REPAYMENT_DEFAULT_APP_KEY";

    public static final String PREFIX_URL = "url_repayment_borrow_icon";
 
    public static final String REPAYMENT_RECENT_APP = "repay_recent_app";
 
    public RepaymentMmkvManager() {
        super(MMKV_ID);
    }
 
    /**
     * 单例构造
     *
     * @return RepaymentMmkvManager
     */
    public static RepaymentMmkvManager getInstance() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two racing threads from each creating an instance.
        if (repaymentMmkvManager == null) {
            synchronized (RepaymentMmkvManager.class) {
                if (repaymentMmkvManager == null) {
                    repaymentMmkvManager = new RepaymentMmkvManager();
                }
            }
        }
        return repaymentMmkvManager;
    }
 
    /**
     * 保存信用卡默认跳转应用
     *
     * @param key 键
     * @param value 值
     */
    public void saveRepaymentDefaultApp(String key,String value) {
        super.encode(key, value);
    }

    /**
     * 获取信用卡默认跳转应用
     *
     * @return RepaymentDefaultApp
     */
    @Nullable
    public String getRepaymentDefaultApp(String key) {
        return decodeString(key);
    }

    public void saveRepaymentBorrowIconByte(String key,byte[] value) {
        super.encode(key, value);
    }

    public void saveRepaymentBorrowIconUrl(String url) {
        LogUtil.info(TAG, "saveRepaymentBorrowIconUrl url：" + url);
        // The URL always goes under the one fixed key, so each save replaces the previous URL.
        super.encode(PREFIX_URL, url);
    }

    @Nullable
    public String getRepaymentBorrowIconUrl() {
        // Returns an empty string instead of null when no URL has been saved yet.
        return super.decodeString(PREFIX_URL, "");
    }

    @Nullable
    public byte[] getRepaymentBorrowIconBytes(String key) {
        LogUtil.info(TAG, "getRepaymentBorrowIconBytes url：" + key);
        return super.decodeBytes(key);
    }

}
