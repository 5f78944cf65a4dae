package common.base.data.cache.memory;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.Optional;

/**
 * Process-wide memory cache of bitmaps by key, bounded by bitmap byte size (an eighth of the heap).
 */
public class BitmapCache {
    private static final BitmapCache INSTANCE = new BitmapCache();

    private final LruCache<String, Bitmap> mCache;

    private BitmapCache() {
        int maxSize = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        mCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public static BitmapCache getInstance() {
        return INSTANCE;
    }

    /**
     * Cached bitmap of the key.
     *
     * @param key key
     * @return the bitmap, empty when none is cached
     */
    public Optional<Bitmap> getBitmap(String key) {
        if (key == null) {
            return Optional.empty();
        }
        return Optional.ofNullable(mCache.get(key));
    }

    /**
     * Caches a bitmap under the key; a null key or bitmap is ignored.
     *
     * @param key key
     * @param bitmap bitmap
     */
    public void putBitmap(String key, Bitmap bitmap) {
        if (key == null || bitmap == null) {
            return;
        }
        mCache.put(key, bitmap);
    }
}
