package com.hihonor.assistant.manager;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存管理
 */
public class BrainDataCacheManager {
    private static final String TAG = "BrainDataCacheManager";

    /**
     * A ConcurrentHashMap rejects null keys and values, so get() returns early on a null id before
     * touching it.
     */
    private final Map<String, BrainDataEntity> brainDataCache = new ConcurrentHashMap<>();
    private final BrainDataDBManager mBrainDataDBManager = BrainDataDBManager.getInstance();
    private volatile boolean mIsInitialized = false;
    private final Object initLock = new Object();

    private BrainDataCacheManager() {
    }

    /**
     * Get Instance of BrainDataCacheManager
     *
     * @return instance
     */
    public static synchronized BrainDataCacheManager getInstance() {
        return BrainDataCacheManagerInstanceHolder.HOLDER;
    }

    public static final class BrainDataCacheManagerInstanceHolder {
        private static final BrainDataCacheManager HOLDER = new BrainDataCacheManager();

        private BrainDataCacheManagerInstanceHolder() {
        }
    }

    /**
     * Bulk-loads the display entries from the database once. An entry with data and either no
     * isFromNorsabex key or a businessId containing "widget" is cached only when isDisplay is
     * present and true. Any other entry, including one with null data, is cached only when its
     * action is "display".
     */
    private void initQueryDisplayData() {
        if (mIsInitialized) {
            return;
        }

        synchronized (initLock) {
            if (!mIsInitialized) {
                LogUtil.info(TAG, "initQueryDisplayData");
                List<BrainDataEntity> brainDataEntities = mBrainDataDBManager.queryAllBrainData();
                for (BrainDataEntity brainDataEntity : brainDataEntities) {
                    if (brainDataEntity == null) {
                        continue;
                    }
                    JsonObject data = brainDataEntity.getData();
                    if (data != null && (data.get("isFromNorsabex") == null || brainDataEntity.getBusinessId()
                            .contains("widget"))) {
                        if (data.get("isDisplay") == null) {
                            continue;
                        }
                        // getAsBoolean throws if isDisplay is not a boolean-convertible primitive.
                        boolean isDisplay = data.get("isDisplay").getAsBoolean();
                        if (!isDisplay) {
                            continue;
                        }
                        brainDataCache.put(brainDataEntity.getBusinessId(), brainDataEntity);
                        continue;
                    }
                    // getAction() must be non-null here, or the loop throws and the flag is never
                    // set.
                    if (brainDataEntity.getAction().equals("display")) {
                        brainDataCache.put(brainDataEntity.getBusinessId(), brainDataEntity);
                    }
                }
                // Set even when the query returned nothing, so later misses fall back to per-id
                // database lookups instead of reloading everything.
                mIsInitialized = true;
            }
        }
    }

    /**
     * Get BrainData
     *
     * @param businessId The id of data
     * @return BrainData
     */
    public Optional<BrainDataEntity> get(String businessId) {
        LogUtil.info(TAG, "get brainDataEntity businessId " + businessId);
        if (businessId == null) {
            return Optional.empty();
        }
        initQueryDisplayData();
        BrainDataEntity brainDataEntity = brainDataCache.get(businessId);
        if (brainDataEntity == null) {
            LogUtil.info(TAG, "query data from databases");
            // Query data from databases if it is not in cache.
            brainDataEntity = mBrainDataDBManager.queryBrainDataById(businessId);
        }

        if (brainDataEntity == null) {
            LogUtil.warn(TAG, "brainDataEntity is not exist");
            return Optional.empty();
        } else {
            // Add data to cache if it exists.
            brainDataCache.put(businessId, brainDataEntity);
            // For sensitive businesses only the ids are logged, never the full entity.
            if (YoYoConfigManager.getInstance().isSensitiveBusiness(brainDataEntity.getBusiness())) {
                LogUtil.info(TAG, "brainDataEntity business: " + brainDataEntity.getBusiness() + " ,businessId: "
                        + brainDataEntity.getBusinessId() + " found");
            } else {
                LogUtil.debug(TAG, "brainDataEntity " + brainDataEntity.toString());
            }
            return Optional.of(brainDataEntity);
        }
    }

