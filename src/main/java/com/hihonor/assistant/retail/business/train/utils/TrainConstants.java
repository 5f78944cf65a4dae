/*
 * Shared constant keys, values and codes for a train-trip assistant feature, grouped into nested
 * interfaces by the place they are used: push types, card and trigger identifiers, account and
 * binding states, report parameter names, fence keys and trip-SDK field names. Every field is
 * implicitly public static final, and each nested interface is implicitly static, so callers read
 * values such as TrainConstants.BindWhat.BIND_SUC with no instance. Several string values repeat
 * across groups, for example "bind", "guideBind", "trainNo" and "departTime", so equal strings
 * here do not say which group a value came from.
 */
package com.hihonor.assistant.retail.business.train.utils;

public interface TrainConstants {
    String BUSINESS = "train";

    String UNKNOWN = "unknown";

    /**
     * Stored under this key is whether the app named in the key is installed; only the key is
     * defined here.
     */
    String IS_SUAN_YA_INSTALL = "isSuanYaInstall";

    interface PushType {
        String TYPE_ORDER = "orderPush";

        String TYPE_UNBIND = "unBind";

        String TYPE_BIND = "bind";
    }

    interface DetailType {
        String REFUND = "refund";

        String REBOOK = "rebook";

        String OUTAGE = "outage";
    }

    /**
     * The first three codes run in sequence from 991692100, while the disappear and click codes
     * lie in a separate range, so no code can be derived from another by offset.
     */
    interface EventGroup {
        int EVENT_ADD_START = 991692100;

        int EVENT_ADD_SUCCESS = 991692101;

        int EVENT_EDIT = 991692102;

        int EVENT_DISAPPEAR = 991692005;

        int EVENT_CLICK = 991692011;
    }

    interface ReportType {
        int TYPE_1 = 1;

        int TYPE_0 = 0;
    }

    /**
     * Each name spells out its own value, so changing a value without renaming leaves the name
     * false.
     */
    interface ReportID {
        int ID_991701021 = 991701021;

        int ID_991691080 = 991691080;

        int ID_991691081 = 991691081;

        int ID_991691084 = 991691084;

        int ID_991691067 = 991691067;

        int ID_991691066 = 991691066;

        int ID_991691068 = 991691068;

        int ID_991691006 = 991691006;
    }

    interface TrainType {
        String BUYTICKET = "buyticket";

        String ARRIVETRAINSTATION = "arrivetrainstation";

        String SETOFF = "setoff";

        String ONTHEWAY = "ontheway";

        String COMINGTRAINSTATION = "comingtrainstation";

        String TRAVEL48H = "travel48h";

        String TRAVEL24H = "travel24h";

        String TRAVEL15D = "travel15d";

        String TRAVEL1D = "travel1d";

        String WAIT = "wait";

        String CHECKTICKETEND = "checkticketend";

        String CHECKTICKETSTART = "checkticketstart";

        String SUGGESTGOHIGH = "suggestgohigh";

        String SUGGESTGOLOW = "suggestgolow";

        String SUGGESTNOREST = "suggestnorest";

        String TICKETINFO = "ticketinfo";

        /**
         * Equal in value to BusinessType.GUIDE_BIND, so a plain string comparison against
         * "guideBind" matches both constants.
         */
        String GUIDE_BIND = "guideBind";

        /**
         * service 业务 大屏信息卡
         */
        String TRAIN_BIG_SCREEN = "screenInfo";

        /**
         * service 业务 trainSDK推送
         */
        String TRAIN_SDK_NOTIFICATION = "trainSDKNotification";
    }

    interface BusinessType {
        String INTACT = "intact";

        String OPEN_BUSINESS = "openBusiness";

        String CLOSE_BUSINESS = "closeBusiness";

        String ACCOUNT_NOTIFY = "accountNotify";

        String QUERY_ORDER = "queryOrder";

        String ROUND_ROBIN = "roundRobin";

        String PULL_LATEST_TRIP = "pullLatestTrip";

        /**
         * Distinct from the top-level TRAIN_CLOUD_CONFIG, which is "train_cloud_config" with
         * underscores; the two are not interchangeable.
         */
        String TRAIN_CLOUD_CONFIG = "trainCloudConfig";

        /**
         * service 业务 目的站未配置和配置不一致 修改配置
         */
        String DESTINATION_MISS = "destinationMiss";

        /**
         * brain 业务 目的站未知 目的站配置补录
         */
        String DEST_MISS = "destMiss";

        /**
         * brain 业务 目的站未知 目的站配置时间补录
         */
        String DEST_TIME_MISS = "destTimeMiss";

