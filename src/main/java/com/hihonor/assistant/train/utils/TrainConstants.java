/*
 * Shared keys, ids and codes for the train business: preference and switch keys, report parameter
 * names and event ids, trigger names for the brain message channel, and state codes for binding
 * and authorization. Because this is an interface, every field is implicitly public static final,
 * and the nested interfaces group related values. Several groups give the same idea different
 * types or spellings, for example string versus int codes, or keys that differ only in case.
 * Callers must therefore use the exact constant that their receiver expects.
 */
package com.hihonor.assistant.train.utils;

public interface TrainConstants {

    /**
     * The summary id is an int while both channel ids are strings. 1012 and 1021 differ only in
     * digit order.
     */
    int SUMMARYID_TRAIN = 2012;
    String CHANNELID_TRAIN = "1012";
    String CHANNEL_ID_HIGH_TRAIN = "1021";
    String BUSINESS = "train";
    String SERVICE_ID = "serviceId";

    /**
     * All event ids share the prefix 991692. ADD_START, ADD_SUCCESS and EDIT are consecutive,
     * ending in 100, 101 and 102.
     */
    interface EventGroup {
        int EVENT_CLICK = 991692011;
        int EVENT_DISAPPEAR = 991692005;
        int EVENT_EDIT = 991692102;
        int EVENT_ADD_SUCCESS = 991692101;
        int EVENT_ADD_START = 991692100;
    }

    /**
     * Refund and rebook are coded here as ints 1 and 2. DetailType holds them as the strings
     * refund and rebook, so the two groups cannot be compared directly.
     */
    interface FeedBackReason {
        // 退票
        int REFUND = 1;
        // 改签
        int REBOOK = 2;
    }

    /**
     * Package names of the external apps that the train features refer to.
     */
    String PACKAGE_NAME_12306 = "com.MobileTicket";
    String WECHAT_APP_PACKAGE_NAME = "com.tencent.mm";
    String KEY_SETTING_LOADING_COUNT = "setting_loading_count";
    String KEY_SEND_DISAPPEAR_MSG_SET = "send_disappear_msg_set";
    String WIDGET_TRAIN_REMINDER_SWITCH = "card_train";
    String NOTIFICATION_SWITCH = "notification_train";
    String FLOATWINDOW_TRAIN_SWICTH = "floatwindow_train";
    String YOYO_TRAIN_SWITCH = "yoyo_train";
    String HEADSET_REMIND_TRAIN_SWITCH = "headset_remind_train";
    /**
     * TrainCloudConfigUtil reads the cloud config JSON under this preference key.
     * BusinessType.TRAIN_CLOUD_CONFIG has a different value, trainCloudConfig.
     */
    String TRAIN_CLOUD_CONFIG = "train_cloud_config";
    String TRAIN_SHOW_DOWNLOAD_DIALOG = "trainShowDownWxDialog";
    /**
     * Placeholder text for a field that has no value.
     */
    String DEFAULT_MSG_TEXT = "--";
    /**
     * The success code is the string "0", so it has to be compared with equals, not with the int
     * 0.
     */
    String CLOUD_SUCCESS_CODE = "0";

    /**
     * Business type strings. DEST_MISS (destMiss) and DESTINATION_MISS (destinationMiss) are
     * different values and cannot be swapped.
     */
    interface BusinessType {
        String TIME_FENCE_12306 = "timeFence_12306";
        String PULL_LATEST_TRIP = "pullLatestTrip";
        String GUIDE_AUTH_DIALOG_12306 = "guideAuthDialog_12306";
        String GUIDE_BIND = "guideBind";
        String TRAIN_CLOUD_CONFIG = "trainCloudConfig";
        String QUERY_ORDER = "queryOrder";
        String ABANDONED_GUOTIE = "abandoned_guotie";
        String BIND_STATE_CHANGED_12306 = "bindStateChanged_12306";
        String SYNC_BIND_STATE_12306 = "syncBindState_12306";
        String CLOSE_BUSINESS = "closeBusiness";
        String OPEN_BUSINESS = "openBusiness";
        String ACCOUNT_NOTIFY = "accountNotify";
        String NOTIFY_INSTALLED_12306 = "notify_installed_12306";
        String ROUND_ROBIN = "roundRobin";
        String INTACT = "intact";
        String DEST_MISS = "destMiss";
        String TRAIN_DATA_FROM_UNBIND = "trainDataFromUnBind";
        String DESTINATION_MISS = "destinationMiss"; // 完整的缺失目的地行程
        String DEST_TIME_MISS = "destTimeMiss";
    }

