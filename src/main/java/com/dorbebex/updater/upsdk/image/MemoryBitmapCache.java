/*
 * Keeps bitmaps in an in-memory LRU cache sized to a quarter of the maximum heap, counted in
 * kilobytes, and keyed by the hash of the key.
 */
package com.dorbebex.updater.upsdk.image;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.dorbebex.updater.upsdk.util.CommonUtil2;

public class MemoryBitmapCache implements BitmapCache {

    private final LruCache<String, Bitmap> memoryCache;

    public MemoryBitmapCache() {

        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // For example a 256 MB heap gives 262144 KB, so the cache holds up to 65536 KB.
        final int cacheSize = maxMemory / 4;

        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            public int sizeOf(String key, Bitmap bitmap) {
                // Size in KB: a 100x100 ARGB_8888 bitmap has 400 row bytes, and 400*100/1024 gives
                // 39.
                return (bitmap.getRowBytes() * bitmap.getHeight()) / 1024;
            }
        };
    }


    @Override
    public Bitmap get(String key) {
        return memoryCache.get(CommonUtil2.hash(key));
    }

    @Override
    public void put(String key, Bitmap bitmap) {
        memoryCache.put(CommonUtil2.hash(key), bitmap);
    }
}
