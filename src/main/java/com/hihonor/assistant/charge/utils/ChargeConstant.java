/*
 * Shared constants for the charge feature: trigger action names, settings keys, JSON and Bundle
 * keys, deep-link prefixes, package and class names, card sizes, version codes, battery levels,
 * and grouped value sets held in constant-only interfaces. The other utilities here use some of
 * them. BUSINESS_TYPE_CHARGE gates card removal and names the interaction service, DeviceType
 * selects the jump route, and each deep-link prefix is completed by appending a device or node id.
 */
package com.hihonor.assistant.charge.utils;

/**
 * Constant
 */
public class ChargeConstant {
    public static final String BROADCAST = "broadcast_";
    public static final String HEALTH_SDK = "healthSDK_";
    public static final String QUERY_BRAIN_DATA_BY_ID = "queryBrainDataById";
    public static final String REPORT_HA_OPERATE_CONTENT = "reportHAOperateContent";
    /**
     * Action name ChargeCardHandler.sendAndReport passes to BrainMessageSender for both removed
     * cards and swiped notifications.
     */
    public static final String TRIGGER_CARD_REMOVE = "com.hihonor.assistant.CHARGE_REMINDER_IGNORE_CARD";
    public static final String CHARGE_SERVICE_TRIGGER = "com.hihonor.assistant.CHARGE_SWITCH";
    public static final String EXPOSURE_TIME_UPDATE = "com.hihonor.assistant.charge.EXPOSURE_TIME_UPDATE";
    public static final String LAUNCHER_CARD_SET = "launcher_card_set_charge";
    public static final String HIBOARD_CARD_SET = "hiboard_card_set_charge";
    public static final String MULTI_DEVICE_CARD_SET = "multi_device_card_set_charge";
    public static final String WIDGET_CHARGE_SWITCH = "card_charge";
    public static final String YOYO_CHARGE_SWITCH = "yoyo_charge";
    public static final String CHANGE_SWITCH_STATUS_BY_UPGRADE = "changeSwitchStatusByUpgrade";
    public static final String CHARGE_INFO_IMPORTANT = "chargeInfoImportant";
    public static final String PERCENT = "%";
    public static final String CHARGE_INFO = "chargeInfo";
    public static final String CHARGE_MMKV_KEY_RING_BUSINESSID = "charge_mmkv_key_ring_businessId";
    /**
     * Same text as ChargeCardHandler.BUSINESS_ID; registerDisplayDynamic uses it as the Bundle key
     * for the business id.
     */
    public static final String BUSINESS_ID = "businessId";
    public static final String KEY_PROVIDER = "provider";
    /**
     * Key in the entity's JSON data for the interaction instance id; displayDynamicCard reads it
     * to choose between updating and registering, and writes the resulting id back under it.
     */
    public static final String DYNAMIC_INSTANCEID = "dynamicInstanceId";
    public static final String KEY_BIZREPONOTIFYSRC = "bizRepoNotifySrc";
    public static final String KEY_APPPACKAGENAME = "appPackageName";
    /**
     * registerDisplayDynamic stores under this Bundle key a one-element list holding this app's
     * own package name.
     */
    public static final String KEY_OBSERVE_PACKAGES = "interaction.extra.OBSERVE_PACKAGES";
    public static final String DISPLAY_STATUS = "displayStatus";
    /**
     * Compared with the metadata value read from the package in EARPHONE_JUMP_MAGICHOME_PKG; only
     * the exact text "1" selects the deep-link route in earphoneJump.
     */
    public static final String SUPPORT_MAGICHOME_JUMP_BY_DEEPLINK = "1";
    public static final String METADATA_KEY_SUPPORT_MAGICHOME_JUMP_BY_DEEPLINK
            = "magichome_deeplink_support_device_jump_by_nodeid";
    /**
     * The node id is appended unencoded, so node id "abc" gives a URI ending in "&nodeId=abc".
     */
    public static final String EARPHONE_JUMP_MAGICHOME_DEEPLINK
            = "hihonor://com.hihonor.magichome/deep_link?page_type=third_app&route_path=/third_app/plugin_device_detail&nodeId=";
    /**
     * The watch or bracelet device id is appended directly after "DEVICE_ID=".
     */
    public static final String WATCH_JUMP_SPORTS_HEALTH = "hihonor://com.hihonor.health/device/device_detail?KEY_FROM_TYPE=yoyo&DEVICE_ID=";
    /**
     * Used for rings; the device id is appended after "param=" without encoding.
     */
    public static final String JUMP_HEALTH_DETAIL_DEEPLINK = "hihonor://com.hihonor.health/uniformJump?param=";
    /**
     * Passed to AppClipManager.queryAppClipInfo when registerDisplayDynamic builds a new
     * interaction message.
     */
    public static final String APP_CLIP_ID = "24a89954-9237-90c9-3d66-f6ae83feaa87";
    public static final String ACTION_POWER_MANAGER_CENTER =
            "hihonor.intent.action.POWER_MANAGER";