    /**
     * Reminder types. GUIDE_BIND here has the same value, guideBind, as BusinessType.GUIDE_BIND.
     */
    interface TrainType {
        // 行程提醒
        String SETOFF = "setoff";
        String ONTHEWAY = "ontheway";
        String ARRIVETRAINSTATION = "arrivetrainstation";
        String TRAVEL15D = "travel15d";
        String TRAVEL48H = "travel48h";
        String TRAVEL24H = "travel24h";
        String TRAVEL1D = "travel1d";
        String COMINGTRAINSTATION = "comingtrainstation";
        String BUYTICKET = "buyticket";
        // 候补提醒
        String WAIT = "wait";
        String SUGGESTNOREST = "suggestnorest";
        String SUGGESTGOLOW = "suggestgolow";
        String SUGGESTGOHIGH = "suggestgohigh";
        String TICKETINFO = "ticketinfo";
        String GUIDE_BIND = "guideBind";
        // 验票提醒
        String CHECKTICKETSTART = "checkticketstart";
        String CHECKTICKETEND = "checkticketend";
        // 大屏相关提醒
        String TRAIN_BIG_SCREEN = "screenInfo";
        String TRAIN_SDK_NOTIFICATION = "trainSDKNotification";
    }

    /**
     * Parameter names for reports. PACKAGE_NAME has the same value as the top-level
     * CALLING_PACKAGE (packageName). SESSIONID (sessionId) and REPORT_SESSION_ID (sessionID)
     * differ only in case.
     */
    interface TrainReportParameters {
        String PROVIDER = "provider";
        String PROVIDER_VALUE = "BROWSER";
        String REPORT_BUSINESS = "business";
        String CARD_SERIES = "cardSeries";
        String PACKAGE_NAME = "packageName";
        String PACKAGE = "package";
        String CARD_TYPE = "cardType";
        String CONTENT = "content";
        String SESSIONID = "sessionId";

        String REPORT_UUID = "uuid";
        String REPORT_TYPE = "type";
        String REPORT_ACTION = "action";
        String REPORT_START_TIME = "startTime";
        String REPORT_END_TIME = "endTime";
        String REPORT_STATUS = "status";
        String USER_TYPE = "userType";
        String REPORT_SOURCE_TYPE = "sourceType";
        String REPORT_TRIGGER_TYPE = "triggerType";

        String MULTI_TYPE = "multiType";
        String CARD_SIZE = "cardSize";
        String CLICK_AREA = "clickArea";
        String IS_AUTH = "isAuth";

        String BUSINESS_TYPE = "businessType";
        String BUSINESS_SUB_TYPE = "businessSubType";
        String CHANNEL_ID = "channelID";
        String APP_PACKAGE_NAME = "appPackageName";

        String HAS_DEST_STATION = "hasDestStation";
        String HAS_SEAT_NO = "hasSeatNo";
        String HAS_TICKET_GATE = "hasTicketGate";

        String MULTI_CARD_TYPE = "multiCardType";
        String IS_OPER_CARD = "isOperCard";
        String REASON = "reason";
        String REPORT_CARD_INSTANCE_ID = "cardInstanceId";
        String CITY_CODE = "cityCode";
        String FAIL_REASON = "failReason";

        String IS_MULTI_INTENTION = "isMultiIntention";

        String TRACE_UID = "traceUID";
        String SERVICE_UID = "serviceUID";
        String DISAPPEAR_TYPE = "disappearType";
        String EXPOSURE_DURATION = "exposureDuration";
        String EXPOSURE_TIME = "exposureTime";
        String PAGE_NAME = "pageName";

        String REPORT_SESSION_ID = "sessionID";
        String REPORT_BUSINESS_ID = "businessId";
        String REPORT_BIND_STATUS = "bindStatus";
        String TRAIN_ID = "trainid";
        String TICKET_FROM = "ticketFrom";
        /**
         * Yes and no flags are carried as the strings "1" and "0", not as booleans or ints.
         */
        String NO = "0";
        String YES = "1";
        String UN_KNOW = "unKnow";
        String REPORT_NEW_MEDIA_CONTENT = "reportNewMediaContent";
    }

