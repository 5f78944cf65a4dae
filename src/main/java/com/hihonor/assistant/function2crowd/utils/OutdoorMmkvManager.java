/*
 * Keeps the outdoor feature's cached values in one key-value store named by MMKV_ID, through the
 * read and write helpers of AbstractDataManager. getInstance creates one shared instance on first
 * use. Each setter writes one key and returns the base class's boolean result, and each getter
 * reads it back. Keys are fixed for the notification ID and the switches and chosen by the caller
 * for session IDs, usage flags and parcelable objects. OutdoorLocationUtil reads the stored
 * notification ID to choose which notification to show and restore.
 */
package com.hihonor.assistant.function2crowd.utils;

import android.content.SharedPreferences;
import android.os.Parcelable;

import com.hihonor.assistant.function2crowd.views.location.map.MapInfo;
import com.hihonor.assistant.utils.AbstractDataManager;
import com.hihonor.assistant.utils.LogUtil;

/**
 * OutdoorMmkvManager
 */
public class OutdoorMmkvManager extends AbstractDataManager {
    public static final String TAG = "OutdoorMmkvManager";

    public static final String MMKV_ID = "ASSISTANT_OUTDOOR_CACHE_MANAGER";

    /**
     * volatile, so a thread that sees this non-null also sees the fully constructed instance in
     * the double-checked getInstance.
     */
    public static volatile OutdoorMmkvManager mmkvManager = null;

    /**
     * Public, so instances besides the singleton can be made; each passes the same MMKV_ID to the
     * base class.
     */
    public OutdoorMmkvManager() {
        super(MMKV_ID);
    }

