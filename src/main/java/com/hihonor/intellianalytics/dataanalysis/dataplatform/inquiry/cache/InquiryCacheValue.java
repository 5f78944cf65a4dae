/*
 * Wraps a cached item with the wall-clock time at which it was created. CacheHelper compares these
 * timestamps against the key's effective milliseconds to decide whether to replace a stored value
 * or return it.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.cache;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.cache.item.AbstractCacheItem;

/**
 * InquiryCacheValue
 *
 */
public class InquiryCacheValue {
    private final long timestamp;

    private final AbstractCacheItem cacheItem;

    public InquiryCacheValue(AbstractCacheItem cacheItem) {
        this.timestamp = System.currentTimeMillis();
        this.cacheItem = cacheItem;
    }

    public boolean invalidValue() {
        return cacheItem == null || cacheItem.invalid();
    }

    public AbstractCacheItem getCacheItem() {
        return cacheItem;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