    /**
     * Some report ids are Strings and some are ints, so the declared type decides which overload
     * or field each one fits.
     */
    interface ReportID {
        String HA_BIND_SUC_REPORT_ID = "881600010031";
        String CLICK_BIND_REPORT_ID = "881600010030";
        String ID_881600010063 = "881600010063";
        String ID_881600010064 = "881600010064";
        String ID_881600010074 = "881600010074";
        String FAIL_REASON_ID = "883401010022";
        String TRAIN_DATA_SOURCE_ID = "883401010026";
        int ID_991691006 = 991691006;
        int ID_991691066 = 991691066;
        int ID_991691067 = 991691067;
        int ID_991691080 = 991691080;
        int ID_991691068 = 991691068;
        int ID_991691081 = 991691081;
        String ID_881610050002 = "881610050002";
        int ID_991701021 = 991701021;
        int ID_991691084 = 991691084;
    }

    /**
     * Click sources come in two forms: string names and int codes. The int codes run 2, 3, 4, 5
     * (SERVICE_MANAGEMENT, SETTING_PAGE, CARD, NOTIFICATION), and no code 1 is defined here.
     */
    interface ClickBindSource {
        String SETTING = "setting";
        String DESKTOP_CARD = "desktopCard";
        String NEGATIVE_ONE_SCREEN = "negativeOneScreen";
        int SERVICE_MANAGEMENT = 2;
        int CARD = 4;
        int SETTING_PAGE = 3;
        String NOTIFICATION_SOURCE = "notification";
        int NOTIFICATION = 5;
    }

    /**
     * The codes are strings "0" to "4" and are not declared in numeric order; GET_AUTHORIZE is
     * "0".
     */
    interface AuthorizeLogin {
        String CLICK_AUTHORIZE = "1";
        String GET_APPLOGIN = "2";
        String GET_AUTHORIZE = "0";
        String GET_PROGRAMLOGIN = "3";
        String GET_AUTH_FROM_SETTING_PROFILE = "4";
    }

    interface DetailType {
        String REFUND = "refund";
        String REBOOK = "rebook";
        String OUTAGE = "outage";
    }

    interface DataSource {
        String CR_PUSH = "crPush";
        String SMS = "sms";
        String USER_ADD = "userAdd";
    }

    /**
     * String codes "0" to "3": "0" and "1" for account success and failure, "2" and "3" for SDK
     * bind success and failure.
     */
    interface BindStatus {
        String ACCOUNT_SUC = "0";
        String ACCOUNT_FAIL = "1";
        String SDK_BIND_SUC = "2";
        String SDK_BIND_FAIL = "3";
    }

    /**
     * Int codes 0 for unbind and 1 for bind. They are separate from the string codes in
     * BindStatus.
     */
    interface BindSucType {
        int UNBIND = 0;
        int BIND = 1;
    }

    /**
     * Trigger types are the strings "0" to "3" in declaration order.
     */
    interface BindTriggerType {
        String CARD_TYPE = "0";
        String NOTIFICATION_TYPE = "1";
        String FLOAT_WINDOW_TYPE = "2";
        String SETTING_ACTIVITY_TYPE = "3";
    }

    /**
     * Consecutive int codes from 1000 (BIND_SUC) to 1005 (BINDING).
     */
    interface BindWhat {
        int BIND_SUC = 1000;
        int GET_ACCOUNT_FAIL = 1001;
        int UNAUTHORIZED = 1002;
        int UNLOGIN = 1003;
        int AUTHORIZED = 1004;
        int BINDING = 1005;
    }

    /**
     * Click-area codes are the ints 0 to 4; the number in each name matches its value.
     */
    interface ClickArea {
        int TYPE_0_CARD = 0;
        int TYPE_1_EDIT = 1;
        int TYPE_2_FEED_BACK = 2;
        int TYPE_3_DETAIL_BUTTON = 3;
        int TYPE_4_GUID_BIND = 4;
    }

