/*
 * Stores split-screen preview strings on disk, keyed by string, in a Glide DiskLruCache under the
 * split_screen folder of the app cache directory. One process-wide instance is built on the first
 * getInstance call, and later calls ignore their context. If the cache cannot be opened, the field
 * stays null, every add, get and remove call returns early, and getCache yields an empty string.
 */
package com.hihonor.assistant.splitscreen.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.hihonor.assistant.utils.LogUtil;

import java.io.File;
import java.io.IOException;

/**
 * 分屏本地预览图缓存管理类
 **/
public class SplitScreenCacheManager {

    public static final String TAG = "SplitScreenCacheManager";

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes; once the total size passes this, DiskLruCache evicts
     * the least recently used entries.
     */
    public static final long MAX_SIZE = 10 * 1024 * 1024;

    /**
     * volatile, so the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile SplitScreenCacheManager instance;

    public DiskLruCache localDiskLruCache;

    public SplitScreenCacheManager(@NonNull Context context) {
        try {
            File cacheDir = getDiskCacheDir(context, "split_screen");
            if (cacheDir == null) {
                return;
            }
            // App version 1 and one value per entry, so each key maps to a single string, written
            // and read at index 0.
            localDiskLruCache = DiskLruCache.open(cacheDir, 1, 1, MAX_SIZE);
        } catch (IOException e) {
            LogUtil.error(TAG, "localDiskLruCache IOException");
        }
    }

    public static SplitScreenCacheManager getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (SplitScreenCacheManager.class) {
                if (instance == null) {
                    // Only the first caller's context is used, and only to find the cache
                    // directory.
                    instance = new SplitScreenCacheManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取硬盘缓存路径
     *
     * @param context  context
     * @param fileName 路径名
     * @return file
     */
    @Nullable
    public final File getDiskCacheDir(@NonNull Context context, String fileName) {
        // Returning null here makes the constructor skip opening the cache, which leaves
        // localDiskLruCache null.
        if (TextUtils.isEmpty(fileName)) {
            LogUtil.warn(TAG, "getDiskCacheDir name is empty");
            return null;
        }

        String cachePath = context.getCacheDir().getPath();
        return new File(cachePath + File.separator + fileName);
    }

    /**
     * 将字符串内容保存到本地缓存
     *
     * @param str   str
     * @param drawable  drawable
     */
    public void addCache(String str, String drawable) {
        if (drawable == null || TextUtils.isEmpty(str) || localDiskLruCache == null) {
            LogUtil.warn(TAG, "drawable is null");
            return;
        }

        try {
            // edit returns null while another edit of the same key is open; in that case nothing
            // is written.
            DiskLruCache.Editor editor = localDiskLruCache.edit(str);
            if (editor != null) {
                editor.set(0, drawable);
                // commit publishes the value so get can see it; without it the entry is never
                // readable.
                editor.commit();
            }
            LogUtil.info(TAG, "save success");
        } catch (IOException e) {
            LogUtil.error(TAG, "addRemoved IOException");
        }
    }

    /**
     * 获取本地缓存
     *
     * @param str key
     * @return drawable
     */
    public String getCache(String str) {
        // An empty key, an unopened cache, a missing entry and an IO error all return an empty
        // string, so callers cannot tell these cases apart.
        if (TextUtils.isEmpty(str) || localDiskLruCache == null) {
            LogUtil.warn(TAG, "getCache key is empty");
            return "";
        }
        try {
            DiskLruCache.Value value = localDiskLruCache.get(str);
            if (value == null) {
                LogUtil.info(TAG, "getCache failed");
                return "";
            }
            return value.getString(0);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * 删除本地保存图片
     *
     * @param str str
     */
    public void clearRemoved(String str) {
        if (TextUtils.isEmpty(str) || localDiskLruCache == null) {
            LogUtil.warn(TAG, "clearRemoved key is empty");
            return;
        }

        try {
            // Removing a key that is not stored is not an error and changes nothing.
            localDiskLruCache.remove(str);
        } catch (IOException e) {
            LogUtil.error(TAG, "clearRemoved IOException");
        }
    }
}
