/*
 * Shared cache of bitmaps keyed by string, holding each bitmap only through a WeakReference so the
 * garbage collector can still reclaim it. getInstance creates the single instance lazily, using
 * double-checked locking on the volatile field. Replacing, removing and releasing all recycle the
 * bitmaps they drop, so callers must stop drawing a bitmap once it leaves the cache. release also
 * drops the instance, and the next getInstance builds a new one.
 */
package com.hihonor.assistant.setting.views;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class YOYOStaticIconCacheMgr {
    public static final String TAG = "StaticIconCacheMgr";

    public static volatile YOYOStaticIconCacheMgr sInstance;

    public Map<String, WeakReference<Bitmap>> mCacheDrawable;

    public YOYOStaticIconCacheMgr() {
        initCache();
    }

    public static YOYOStaticIconCacheMgr getInstance() {
        if (sInstance == null) {
            synchronized (YOYOStaticIconCacheMgr.class) {
                if (sInstance == null) {
                    sInstance = new YOYOStaticIconCacheMgr();
                }
            }
        }
        return sInstance;
    }

    public final void initCache() {
        mCacheDrawable = new HashMap<>();
    }

    public void putCache(String resId, Bitmap drawable) {
        // A map set to null by release is rebuilt here. Putting the same bitmap again under its
        // key does not recycle it; only a new weak reference replaces the old one.
        if (mCacheDrawable == null) {
            initCache();
        }
        // Replacing a key with a different bitmap recycles the previous bitmap, so nobody may still be drawing it.
        if (mCacheDrawable.containsKey(resId)) {
            WeakReference<Bitmap> previous = mCacheDrawable.get(resId);
            if (previous == null || previous.get() != drawable) {
                recycleBitmap(previous);
            }
            mCacheDrawable.remove(resId);
        }
        mCacheDrawable.put(resId, new WeakReference<>(drawable));
    }

    public final void recycleBitmap(WeakReference<Bitmap> cacheDrawable) {
        if (cacheDrawable == null) {
            return;
        }
        Bitmap bitmap = cacheDrawable.get();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // Clearing the reference makes every other holder of this same reference see null.
        cacheDrawable.clear();
    }

    public void removeCache(String resId) {
        if (mCacheDrawable == null || mCacheDrawable.isEmpty()) {
            return;
        }
        recycleBitmap(mCacheDrawable.remove(resId));
    }

    public void release() {
        if (mCacheDrawable != null) {
            for (Map.Entry<String, WeakReference<Bitmap>> entry : mCacheDrawable.entrySet()) {
                recycleBitmap(entry.getValue());
            }
            mCacheDrawable.clear();
        }
        mCacheDrawable = null;
        sInstance = null;
    }

    /**
     * Expects the map to exist, which getIconDrawable checks first. An unknown key and a key whose
     * bitmap was already collected both give null.
     */
    @Nullable
    public final Bitmap getCache(String resId) {
        WeakReference<Bitmap> reference = mCacheDrawable.get(resId);
        return reference == null ? null : reference.get();
    }

    public Optional<Bitmap> getIconDrawable(String resId) {
        if (mCacheDrawable == null || mCacheDrawable.isEmpty()) {
            return Optional.empty();
        }
        return Optional.ofNullable(getCache(resId));
    }
}