    /**
     * Most values are full action names with the com.hihonor.assistant prefix. BRAIN_ASSEMBLER is
     * a bare assembler name, and TrainBrainManager passes it as the destination of all three
     * sends. BRAIN_BUSINESS_SWITCH lists two names separated by a comma, and the first equals
     * BRAIN_ASSEMBLER.
     */
    interface TriggerName {
        String TRAIN_BIND = "com.hihonor.assistant.TRAIN_BIND";
        String TRAIN_BIND_12306 = "com.hihonor.assistant.TRAIN_BIND_12306";
        String TRAIN_UNBIND_12306 = "com.hihonor.assistant.TRAIN_UNBIND_12306";
        String TRAIN_UPDATE_STATE_SUCCESS = "com.hihonor.assistant.TRAIN_UPDATE_STATE_SUCCESS";
        String TRAIN_DELETE_TRAVEL = "com.hihonor.assistant.TRAIN_DELETE_TRAVEL";
        String TRAIN_EDIT_DESTINATION = "com.hihonor.assistant.TRAIN_EDIT_DESTINATION";
        String TRAIN_EDIT_SEATS = "com.hihonor.assistant.TRAIN_EDIT_SEATS";
        String TRAIN_FEEDBACK_INFO = "com.hihonor.assistant.TRAIN_FEEDBACK_INFO";
        String TRAIN_CARD_REMOVE = "com.hihonor.assistant.TRAIN_CARD_REMOVE";
        String BRAIN_ASSEMBLER = "TrainBusinessAsm";
        String BRAIN_BUSINESS_SWITCH = "TrainBusinessAsm,AlertAsm";
        String TRAIN_ADD_ITINERARY_TRIGGER = "com.hihonor.assistant.TRAIN_ADD_ITINERARY";
        String TRAIN_SERVICE_TRIGGER = "com.hihonor.assistant.TRAIN_SWITCH";
        /**
         * The constant name says QUERY, but the value it carries ends in REQUEST_BIND_STATE.
         */
        String TRAIN_QUERY_BIND_STATE_NEW = "com.hihonor.assistant.TRAIN_REQUEST_BIND_STATE";
        String TRAIN_GET_BIND_STATE = "com.hihonor.assistant.TRAIN_GET_BIND_STATE";
        String TRAIN_12306_UPDATE = "com.hihonor.assistant.TRAIN_12306_UPDATE";
    }

    /**
     * Preference key authorizeState with int values 0 and 1.
     */
    interface AuthState {
        String KEY_STATE = "authorizeState";
        // 未授权
        int VALUE_UNAUTHORIZED = 0;
        // 已授权
        int VALUE_AUTHORIZED = 1;
    }

    /**
     * State values are not contiguous: 0, 2, 3 and 4 are defined and 1 is not. The old and new
     * keys are separate preference entries.
     */
    interface BindState {
        String KEY_STATE_OLD = "train_bind_state";
        String KEY_STATE_NEW = "train_bind_state_new";
        // 默认未绑定态
        int VALUE_UNKNOWN = 0;
        // 未登录
        int VALUE_NO_LOGIN = 2;
        // 绑定
        int VALUE_BIND = 4;
        // 未绑定
        int VALUE_UNBIND = 3;
    }

    /**
     * TYPE_UNBIND is unBind, while AccountInfo.UNBIND is unbind, so the two differ in case.
     */
    interface PushType {
        String TYPE_BIND = "bind";
        String TYPE_UNBIND = "unBind";
        String TYPE_ORDER = "orderPush";
    }

    /**
     * Map keys for account fields; TrainBrainManager uses USER_ID, ACCESS_TOKEN and OPEN_ID in its
     * requests.
     */
    interface AccountInfo {
        String ACCOUNT_INFO = "AccountInfo";
        String USER_ID = "userId";
        String ACCESS_TOKEN = "accessToken";
        String OPEN_ID = "openId";
        String UNBIND = "unbind";
        String BIND = "bind";
    }

