/*
 * Reads system settings and the collect center app's manifest metadata to decide whether pickup
 * auto-recognition may be offered and whether it is switched on. allowOpenAutoRecognizeSwitch
 * combines a ROM version check, the install check, the metadata flag and the collect center
 * switch. collectCenterNotAuthorize is the negated switch-and-metadata part. Every value is read
 * fresh on each call and nothing is cached.
 */
package com.hihonor.assistant.utils;

import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.assistant.support.AppUtil;

import java.util.Optional;

public class PickUpAutoRecognizeUtil {
    /**
     * yoyo_memory取件设置开关
     */
    public static final String COLLECT_CENTER_SWITCH = "collect_center_switch";

    /**
     * 记忆取件自动识别开关
     */
    private static final String COLLECT_PICKUP_AUTO_RECOGNIZE = "collect_center_pickup_recognize";

    /**
     * 收藏中心包名
     */
    public static final String COLLECT_CENTER_PACKAGE_NAME = "com.hihonor.collectcenter";

    /**
     * 开启自动识别开关
     */
    private static final int SWITCH_ON = 1;

    /**
     * 关闭自动识别开关
     */
    private static final int SWITCH_OFF = 0;

    /**
     * collectcenter metadata支持状态
     */
    private static final String STATE_SUPPORT = "1";

    private static final String TAG = "PickUpAutoRecognizeUtil";

    private PickUpAutoRecognizeUtil() {
    }

    /**
     * 是否允许打开自动识别开关
     *
     * @return 是否允许打开
     */
    public static boolean allowOpenAutoRecognizeSwitch() {
        // The checks run left to right and stop at the first false, so the metadata and settings
        // reads happen only on a passing ROM with the app installed.
        return RomUtil.compareMagicVersion(40)
                && PackageUtil.isAppInstalled(COLLECT_CENTER_PACKAGE_NAME)
                && readCollectCenterMetaData() && getCollectCenterSwitchState();
    }

    /**
     * 获取collect center 的设置开关,判断是否具有取件识别功能
     *
     * @return 取件开关是否开启
     * true:开取件开关
     * false:没开取件开关
     */
    public static boolean getCollectCenterSwitchState() {
        try {
            // An absent setting reads as 0, and only exactly 1 counts as on, so values such as 2
            // or -1 are off. Any exception also reports off.
            int value = Settings.System.getInt(ContextUtils.getContext().getContentResolver(), COLLECT_CENTER_SWITCH,
                    SWITCH_OFF);
            LogUtil.info(TAG, "getCollectCenterSwitchState " + value);
            return SWITCH_ON == value;
        } catch (Exception e) {
            LogUtil.error(TAG, "getCollectCenterSwitchState Error" + e.getMessage());
            return false;
        }
    }

    /**
     * 根据自动识别开关,判断是否手动取件
     *
     * @return 自动识别开关是否关闭
     * true:自动识别关闭,需要手动取件
     * false:自动识别开启,不需要手动取件
     */
    public static boolean isAutoRecognizeSwitchOff() {
        try {
            // Returns true for every value except 1, including the absent default of 0. On an
            // exception it returns false, which callers cannot tell apart from the switch being
            // on.
            int switchValue = Settings.System
                    .getInt(ContextUtils.getContext().getContentResolver(), COLLECT_PICKUP_AUTO_RECOGNIZE, SWITCH_OFF);
            LogUtil.info(TAG, "isAutoRecognizeSwitchOff " + switchValue);
            return SWITCH_ON != switchValue;
        } catch (Exception e) {
            LogUtil.error(TAG, "isAutoRecognizeSwitchOff Error" + e.getMessage());
            return false;
        }
    }

    /**
     * 收藏中心是否已经授权
     *
     * @return true:未授权
     * false:已授权
     */
    public static boolean collectCenterNotAuthorize() {
        // True when either the switch is off or the metadata flag is not "1". For example, the
        // switch on with metadata "0" still returns true.
        return !getCollectCenterSwitchState() || !readCollectCenterMetaData();
    }

    /**
     * 读取collectcenter metadata
     *
     * @return collect center是否支持
     * true:支持
     * false:不支持
     */
    public static boolean readCollectCenterMetaData() {
        String codeSupportMetaData = "yoyo_memory_pickup_code_support";
        Optional<String> collectCenterMetaDataOpt = AppUtil
                .getMetaDataFromPkg(ContextUtils.getContext(), COLLECT_CENTER_PACKAGE_NAME, codeSupportMetaData);
        // An absent metadata value is treated as unsupported.
        if (!collectCenterMetaDataOpt.isPresent()) {
            return false;
        }
        String isSupport = collectCenterMetaDataOpt.get();
        LogUtil.info(TAG, "collectCenter MetaData isSupport: " + isSupport);
        // Only the exact string "1" means supported, so "true" or " 1" return false.
        if (TextUtils.equals(isSupport, STATE_SUPPORT)) {
            LogUtil.info(TAG, "collectCenter MetaData isSupport");
            return true;
        }
        return false;
    }

}
