/*
 * Constants for the travel reminder feature: jump types, card sizes, traffic levels, trigger
 * identifiers, comma-separated assembler lists, settings keys, report field names and format
 * patterns. Every field of an interface is implicitly public static final, and these int and
 * String values are compile-time constants, so the compiler copies them into each class that reads
 * them; changing a value means recompiling those readers. Nested interfaces group related keys
 * such as business types, sub-business switches, report parameters and card removal reasons.
 */
package com.hihonor.assistant.travel.support;

public interface TravelConstants {
    /**
     * Jump type codes share one integer space with JUMPTYPE_APP (1) further down, so a new jump
     * type needs a value other than 1, 3 or 5.
     */
    int JUMPTYPE_QUICK_APP = 3; // 快应用

    int JUMPTYPE_APPSTORE = 5; // 打开应用商店

    /**
     * Card size codes do not follow card area: 2x4 is 1, 2x2 is 2 and 1x2 is 4, so these codes can
     * only be compared for equality, not ordered.
     */
    int CARD_SIZE_1X2 = 4;

    int CARD_SIZE_2X4 = 1;

    int CARD_SIZE_2X2 = 2;

    /**
     * Traffic levels 1 to 4 rise with congestion, from unblocked to severely blocked; 0 means
     * unknown and sits outside that scale rather than being its lightest step.
     */
    int TRAFFIC_CONDITION_UNKNOWN = 0; // 未知

    int TRAFFIC_CONDITION_UNBLOCKED = 1; // 畅通

    int TRAFFIC_CONDITION_SLOWLY = 2; // 缓行

    int TRAFFIC_CONDITION_BLOCKED = 3; // 拥堵

    int TRAFFIC_CONDITION_BLOCKED_HARD = 4; // 严重拥堵

    /**
     * Each trigger identifier is a distinct package-qualified string; two switches given the same
     * value could no longer be told apart by it.
     */
    String FUTURE_TRAVEL_SERVICE_TRIGGER = "com.hihonor.assistant.FUTURE_TRAVEL_SWITCH";

    String BRAIN_SCENE_SWITCH_TRIGGER = "com.hihonor.brain.scene.SETTING_SWITCH";

    String PERSONALIZE_SWITCH_TRIGGER = "com.hihonor.assistant.SCENE_PERSONALISE_SWITCH";

    String TRAVEL_REMINDER_SERVICE_TRIGGER = "com.hihonor.assistant.TRAVELREMINDER_SWITCH";

    String ALARM_CLOCK_SERVICE_TRIGGER = "com.hihonor.assistant.ALARM_CLOCK_SWITCH";

    String TRIGGER_IGNORE_CARD = "com.hihonor.assistant.TRAVEL_REMINDER_IGNORE_CARD";

    /**
     * Written with commas and no spaces, so splitting on "," gives six names: the four in
     * BRAIN_COMMUTE_BUSINESS_SWITCH plus AlertAsm and SceneAsm. The two literals join into one
     * compile-time constant.
     */
    String BRAIN_BUSINESS_SWITCH = "CommuteBusinessAssembler,CommuteTypeBusinessAssembler,"
            + "TaxiCollectAssembler,TaxiAssembler,AlertAsm,SceneAsm";

    /**
     * The four commute names, identical to the first four entries of the full list above; editing
     * one list without the other makes them differ.
     */
    String BRAIN_COMMUTE_BUSINESS_SWITCH = "CommuteBusinessAssembler,CommuteTypeBusinessAssembler,"
            + "TaxiCollectAssembler,TaxiAssembler";

    /**
     * BRAIN_BUSINESS_CLONE and BRAIN_BUSINESS_COMMUTE hold the same single name, which is also the
     * first entry of both lists above.
     */
    String BRAIN_BUSINESS_CLONE = "CommuteBusinessAssembler";

    String BRAIN_BUSINESS_COMMUTE = "CommuteBusinessAssembler";

    /**
     * Two names, comma-separated in the same way as the lists above.
     */
    String BRAIN_BUSINESS_LOCAL_CHANGE = "TaxiLanguageAssembler,CommuteBusinessAssembler";

    /**
     * A single name, also the fourth entry of both switch lists.
     */
    String BRAIN_BUSINESS_REMOVED_CARD = "TaxiAssembler";