    /**
     * The constant name lacks a letter, but its value is jumpType.
     */
    String JUMPTYE = "jumpType";
    int LOGIN_CHANNEL_ID = 58000001;
    String APP_CLIP_ID = "YOUR_APP_CLIP_ID";
    String CLIENT_ID_12306 = "YOUR_CLIENT_ID_12306";
    String CLIENT_ID_12306_DEV = "YOUR_CLIENT_ID_12306_DEV";
    String TRAIN_TRAVEL_ID = "travelId";
    String IS_SUAN_YA_INSTALL = "isSuanYaInstall";
    String AOD_CARD_SET = "aod_card_set_train";
    String HIBOARD_CARD_SET = "hiboard_card_set_train";
    String TRAIN_BIND_STATE_12306 = "train_bind_state_12306";
    String ID_881600109 = "881600109";
    /**
     * Suffixes for the float ball, car life and HiBoard card variants.
     */
    String FLOAT_BALL_BIZ_SUFFIX = "_floatBall";
    // 汽车生活行程卡片
    String CAR_LIFE_CARD_BIZ_SUFFIX = "_carlife";
    String HI_BOARD_CARD_BIZ_SUFFIX = "_hiboard";
    String FLOAT_JUMP_DESKCLOCK_PKG = "com.hihonor.deskclock";
    String FLOAT_JUMP_DESKCLOCK_CLASS = "com.android.deskclock.AlarmsMainActivity";
    String TRAIN_DATA_SOURCE = "train_data_source";
    String TRAIN_NO = "trainNo";
    String TRAIN_DATE = "trainDate";
    String LAUNCHER_CARD_SET = "launcher_card_set_train";
    String MULTI_DEVICE_CARD_SET = "multi_device_card_set_train";
    String BIG_SCREEN_CARD_TRAVELID = "BigScreenCard";
    String DEPART_STATION = "departStation";
    String DEST_STATION = "destStation";
    String DEPART_TIME = "departTime";
    String DEST_TIME = "destTime";
    String DEPART_DATE = "departDate";
    String DEST_DATE = "destDate";
    String SEAT_NO = "seatNo";
    String BOOTH_NAME = "boothName";
    /**
     * Prefix for train-related identifiers; the value ends with a hyphen.
     */
    String TRAIN_PREFIX = "train-";
    String CALLING_PACKAGE = "packageName";
    String CP_PACKAGE = "cpPackage";
    String CARD = "card";
    String OPERATION_AREA = "operationArea";
    String SERVICE = "service";
    String STATION_LIST = "stationList";
    String SPEAK = "speak";
    String CHANNEL_BOARD = "0004000100010000";
    String KEY_NEW_TRAIN_DATA = "newTrainData";
    String KEY_TRAIN_HAS_SHOW_RED_DOT = "key_train_has_show_red_dot";
    String KEY_NEW_TRAIN_HIBOARD_END_TIME = "hiBoardEndTime";
    String KEY_DATA_SOURCE = "dataSource";
    String SWITCH_STATUS_KEY = "switch_status_key";
    String GUIDE_BIND_NOTIFICATION_KEY = "guideBindNotificationKey";
    String SUFFIX_12306 = "_12306";
    String KEY_IS_UNSIGN_SETTING_PAGE_JUMP = "key_is_unsign_setting_page_jump";
    String KEY_IS_FROM_FIRST_SETTING_PAGE_JUMP = "key_is_from_first_setting_page_jump";
    /**
     * Content URI of the business provider.
     */
    String BUSINESS_URL = "content://com.hihonor.assistant.business";
    String TRAIN_SUPPORT_12306 = "train_support_12306";
    String TRAIN_BIND_SWITCH = "train_bind_switch";
    String TRAIN_SUB_BIND_SWITCH = "train_sub_bind_switch";
    /**
     * Switch states are the strings "1" for open and "0" for closed.
     */
    String TRAIN_BIND_SWITCH_OPEN = "1";
    String TRAIN_BIND_SWITCH_CLOSE = "0";
    String REAL = "real";
    String POSITION_WIDGET = "widget";
    /**
     * Same value, 1, as AuthState.VALUE_AUTHORIZED.
     */
    int DEFAULT_AUTH_STATE = 1;
    String CARD_DELETE_BY_DISPLAY = "cardDeleteByDisplay";
    String DISPLAY_NORMAL_2X2 = "normal_2x2";
    String DISPLAY_NORMAL = "normal";
    String DISPLAY_LARGE = "large";
    String DISPLAY_LARGE_2X2 = "large_2x2";
    // 24h
    long TRAIN_CARD_TIME_24H = 24 * 60 * 60 * 1000;
    // 48h
    long TRAIN_CARD_TIME_48 = 48 * 60 * 60 * 1000;
    // 52h
    long FIFTY_TWO_HOURS = 52 * 60 * 60 * 1000L;
    /**
     * Reason strings recorded when a card is removed because of time or exposure limits.
     */
    String CARD_DELETE_BY_CARD_OVER_TIME = "cardOverTime";
    String CARD_OVER_MAX_EXPOSURE_TIME = "cardOverMaxExposureTime";
    /**
     * Format pattern that takes one station name through String.format and appends the station
     * suffix.
     */
    String TRAIN_STATION = "%s站";
    String TRAIN_WICKET = "检票口";
    String REPORT_CARD_TYPE = "remind";
    String REPORT_IS_OPERATE = "0";
    /**
     * Preference keys for the abandoned guotie flag and for whether its dialog still needs
     * showing.
     */
    String SP_KEY_TRAIN_IS_ABANDONED_GUOTIE = "train_is_abandoned_guotie";
    String SP_KEY_TRAIN_IS_NEED_SHOW_ABANDONED_GUOTIE_DIALOG = "train_is_need_show_abandoned_guotie_dialog";
    String DISPLAY_CAR_LIFE_1X2 = "normal_1x2";
    /**
     * The strings add and edit tell adding an itinerary apart from editing one.
     */
    String ADD_ITINERARY = "add";
    String EDIT_ITINERARY = "edit";

