/*
 * Puts a memory cache in front of a disk cache: get tries memory, then disk, and copies a disk hit
 * into memory so the next get skips the file; put writes to both.
 */
package com.dorbebex.updater.upsdk.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.dorbebex.updater.upsdk.util.Logger2;

public class TieredBitmapCache implements BitmapCache {

    private final BitmapCache memoryCache;
    private final BitmapCache diskCache;

    public TieredBitmapCache(Context context) {
        // Same check as DiskBitmapCache, made before either tier is built.
        if (context == null || context.getApplicationContext() == null) {
            Logger2.error(this.getClass().getSimpleName(), "context is invalid");
            throw new RuntimeException("context cannot be null");
        }

        memoryCache = new MemoryBitmapCache();
        diskCache = new DiskBitmapCache(context.getApplicationContext());
    }

    @Override
    public Bitmap get(String key) {
        Bitmap cache = memoryCache.get(key);
        if (cache == null) {
            cache = diskCache.get(key);
            if (cache != null) {
                memoryCache.put(key, cache);
            }
        }
        return cache;
    }

    @Override
    public void put(String key, Bitmap bitmap) {
        memoryCache.put(key, bitmap);
        // The disk write compresses the whole bitmap to PNG on the calling thread; any error there
        // is only logged, leaving the memory copy in place.
        diskCache.put(key, bitmap);
    }
}
