/*
 * Keeps a bounded LRU index of icon keys for one service type in front of RecommendLocalCache.
 * That cache holds the icon bytes and, under the service type, the stored set of keys. The
 * constructor reloads that set, getIcon serves stored bytes when the key is indexed, and putIcon
 * records new bytes. When an entry leaves the index, entryRemoved deletes its key from local
 * storage, so storage follows the LRU.
 */
package com.hihonor.assistant.recommend.business;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.recommend.database.RecommendLocalCache;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public class ServiceIconCache extends LruCache<String, String> {
    public static final String TAG = "ServiceIconCache";

    public final RecommendLocalCache mLocalCache;

    /**
     * ServiceIconCache 构造方法
     *
     * @param localCache 本地缓存
     * @param key 键值key
     * @param maxSize 大小
     */
    public ServiceIconCache(RecommendLocalCache localCache, String key, int maxSize) {
        // maxSize counts entries, since sizeOf is not overridden.
        super(maxSize);
        this.mLocalCache = localCache;
        // Runs after mLocalCache is set because loading entries can trigger entryRemoved, which
        // uses it.
        init(key);
    }

    /**
     * 取出本地对应key缓存
     *
     * @param serviceType 键值key
     */
    public final void init(String serviceType) {
        if (!mLocalCache.containsKey(serviceType)) {
            LogUtil.info(TAG, "mmkv not had service:" + serviceType);
            return;
        }
        Set<String> iconKeys = mLocalCache.decodeStringSet(serviceType);
        if (iconKeys == null || iconKeys.isEmpty()) {
            LogUtil.info(TAG, "urls is null or empty. serviceType:" + serviceType);
            return;
        }
        for (String entry : iconKeys) {
            // Each stored key is its own value. If the set holds more than maxSize keys, these
            // puts evict the surplus, and entryRemoved deletes those keys from storage; which keys
            // go depends on the set's iteration order.
            put(entry, entry);
        }
        LogUtil.info(TAG, "init serviceType:" + serviceType + " urls:" + Arrays.toString(iconKeys.toArray()));
    }

    @Override
    public void entryRemoved(boolean evicted, @NonNull String key, @NonNull String oldValue,
        @Nullable String newValue) {
        // Runs for evictions and also when put replaces an existing key (evicted false, newValue
        // non-null), so the stored data under the key is removed in both cases.
        super.entryRemoved(evicted, key, oldValue, newValue);
        LogUtil.info(TAG, "remove iconCache url:" + key);
        mLocalCache.remove(key);
    }

    /**
     * 获取图标字节流
     *
     * @param context 上下文参数
     * @param serviceType 当前iconKey的参数
     * @param url 当前iconKey
     * @param statusLatch 当前图标集合计数周期
     */
    public byte[] getIcon(Context context, String serviceType, String url, CountDownLatch statusLatch) {
        String iconKey = mLocalCache.getServiceIconKey(serviceType, url);
        // get also marks the key as most recently used; an absent or empty value, or empty stored
        // bytes, falls through to getByteByUrl.
        if (!TextUtils.isEmpty(get(iconKey))) {
            byte[] iconByte = mLocalCache.decodeBytes(iconKey);
            if (iconByte != null && iconByte.length > 0) {
                // Rewrites the stored key set so it matches the current index.
                mLocalCache.encode(String.valueOf(serviceType), snapshot().keySet());
                LogUtil.info(TAG, "get icon byte from mmkv length:" + iconByte.length);
                return iconByte;
            }
        }
        // Nothing is returned from this path: the method returns an empty array and leaves the
        // fetch to getByteByUrl, which receives this cache and the caller's latch.
        mLocalCache.getByteByUrl(context, this, serviceType, url, statusLatch);
        return new byte[0];
    }

    /**
     * 本地图标更新
     *
     * @param serviceType 当前iconKey的参数
     * @param url 当前iconKey
     * @param iconByte 将字节信息存入本地
     */
    public void putIcon(String serviceType, String url, byte[] iconByte) {
        // iconByte must be non-null; an empty array changes nothing.
        if (iconByte.length == 0) {
            LogUtil.info(TAG, "putIcon iconByte length is 0");
            return;
        }
        String iconKey = mLocalCache.getServiceIconKey(serviceType, url);
        // put must come before encode: replacing an existing key fires entryRemoved, which removes
        // that key from storage and would otherwise delete the bytes just written.
        put(iconKey, url);
        mLocalCache.removeValueForKey(iconKey);
        mLocalCache.encode(iconKey, iconByte);
        // Written after the put, so the stored set includes this key and leaves out any key
        // evicted by it.
        mLocalCache.encode(serviceType, snapshot().keySet());
        LogUtil.info(TAG, "putIcon to mmkv iconKey:" + iconKey);
    }
}
