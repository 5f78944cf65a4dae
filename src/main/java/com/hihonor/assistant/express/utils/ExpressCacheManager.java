/*
 * Records which card business ids had their notifications removed, using a small on-disk LRU cache
 * under the app cache directory. A lazily created singleton opens the cache once. addRemoved
 * writes the id as both key and value, isExist checks that the stored value equals the id, and
 * clearRemoved deletes the entry. Each method ignores empty ids, and IO failures are logged or
 * reported as absent instead of being thrown.
 */
package com.hihonor.assistant.express.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.hihonor.assistant.utils.LogUtil;

import java.io.File;
import java.io.IOException;

/**
 * 快递缓存管理器
 *
 */
public class ExpressCacheManager {
    public static final String TAG = "ExpressCacheManager";
    public static volatile ExpressCacheManager instance;
    public DiskLruCache mRemovedNotificationLruCache;

    public ExpressCacheManager(@NonNull Context context) {
        try {
            // Opens the "express_removed" directory with app version 1, one value per entry and a
            // size limit of 102400 bytes; if opening fails, the field stays null.
            mRemovedNotificationLruCache = DiskLruCache.open(
                    getDiskCacheDir(context, "express_removed"), 1, 1, 102400);
        } catch (IOException IOException) {
            LogUtil.error(TAG, "sRemovedNotificationLruCache IOException");
        }
    }

    /**
     * getInstance
     *
     * @param context 上下文
     * @return ExpressCacheManager 快递缓存管理类
     */
    public static ExpressCacheManager getInstance(@NonNull Context context) {
        // Double-checked locking on the volatile field, so only the first caller's context is used
        // to open the cache.
        if (instance == null) {
            synchronized (ExpressCacheManager.class) {
                if (instance == null) {
                    instance = new ExpressCacheManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取Disk缓存目录
     *
     * @param context 上下文
     * @param name    名字
     * @return File 文件
     */
    @Nullable
    public final File getDiskCacheDir(@NonNull Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            LogUtil.warn(TAG, "getDiskCacheDir name is empty");
            return null;
        }
        // Builds the path under the app's internal cache directory, for example
        // "<cacheDir>/express_removed".
        String cachePath = context.getCacheDir().getPath();
        return new File(cachePath + File.separator + name);
    }

    /**
     * add
     *
     * @param businessId 卡片ID
     */
    public void addRemoved(String businessId) {
        if (TextUtils.isEmpty(businessId)) {
            LogUtil.warn(TAG, "addRemoved businessId is empty");
            return;
        }
        try {
            DiskLruCache.Editor editor = mRemovedNotificationLruCache.edit(businessId);
            if (editor != null) {
                // DiskLruCache.edit returns null while the entry is already being edited, and in
                // that case nothing is written.
                editor.set(0, businessId);
                editor.commit();
            }
        } catch (IOException IOException) {
            LogUtil.error(TAG, "addRemoved IOException");
        }
    }

    /**
     * delete
     *
     * @param businessId 卡片ID
     */
    public void clearRemoved(String businessId) {
        if (TextUtils.isEmpty(businessId)) {
            LogUtil.warn(TAG, "clearRemoved businessId is empty");
            return;
        }
        try {
            // Removing an id that was never added is not an error.
            mRemovedNotificationLruCache.remove(businessId);
        } catch (IOException IOException) {
            LogUtil.error(TAG, "clearRemoved IOException");
        }
    }

    /**
     * is exist
     *
     * @param businessId 卡片ID
     * @return boolean
     */
    public boolean isExist(String businessId) {
        if (TextUtils.isEmpty(businessId)) {
            LogUtil.warn(TAG, "isExist businessId is empty");
            return false;
        }
        try {
            DiskLruCache.Value value = mRemovedNotificationLruCache.get(businessId);
            if (value == null) {
                return false;
            }
            // get returns null for a missing entry, and the stored string must equal the id, so
            // only an entry written by addRemoved counts.
            return businessId.equals(value.getString(0));
        } catch (IOException IOException) {
            return false;
        }
    }
}