    /**
     * Kept as a String so the leading zeros stay; reading it as a number would drop them.
     */
    String CHANNEL_ID_VALUE = "0004000100010000";

    /**
     * JSON key that TravelHelper.getServiceId reads, either from the "body" object or from the
     * matching "infos" entry.
     */
    String SERVICE_ID = "serviceId";

    String CARD_TYPE_REMIND = "remind";

    /**
     * Label types are uppercase, while BusinessType uses lowercase values such as "flight", so the
     * two sets cannot be compared as they are.
     */
    String CARD_LABEL_TYPE_FLIGHT = "FLIGHT";

    String CARD_LABEL_TYPE_TRAIN = "TRAIN";

    String CARD_LABEL_TYPE_MOVIE = "MOVIE";

    String SETTING_MAP = "commuteMap";

    // 意图ID
    String ID_881600109 = "881600109";

    String KEY_PERSONALIZE = "yoyo_personalize";


    String BUSINESS_TYPE_TRAVEL_REMINDER = "travelReminder";

    String BRAIN_SCENE_ASM = "SceneAsm";

    int SWITCH_BUSINESS = 0;

    int SWITCH_CARD = 1;

    /**
     * TravelHelper.getIntelligentVersion returns this value on every failure path, so a caller
     * cannot tell "lookup failed" apart from "no version".
     */
    String EMPTY_STRING = "";

    /**
     * Case labels in TravelHelper.getDestinationAndTime, which compiles only because these are
     * constants; any other destination value goes to that switch's default branch.
     */
    String DESTINATION_HOME = "home";
    String DESTINATION_COMPANY = "company";

    String NOTIFICATION_GROUP = "com.hihonor.assistant.NOTIFICATION";

    // 高德地图
    String A_MAP_PACKAGE = "com.autonavi.minimap";

    String BAIDU_PACKAGE_NAME = "com.baidu.BaiduMap";

    String JUMPE_TYPE = "jumpType";

    /**
     * Key that TravelHelper.getServiceId and getProvider compare with their cpPackage argument
     * through TextUtils.equals, which is an exact, case-sensitive match.
     */
    String CP_PACKAGE = "cpPackage";

    String COMMUTE_SERVICE_TRIGGER = "com.hihonor.assistant.COMMUTE_SWITCH";

    String BRAIN_ALERT_BUSINESS_SWITCH = "AlertAsm";

    String COMMUTE_REMOVE_CARD = "com.hihonor.assistant.COMMUTE_REMOVE_CARD";

    String COMMUTE_REMOVE_NOTIFICATION = "com.hihonor.assistant.COMMUTE_REMOVE_NOTIFICATION";

    String BRAIN_ALERT_REMOVE_CARD = "com.hihonor.assistant.ALERT_REMOVE_CARD";

    /**
     * Fully qualified activity class names kept as text, so the compiler does not notice if those
     * activities are renamed or moved.
     */
    String COMMUTE_ACTIVITY = "com.hihonor.assistant.setting.activities.YoYoCommuteActivity";

    String POI_ACTIVITY = "com.hihonor.assistant.setting.activities.YoYoPoiSearchActivity";

    // 行程的更新字段
    String FIELD_TRAVEL_UPDATED_REASON = "updatedReason";

    String METHOD_GET_ASM_NOTIFY_COMMUTE_INFO = "getAsmNeedNotifyCommuteInfo";

    String METHOD_TRAVEL_REMINDER_REMOVED_CARD = "TravelReminderRemovedCard";

    String SP_KEY_TIME_REGISTER_INSTALL = "travel_register_install_broadcastreceiver";

    /**
     * Key read by TravelHelper.getProvider from the matched "infos" entry; it has the same value
     * as AiReportParameter.PROVIDER.
     */
    String PROVIDER = "provider";

    String UI_MODE_NIGHT_CHANGED = "uiModeNightChanged";

    /**
     * Display mode strings; the sized variants add an underscore and a size suffix to "large" or
     * "normal".
     */
    String DISPLAY_LARGE = "large";

    String DISPLAY_LARGE_2X2 = "large_2x2";

    String DISPLAY_NORMAL = "normal";

