/*
 * Supplies icon images as PNG byte arrays from app resources, remote URLs and content URIs. There
 * is one shared instance, built lazily by InstanceHolder. Results pass through a WeakHashMap of
 * bytes, a per-service-type map of ServiceIconCache objects and the key-value store inherited from
 * AbstractDataManager. getIconBytesByServiceIds checks the byte map first and then asks the
 * service's ServiceIconCache. getByteByUrl downloads through Glide on the thread pool, stores the
 * bytes in the given ServiceIconCache, and counts down an optional latch when each load ends.
 * Removal clears a service type from both maps and from the store.
 */
package com.hihonor.assistant.recommend.database;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.hihonor.assistant.recommend.business.ServiceIconCache;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.AbstractDataManager;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PowerKitUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

/**
 * 推荐服务图标本地缓存
 *
 */
public class RecommendLocalCache extends AbstractDataManager {
    private static final String TAG = "RecommendLocalCache";

    /**
     * map二级缓存（内存缓存 再次提高效率）
     */
    private WeakHashMap<String, byte[]> mIconByteMap;

    /**
     * 服务id map
     */
    private HashMap<String, ServiceIconCache> mServiceUrlMap;


    /**
     * Private, so the only instance is the one InstanceHolder creates; the name passed to super
     * names the backing store.
     */
    private RecommendLocalCache() {
        super("ASSISTANT_RECOMMEND_DATA_MANAGER");
        mIconByteMap = new WeakHashMap<>();
        mServiceUrlMap = new HashMap<>();

    }


    /**
     * 清除所有数据
     */
    public void clearAllCache() {
        // This clears the mMmkv store as well as mIconByteMap and mServiceUrlMap.
        mIconByteMap.clear();
        // mMmkv is the store inherited from AbstractDataManager; its memory layer is cleared as
        // well as its stored entries.
        mServiceUrlMap.clear();
        mMmkv.clearMemoryCache();
        mMmkv.clearAll();
    }

    /**
     * 获取单例对象
     *
     * @return RecommendLocalCache
     */
    public static RecommendLocalCache getInstance() {
        // The JVM initializes InstanceHolder once, on first access, so every caller gets the same
        // lazily created instance.
        return InstanceHolder.HOLDER;
    }

    /**
     * 加载文件
     *
     * @param resources 资源
     * @param key key
     * @param iconId id
     * @return file
     */
    public  byte[] getIconBytesByKey(Resources resources, String key, int iconId) {
        // Null options decode at full size and in the default pixel format.
        return getIconBytesByKey(resources, key, iconId, null);
    }

    /**
     * 获取压缩过的文件流
     * options.inSampleSize缩放除数，设置为3，表示缩小至原来1/3
     *
     * @param resources resources
     * @param key key
     * @param iconId iconId
     * @return byte[]
     */
    public byte[] getCompressIconBytesByKey(Resources resources, String key, int iconId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // BitmapFactory rounds inSampleSize down to a power of two, so 3 acts as 2: a 300x300
        // source decodes at 150x150 before density scaling. The byte map is keyed only by key, so
        // bytes already cached under that key are returned whatever their size.
        options.inSampleSize = 3;
        return getIconBytesByKey(resources, key, iconId, options);
    }

    /**
     * getIconBytes
     *
     * @param resources resources
     * @param iconId iconId
     * @return byte[]
     */
    public byte[] getIconBytes(Resources resources, int iconId) {
        // No caching here: every call decodes the resource again.
        return getIconBytes(resources, iconId, null);
    }

    /**
     * getCompressIconBytes
     *
     * @param resources resources
     * @param iconId iconId
     * @param isCompress  isCompress
     * @return byte[]
     */
    public byte[] getCompressIconBytes(Resources resources, int iconId, boolean isCompress) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (isCompress) {
            options.inSampleSize = 3;
        } else {
            // Without sampling, RGB_565 halves the decode memory (2 bytes per pixel instead of 4)
            // at the cost of the alpha channel.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        return getIconBytes(resources, iconId, options);
    }


    /**
     * 根据单张图片byte数组
     *
     * @param resources 资源类
     * @param iconKey   缓存key
     * @param iconId    本地资源id
     * @param options   图片预先配置
     * @return byte[] 返回单张图片byte数组
     */
    public byte[] getIconBytesByKey(Resources resources, String iconKey, int iconId, BitmapFactory.Options options) {
        // -1 marks a missing icon and yields an empty array rather than null.
        if (iconId == -1) {
            return new byte[0];
        }
        byte[] iconByte = mIconByteMap.get(iconKey);
        // Empty cached arrays count as misses, so a failed decode is attempted again on the next
        // call.
        if (iconByte != null && iconByte.length > 0) {
            return iconByte;
        }
        Bitmap bitmap = null;
        try {
            // decodeResource returns null for a resource it cannot decode; getByteByBitmap then
            // returns an empty array, which is stored but ignored on lookup.
            bitmap = BitmapFactory.decodeResource(resources, iconId,
                    options);
            iconByte = getByteByBitmap(bitmap);
            // WeakHashMap holds keys weakly, so an entry can vanish once the key string has no
            // other strong reference; this layer only speeds things up and is not reliable
            // storage.
            mIconByteMap.put(iconKey, iconByte);
            return iconByte;
        } finally {
            if (bitmap != null) {
                // The pixels are freed once they are encoded; the returned array is a separate
                // copy.
                bitmap.recycle();
            }
        }
    }

