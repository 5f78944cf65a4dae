/*
 * Keeps card display arguments in a six-entry in-memory LRU cache in front of the MMKV store that
 * AbstractDataManager opens under MMKV_ID. One instance is built lazily through the holder class.
 * On first run its constructor reopens the store with an older crypt key and rewrites it
 * unencrypted. put always writes to disk but refreshes memory only for keys already cached, while
 * get reads memory first and fills it from disk on a miss. The remove and clear paths drop both
 * copies.
 */
package com.hihonor.assistant.cardsortmgr.controller;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.LruCache;

import androidx.annotation.Nullable;

import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestMultiArgs;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.utils.AbstractDataManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.assistant.utils.secretutil.KeyStoreUtil;
import com.tencent.mmkv.MMKV;

import java.util.Map;

/**
 * cache for cardView
 */
public class CardLocalCache extends AbstractDataManager {
    /**
     * TAG
     */
    public static final String TAG = "CardLocalCache";

    /**
     * Store key of the flag that marks the one-time removal of the old encryption as done.
     */
    public static final String KEY_DECRYPT = "decrypt";

    public static final String MMKV_ID = "ASSISTANT_PREF_DATA_MANAGER";

    public static final int SIZE_LRU_CACHE = 6;

    public final LruCache<String, CardDisplayRequestMultiArgs> mLruCache;

    private CardLocalCache() {
        super(MMKV_ID);
        mLruCache = new LruCache<>(SIZE_LRU_CACHE);
        // 初始化先判断是否完成解密
        boolean decrypted = decodeBoolean(KEY_DECRYPT);
        LogUtils.info(TAG, "KEY_DECRYPT:" + decrypted);
        // The flag is written below even when no old key exists, so this block runs at most until
        // it first completes.
        if (!decrypted) {
            String keyAlias = getCryptKey();
            if (!TextUtils.isEmpty(keyAlias)) {
                LogUtils.info(TAG, "get old cryptKey");
                // The plain handle is closed before the same ID is reopened with the key, so two
                // handles never hold the store at once.
                mMmkv.close();
                mMmkv = MMKV.mmkvWithID(MMKV_ID, MMKV.MULTI_PROCESS_MODE, keyAlias);
                if (mMmkv != null) {
                    // reKey(null) rewrites the opened store without encryption, so later plain
                    // opens can read it.
                    mMmkv.reKey(null);
                    LogUtils.info(TAG, "mmkv count:" + mMmkv.count());
                }
            }
            encode(KEY_DECRYPT, true);
        }
    }

    public static final class InstanceHolder {
        /**
         * Built on the first getInstance call, since the JVM initializes the holder class only
         * then.
         */
        public static final CardLocalCache HOLDER = new CardLocalCache();
    }

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static CardLocalCache getInstance() {
        return InstanceHolder.HOLDER;
    }

    /**
     * 存储缓存到内存和文件
     *
     * @param key key
     * @param args args
     * @return boolean
     */
    public boolean put(String key, CardDisplayRequestMultiArgs args) {
        Map<String, CardDisplayRequestMultiArgs> map = mLruCache.snapshot();
        // A key not yet in memory is written to disk only; get later loads it into memory.
        if (map.get(key) != null) {
           mLruCache.put(key, args);
        }
        return encode(key, args);
    }

    /**
     * 存储String缓存到文件
     *
     * @param key   key
     * @param value value
     * @return boolean
     */
    public boolean putString(String key, String value) {
        return encode(key, value);
    }

    /**
     * 获取String缓存
     *
     * @param key String
     * @return String
     */
    public String getString(String key) {
        return decodeString(key);
    }

    /**
     * clear
     *
     */
    public void clear() {
        LogUtils.info(TAG, "clear all memoryCache and diskCache ");
        clearAll();
        mLruCache.evictAll();
    }

    @Override
    public void removeValueForKey(String key) {
        LogUtils.info(TAG, "removeValueForKey: remove memoryCache and diskCache by " + key);
        super.removeValueForKey(key);
        mLruCache.remove(key);
    }

    @Nullable
    public final String getCryptKey() {
        // Reads the stored encrypted key from the "com.hihonor.assistant.secret" preferences.
        String encryptKey = SharePreferenceUtil.getString(ContextUtils.getContext(),
            "com.hihonor.assistant.secret", MMKV_ID, "card_process");
        if (TextUtils.isEmpty(encryptKey)) {
            LogUtils.info(TAG, "old encryptKey is empty");
            return null;
        }
        // Returns the KeyStoreUtil decryption of the stored value, which the constructor uses as
        // the MMKV crypt key.
        return new KeyStoreUtil().decrypt(encryptKey);
    }

    /**
     * get cache
     *
     * @param key key
     * @return args
     */
    public CardDisplayRequestMultiArgs get(String key) {
        CardDisplayRequestMultiArgs args = null;
        try {
            args = mLruCache.get(key);
        } catch (ClassCastException e) {
            LogUtils.info(TAG, "lruCache: find cache exception by " + key);
        }
        if (args == null) {
            LogUtils.info(TAG, "lruCache: cannot find cache by " + key);
            boolean hasKey = containsKey(key);
            if (hasKey) {
                // Only a key the store reports as present is decoded, and only a non-null result
                // is put into memory.
                args = decodeParcelable(key, CardDisplayRequestMultiArgs.class);
                if (args != null) {
                    mLruCache.put(key, args);
                } else {
                    LogUtils.info(TAG, "MMKV: cannot find diskCache by " + key);
                }
            }
        }
        return args;
    }

    @Override
    public SharedPreferences.Editor remove(String key) {
        // Remove the entry according to the full key
        LogUtils.info(TAG, "remove memoryCache and diskCache by : " + key);
        // The memory copy goes first so a later get cannot return a card already removed from
        // disk.
        mLruCache.remove(key);
        return super.remove(key);
    }
}
