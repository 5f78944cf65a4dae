/*
 * Stores navigation image bytes in a key-value store opened with MMKV_ID, through one lazily
 * created shared instance. Save, read and remove add the byte_ prefix, so saveImgByte("a", ...)
 * writes byte_a and getImgBytes("a") reads it back. removeAll applies no prefix.
 */
package com.hihonor.assistant.navigation.utils;

import com.hihonor.assistant.utils.AbstractDataManager;

/**
 * 导航Mmkv管理类
 */
public class NavigationMmkvManager extends AbstractDataManager {
    public static final String TAG = "NavigationMmkvManager";
    public static final String MMKV_ID = "ASSISTANT_NAVIGATION_CACHE_MANAGER";

    public static final String PREFIX_BYTE = "byte_";

    public static volatile NavigationMmkvManager mmkvManager;

    /**
     * 构造方法，使用导航缓存的MMKV_ID
     */
    public NavigationMmkvManager() {
        super(MMKV_ID);
    }

    /**
     * 获取MmkvManager单例
     *
     * @return NavigationMmkvManager
     */
    public static NavigationMmkvManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // instance, and the second check stops two threads from both creating one.
        if (mmkvManager == null) {
            synchronized (NavigationMmkvManager.class) {
                if (mmkvManager == null) {
                    mmkvManager = new NavigationMmkvManager();
                }
            }
        }
        return mmkvManager;
    }

    /**
     * 存储图片字节流
     *
     * @param key   图片key
     * @param value 图片字节
     */
    public void saveImgByte(String key, byte[] value) {
        super.encode(PREFIX_BYTE + key, value);
    }

    /**
     * 删除图片字节流
     *
     * @param key 图片key
     */
    public void removeByKey(String key) {
        super.removeValueForKey(PREFIX_BYTE + key);
    }

    /**
     * 清空所有缓存
     */
    public void removeAll() {
        super.clearAll();
    }

    /**
     * 获取图片字节流
     *
     * @param key 图片key
     * @return 图片字节
     */
    public byte[] getImgBytes(String key) {
        return super.decodeBytes(PREFIX_BYTE + key);
    }
}