    String DISPLAY_NORMAL_2X1 = "normal_1x2";

    String DISPLAY_NORMAL_2X2 = "normal_2x2";

    /**
     * Every key from here to HEADSET_REMIND_TRAVEL_REMINDER_SWITCH ends in "_" plus the
     * BUSINESS_TYPE_TRAVEL_REMINDER value, and its prefix names the surface the key controls.
     */
    String LAUNCHER_CARD_SET = "launcher_card_set_travelReminder";

    String WIDGET_TRAVEL_REMINDER_SWITCH = "card_travelReminder";

    String NOTIFICATION_TRAVEL_REMINDER_SWITCH = "notification_travelReminder";

    String YOYO_TRAVEL_REMINDER_SWITCH = "yoyo_travelReminder";

    String HIBOARD_CARD_SET = "hiboard_card_set_travelReminder";

    String HEADSET_REMIND_TRAVEL_REMINDER_SWITCH = "headset_remind_travelReminder";

    String DETAIL_SETTING_SYS_TAG = "travel_detail_setting_sys_tag";

    String LAUNCHER_CARD_SYS_TAG = "travel_launcher_card_sys_tag";

    /**
     * Default that TravelHelper.getTraceUID and getCardType return when the key is missing;
     * getCardID returns null in that case instead.
     */
    String UNKNOWN = "unknown";

    int JUMPTYPE_APP = 1;

    String REPORT_SWITCH_ENTRANCE = "881601100";

    String REPORT_IS_OPERATE = "0";

    String ON_START_POSI_SELECTED = "on_start_posi_selected";

    String CALLING_PACKAGE = "packageName";

    /**
     * Content URI with only a scheme and an authority, no path.
     */
    String URL_YOYO_BUSINESS = "content://com.hihonor.assistant.yoyoBusiness";

    /**
     * The two positional arguments are joined with no separator: String.format(FORMAT_TRAVEL_TIME,
     * "A", "B") gives "AB".
     */
    String FORMAT_TRAVEL_TIME = "%1$s%2$s";

    /**
     * These three differ only in padding: with "x", " %s" gives " x", "%s" gives "x" and " %s "
     * gives " x ".
     */
    String FORMAT_TRAVEL_APACE = " %s";

    String FORMAT_TRAVEL_APACE_ENGLISH = "%s";

    String FORMAT_TRAVEL_APACE_TIME = " %s ";

    String FORMAT_TRAVEL_TITLE = "%1$s \u2022 %2$s";

    String DISABLE_NOTIFY_DELETE = "hn_disable_ntf_delete_menu";

    /**
     * 屏蔽卡片
     */
    interface DialogType {
        String TYPE_DOWN = "down";
        String TYPE_OPEN = "open";
    }

    /**
     * 业务
     */
    interface BusinessType {

        /**
         * 通勤
         */
        String TYPE_COMMUTE = "commute";

        /**
         * 飞机票
         */
        String TYPE_FLIGHT = "flight";

        /**
         * 闹钟
         */
        String TYPE_ALARM_CLOCK = "alert_alarm_clock";

        /**
         * 未来出行
         */
        String TYPE_FUTURE_TRAVEL = "future_travel";

    }

    /**
     * 子业务
     */
    interface BusinessItem {

        /**
         * 通勤
         */
        String ITEM_COMMUTE = "item_commute";

        /**
         * 闹钟
         */
        String ITEM_ALARM_CLOCK = "item_alarm_clock";

        /**
         * 未来出行
         */
        String ITEM_FUTURE_TRAVEL = "item_future_travel";

        /**
         * 点击出租车
         */
        String ITEM_CLICK_TAXI = "item_click_taxi";

    }

    /**
     * 子业务名称
     */
    interface SubBusinessName {

        /**
         * 通勤
         */
        String COMMUTE = "commute";

        /**
         * 闹钟
         */
        String ALARM_CLOCK = "alertAlarmClock";

        /**
         * 未来出行
         */
        String FUTURE_TRAVEL = "futureTravel";

        /**
         * 点击出租车
         */
        String CLICK_TAXI = "clickTaxi";

    }

    /**
     * 子业务开关
     */
    interface SubBusinessSwitch {
        /**
         * 智能出行，yoyo开关
         */
        String YOYO_COMMUTE = "yoyo_commute";

