/*
 * Keeps downloaded images in two tiers: an in-memory map from key to Bitmap, and a 10 MB
 * DiskLruCache under the app cache directory's "global_reach" folder that stores each bitmap as a
 * string from DrawableUtil. cacheBitmap first asks getBitmapByUrl, which checks memory, then disk,
 * and promotes disk hits to memory. Only on a miss does it block on a Glide download and write the
 * result to both tiers. Every tier lookup, write and removal is keyed by createCacheKey, so a URL
 * and its key must go through that method the same way everywhere. If the disk cache fails to
 * open, localDiskLruCache stays null, disk reads return "" and disk writes are skipped.
 */
package com.hihonor.assistant.scene.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.assistant.scene.utils.DrawableUtil;
import com.hihonor.assistant.scene.utils.SceneBitmapUtil;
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
 * Diskcache 缓存管理器
 */
public class DynamicBitmapCacheManager {
    /**
     * tag
     */
    public static final String TAG = "DynamicBitmapCacheManager";

    /**
     * 缓存取icon最大时长，毫秒
     */
    public static final int ICON_TIMEOUT = 10000;

    /**
     * 缓存最大大小
     */
    public static final long MAX_SIZE = 10 * 1024 * 1024;

    /**
     * 图片缓存
     */
    public ConcurrentHashMap<String, Bitmap> sBitmapCache = new ConcurrentHashMap<>();

    /**
     * 本地文件 LruCache
     */
    public DiskLruCache localDiskLruCache;

    /**
     * volatile so the double-checked locking in getInstance never hands out a reference to a
     * partly constructed instance.
     */
    public static volatile DynamicBitmapCacheManager sBitmapCacheManager;

