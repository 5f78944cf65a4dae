/*
 * Caches icon bitmaps in two layers, with network loading through Glide as the last step: a
 * ConcurrentHashMap in memory and a DiskLruCache of at most 10 MB under the app cache directory.
 * getInstance hands out one shared instance, whose constructor opens the disk cache. If opening
 * fails, disk reads return an empty string and writes are skipped, leaving only the memory layer.
 * In cacheBitmap, getBitmapByUrl checks memory and then disk; on a miss a blocking Glide request
 * fetches the image, 1:1 images are scaled down, and the result is stored in both layers under the
 * key from createCacheKey. On disk, bitmaps are kept as strings made by DrawableUtil.
 */
package com.hihonor.assistant.globalreach.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * 全场景图标缓存管理类，二级缓存，内存 -> 本地缓存 -> 网络加载
 */
public class GlobalReachBitmapCacheManager {
    public static final String TAG = "GlobalReachBitmapCacheManager";

    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes, the size limit passed to DiskLruCache.open, beyond
     * which least recently used entries are evicted.
     */
    public static final long MAX_SIZE = 10 * 1024 * 1024L;

    /**
     * Milliseconds; used as the Glide request timeout and, with 5000 added, as the wait limit in
     * loadBitmapList.
     */
    public static final int ICON_TIMEOUT = 10000;

    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    public static volatile GlobalReachBitmapCacheManager sBitmapCacheManager;

    /**
     * Stays null when open throws; every disk method checks for null first.
     */
    public DiskLruCache localDiskLruCache;

    // 内存缓存
    public ConcurrentHashMap<String, Bitmap> sBitmapCache;

    public GlobalReachBitmapCacheManager() {
        sBitmapCache = new ConcurrentHashMap<>();
        try {
            // A fixed non-empty name is passed here, so getDiskCacheDir does not return null on
            // this path.
            File lrucacheDir = getDiskCacheDir(ContextUtils.getContext(), "global_reach");
            if (lrucacheDir == null) {
                return;
            }
            // App version 1 and one value per entry, so every entry uses index 0 in set and
            // getString. If open throws, the disk cache field stays null.
            localDiskLruCache = DiskLruCache.open(lrucacheDir, 1, 1, MAX_SIZE);
        } catch (IOException e) {
            LogUtil.error(TAG, "localDiskLruCache IOException");
        }
    }

    public static GlobalReachBitmapCacheManager getInstance() {
        if (sBitmapCacheManager == null) {
            synchronized (GlobalReachBitmapCacheManager.class) {
                if (sBitmapCacheManager == null) {
                    sBitmapCacheManager = new GlobalReachBitmapCacheManager();
                }
            }
        }
        return sBitmapCacheManager;
    }