    /**
     * Time fence type names; the time offset in each name is part of the string value.
     */
    String TIME_FENCE_TYPE_16MIN_DEPARTURE_REMIND = "16MIN_DEPARTURE_REMIND";
    String TIME_FENCE_TYPE_20MIN_BEFORE_DEPARTURE = "20MIN_BEFORE_DEPARTURE";

    String TIME_FENCE_TYPE_5MIN_BEFORE_DEPARTURE = "5MIN_BEFORE_DEPARTURE";

    String TIME_FENCE_TYPE_10MIN_BEFORE_ARRIVE = "10MIN_BEFORE_ARRIVE";

    /**
     * Dynamic degree level strings L31 and L32.
     */
    String DYNAMIC_DEGREE_LEVEL_L31 = "L31";

    String DYNAMIC_DEGREE_LEVEL_L32 = "L32";

    /**
     * Message types for the big screen: judge, display and disappear.
     */
    interface ScreenMsgType {
        String JUDGE = "judge";
        String DISPLAY = "display";
        String DISAPPEAR = "disappear";
    }

    String UNKNOWN = "unknown";

    /**
     * Each value is the matching TrainReportParameters key with a report_ prefix. For example,
     * PAGE_NAME is report_pageName where the report key is pageName, and SESSION_ID keeps the
     * sessionID casing.
     */
    interface ReportCardParameter {
        String PROVIDER = "report_provider";
        String APP_PACKAGE_NAME = "report_appPackageName";
        String PAGE_NAME = "report_pageName";
        String SERVICE_UID = "report_serviceUID";
        String CARD_TYPE = "report_cardType";
        String IS_OPER_CARD = "report_isOperCard";
        String TRACE_UID = "report_traceUID";
        String SESSION_ID = "report_sessionID";
        String IS_AUTH = "report_isAuth";
    }

    interface IntentCategory {
        String INTENT_CHECK_TRAIN_TICKET_STATUS = "intent.CHECK_TRAIN_TICKET_STATUS";
    }

    /**
     * Intent extra keys. Several match top-level keys exactly; TRAIN_DEPART_STATION, for example,
     * equals DEPART_STATION.
     */
    interface Intent {
        String BUSINESS_ID = "businessId";
        String TYPE = "type";
        String TRAIN_DEPART_STATION = "departStation";
        String DEPART_TIME = "departTime";
        String TRAIN_NO = "trainNo";
    }

    /**
     * Request ids 100, 101, 102 and 104; no 103 is defined here.
     */
    interface NotifyRequestId {
        int DEFAULT = 100;
        int WAIT = 101;
        int GUIDE_BIND = 102;
        int CHECK_TICKET_START = 104;
    }

    /**
     * Fence type names for time, departure reminder, station, network, desktop refresh, account
     * query and screen notify fences.
     */
    interface FenceType {
        String TIME_FENCE = "timeFence";
        String DEPT_REMIND_FENCE = "deptRemindFence";
        String TRAIN_STATION_FENCE = "trainStationFence";
        String NETWORK_AVAILABLE_FENCE = "networkAvailableFence";
        String DESKTOP_REFRESH_FENCE = "desktopRefreshFence";
        String QUERY_ACCOUNT_INFO = "queryAccountInfo";
        String SCREEN_NOTIFY_INFO = "screenNotify";
    }

    /**
     * An int value for a disappear type, separate from the DISAPPEAR_TYPE key name in
     * TrainReportParameters.
     */
    int REPORT_DISAPPEAR_TYPE = 2;
    String REASON_DATA_CHANGE = "dataChange";
}