        /**
         * service 业务 引导开通卡片
         */
        String GUIDE_BIND = "guideBind";
    }

    interface TriggerName {
        String BRAIN_ASSEMBLER = "TrainBusinessAsm";

        /**
         * Comma-joined list whose first entry equals BRAIN_ASSEMBLER, so code splitting it on
         * commas gets two names.
         */
        String BRAIN_BUSINESS_SWITCH = "TrainBusinessAsm,AlertAsm";

        /**
         * Each trigger below shares the same dotted prefix and differs only in its upper-case
         * suffix.
         */
        String TRAIN_SERVICE_TRIGGER = "com.hihonor.assistant.TRAIN_SWITCH";

        String TRAIN_BIND = "com.hihonor.assistant.TRAIN_BIND";

        String TRAIN_EDIT_DESTINATION = "com.hihonor.assistant.TRAIN_EDIT_DESTINATION";

        String TRAIN_DELETE_TRAVEL = "com.hihonor.assistant.TRAIN_DELETE_TRAVEL";

        String TRAIN_EDIT_SEATS = "com.hihonor.assistant.TRAIN_EDIT_SEATS";

        /**
         * service 添加行程业务的触发(入口:AI/浮标)
         */
        String TRAIN_ADD_ITINERARY_TRIGGER = "com.hihonor.assistant.TRAIN_ADD_ITINERARY";

        /**
         * service 获取绑定状态
         */
        String TRAIN_GET_BIND_STATE = "com.hihonor.assistant.TRAIN_GET_BIND_STATE";

        String TRAIN_FEEDBACK_INFO = "com.hihonor.assistant.TRAIN_FEEDBACK_INFO";

    }

    interface AccountInfo {
        String ACCOUNT_INFO = "AccountInfo";

        String ACCESS_TOKEN = "accessToken";

        String OPEN_ID = "openId";

        String USER_ID = "userId";

        String BIND = "bind";

        String UNBIND = "unbind";
    }

    /**
     * Each value is "report_" followed by a key from TrainReportParameters, such as
     * report_traceUID for traceUID; SESSION_ID pairs with REPORT_SESSION_ID ("sessionID"), not
     * with SESSIONID ("sessionId").
     */
    interface ReportCardParameter {
        String SESSION_ID = "report_sessionID";

        String TRACE_UID = "report_traceUID";

        String SERVICE_UID = "report_serviceUID";

        String PROVIDER = "report_provider";

        String APP_PACKAGE_NAME = "report_appPackageName";

        String PAGE_NAME = "report_pageName";

        String IS_AUTH = "report_isAuth";

        String IS_OPER_CARD = "report_isOperCard";

        String CARD_TYPE = "report_cardType";
    }

    interface TrainReportParameters {
        String USER_TYPE = "userType";

        String TRACE_UID = "traceUID";

        String SERVICE_UID = "serviceUID";

        String SESSIONID = "sessionId";

        String CITY_CODE = "cityCode";

        /**
         * 服务请求ID 浮标/推送卡/大屏卡
         * 是/浮标设置/大屏卡设置/无
         */
        String CHANNEL_ID = "channelID";

        /**
         * 上报渠道id， browser
         */
        String PROVIDER_VALUE = "BROWSER";

        String PROVIDER = "provider";

        String PAGE_NAME = "pageName";

        String APP_PACKAGE_NAME = "appPackageName";

        String PACKAGE = "package";

        String PACKAGE_NAME = "packageName";

        String IS_AUTH = "isAuth";

        String IS_OPER_CARD = "isOperCard";

        String CARD_TYPE = "cardType";

        String CONTENT = "content";

        String EXPOSURE_TIME = "exposureTime";

        String DISAPPEAR_TYPE = "disappearType";

        String REASON = "reason";

        String EXPOSURE_DURATION = "exposureDuration";

        String CLICK_AREA = "clickArea";

        String CARD_SERIES = "cardSeries";

        String CARD_SIZE = "cardSize";

        String BUSINESS_TYPE = "businessType";

        String BUSINESS_SUB_TYPE = "businessSubType";

        String IS_MULTI_INTENTION = "isMultiIntention";

        String MULTI_CARD_TYPE = "multiCardType";

        String MULTI_TYPE = "multiType";

        /**
         * Spelled "unKnow", unlike the top-level UNKNOWN value "unknown"; the two strings are not
         * equal.
         */
        String UN_KNOW = "unKnow";

        String REPORT_ACTION = "action";

        String REPORT_TYPE = "type";

        String REPORT_START_TIME = "startTime";

        String REPORT_END_TIME = "endTime";