    public static final String HEALTH_PKG_NAME = "com.hihonor.health";
    public static final String EARPHONE_JUMP_MAGICHOME_PKG = "com.hihonor.magichome";
    public static final String EARPHONE_JUMP_MAGICHOME_CLASS = "com.hihonor.magichome.activity.ShortcutActivity";
    public static final String ON_DISPLAY_SUCCESS = "1";
    public static final int ZERO = 0;
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int CARD_SIZE_2X4 = 1;
    public static final int CARD_SIZE_2X2 = 2;
    public static final int CARD_SIZE_1X2 = 4;
    public static final int CLICK_THRESHOLD = 400;
    public static final String BUSINESS_TYPE_CHARGE = "charge";

    /**
     * Three version codes in ascending order: FIRST_OF_DECEMBER_VERSION < FEBRUARY_LAST_VERSION <
     * MARCH_LAST_VERSION.
     */
    public static final int FIRST_OF_DECEMBER_VERSION = 701052004;
    public static final int FEBRUARY_LAST_VERSION = 701072051;
    public static final int MARCH_LAST_VERSION = 800002008;
    public static final String SEMICOLON_DELIMITER = ";";

    public static final int ELECTRICITY_0 = 0;
    public static final int ELECTRICITY_5 = 5;
    public static final int ELECTRICITY_10 = 10;
    public static final int ELECTRICITY_20 = 20;
    public static final int ELECTRICITY_25 = 25;
    public static final int ELECTRICITY_40 = 40;
    public static final int ELECTRICITY_55 = 55;
    public static final int ELECTRICITY_70 = 70;
    public static final int ELECTRICITY_85 = 85;
    /**
     * String device types; these are separate from the integer codes in DeviceType, which drive
     * the jump switch.
     */
    public interface Type {
        String BRACELET = "bracelet";
        String RING = "ring";
        String EARPHONE = "earphone";
        String WATCH = "watch";
        String OTHER = "other";
    }

    public interface NotifyType {
        String NOTIFICATION = "notification";
        String APPWIDGET = "appwidget";
        String LAUNCHER_S_CARD = "launcherSCard";
        String SYNERGY = "synergy";
    }

    /**
     * Codes switched on in ChargeJumpUtil.jumpToThirdApp: 3 takes the earphone route, 2 and 5 the
     * watch route, and 4 the health detail route; any other code opens nothing.
     */
    public interface DeviceType {
        int EARPHONE = 3;
        int WATCH = 2;
        int RING = 4;
        int BRACELET = 5;
    }

    public interface DisplaySize {
        String DISPLAY_NORMAL_2X2 = "normal_2x2";
        String DISPLAY_LARGE_2X2 = "large_2x2";
    }

    /**
     * Trigger name sent together with TRIGGER_CARD_REMOVE by ChargeCardHandler.
     */
    public interface TriggerName {
        String CHARGE_BUSINESS_ASSEMBLER = "PersonalChargeAsm";
    }
}