    /**
     * Add BrainData
     *
     * @param brainDataEntity brainDataEntity
     */
    public void add(@NonNull BrainDataEntity brainDataEntity) {
        initQueryDisplayData();
        // The cache is written before the insert, and the insert result is only logged, so a
        // failed write still leaves the entry in memory.
        brainDataCache.put(brainDataEntity.getBusinessId(), brainDataEntity);
        long state = mBrainDataDBManager.insertBrainData(brainDataEntity);
        LogUtil.info(TAG, "state " + state);
    }

    /**
     * Delete BrainData
     *
     * @param businessId businessId
     */
    public void delete(String businessId) {
        // Removes the entry only from memory. The row stays in the database, and a later get()
        // reloads it from there.
        brainDataCache.remove(businessId);
    }

    /**
     * Get NorsabexData
     *
     * @return List<String>
     */
    public List<String> getNorsabexData() {
        // Uses the same display rules as the initial load, but only for entries with an
        // isFromNorsabex key. Widget keys are tested on the map key, not on getBusinessId.
        initQueryDisplayData();
        ArrayList<String> strings = new ArrayList<>();
        for (Map.Entry<String, BrainDataEntity> entry : brainDataCache.entrySet()) {
            if (entry.getValue().getData() == null) {
                continue;
            }
            JsonObject jsonObject = entry.getValue().getData();
            if (jsonObject.get("isFromNorsabex") == null) {
                continue;
            } else if (entry.getKey().contains("widget")) {
                if (jsonObject.get("isDisplay") == null) {
                    continue;
                } else if (jsonObject.get("isDisplay").getAsBoolean()) {
                    strings.add(entry.getKey());
                }
            } else {
                if (entry.getValue().getAction().equals("display")) {
                    strings.add(entry.getKey());
                }
            }
        }
        return strings;
    }

    /**
     * 根据业务获取最后一条大脑数据
     *
     * @param business 业务
     * @return 大脑数据
     */
    public Optional<BrainDataEntity> getLatestBrainDataByBusiness(String business) {
        initQueryDisplayData();
        LogUtil.info(TAG, "getLaststBrainDataByBusiness in business: " + business);
        // Picks the cached entry of this business with the largest endTime.
        Optional<BrainDataEntity> optional = brainDataCache.values()
                .stream()
                .filter(brainDataEntity -> brainDataEntity != null && brainDataEntity.getBusiness()
                        .equals(business))
                .max(Comparator.comparingLong(BrainDataEntity::getEndTime));
        if (!optional.isPresent()) {
            // Query data from databases if it is not in cache.
            LogUtil.info(TAG, "brainDataCache in business: " + business);
            // The fallback returns only rows whose endTime is after now. It sorts them descending
            // and takes the first, so for endTimes 500 and 300 it returns 500. The result is not
            // added to the cache.
            List<BrainDataEntity> brainDataEntityList = mBrainDataDBManager.queryBrainData(
                    "business=? AND endTime>?",
                    new Object[] {business, System.currentTimeMillis()});
            if (brainDataEntityList != null && !brainDataEntityList.isEmpty()) {
                brainDataEntityList.sort(Comparator.comparingLong(BrainDataEntity::getEndTime).reversed());
                optional = Optional.ofNullable(brainDataEntityList.get(0));
            }
        }
        return optional;
    }

    /**
     * mIsInitialized stays true, so after clearing, the database is not bulk-reloaded. Entries
     * come back one at a time through get() and add().
     */
    public void clearMemoryCache() {
        LogUtil.info(TAG, "clearMemoryCache");
        brainDataCache.clear();
    }
}