    /**
     * 获取单例
     *
     * @return OutdoorMmkvManager
     */
    public static OutdoorMmkvManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from creating two instances.
        if (mmkvManager == null) {
            synchronized (OutdoorMmkvManager.class) {
                if (mmkvManager == null) {
                    mmkvManager = new OutdoorMmkvManager();
                }
            }
        }
        return mmkvManager;
    }

    /**
     * 保存sessionId
     *
     */
    public boolean saveSessionId(String key, String value) {
        // The caller chooses the key; OutdoorLocationUtil reads the session ID under "sessionId".
        LogUtil.debug(TAG, "saveSessionId key = " + key + "value = " + value);
        return super.encode(key, value);
    }

    /**
     * 获取sessionId
     *
     */
    public String getSessionId(String key) {
        LogUtil.debug(TAG, "getSessionId key = " + key);
        return super.decodeString(key);
    }

    @Override
    public void clearAll() {
        LogUtil.debug(TAG, "clearAll Mmkv data");
        // Only adds a log line before the base clearAll.
        super.clearAll();
    }

    /**
     * checkIsOutdoorUsed
     *
     */
    public boolean checkIsOutdoorUsed(String key) {
        LogUtil.debug(TAG, "checkIsOutdoorUsed key = " + key);
        // Uses the base class's default for a missing key, unlike the getters below that pass
        // false explicitly.
        return super.decodeBoolean(key);
    }

    /**
     * saveOutdoorUsed
     *
     */
    public boolean saveOutdoorUsed(String key, boolean isUsedValue) {
        LogUtil.debug(TAG, "saveOutdoorSwitch key = " + key + ", value = " + isUsedValue);
        return super.encode(key, isUsedValue);
    }

    /**
     * 获取全域滑动是否设置过
     *
     * @return 是否设置过全域滑动
     */
    public boolean getAllRoundTouchSwitchSet() {
        // Key "all_round_touch_switch_set" is shared with saveAllRoundTouchSwitchSet; when unset
        // it reads false.
        boolean result =
            super.decodeBoolean("all_round_touch_switch_set", false);
        LogUtil.debug(TAG, "getAllRoundTouchSwitchSet = " + result);
        return result;
    }

    /**
     * 记录全域滑动是否设置过
     */
    public boolean saveAllRoundTouchSwitchSet(boolean isUsedValue) {
        LogUtil.debug(TAG, "saveAllRoundTouchSwitchUsed value = " + isUsedValue);
        return super.encode("all_round_touch_switch_set", isUsedValue);
    }

    /**
     * 保存位置信息
     *
     */
    public boolean saveMarkedParcelableObj(String key, Parcelable parcelable) {
        LogUtil.info(TAG, "saveMarkedParcelableObj");
        // Any Parcelable is accepted, but getMarkedParcelableObj decodes the key as MapInfo, so
        // the key must hold one.
        return super.encode(key, parcelable);
    }

    /**
     * 获取位置信息
     *
     */
    public MapInfo getMarkedParcelableObj(String key) {
        // Pair only with keys written through saveMarkedParcelableObj, since the value is decoded
        // as MapInfo.
        return super.decodeParcelable(key, MapInfo.class);
    }

    /**
     * 获取时间信息
     *
     */
    public ScheduleInfo getTimeParcelableObj(String key) {
        // The key must hold a ScheduleInfo written by saveTimeParcelableObj, since the value is
        // decoded as that type.
        return super.decodeParcelable(key, ScheduleInfo.class);
    }

    /**
     * 保存时间信息
     *
     */
    public boolean saveTimeParcelableObj(String key, Parcelable parcelable) {
        LogUtil.info(TAG, "saveTimeParcelableObj");
        return super.encode(key, parcelable);
    }

    /**
     * 删除位置信息
     *
     */
    public SharedPreferences.Editor removeMarkedParcelableObj(String key) {
        LogUtil.info(TAG, "removeMarkedParcelableObj");
        // Returns the editor that the base class's remove gives back.
        return super.remove(key);
    }

    /**
     * 保存当前Notification
     *
     */
    public boolean saveNotificationID(int curNotificationID) {
        LogUtil.info(TAG, "save current Notification: " + curNotificationID);
        // Key "cur_notification" is read by getNotificationID and cleared by removeNotificationId.
        return super.encode("cur_notification", curNotificationID);
    }

    /**
     * 获取当前Notification
     *
     */
    public int getNotificationID() {
        // Read on each OutdoorLocationUtil start, timeout and finish to pick the notification to
        // send.
        int curNotification = super.decodeInt("cur_notification");
        LogUtil.info(TAG, "get current Notification: " + curNotification);
        return curNotification;
    }

    /**
     * 移除当前Notification
     */
    public SharedPreferences.Editor removeNotificationId() {
        LogUtil.info(TAG, "remove NotificationId in mmkv");
        return super.remove("cur_notification");
    }

    /**
     * 保存是否不再提示
     *
     */
    public boolean saveNoHint(boolean isNoHint) {
        LogUtil.debug(TAG, "saveNoHint value = " + isNoHint);
        return super.encode("noHint", isNoHint);
    }

    /**
     * 获取是否不再提示
     *
     */
    public boolean getNoHint() {
        LogUtil.debug(TAG, "getNoHint");
        // Unset reads false, so a stored "no hint" choice only applies after saveNoHint(true).
        return super.decodeBoolean("noHint", false);
    }

    /**
     * 保存是否不再提示添加widget
     *
     */
    public boolean saveNoHintAddWidget(boolean isNoHintAddWidget) {
        LogUtil.debug(TAG, "saveNoHintAddWidget value = " + isNoHintAddWidget);
        return super.encode("noHintAddWidget", isNoHintAddWidget);
    }

    /**
     * 获取是否不再提示添加widget
     *
     */
    public boolean getNoHintAddWidget() {
        LogUtil.debug(TAG, "getNoHintAddWidget");
        return super.decodeBoolean("noHintAddWidget", false);
    }

    /**
     * 保存跟随app开关状态
     *
     */
    public boolean saveFollowAppSwitchStatus(boolean followAppSwitchStatus) {
        LogUtil.debug(TAG, "saveFollowAppSwitchStatus value = " + followAppSwitchStatus);
        return super.encode("followAppSwitchStatus", followAppSwitchStatus);
    }

    /**
     * 获取跟随app开关状态
     *
     */
    public boolean getFollowAppSwitchStatus() {
        LogUtil.debug(TAG, "getFollowAppSwitchStatus");
        return super.decodeBoolean("followAppSwitchStatus", false);
    }

    /**
     * 保存定时开关状态
     *
     */
    public boolean saveTimerSwitchStatus(boolean timerSwitchStatus) {
        LogUtil.debug(TAG, "saveTimerSwitchStatus value = " + timerSwitchStatus);
        return super.encode("timerSwitchStatus", timerSwitchStatus);
    }

    /**
     * 获取定时开关状态
     *
     */
    public boolean getTimerSwitchStatus() {
        LogUtil.debug(TAG, "getTimerSwitchStatus");
        return super.decodeBoolean("timerSwitchStatus", false);
    }

    /**
     * 定时调用进行网路识别开关
     *
     * @return boolean
     */
    public boolean getNetBestInvokeSwitchStatus() {
        LogUtil.debug(TAG, "getNetBestInvokeSwitchStatus");
        // Unlike the other switches, this one reads true when it was never saved.
        return super.decodeBoolean("netBestInvokeSwitchStatus", true);
    }

    /**
     * 设置定时调用进行网路识别开关
     *
     * @param netBestInvokeSwitchStatus netBestInvokeSwitchStatus
     * @return boolean
     */
    public boolean saveNetBestInvokeSwitchStatus(boolean netBestInvokeSwitchStatus) {
        LogUtil.debug(TAG, "saveNetBestInvokeSwitchStatus value = " + netBestInvokeSwitchStatus);
        return super.encode("netBestInvokeSwitchStatus", netBestInvokeSwitchStatus);
    }

    /**
     * 判断魔法版本是否是9
     *
     */
    public boolean getMagicVersionIsNine() {
        // This pair writes no log line; when unset it reads false.
        return super.decodeBoolean("magicVersionIsNine", false);
    }

    /**
     * 保存魔法版本是否是9
     *
     */
    public boolean saveMagicVersionIsNine(boolean magicVersionIsNine) {
        return super.encode("magicVersionIsNine", magicVersionIsNine);
    }
}
