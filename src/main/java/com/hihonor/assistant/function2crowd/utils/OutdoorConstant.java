/*
 * Holds the string keys, content URIs, intent extras, deeplink templates and integer codes used by
 * the outdoor feature's settings, storage, reporting and navigation code. OutdoorClickEventManager
 * reads SOURCE and CHILD_SWITCH_OPEN to route clicks and pick scenes, MMKV_KEY_MARKED_MAPINFO to
 * load the marked position, and the map constants to fill the navigation deeplinks. Every member
 * is a public static final value, so the class holds no mutable state.
 */
package com.hihonor.assistant.function2crowd.utils;

import android.net.Uri;

/**
 * constants.
 */
public class OutdoorConstant {
    // SuperPowerManager 相关
    public static final String SUPER_POWER_SAVE = "super_power_save";
    /**
     * Key and value names for the power-saving mode messages; the two mode strings are distinct
     * entry and exit names.
     */
    public static final String SUPER_POWER_SAVE_TRIGGER = "trigger";
    public static final String SUPER_POWER_SAVE_BUSINESS_ID = "function2crowd_outside_trigger";
    public static final String ENTER_SUPER_POWER_MODE = "enterSuperPowerMode";
    public static final String EXIT_SUPER_POWER_MODE = "exitSuperPowerMode";

    public static final String SOURCE = "source";
    /**
     * Compared as the string "7" against the source extra; a match selects scene "12" and the
     * main-process navigation dialog.
     */
    public static final int CHILD_SWITCH_OPEN = 7;
    public static final String BUSSINESS_KEY = "function2crowd";
    public static final String CLICKED_KEY = "click";
    public static final String RECOM_CLICKED_KEY = "recomClick";
    public static final String WIDGET_CLICKED_KEY = "widget_click";
    public static final String OPEN = "on";
    public static final String CLOSE = "off";
    public static final String CLOSE_OUTSIDE = "close_outside";
    public static final String OPEN_OUTSIDE = "open_outside";
    /**
     * Both first-open codes carry the same comment; 18 and 19 are kept apart, the second being for
     * opens from a recommendation.
     */
    public static final int FIRST_OPEN = 18; // 首次打开
    public static final int FIRST_OPEN_BY_RECOMMEND = 19; // 首次打开
    public static final String LOCATION_SETTING_ACTIVITY = "com.android.settings.Settings$LocationSettingsActivity";

    public static final String SETTING_PACKAGE = "com.android.settings";

    /**
     * GPS设置界面
     */
    public static final String SETTING_ACTION = "android.settings.LOCATION_SOURCE_SETTINGS";

    /**
     * Parsed once when the class loads and then shared by every reader of this Uri.
     */
    public static final Uri CLONE_SYNC_CONTENT_URI = Uri.parse("content://com.hihonor.customizemode.clone.CloneSyncProvider");

    public static final String MMKV_KEY_TIMER_SWITCH_STATUS = "timerSwitchStatus";
    public static final String MMKV_KEY_FOLLOW_APP_SWITCH_STATUS = "followAppSwitchStatus";
    public static final String MMKV_KEY_NET_BEST_INVOKE_SWITCH_STATUS = "netBestInvokeSwitchStatus";
    public static final String MMKV_KEY_TIME_PERIOD = "outdoor_time_key";
    public static final String OUTSIDE_TIME_PERIOD = "OutsideTimePeriod";
    public static final String SWITCH_STATE_PROVIDER_URI = "content://com.hihonor.assistant.switchstate";
    public static final String IS_HAS_OUTDOOR_WIDGET_IN_HOME = "isHasOutdoorWidgetInHome";
    public static final String CHANGE_SWITCH_STATE_KEY = "function2crowd_service";

    /**
     * YOYO模式开关状态
     */
    public static final String OUTDOOR_SWITCH_STATUS_KEY = "yoyo_mode_state";

    /**
     * YOYO拉窗器推送开关状态，0代表close，1代表open
     */
    public static final String OUTDOOR_YOYO_ALERT_STATUS_KEY = "outdoor_yoyo_alert_status";
    // 已打开
    public static final int OUTDOOR_YOYO_ALERT_STATUS_OPEN = 1;
    // 已关闭
    public static final int OUTDOOR_YOYO_ALERT_STATUS_CLOSE = 0;