        String REPORT_UUID = "uuid";

        /**
         * Differs from SESSIONID only by the case of the final letter, and Java string equality is
         * case-sensitive.
         */
        String REPORT_SESSION_ID = "sessionID";

        String REPORT_TRIGGER_TYPE = "triggerType";

        String REPORT_BUSINESS = "business";

        String REPORT_NEW_MEDIA_CONTENT = "reportNewMediaContent";

        String REPORT_CARD_INSTANCE_ID = "cardInstanceId";

        String REPORT_BUSINESS_ID = "businessId";

        String REPORT_SOURCE_TYPE = "sourceType";

        /**
         * 上报状态
         */
        String REPORT_STATUS = "status";

        String REPORT_BIND_STATUS = "bindStatus";
    }

    interface Intent {
        String TYPE = "type";

        String DEPART_TIME = "departTime";

        String TRAIN_NO = "trainNo";

        String BUSINESS_ID = "businessId";
    }

    /**
     * The bind-state codes are not declared in numeric order: 0 unknown, 2 not logged in, 3
     * unbound, 4 bound, with no constant for 1.
     */
    int TRAIN_UNKNOWN_VALUE = 0;

    int TRAIN_NO_LOGIN_VALUE = 2;

    int TRAIN_BIND_VALUE = 4;

    int TRAIN_UNBIND_VALUE = 3;

    String TRAIN_SUB_BIND_SWITCH = "train_sub_bind_switch";

    String TRAIN_BIND_STATE = "train_bind_state";

    String WIDGET_TRAIN_REMINDER_SWITCH = "card_train";

    String NOTIFICATION_SWITCH = "notification_train";

    String FLOATWINDOW_TRAIN_SWICTH = "floatwindow_train";

    String YOYO_TRAIN_SWITCH = "yoyo_train";

    String SPEAK = "speak";

    String HEADSET_REMIND_MOVIE_SWITCH = "headset_remind_train";

    String MULTI_DEVICE_SWITCH_STATUS_KEY = "multi_device_switch_status_key";

    String SWITCH_STATUS_KEY = "switch_status_key";

    String CLOUD_SUCCESS_CODE = "0";

    String REAL = "real";

    interface IntentCategory {
        String INTENT_CHECK_TRAIN_TICKET_STATUS = "intent.CHECK_TRAIN_TICKET_STATUS";
    }

    /**
     * 30 * 6240 = 187,200 seconds, which is 52 hours, and times 1000 gives 187,200,000 ms; the int
     * product stays small and the 1000L factor makes the result long.
     */
    long FIFTY_TWO_HOURS = 30 * 6240 * 1000L;

    /**
     * 48 * 60 * 60 = 172,800 seconds, times 1000L gives 172,800,000 ms as a long.
     */
    long TRAIN_CARD_TIME_48 = 48 * 60 * 60 * 1000L;

    String TRAIN_BIND_SWITCH = "train_bind_switch";

    /**
     * Open and close are the strings "1" and "0", so they are compared as text, not as numbers.
     */
    String TRAIN_BIND_SWITCH_OPEN = "1";

    String TRAIN_BIND_SWITCH_CLOSE = "0";

    String TRAIN_CLOUD_CONFIG = "train_cloud_config";

    /**
     * Held as a string, unlike the int report IDs in ReportID.
     */
    String ID_881600109 = "881600109";

    /**
     * These codes are strings "0" to "3", the same values used by BindTriggerType and BindStatus,
     * so a bare "1" does not say which group it belongs to.
     */
    interface AuthorizeLogin {
        String GET_AUTHORIZE = "0";

        String CLICK_AUTHORIZE = "1";

        String GET_APPLOGIN = "2";

        String GET_PROGRAMLOGIN= "3";
    }

    /**
     * Integer codes run from 1000 to 1004 with one code for each bind outcome.
     */
    interface BindWhat {
        int BIND_SUC = 1000;

        int GET_ACCOUNT_FAIL = 1001;

        int UNAUTHORIZED = 1002;

        int UNLOGIN = 1003;

        int AUTHORIZED = 1004;
    }

    interface BindTriggerType {
        String CARD_TYPE = "0";

        String NOTIFICATION_TYPE = "1";

        String FLOAT_WINDOW_TYPE = "2";

        String SETTING_ACTIVITY_TYPE = "3";
    }

    interface BindStatus {
        String ACCOUNT_SUC = "0";

        String ACCOUNT_FAIL = "1";

        String SDK_BIND_SUC = "2";

        String SDK_BIND_FAIL = "3";
    }