        /**
         * 提醒，yoyo开关
         */
        String YOYO_ALARM_CLOCK = "yoyo_alertAlarmClock";

        /**
         * 未来出行
         */
        String YOYO_FUTURE_TRAVEL = "yoyo_futureTravel";

        /**
         * 点击出租车
         */
        String YOYO_CLICK_TAXI = "yoyo_clickTaxi";

    }

    /**
     * 子业务卡片开关
     */
    interface SubBusinessCardSwitch {
        /**
         * 智能出行，卡片开关
         */
        String CARD_COMMUTE = "card_commute";

        /**
         * 提醒，卡片开关
         */
        String CARD_ALARM_CLOCK = "card_alertAlarmClock";

        /**
         * 未来出行
         */
        String CARD_FUTURE_TRAVEL = "card_futureTravel";

        /**
         * 点击出租车
         */
        String CARD_CLICK_TAXI = "card_clickTaxi";
    }

    /**
     * 智能服务上报字段定义
     */
    interface AiReportParameter {
        /**
         * 业务临时唯一表示
         */
        String TRACE_UID = "traceUID";

        /**
         * 服务唯一表示
         */
        String SERVICE_UID = "serviceUID";

        /**
         * 会话标识
         */
        String SESSION_ID = "sessionID";

        /**
         * 操作类型
         */
        String OPERATION = "operation";

        /**
         * 操作页面标识
         */
        String PAGE_NAME = "pageName";

        /**
         * 卡片类型
         */
        String CARD_TYPE = "cardType";

        /**
         * 业务类型标识
         */
        String BUSINESS_TYPE = "businessType";

        /**
         * 业务子类型标识
         */
        String BUSINESS_SUB_TYPE = "businessSubType";

        /**
         * 业务类型
         */
        String BUSINESS = "business";

        /**
         * 用户身份
         */
        String USER_TYPE = "userType";

        /**
         * 是否已经是运营卡
         */
        String IS_OPER_CARD = "isOperCard";

        /**
         * 渠道码
         */
        String CHANNEL_ID = "channelID";

        /**
         * 卡片尺寸
         */
        String CARD_SIZE = "cardSize";

        /**
         * 卡片实例Id
         */
        String CARD_ID = "cardID";

        /**
         * 包名
         */
        String PACKAGE_NAME = "packageName";

        /**
         * 应用包名
         */
        String APP_PACKAGE_NAME = "appPackageName";

        /**
         * 服务提供方
         */
        String PROVIDER = "provider";

        /**
         * 触发方式
         */
        String TRIGGER_TYPE = "triggerType";

        /**
         * 城市code
         */
        String CITY_CODE = "cityCode";

    }

    /**
     * 运营卡片上报公共字段定义
     */
    interface ReportCardParameter {
        /**
         * 业务临时唯一表示
         */
        String TRACE_UID = "report_traceUID";

        /**
         * 服务唯一表示
         */
        String SERVICE_UID = "report_serviceUID";

        /**
         * 会话标识
         */
        String SESSION_ID = "report_sessionID";

        /**
         * 卡片类型
         */
        String CARD_TYPE = "report_cardType";

        /**
         * 应用包名
         */
        String APP_PACKAGE_NAME = "report_appPackageName";

        /**
         * 操作页面标识
         */
        String PAGE_NAME = "report_pageName";

        /**
         * 是否已经是运营卡
         */
        String IS_OPER_CARD = "report_isOperCard";

        /**
         * 运营子类型
         */
        String ALIAS_BUSINESS = "aliasBusiness";

        /**
         * 智能服务提供方
         */
        String PROVIDER = "report_provider";

        /**
         * 运营卡性质
         */
        String IS_AUTH = "report_isAuth";
    }


    /**
     * 行程卡片被移除的原因
     */
    interface UserRemoveReason {
        /**
         * 长按删除卡片
         */
        String LONG_CLICK_REMOVE = "longClickRemove";

        /**
         * 滑动删除卡片
         */
        String SLIDE_REMOVE = "slideRemove";

        /**
         * 由显示侧删除卡片
         */
        String CARD_DELETE_BY_DISPLAY = "cardDeleteByDisplay";

    }
}
