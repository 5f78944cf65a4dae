/*
 * Keeps a small on-disk record of charge businessIds whose notifications were cleared, using a
 * DiskLruCache under the app cache directory. Each entry's key and its single stored value are
 * both the businessId. addRemoved writes an entry, clearRemoved deletes it and isExist checks it.
 * When the cache cannot be opened, each method does nothing or returns false.
 */
package com.hihonor.assistant.charge.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.hihonor.assistant.utils.LogUtil;

import java.io.File;
import java.io.IOException;

/**
 * 电量推送缓存管理类
 *
 */
public class ChargeCacheManager {
    public static final String TAG = "ChargeCacheManager";
    /**
     * volatile so the double-checked locking in getInstance sees a fully constructed manager.
     */
    public static volatile ChargeCacheManager instance;
    public DiskLruCache mRemovedNotificationLruCache;

    public ChargeCacheManager(@NonNull Context context) {
        try {
            // Uses app version 1, one value per entry and a 102,400-byte limit. Past that size,
            // the least recently used entries are evicted.
            mRemovedNotificationLruCache =
                    DiskLruCache.open(getDiskCacheDir(context, "charge_removed"),
                            1, 1, 102400L);
        } catch (IOException e) {
            LogUtil.error(TAG, "sRemovedNotificationLruCache IOException");
        }
    }

    /**
     * 获取实例
     *
     */
    public static ChargeCacheManager getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (ChargeCacheManager.class) {
                if (instance == null) {
                    ChargeCacheManager manager = new ChargeCacheManager(context);
                    // A manager whose cache failed to open is returned but not stored. The next
                    // getInstance call therefore tries to open the cache again.
                    if (manager.mRemovedNotificationLruCache == null) {
                        return manager;
                    }
                    instance = manager;
                }
            }
        }
        return instance;
    }

    @Nullable
    public final File getDiskCacheDir(@NonNull Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            LogUtil.warn(TAG, "getDiskCacheDir name is empty");
            return null;
        }

        // The directory lives in the app's cache dir, which the system may clear, so the removed
        // set can disappear along with it.
        final String cachePath = context.getCacheDir().getPath();

        return new File(cachePath + File.separator + name);
    }

    /**
     * 添加清理过的电量一言大脑推送的businessId
     *
     */
    public void addRemoved(String businessId) {
        if (TextUtils.isEmpty(businessId)) {
            LogUtil.warn(TAG, "addRemoved businessId is empty");
            return;
        }
        if (mRemovedNotificationLruCache == null) {
            return;
        }
        try {
            // edit returns null while another edit of the same key is still open, and the write is
            // then skipped.
            DiskLruCache.Editor edit = mRemovedNotificationLruCache.edit(businessId);
            if (edit != null) {
                edit.set(0, businessId);
                edit.commit();
            }
        } catch (IOException e) {
            LogUtil.error(TAG, "addRemoved IOException");
        }
    }

    /**
     * 清除清理过的电量一言大脑推送的businessId缓存
     *
     */
    public void clearRemoved(String businessId) {
        if (TextUtils.isEmpty(businessId)) {
            LogUtil.warn(TAG, "clearRemoved businessId is empty");
            return;
        }
        if (mRemovedNotificationLruCache == null) {
            return;
        }
        try {
            mRemovedNotificationLruCache.remove(businessId);
        } catch (IOException e) {
            LogUtil.error(TAG, "clearRemoved IOException");
        }
    }

    /**
     * 判断当前businessId在不在缓存中
     *
     */
    public boolean isExist(String businessId) {
        if (TextUtils.isEmpty(businessId)) {
            LogUtil.warn(TAG, "isExist businessId is empty");
            return false;
        }
        if (mRemovedNotificationLruCache == null) {
            return false;
        }
        try {
            DiskLruCache.Value value = mRemovedNotificationLruCache.get(businessId);
            if (value == null) {
                return false;
            } else {
                // An entry counts only when its stored value equals the key, which is what
                // addRemoved writes.
                return businessId.equals(value.getString(0));
            }
        } catch (IOException e) {
            // A read error is reported as not present.
            return false;
        }
    }
}