    /**
     * Its last path segment equals OUTDOOR_SWITCH_STATUS_KEY, so the URI points at the same
     * yoyo_mode_state entry in the global settings table.
     */
    public static final String OUTDOOR_SWITCH_URI = "content://settings/global/yoyo_mode_state";
    public static final String OUTDOOR_VOICE_CONTROL_CALLS_SWITCH_URI = "content://com.hihonor.magicvoice/service";
    public static final String OUTDOOR_TRIGGER = "com.hihonor.brain.function2crowd.FUNCTION2CROWD_SERVICE_TRIGGER";

    public static final String SHOW_NAVI_APP_DIALOG = "show_navi_app_dialog";
    /**
     * Passed to the main-process dialog helper when a widget open happens while the agreement is
     * disabled.
     */
    public static final String SHOW_YOYO_AGREEMENT_DIALOG = "show_yoyo_agreement_dialog";
    public static final String OUTSIDE_SWITCH_STATUS = "OutsideSwitchStatus";
    public static final String OUTSIDE_FOOT_SWITCH_STATUS = "OutsideFootSwitchStatus";
    public static final String OUTSIDE_TIMER_SWITCH_STATUS = "OutsideTimerSwitchStatus";
    public static final String OUTSIDE_FOLLOW_APP_SWITCH_STATUS = "OutsideFollowAppSwitchStatus";
    public static final String OUTSIDE_NET_BEST_INVOKE_SWITCH_STATUS = "OutsideNetBestInvokeSwitchStatus";
    public static final String OUTSIDE_NOTIFICATION_CLICKED = "OutsideNotificationClick";
    public static final String OUTSIDE_NOTIFICATION_DISPLAY = "OutsideNotificationDisplay";
    /**
     * Distinguish a notification-panel click (1) from a widget-card click (2).
     */
    public static final int NOTIFICATION_CLICKED = 1; // 拉窗器点击
    public static final int WIDGET_CLICKED = 2; // 卡片点击
    public static final String MMKV_KEY_OUTDOOR_USED = "outdoor_used_key";
    /**
     * Read as a Parcelable MapInfo at navigation time; when nothing is stored the navigation
     * handler logs an error and returns.
     */
    public static final String MMKV_KEY_MARKED_MAPINFO = "marked_parcelable_mapInfo_key";

    public static final String MMKV_KEY_MAGIC_VERSION_IS_NICE = "magicVersionIsNine";

    public static final String MMKV_KEY_ALL_ROUND_TOUCH_SWITCH_SET = "all_round_touch_switch_set";
    public static final String RECORD_MARK_POSITION = "RecordMarkPosition";

    public static final String BAI_DU_MAP = "com.baidu.BaiduMap";
    public static final String GAO_DE_MAP = "com.autonavi.minimap";
    /**
     * Fills the t placeholder of the first template, while the second template takes the walking
     * mode as the text "walking".
     */
    public static final int GAO_DE_NAVIGATION_MODE_WALKING = 2; // 高德步行导航
    public static final String BAI_DU_NAVIGATION_MODE_WALKING = "walking"; // 百度步行导航
    /**
     * Both base links already contain a "?", so each appended template starts with "&" and the
     * format result joins them directly.
     */
    public static final String GAO_DE_DEEPLINK = "amapuri://route/plan/?sourceApplication=com.hihonor.assistant.function2crowd";
    /**
     * Placeholders are filled in order dlat, dlon, t, dname; latitude 30.5, longitude 120.25, mode
     * 2 and name A give "&dlat=30.5&dlon=120.25&t=2&dev=0&dname=A".
     */
    public static final String GAO_DE_DEEPLINK_APPENDSTR = "&dlat=%s&dlon=%s&t=%s&dev=0&dname=%s";
    public static final String BAI_DU_DEEPLINK = "baidumap://map/direction?src=andr.hihonor.assistant";
    /**
     * Placeholders are filled in order destination, mode, dname; coord_type=wgs84 matches the
     * unconverted coordinates the navigation handler places in destination.
     */
    public static final String BAI_DU_DEEPLINK_APPENDSTR = "&destination=%s&mode=%s&dname=%s&coord_type=wgs84";
    public static final String SP_KEY_TIME_REGISTER_INSTALL_BROADCASTRECEIVER = "register_install_broadcastreceiver";

    public static final String BUSINESS_URL = "content://com.hihonor.assistant.business";

    // 智能体
    public static final String OUTDOOR_BRAIN_BUSINESS = "Function2CrowdAsm";

    public static final String OUTDOOR_SHOW_LOADING_ACTION = "OUTDOOR_SHOW_LOADING_ACTION";
}