    /**
     * 获取单例实例
     */
    public static DynamicBitmapCacheManager getInstance() {
        if (sBitmapCacheManager == null) {
            synchronized (DynamicBitmapCacheManager.class) {
                // Second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (sBitmapCacheManager == null) {
                    sBitmapCacheManager = new DynamicBitmapCacheManager();
                }
            }
        }
        return sBitmapCacheManager;
    }

    /**
     * Opens the disk cache with one value per entry, which is why addCache and getCacheByKey
     * always use index 0. An IOException leaves localDiskLruCache null and keeps the
     * field-initialised map.
     */
    public DynamicBitmapCacheManager() {
        try {
            File diskCacheDir = getDiskCacheDir(ContextUtils.getContext(), "global_reach");
            if (diskCacheDir == null) {
                return;
            }
            localDiskLruCache = DiskLruCache.open(diskCacheDir, 1, 1, MAX_SIZE);
            sBitmapCache = new ConcurrentHashMap<>();
        } catch (IOException e) {
            LogUtil.error(TAG, "localDiskLruCache IOException");
        }
    }

    /**
     * 缓存bitmap
     *
     * @param url url
     */
    public Bitmap cacheBitmap(String url) {
        // Returns before createCacheKey, which calls url.split and so cannot take null.
        if (TextUtils.isEmpty(url)) {
            LogUtil.info(TAG, "url null ");
            return null;
        }
        Bitmap cacheImg = getBitmapByUrl(url);
        if (cacheImg != null) {
            // A bitmap can be in memory without a disk entry, so it is written to disk when the
            // disk lookup comes back empty.
            if (TextUtils.isEmpty(getCache(url))) {
                addCache(createCacheKey(url), DrawableUtil.bitmapToString(cacheImg));
            }
            return cacheImg;
        }

        LogUtil.info(TAG, "bitmap url load " + url);
        try {
            // Glide's own memory and disk caches stay enabled, separate from this class's two
            // tiers.
            RequestOptions options = new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL);
            LogUtil.info(TAG, "prepare load cache image");
            // submit().get() blocks the calling thread until the load finishes or ICON_TIMEOUT (10
            // s) passes, so this belongs off the main thread, as in loadBitmapList.
            Bitmap sourceBitmap =
                    Glide.with(ContextUtils.getContext()).asBitmap().load(url).apply(options).timeout(ICON_TIMEOUT)
                            .submit().get();
            LogUtil.info(TAG, "load cache image success");
            if (sourceBitmap != null) {
                String key = createCacheKey(url);
                sBitmapCache.put(key, sourceBitmap);
                addCache(key, DrawableUtil.bitmapToString(sourceBitmap));
            }
            return sourceBitmap;
        } catch (ExecutionException | InterruptedException e) {
            LogUtil.error(TAG, "glide asBitmap error" + e.getMessage());
        }
        return null;
    }

    /**
     * bitmap比率
     *
     * @param bitmap bitmap
     * @return 比率
     */
    public static int getBitmapRate(Bitmap bitmap) {
        // Maps width/height to a fixed code, with tolerance decided by
        // DrawableUtil.isSimilarFloat. For example, 1920x1080 gives about 1.778, which matches
        // 16/9 and returns 361. The division is float, so a zero height yields Infinity or NaN
        // instead of throwing. Ratios matching none of the four shapes return -1, as does a null
        // or recycled bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            float bw = bitmap.getWidth();
            float bh = bitmap.getHeight();
            float br = bw / bh;
            if (DrawableUtil.isSimilarFloat(16.0f / 9.0f, br)) {
                //16/9
                return 361;
            } else if (DrawableUtil.isSimilarFloat(4.0f / 3.0f, br)) {
                //4/3
                return 67;
            } else if (DrawableUtil.isSimilarFloat(1.0f, br)) {
                //1:1
                return 1;
            } else if (DrawableUtil.isSimilarFloat(3.0f / 4.0f, br)) {
                //3/4
                return 52;
            } else {
                LogUtil.warn(TAG, "bitmap rate invalid " + br);
                return -1;
            }
        } else {
            LogUtil.warn(TAG, "bitmap null");
            return -1;
        }
    }

    /**
     * 获取本地文件缓存路径
     *
     * @param context context
     * @param uniqueName 缓存文件名称
     * @return 路径
     */
    @Nullable
    public final File getDiskCacheDir(@NonNull Context context, String uniqueName) {
        // Returns null only for an empty name. The directory is not created here;
        // DiskLruCache.open creates it.
        if (TextUtils.isEmpty(uniqueName)) {
            LogUtil.warn(TAG, "getDiskCacheDir name is empty");
            return null;
        }
        String cachePath = context.getCacheDir().getPath();
        return new File(cachePath + File.separator + uniqueName);
    }

    /**
     * 添加缓存操作
     *
     * @param key   key
     * @param value drawable 转化的 string
     */
    public void addCache(String key, String value) {
        // Skips the write when the value is null, the key is empty or the disk cache never opened.
        if (value == null || TextUtils.isEmpty(key) || localDiskLruCache == null) {
            LogUtil.warn(TAG, "drawable is null");
            return;
        }
        try {
            // DiskLruCache.edit returns null while another editor holds the same key, and then
            // this value is not written.
            DiskLruCache.Editor editor = localDiskLruCache.edit(key);
            if (editor != null) {
                editor.set(0, value);
                editor.commit();
            }
            LogUtil.info(TAG, "save success");
        } catch (IOException e) {
            LogUtil.error(TAG, "addRemoved IOException");
        }
    }

    /**
     * 根据url获取bitmap
     *
     * @param url 大图url
     * @return bitmap
     */
    @Nullable
    public Bitmap getBitmapByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        LogUtil.info(TAG, "getBitmapByUrl url " + url);
        String key = createCacheKey(url);
        LogUtil.info(TAG, "getBitmapByUrl key " + key);
        // A recycled bitmap in memory is treated as a miss and falls through to disk.
        Bitmap cacheImg = sBitmapCache.get(key);
        if (cacheImg != null && !cacheImg.isRecycled()) {
            return cacheImg;
        }
        String bitmapString = getCacheByKey(key);
        LogUtil.info(TAG, "getBitmapByUrl bitmapString " + bitmapString);

        if (TextUtils.isEmpty(bitmapString)) {
            return null;
        } else {
            // Decoded disk hits go into memory so the next lookup skips decoding.
            Bitmap bitmap = DrawableUtil.stringToBitmap(bitmapString);
            if (bitmap != null) {
                sBitmapCache.put(key, bitmap);
            }
            return bitmap;
        }
    }

    /**
     * 获取本地缓存
     *
     * @param context context
     * @param url url
     * @param appPkg appPkg
     * @return bitmap
     */
    @Nullable
    public Bitmap getBitmapByUrl(Context context, String url, String appPkg) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Bitmap b = null;
        // Reads a local file that SceneBitmapUtil resolves for this package and URL, not either
        // cache tier.
        File file = SceneBitmapUtil.getInstance().createLocalBitMap(appPkg, url, "notify");
        if (file != null && SceneBitmapUtil.isValidBitMap(file)) {
            try {
                b = BitmapFactory.decodeFile(file.getCanonicalPath());
                // Corners are rounded with a radius taken from a dimension resource, in pixels.
                float radius = context.getResources().getDimensionPixelSize(2131166796);
                b = DrawableUtil.getRadiusBitmap(b, radius, radius);
            } catch (OutOfMemoryError e) {
                LogUtil.error(TAG, "OutOfMemoryError in getBitmapByUrl: " + e.getMessage());
                System.gc();
            } catch (IOException e) {
                LogUtil.debug(TAG, "deal file fail");
            }
        } else {
            LogUtil.warn(TAG, "文件无效或为空");
        }
        return b;
    }

    /**
     * 根据url创建缓存key
     */
    public String createCacheKey(String url) {
        // The key is the absolute hashCode of the whole URL, or of the last path segment when the
        // checks below pass. A URL with no '/' splits into one element and so always uses the URL
        // hash. Math.abs leaves Integer.MIN_VALUE negative, so a key can start with '-', which
        // DiskLruCache keys allow.
        String[] split = url.split("/");
        String urlHash = String.valueOf(Math.abs(url.hashCode()));
        if (split.length <= 1) {
            return urlHash;
        }
        String fileName = split[split.length - 1];
        if (TextUtils.isEmpty(fileName)) {
            return urlHash;
        }
        int idx = fileName.lastIndexOf("\\.");
        if (idx == -1) {
            return urlHash;
        }
        // In this branch, URLs that share a last segment share one key.
        return String.valueOf(Math.abs(fileName.hashCode()));
    }

    /**
     * 获取缓存操作
     *
     * @param url 大图url
     *
     * @return 缓存的bitmap转化的String
     */
    public String getCache(String url) {
        // Returns "" rather than null, and callers test the result with TextUtils.isEmpty.
        if (TextUtils.isEmpty(url) || localDiskLruCache == null) {
            LogUtil.warn(TAG, "getCache key is empty");
            return "";
        }
        String key = createCacheKey(url);
        return getCacheByKey(key);
    }

    /**
     * 获取缓存操作
     *
     * @param key 磁盘缓存的key
     *
     * @return 缓存的bitmap转化的String
     */
    public String getCacheByKey(String key) {
        if (TextUtils.isEmpty(key) || localDiskLruCache == null) {
            LogUtil.warn(TAG, "getCache key is empty");
            return "";
        }
        try {
            // An absent key gives null here and maps to "", the same result as an IOException.
            DiskLruCache.Value value = localDiskLruCache.get(key);
            if (value == null) {
                LogUtil.debug(TAG, "getCache failed");
                return "";
            }
            return value.getString(0);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * 移除没用的数据
     *
     * @param key 没用的数据对应的缓存key
     */
    public void clearRemoved(String key) {
        if (TextUtils.isEmpty(key)) {
            LogUtil.warn(TAG, "clearRemoved key is empty");
            return;
        }
        // The memory entry is removed first, so it goes even when the disk cache never opened. The
        // argument must already be a key from createCacheKey, not a URL.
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
     * 加载图片list
     */
    public void loadBitmapList(List<String> urlList) {
        if (urlList != null && !urlList.isEmpty()) {
            // The latch is sized to the list, and each pooled task counts down once after
            // cacheBitmap returns.
            final CountDownLatch latch = new CountDownLatch(urlList.size());
            for (String url : urlList) {
                ThreadPoolUtils.executeForce(() -> {
                    cacheBitmap(url);
                    latch.countDown();
                }, TAG);
            }
            try {
                // Waits at most 15 s, longer than one ICON_TIMEOUT, and then returns even if some
                // loads are still running.
                latch.await(15000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                LogUtil.error(TAG, "setImageViewBitmap wait Interrupted");
            }
        }
    }

    /**
     * 释放内存中所有bitmap
     */
    public void releaseAll() {
        // Only the memory tier is cleared; disk entries remain and can repopulate memory through
        // getBitmapByUrl.
        if (sBitmapCache != null) {
            sBitmapCache.clear();
        }
    }
}
