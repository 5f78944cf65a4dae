package com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.cache;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.cache.item.AbstractCacheItem;
import com.hihonor.intellianalytics.utils.log.RunLog;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * CacheHelper
 *
 */
public class CacheHelper {

    private static final String TAG = "DpIQCacheHelper";

    /**
     * The key's equals and hashCode decide which inquiries share an entry. The concurrent map lets
     * update and query be called from any thread.
     */
    private final Map<InquiryCacheKey, InquiryCacheValue> inquiryCache = new ConcurrentHashMap<>();

    private CacheHelper() {
    }

    /**
     * CacheHelper holder
     */
    public static final class CacheHelperHolder {
        /**
         * Holder idiom: the instance is created on the first getInstance call, and class
         * initialisation makes that creation thread-safe.
         */
        private static final CacheHelper INSTANCE = new CacheHelper();

        private CacheHelperHolder() {
        }
    }

    /**
     * get CacheHelper instance
     *
     * @return CacheHelper
     */
    public static CacheHelper getInstance() {
        return CacheHelperHolder.INSTANCE;
    }

    /**
     * update cache value by cache key
     * <p>
     * stored when the pre cached value is empty, invalid or overdue of the effect time.
     *
     * @param cacheKey   business cache key
     * @param cacheValue business cache value
     */
    public void update(InquiryCacheKey cacheKey, InquiryCacheValue cacheValue) {
        // Null or invalid values never enter the cache, so a failed inquiry cannot replace a
        // usable entry.
        if (cacheValue == null || cacheValue.invalidValue()) {
            RunLog.w(TAG, "inquiry value is null or invalid, refuse update cache");
            return;
        }
        InquiryCacheValue pre = inquiryCache.get(cacheKey);
        if (pre == null || pre.invalidValue()) {
            RunLog.i(TAG, "pre cache value is null or invalid, update new value to cache");
            inquiryCache.put(cacheKey, cacheValue);
        } else {
            // Whether the value is out of date
            long overTime = cacheValue.getTimestamp() - pre.getTimestamp();
            // This compares the two values' creation times, not the current time. For example,
            // with an effective time of 60000 ms, an old value at 1000 and a new one at 50000
            // differ by 49000, so the old value is kept.
            if (overTime > cacheKey.getEffectiveMilliseconds()) {
                RunLog.i(TAG, "pre cache value is overdue, update new value to cache");
                inquiryCache.put(cacheKey, cacheValue);
            }
        }
    }

    /**
     * query cache item by cacheKey
     *
     * @param cacheKey business cache key
     * @return Optional of the cached item, empty if absent or out of date
     */
    public Optional<AbstractCacheItem> query(InquiryCacheKey cacheKey) {
        InquiryCacheValue cacheValue = inquiryCache.get(cacheKey);
        if (cacheValue != null) {
            // An entry exactly the effective time old is still returned. Expired entries are not
            // removed here; only update replaces them.
            long overTime = System.currentTimeMillis() - cacheValue.getTimestamp();
            if (overTime <= cacheKey.getEffectiveMilliseconds()) {
                return Optional.ofNullable(cacheValue.getCacheItem());
            }
        }
        return Optional.empty();
    }
}
