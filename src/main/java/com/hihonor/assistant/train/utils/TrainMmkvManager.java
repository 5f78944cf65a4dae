package com.hihonor.assistant.train.utils;

import com.hihonor.assistant.utils.AbstractDataManager;

/**
 * Cache manager for train data
 */
public class TrainMmkvManager extends AbstractDataManager {
    /**
     * volatile is required for the double-checked locking in getInstance, so a thread never sees
     * the field set before the constructor has finished.
     */
    public static volatile TrainMmkvManager trainMmkvManager;

    public static final String MMKV_ID = "ASSISTANT_TRAIN_CACHE_MANAGER";

    /**
     * Constructor
     */
    public TrainMmkvManager() {
        super(MMKV_ID);
    }

    /**
     * Cache manager instance
     *
     * @return TrainMmkvManager instance
     */
    public static TrainMmkvManager getInstance() {
        if (trainMmkvManager == null) {
            synchronized (TrainMmkvManager.class) {
                // Re-checked under the lock because two threads can both pass the first check;
                // without it each would build its own instance.
                if (trainMmkvManager == null) {
                    trainMmkvManager = new TrainMmkvManager();
                }
            }
        }
        return trainMmkvManager;
    }

    /**
     * Save key and value.
     *
     * @param key the key of notification business id.
     * @param value the value of notification business id.
     */
    public void saveBindNotificationBusinessId(String key, String value) {
        super.encode(key, value);
    }

    /**
     * Query value by key.
     *
     * @param key the key of notification business id.
     * @return notification business id, or empty string if absent.
     */
    public String getBindNotificationBusinessId(String key) {
        // A missing key yields "" here, whereas the other string getters use decodeString without
        // a default.
        return decodeString(key, "");
    }

    /**
     * Remove bind notification business id.
     *
     * @param key the key of notification business id
     */
    public void removeBindNotificationKey(String key) {
        super.remove(key);
    }

    /**
     * Save bind status
     *
     * @param key bind status key
     * @param value bind status
     */
    public void saveBindStatus(String key, int value) {
        super.encode(key, value);
    }

    /**
     * Query bind status
     *
     * @param key bind status key.
     * @return bind status.
     */
    public int getBindStatus(String key) {
        // In test mode only the "train_bind_state" key is answered by
        // TrainUtil.queryBindStateLocal. A value saved with saveBindStatus under that key is then
        // ignored. Other keys, and all keys outside test mode, read the cache.
        if (TrainUtil.isTestMode() && "train_bind_state".equals(key)) {
            return TrainUtil.queryBindStateLocal();
        }
        return decodeInt(key);
    }

    /**
     * Save device openId.
     *
     * @param key  openId key
     * @param value device openId
     */
    public void saveOpenId(String key, String value) {
        super.encode(key, value);
    }

    /**
     * Query local device openId
     *
     * @param key openId key
     * @return local device openId.
     */
    public String getOpenId(String key) {
        return decodeString(key);
    }

    /**
     * Save notification id
     *
     * @param key notification id key
     * @param value notification id
     */
    public void saveNotificationId(String key, String value) {
        super.encode(key, value);
    }

    /**
     * Query notification id
     *
     * @param key notification id key.
     * @return notification id
     */
    public String getNotificationId(String key) {
        return decodeString(key);
    }

    /**
     * Save sync status
     *
     * @param key  sync status key
     * @param value sync status
     */
    public void saveSyncStatus(String key, String value) {
        super.encode(key, value);
    }

    /**
     * Query sync status
     *
     * @param key sync status key
     * @return sync status
     */
    public String getSyncStatus(String key) {
        return decodeString(key);
    }

    /**
     * Save multi device status
     *
     * @param key  multi device status key
     * @param value multi device status
     */
    public void saveMultiDeviceStatus(String key, String value) {
        super.encode(key, value);
    }

    /**
     * Query multi device status
     *
     * @param key multi device status key
     * @return multi device status
     */
    public String getMultiDeviceStatus(String key) {
        return decodeString(key);
    }

    /**
     * Save bind switch
     *
     * @param value bind switch
     */
    public void saveBindSwitch(String value) {
        super.encode("train_bind_switch", value);
    }

    /**
     * Get bind switch
     *
     * @return bind switch
     */
    public String getBindSwitch() {
        // An unset switch defaults to "1", so it counts as open until a value is saved.
        return decodeString("train_bind_switch", "1");
    }

    /**
     * Save sub bind switch
     *
     * @param value sub bind switch
     */
    public void saveSubBindSwitch(String value) {
        super.encode("train_sub_bind_switch", value);
    }

    /**
     * Get sub bind switch
     *
     * @return sub bind switch
     */
    public String getSubBindSwitch() {
        return decodeString("train_sub_bind_switch", "1");
    }

    /**
     * Return combined bind status
     *
     * @return 1:main bind switch or sub bind switch is open. 0:both main bind switch and sub bind
     *         switch are close.
     */
    public String getBindSwitchStatus() {
        String mainBindSwitch = getBindSwitch();
        String subBindSwitch = getSubBindSwitch();
        // Only the exact string "1" counts as open; "0", "" or "true" count as closed. Since both
        // switches default to "1", this returns "0" only after both have been saved with a value
        // other than "1".
        if ("1".equals(mainBindSwitch) || "1".equals(subBindSwitch)) {
            return "1";
        } else {
            return "0";
        }
    }
}
