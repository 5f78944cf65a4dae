/*
 * Singleton key-value store for cached watch data, such as card ability, card details, device
 * model and send frequency, kept under the store id MMKV_ID. The KEY_KV_ constants name its
 * entries; the read and write calls come from AbstractDataManager.
 */
package com.hihonor.assistant.globalreach.utils;

import com.hihonor.assistant.utils.AbstractDataManager;

/**
 * 操作手表的一些简单数据如能力值，是否有模板号，是否支持卡片等数据的存储
 */
public class GlobalReachWatchMMKVManager extends AbstractDataManager {

    /**
     * volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed manager.
     */
    public static volatile GlobalReachWatchMMKVManager mmkvManager;

    public static final String MMKV_ID = "GLOBAL_REACH_WATCH_CACHE_DATA";

    public static final String KEY_KV_JSON_DATA = "keyKvJsonData";

    public static final String KEY_KV_CP_NAME = "keyKvCpName";

    public static final String KEY_KV_CP_CODE = "keyKvCpCode";

    public static final String KEY_KV_CARD_ABILITY = "keyKvCardAbility";

    public static final String KEY_KV_CARD_DETAILS = "keyKvCardDetails";

    public static final String KEY_KV_CAPABILITY_STATUS = "keyKvYOYOTemplateValid";

    public static final String KEY_KV_SEND_TO_WATCH_DATA_FREQUENCY =
            "keyKvSendToWatchDataFrequency";

    public static final String KEY_KV_DEV_MODEL = "keyKvDevModel";

    public static final String KEY_KV_SOFT_VERSION = "keyKvSoftVersion";

    public static final String KEY_KV_CP_MAP_BITMAP_ID = "keyKvCpMapBitmapId";

    public GlobalReachWatchMMKVManager() {
        super(MMKV_ID);
    }

    /**
     * Double-checked locking: the unlocked check skips synchronization once the manager exists,
     * and the second check inside the lock stops two racing threads from each building one.
     */
    public static GlobalReachWatchMMKVManager getInstance() {
        if (mmkvManager == null) {
            synchronized (GlobalReachWatchMMKVManager.class) {
                if (mmkvManager == null) {
                    mmkvManager = new GlobalReachWatchMMKVManager();
                }
            }
        }
        return mmkvManager;
    }

}