    /**
     * 缓存bitmap
     *
     * @param url 地址
     * @return bitmap
     */
    public Bitmap cacheBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            LogUtil.info(TAG, "url null ");
            return null;
        }
        // 先从内存、磁盘获取，如果没有就从网络加载
        Bitmap mBitmap = getBitmapByUrl(url);
        if (mBitmap != null) {
            // 磁盘缓存缺失时补写
            String localCacheUriPath = getCache(url);
            // getCache returns an empty string both on a disk miss and when the disk cache is
            // unavailable; in the second case addCache returns without writing.
            if (TextUtils.isEmpty(localCacheUriPath)) {
                addCache(createCacheKey(url), DrawableUtil.bitmapToString(mBitmap));
            }
            return mBitmap;
        }
        LogUtil.info(TAG, "bitmap url load " + url);
        try {
            // skipMemoryCache(false) and DiskCacheStrategy.ALL let Glide keep its own memory and
            // disk copies besides this class's two layers.
            RequestOptions options = new RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
            LogUtil.info(TAG, "prepare load cache image");
            FutureTarget<Bitmap> submit =
                Glide.with(ContextUtils.getContext()).asBitmap().load(url)
                    .apply(options).timeout(ICON_TIMEOUT).submit();
            // Blocks the calling thread until Glide finishes; a failed or timed-out request
            // surfaces as ExecutionException, which is why loadBitmapList runs this on pool
            // threads.
            Bitmap result = submit.get();
            LogUtil.info(TAG, "load cache image success");
            if (result != null) {
                // 判断是否是1:1图标，需要特殊处理
                if (getBitmapRate(result) == 1) {
                    LogUtil.info(TAG, "The image aspect ratio is 1:1, compressing the image.");
                    result = compressBitmap(result);
                }
                // The key is computed once and shared by both layers, so later lookups through
                // getBitmapByUrl find the same entry.
                String cacheKey = createCacheKey(url);
                // 保存到内存缓存
                sBitmapCache.put(cacheKey, result);
                // 缓存到本地文件
                addCache(cacheKey, DrawableUtil.bitmapToString(result));
            }
            return result;
        } catch (OutOfMemoryError e) {
            LogUtil.error(TAG, "OutOfMemoryError while loading bitmap from url: %s, %s", url, e.getMessage());
            // Running out of memory becomes a null result after asking the VM to collect garbage,
            // so a failing icon does not end the calling thread.
            System.gc();
            return null;
        } catch (ExecutionException | InterruptedException e) {
            // Covers request failures, including the timeout, and interruption; the caller just
            // sees null.
            LogUtil.error(TAG, "glide asBitmap error: %s", e.getMessage());
            return null;
        }
    }

    /**
     * 获取bitmap比例
     *
     * @param bitmap bitmap
     * @return 比例
     */
    public static int getBitmapRate(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            LogUtil.warn(TAG, "bitmap null");
            return -1;
        }
        // Width over height as a float; the first ratio that isSimilarFloat accepts wins, in the
        // order 16:9, 4:3, 1:1, 3:4. Example: 200x200 gives 1.0 and returns 1, and 300x400 gives
        // 0.75 and returns 52.
        float rate = bitmap.getWidth() * 1.0f / bitmap.getHeight();
        if (GlobalReachUtil.isSimilarFloat(16 / 9f, rate)) {
            return 361;
        }
        if (GlobalReachUtil.isSimilarFloat(4 / 3f, rate)) {
            return 67;
        }
        if (GlobalReachUtil.isSimilarFloat(1.0f, rate)) {
            return 1;
        }
        if (GlobalReachUtil.isSimilarFloat(3 / 4f, rate)) {
            return 52;
        }
        LogUtil.warn(TAG, "bitmap rate invalid " + rate);
        return -1;
    }

    /**
     * 获取本地存储路径，但是注意要传uniqueName，否则逻辑上会造成文件夹覆盖
     *
     * @param context    context
     * @param uniqueName 文件名
     * @return 文件夹
     */
    @Nullable
    public final File getDiskCacheDir(@NonNull Context context, String uniqueName) {
        // Returns null for an empty name, which would otherwise resolve to the shared cache
        // directory itself.
        if (TextUtils.isEmpty(uniqueName)) {
            LogUtil.warn(TAG, "getDiskCacheDir name is empty");
            return null;
        }
        // Uses getCacheDir, unlike FileCacheManager, which stores under getFilesDir.
        String path = context.getCacheDir().getPath()
            + File.separator + uniqueName;
        return new File(path);
    }

    /**
     * 新增缓存
     *
     * @param key   缓存key
     * @param value 缓存值
     */
    public void addCache(String key, String value) {
        // A null value is rejected, but an empty string is still written.
        if (value == null || TextUtils.isEmpty(key) || localDiskLruCache == null) {
            LogUtil.warn(TAG, "drawable is null");
            return;
        }
        try {
            // edit returns null while another editor is open on the same key, and the write is
            // then skipped.
            DiskLruCache.Editor edit = localDiskLruCache.edit(key);
            if (edit != null) {
                try {
                    edit.set(0, value);
                    edit.commit();
                } catch (IOException e) {
                    // Aborting releases the editor so the key can be edited again; the exception
                    // is then rethrown to the outer handler, which logs it.
                    edit.abortUnlessCommitted();
                    throw e;
                }
            }
            LogUtil.info(TAG, "save success");
        } catch (IOException e) {
            LogUtil.error(TAG, "addRemoved IOException");
        }
    }

    /**
     * 根据url加载图片
     *
     * @param url 地址
     * @return BitMap, 这个地方得判断当两个都为空，才算没有
     */
    @Nullable
    public Bitmap getBitmapByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String cacheKey = createCacheKey(url);
        // 内存拿
        Bitmap result = sBitmapCache.get(cacheKey);
        // A recycled bitmap in memory counts as a miss and is replaced from disk below.
        if (result != null && !result.isRecycled()) {
            return result;
        }

        // 磁盘拿
        String cache = getCacheByKey(cacheKey);
        // An empty string means the entry is absent on disk, could not be read, or the disk cache
        // is unavailable; all of these end in null.
        if (TextUtils.isEmpty(cache)) {
            return null;
        }

        // 返回
        Bitmap mBitmap = DrawableUtil.stringToBitmap(cache);
        if (mBitmap != null) {
            // Put back into memory so the next call skips decoding.
            sBitmapCache.put(cacheKey, mBitmap);
        }
        return mBitmap;
    }

    public String createCacheKey(String url) {
        String[] params = url.split("/");
        String cacheKey = String.valueOf(Math.abs(url.hashCode()));
        if (params.length <= 1) {
            return cacheKey;
        }
        String lastName = params[params.length - 1];
        if (TextUtils.isEmpty(lastName)) {
            return cacheKey;
        }
        int index = lastName.lastIndexOf("\\.");
        if (index == -1) {
            return cacheKey;
        }
        return String.valueOf(Math.abs(lastName.hashCode()));
    }

    /**
     * 从缓存中提取key对应的value值
     *
     * @param url 地址，获取hashKey
     * @return 缓存值
     */
    public String getCache(String url) {
        // An empty url and an unavailable disk cache both return an empty string, the same value
        // as a miss.
        if (TextUtils.isEmpty(url) || localDiskLruCache == null) {
            LogUtil.warn(TAG, "getCache key is empty");
            return "";
        }
        String key = createCacheKey(url);
        return getCacheByKey(key);
    }

    public String getCacheByKey(String key) {
        if (TextUtils.isEmpty(key) || localDiskLruCache == null) {
            LogUtil.warn(TAG, "getCache key is empty");
            return "";
        }
        try {
            // A null snapshot means there is no committed entry for the key.
            DiskLruCache.Value snapshot = localDiskLruCache.get(key);
            if (snapshot == null) {
                LogUtil.debug(TAG, "getCache failed");
                return "";
            }
            // Index 0 because the cache was opened with one value per entry.
            return snapshot.getString(0);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * 清除指定缓存值
     *
     * @param key 缓存key
     */
    public void clearRemoved(String key) {
        // key must be a cache key from createCacheKey, not a url.
        if (TextUtils.isEmpty(key)) {
            LogUtil.warn(TAG, "clearRemoved key is empty");
            return;
        }
        // The memory entry is removed before the disk check, so it goes even when the disk cache
        // could not be opened.
        sBitmapCache.remove(key);
        if (localDiskLruCache == null) {
            LogUtil.warn(TAG, "lruCache is empty");
            return;
        }
        try {
            localDiskLruCache.remove(key);
        } catch (IOException e) {
            LogUtil.error(TAG, "clearRemoved IOException");
        }
    }

    /**
     * 加载bitmap列表
     *
     * @param urlList url列表
     */
    public void loadBitmapList(List<String> urlList) {
        if (urlList == null || urlList.isEmpty()) {
            return;
        }
        // One count per list item, duplicates included, since each item gets its own task.
        final CountDownLatch countDownLatch = new CountDownLatch(urlList.size());
        for (String url : urlList) {
            ThreadPoolUtils.executeForce(() -> {
                cacheBitmap(url);
                // countDown runs only after cacheBitmap returns; a task that throws first never
                // counts down, and the wait then runs to its full limit.
                countDownLatch.countDown();
            }, TAG);
        }
        try {
            // Waits at most 10000 + 5000 = 15000 ms; on timeout it returns with some tasks still
            // running, and their results still reach the caches afterwards.
            countDownLatch.await(ICON_TIMEOUT + 5000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "setImageViewBitmap wait Interrupted");
        }
    }

    /**
     * 释放操作
     */
    public void releaseAll() {
        // Only the memory layer is cleared; disk entries remain and getBitmapByUrl reloads them.
        if (sBitmapCache != null) {
            sBitmapCache.clear();
        }
    }

    /**
     * 压缩bitmap
     *
     * @param bitmap bitmap
     * @return bitmap 压缩后的bitmap
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        try {
            Bitmap finalBitmap = bitmap;
            LogUtil.debug(TAG, "bitmap width:%s height:%s", bitmap.getWidth(), bitmap.getHeight());
            // Only the height is compared and the target is a fixed 116x116, so a 512x512 icon
            // becomes 116x116, a 100x100 one is returned unchanged, and non-square input would be
            // stretched.
            if (bitmap.getHeight() > 116) {
                finalBitmap = Bitmap.createScaledBitmap(bitmap, 116, 116, true);
            }
            return finalBitmap;
        } catch (Exception e) {
            // On any exception the original bitmap is returned.
            LogUtil.error(TAG, "compressBitmap error: " + e.getMessage());
        }
        return bitmap;
    }
}
