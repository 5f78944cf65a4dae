/*
 * Stores downloaded product image bytes in a key-value store named by MMKV_ID, reached through a
 * lazily created singleton. Each image is keyed by its URL with PREFIX_BYTE put in front.
 */
package com.hihonor.assistant.takeout.utils;

import com.hihonor.assistant.utils.AbstractDataManager;

/**
 * mmkv工具类
 *
 */
public class TakeoutMmkvManager extends AbstractDataManager {
    public static final String MMKV_ID = "ASSISTANT_TAKEOUT_CACHE_MANAGER";

    /**
     * A url u is stored and read under the key "byte_" + u by every per-image method here.
     */
    public static final String PREFIX_BYTE = "byte_";

    public static final String TAG = "TakeoutMmkvManager";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    public static volatile TakeoutMmkvManager mmkvManager = null;

    public TakeoutMmkvManager() {
        super(MMKV_ID);
    }

    /**
     * 获取实例。
     *
     * @return TakeoutMmkvManager mmkv管理工具类
     */
    public static TakeoutMmkvManager getInstance() {
        if (mmkvManager == null) {
            synchronized (TakeoutMmkvManager.class) {
                // The second check stops two threads that both passed the outer null test from
                // creating two instances.
                if (mmkvManager == null) {
                    mmkvManager = new TakeoutMmkvManager();
                }
            }
        }
        return mmkvManager;
    }

    /**
     * 保存商品图片到Mmkv
     *
     * @param url 商品图片Url。
     * @param imgBytes 商品图片数据
     */
    public void saveImgByte(String url, byte[] imgBytes) {
        super.encode(PREFIX_BYTE + url, imgBytes);
    }

    /**
     * 根据key移除指定图片。
     *
     * @param url 图片url
     */
    public void removeByKey(String url) {
        super.removeValueForKey(PREFIX_BYTE + url);
    }

    /**
     * 移除全部缓存。
     */
    public void removeAll() {
        // Clears through the base class with no prefix filter, so it is not limited to keys that
        // start with PREFIX_BYTE.
        super.clearAll();
    }

    /**
     * 根据图片url查询图片
     *
     * @param url 图片网络图片url
     * @return 图片数据
     */
    public byte[] getImgBytes(String url) {
        return super.decodeBytes(PREFIX_BYTE + url);
    }
}