    /**
     * 根据单张图片byte数组
     *
     * @param resources 资源类
     * @param iconId    本地资源id
     * @param options   图片预先配置
     * @return byte[] 返回单张图片byte数组
     */
    public byte[] getIconBytes(Resources resources, int iconId, BitmapFactory.Options options) {
        // -1 again means no icon and gives an empty array.
        if (iconId == -1) {
            return new byte[0];
        }
        Bitmap bitmap = null;
        byte[] iconByte;
        try {
            bitmap = BitmapFactory.decodeResource(resources, iconId,
                    options);
            iconByte = getByteByBitmap(bitmap);
            return iconByte;
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    /**
     * 根据bitmap获取byte数组
     *
     * @param bitmap 图片
     * @return PNG编码的byte数组，bitmap为空时返回空数组
     */
    private byte[] getByteByBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return new byte[0];
        }
        ByteArrayOutputStream stream = null;
        try {
            stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            return stream.toByteArray();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    LogUtil.error(TAG, "io close exception");
                }
            }
        }
    }

    /**
     * 通过服务id获取服务icon  返回字节码
     *
     * @param serviceId 服务id
     * @param context 上下文
     * @param defaultUrl 默认url
     * @return byte[]
     */
    public byte[] getIconBytesByServiceType(Context context, String serviceId, String defaultUrl) {
        // Capacity 1 and no latch: one icon per service type, with no caller waiting on
        // completion.
        return getIconBytesByServiceIds(context, serviceId, defaultUrl, 1, null);
    }

    /**
     * 根据key删除本地缓存
     *
     * @param serviceType 服务id
     */
    public void removeByServiceType(String serviceType) {
        // The memory and store entries are removed together, so no layer can serve an icon that
        // has just been dropped.
        mIconByteMap.remove(serviceType);
        mServiceUrlMap.remove(serviceType);
        removeFromMMKV(serviceType);
    }

    /**
     * removeFromMMKV
     *
     * @param serviceType serviceType
     */
    private void removeFromMMKV(String serviceType) {
        // The store keeps, under the service type itself, the set of keys for that type's stored
        // icons; each listed key is deleted. A null type is looked up as the string "null".
        Set<String> keys = decodeStringSet(String.valueOf(serviceType));
        if (keys == null || keys.isEmpty()) {
            LogUtil.info(TAG, "nothing to remove. serviceType:" + serviceType);
            return;
        }
        keys.forEach(key -> {
            removeValueForKey(key);
        });
        LogUtil.info(TAG, "removeFromMMKV serviceType:" + serviceType + " key:" + keys.size());
    }


    /**
     * 获取本地缓存
     *
     * @param serviceType 服务类型
     * @param iconUrl iconUrl
     * @return byte[]
     */
    public byte[] getCachedIcon(String serviceType, String iconUrl) {
        // The memory hit is keyed by service type alone; the store fallback uses the combined key,
        // e.g. type "1" and URL "a.png" read key "1a.png".
        byte[] iconByte = mIconByteMap.get(serviceType);
        if (iconByte != null && iconByte.length > 0) {
            return iconByte;
        }
        return decodeBytes(getServiceIconKey(serviceType, iconUrl));
    }

    /**
     * 通过iconurl 服务类型 异步获取图片
     *
     * @param context 上下文
     * @param serviceType 服务类型
     * @param iconUrl iconUrl
     * @param size size
     * @param latch latch 异步控制器
     * @return byte[] 图片数组
     */
    public byte[] getIconBytesByServiceIds(Context context, String serviceType, String iconUrl,
                                           int size, CountDownLatch latch) {
        // Same memory check as getCachedIcon, with empty arrays counting as misses.
        byte[] iconByte = mIconByteMap.get(serviceType);
        if (iconByte != null && iconByte.length > 0) {
            return iconByte;
        }
        // One ServiceIconCache per service type, created on first request; size takes effect only
        // at creation, so later calls with another size reuse the existing cache.
        ServiceIconCache lruCache = mServiceUrlMap.get(serviceType);
        if (lruCache == null) {
            lruCache = new ServiceIconCache(this, serviceType, size);
            mServiceUrlMap.put(serviceType, lruCache);
        }
        iconByte = lruCache.getIcon(context, serviceType, iconUrl, latch);
        // Only non-empty results are cached here; a null or empty result is still passed back to
        // the caller.
        if (iconByte != null && iconByte.length > 0) {
            mIconByteMap.put(serviceType, iconByte);
        }
        return iconByte;
    }

    /**
     * 异步通过url获取图片
     *
     * @param context 上下文
     * @param lruCache 堆缓存
     * @param serviceType 服务类型
     * @param iconUrl iconUrl
     * @param latch latch
     */
    public void getByteByUrl(Context context, ServiceIconCache lruCache,
                             String serviceType, String iconUrl, CountDownLatch latch) {
        LogUtil.info(TAG, "begin getByteByUrl " + iconUrl);
        // doWork runs on the pool; result receives its return value and handles the finishing
        // steps.
        ThreadPoolUtils.handleConsumeWork(new ThreadPoolUtils.Callback<byte[]>() {
            @Override
            public byte[] doWork() {
                // The wake lock taken here is released in result, which keeps the device awake for
                // the download and encode.
                PowerKitUtil.getWakeLock();
                Bitmap icon = getBitmap(context, iconUrl);
                byte[] iconByte = getByteByBitmap(icon);
                // The bytes go into the service's ServiceIconCache even when empty.
                lruCache.putIcon(serviceType, iconUrl, iconByte);
                return iconByte;
            }

            @Override
            public void result(byte[] iconByte) {
                PowerKitUtil.releaseWakeLock();
                if (iconByte != null && iconByte.length > 0) {
                    // The byte-map key here is the icon URL.
                    mIconByteMap.put(iconUrl, iconByte);
                }
                // 异步操作完成一次就减一
                if (latch != null) {
                    // Each finished load counts down once, empty or not, so a caller waiting on a
                    // latch of N wakes after N loads have reported.
                    latch.countDown();
                    LogUtil.info(TAG, "iconUrl load finish. latch countDown：" + latch.getCount());
                }
                LogUtil.info(TAG,
                        "iconUrl load finish url:" + iconUrl + " iconByte:" +
                                (iconByte == null ? 0 : iconByte.length));
            }
        }, TAG);
    }

    /**
     * 获取bitmap
     *
     * @param context 上下文
     * @param iconUrl iconUrl
     * @return bitmap
     */
    @Nullable
    private Bitmap getBitmap(Context context, String iconUrl) {
        Bitmap icon = null;
        try {
            // submit().get() blocks this pool thread until Glide finishes, which keeps the wait
            // off the caller.
            icon = Glide.with(context).asBitmap().load(iconUrl).submit().get();
        } catch (InterruptedException | ExecutionException e) {
            LogUtil.info(TAG, "load HealthCode icon error !! " + e.getMessage());
        }
        return icon;
    }

    /**
     * 获取getServiceIconKey
     * 组成结构：serviceType + Url
     *
     * @param serviceType 服务类型
     * @param url 服务网络url
     * @return key
     */
    public String getServiceIconKey(String serviceType, String url) {
        // Plain concatenation with no separator.
        return serviceType + url;
    }


    /**
     * getByteByUri
     *
     * @param weatherIconUri URI
     * @param appContext 上下文
     * @return byte[] byte数组
     */
    @Nullable
    public byte[]  getByteByUri(String weatherIconUri, Context appContext) {
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        byte[] imageContent = null;
        byte[] buffer;
        int len;

        try {
            // A null stream ends early with null; a failure to open is caught below and also
            // returns null.
            if ((inputStream = appContext.getContentResolver().openInputStream(Uri.parse(weatherIconUri)))
                    == null) {
                return null;
            }
            byteArrayOutputStream = new ByteArrayOutputStream();
            // Reads in 1024-byte chunks: a 2500-byte file takes reads of 1024, 1024 and 452, then
            // -1 ends the loop.
            buffer = new byte[1024];
            while ((len = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            byteArrayOutputStream.flush();
            imageContent = byteArrayOutputStream.toByteArray();
        } catch (Exception err) {
            LogUtil.info(TAG, "readBinaryFileContent err");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException err) {
                    LogUtil.info(TAG, "readBinaryFileContent close err");
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException err) {
                    LogUtil.info(TAG, "readBinaryFileContent close err");
                }
            }
        }
        return imageContent;
    }

    /**
     * InstanceHolder
     */
    public static final class InstanceHolder {
        /**
         * Private constructor; the class exists only to hold HOLDER.
         */
        private InstanceHolder() {
        }

        /**
         * HOLDER
         */
        private static final RecommendLocalCache HOLDER =
                new RecommendLocalCache();
    }
}
