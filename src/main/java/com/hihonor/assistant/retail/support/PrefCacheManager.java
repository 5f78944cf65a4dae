/*
 * Keeps the set of shown card business IDs under one key, in the data store named by MAP_ID,
 * through the AbstractDataManager decode and encode calls. Each change reads the set, edits it and
 * writes it back. The methods are synchronized on the single instance, so these read-modify-write
 * steps don't interleave.
 */
package com.hihonor.assistant.retail.support;

import com.hihonor.assistant.utils.AbstractDataManager;

import java.util.HashSet;
import java.util.Set;

/**
 * pref cache manager
 *
 */
public class PrefCacheManager extends AbstractDataManager {
    public static final String KEY_RETAIL_SHOW_CARDS = "RETAIL_SHOW_CARDS";

    public static final String MAP_ID = "RETAIL_MANAGE_MMKV";

    private PrefCacheManager() {
        super(MAP_ID);
    }

    public static PrefCacheManager getInstance() {
        return InstanceHolder.HOLDER;
    }

    /**
     * 获取展示的卡片列表
     *
     * @return 卡片id列表
     */
    public synchronized Set<String> getShowBusinessIds() {
        return decodeStringSet(KEY_RETAIL_SHOW_CARDS);
    }

    /**
     * 新增展示卡片
     *
     * @param businessId 卡片id
     */
    public synchronized void addShowBusinessId(String businessId) {
        Set<String> showSet = decodeStringSet(KEY_RETAIL_SHOW_CARDS);
        // A missing set starts empty, so the first add writes a one-element set.
        if (showSet == null) {
            showSet = new HashSet<>(1);
        }
        // An ID that is already present causes no write.
        if (!showSet.contains(businessId)) {
            showSet.add(businessId);
            encode(KEY_RETAIL_SHOW_CARDS, showSet);
        }
    }

    /**
     * 删除展示卡片
     *
     * @param businessId 卡片id
     */
    public synchronized void removeShowBusinessId(String businessId) {
        Set<String> showSet = decodeStringSet(KEY_RETAIL_SHOW_CARDS);
        // Removing an ID that isn't stored also leaves the store untouched.
        if (showSet != null && showSet.contains(businessId)) {
            showSet.remove(businessId);
            encode(KEY_RETAIL_SHOW_CARDS, showSet);
        }
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and only once under the JVM's class-initialization locking.
     */
    public static final class InstanceHolder {
        public static final PrefCacheManager HOLDER = new PrefCacheManager();
    }
}
