/*
 * Lazily creates one shared key-value store manager bound to the metro cache id. It uses
 * double-checked locking on a volatile field, so concurrent first calls build a single instance.
 */
package com.hihonor.assistant.qrcode.utils;

import com.hihonor.assistant.utils.AbstractDataManager;

/**
 * KV存储
 *
 */
public class MetroMmkvManager extends AbstractDataManager {

    public static final String MMKV_ID = "ASSISTANT_METRO_CACHE_MANAGER";

    public static volatile MetroMmkvManager mmkvManager = null;

    public MetroMmkvManager() {
        super(MMKV_ID);
    }

    /**
     * 获取数据管理
     *
     * @return MetroMmkvManager实例
     */
    public static MetroMmkvManager getInstance() {
        if (mmkvManager == null) {
            synchronized (MetroMmkvManager.class) {
                if (mmkvManager == null) {
                    mmkvManager = new MetroMmkvManager();
                }
            }
        }
        return mmkvManager;
    }
}