    // 互传对接接口
    String MULTI_DEVICE_CARD_SET = "multi_device_card_set_train";

    // aod设置接口
    String AOD_CARD_SET = "aod_card_set_train";

    // 桌面设置接口
    String LAUNCHER_CARD_SET = "launcher_card_set_train";

    // 大屏设置接口
    String HIBOARD_CARD_SET = "hiboard_card_set_train";

    /**
     * Keys under which each kind of fence is stored or looked up; only the key strings are defined
     * here.
     */
    interface FenceType {
        String QUERY_ACCOUNT_INFO = "queryAccountInfo";

        /**
         * 出发提醒围栏key
         */
        String DEPT_REMIND_FENCE = "deptRemindFence";

        /**
         * 大屏通知围栏key
         */
        String SCREEN_NOTIFY_INFO = "screenNotify";

        /**
         * 车次信息围栏 key
         */
        String TRAIN_STATION_FENCE = "trainStationFence";

        /**
         *  时间围栏 key
         */
        String TIME_FENCE = "timeFence";
    }

    /**
     * 大屏信息卡片常量
     */
    interface ScreenMsgType {
        /**
         * 大屏信息卡片 - 出现
         */
        String DISPLAY = "display";

        /**
         * 大屏信息卡片 - /判断
         */
        String JUDGE = "judge";

        /**
         * 大屏信息卡片 - 消失
         */
        String DISAPPEAR = "disappear";
    }

    /**
     * 包名
     */
    String CALLING_PACKAGE = "packageName";

    String SERVICE = "service";

    String POSITION_WIDGET = "widget";

    /**
     * 测试时 配置的apk包
     */
    String CP_PACKAGE = "cpPackage";

    /**
     * displayLevel 取值范围:跟卡片尺寸大小一致
     */
    String DISPLAY_NORMAL = "normal";

    /**
     * The 2x2 values are the plain display levels with "_2x2" appended.
     */
    String DISPLAY_NORMAL_2X2 = "normal_2x2";

    String DISPLAY_LARGE = "large";

    String DISPLAY_LARGE_2X2 = "large_2x2";

    /**
     * 服务ID 是必填项
     */
    String SERVICE_ID = "serviceId";

    /**
     * 预制全量卡片 uuid
     */
    String BIG_SCREEN_CARD_TRAVELID = "BigScreenCard";

    /**
     * 多意图上报跳转类型
     */
    String JUMPTYE = "jumpType";

    /**
     * 自动化板块上报
     */
    String CHANNEL_BOARD = "0004000100010000";

    String CHANNELID_TRAIN = "1012";

    String TRAIN_DATE = "trainDate";

    String TRAIN_PREFIX = "train-";

    /**
     * delivery.json回调上报类型
     */
    String REPORT_CARD_TYPE = "remind";

    /**
     * delivery.json回调 proformsdk 是否操作过卡片 0 有此字段，前端才会回调
     */
    String REPORT_IS_OPERATE = "0";

    /**
     * delivery.json回调 proformsdk 卡片展示消失类型 2 有此字段，前端才会回调
     */
    int REPORT_DISAPPEAR_TYPE = 2;

    /**
     * 12306删除卡片上报使用
     */
    String CARD_DELETE_BY_DISPLAY = "cardDeleteByDisplay";

    String SEAT_NO = "seatNo";

    /**
     * TrainSDK参数
     */
    String ADD_ITINERARY = "add";

    String EDIT_ITINERARY = "edit";

    /**
     * Same values as Intent.TRAIN_NO and Intent.DEPART_TIME, so the SDK field names and intent
     * extra names coincide.
     */
    String TRAIN_NO = "trainNo";

    String DEPART_STATION = "departStation";

    String DEPART_DATE = "departDate";

    String DEPART_TIME = "departTime";

    String DEST_STATION = "destStation";

    String DEST_DATE = "destDate";

    String DEST_TIME = "destTime";

    /**
     * 2012(十六进制：0x7DC)表示SDK提供的环绕播报的模板式摘要
     */
    int SUMMARYID_TRAIN = 2012;

    /**
     * Format pattern whose %s takes a station name, so String.format(TRAIN_STATION, "X") yields
     * "X站".
     */
    String TRAIN_STATION = "%s站";

    /**
     * 站点列表参数
     */
    String STATION_LIST = "stationList";

    /**
     * 检票口
     */
    String TRAIN_WICKET = "检票口";

    /**
     * Fully qualified activity class name in the Android desk clock package, kept as a string for
     * building a component target.
     */
    String FLOAT_JUMP_DESKCLOCK_CLASS = "com.android.deskclock.AlarmsMainActivity";
}
