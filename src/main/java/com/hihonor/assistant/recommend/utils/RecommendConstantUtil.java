/*
 * Shared constants for the recommendation and payment-code code: business ids, trigger names,
 * store keys, content URIs, switch names, and type and size codes. Fields of an interface are
 * implicitly public static final, so any class can read them, and nested interfaces group related
 * code sets. Most codes are strings, so callers must compare them as text rather than as numbers.
 * Some values repeat under different names, so a value alone does not identify which constant
 * produced it.
 */
package com.hihonor.assistant.recommend.utils;

public interface RecommendConstantUtil {

    /**
     * Holds the same value as WIDGET_BUSINESS_ID, so an id check cannot tell these two businesses
     * apart.
     */
    String RECOMMEND_BUSINESS_ID = "AppRecoAssembler";

    String WIDGET_BUSINESS_ID = "AppRecoAssembler";

    String REGUPAYMENT_BUSINESS_ID = "ReguPaymentAsm";


    /**
     * 支付码业务cardType
     */
    String REGULAR_PAY_BUSINESS = "paymentCode";

    /**
     * MagicOS8.0 服务类型
     */
    String TYPE_REGULAR_PAY = "6";

    /**
     * String service type codes, alongside TYPE_REGULAR_PAY above.
     */
    String TYPE_HEALTH_CODE = "7";

    String TYPE_ATTENDANCE = "9";

    String UNKNOWN = "unknown";

    /**
     * Negative int service codes; no shown code ties them to the string type codes.
     */
    int SERVICE_ATTENDANCE = -103;

    int SERVICE_REGULAR_PAY = -104;

    /**
     * YOYO 服务类型
     */
    String SERVICE_TYPE_ATTENDANCE = "ATTENDANCE_SERVICE";


    String SERVICE_TYPE_DATA_RECHARGE = "DATARECHARGE";

    String SERVICE_TYPE_PAYMENT_CODE = "CHECK_THE_PAYMENT_CODE";

    String KEY_QUERY_BLOCKLIST = "blockList";

    String HEALTH_BUSINESS_ID = "HealthCodeAsm";

    String APP_RECO_UPDATE_BLACK = "com.hihonor.assistant.APPRECO_UPDATE_BLACK";

    String APP_RECO_COMMON_TRIGGER_TYPE = "com.hihonor.assistant.COMMON_TRIGGER_TYPE";

    String SORT_RECOMMEND_TRIGGER_NAME = "com.hihonor.assistant.APPRECO";

    String SORT_RECOMMEND_STATUS_TRIGGER_NAME = "com.hihonor.assistant.APPRECO_STATUS";

    String RECOMMEND_CARD_CLICK_TRIGGER_NAME = "com.hihonor.assistant.APPRECO_WIDGET_CLICK";

    String WIDGET_EXPOSE_TRIGGER_NAME = "com.hihonor.assistant.APPRECO_WIDGET_SHOW_TIME";

    String WIDGET_SHOW_EVENT_TRIGGER_NAME = "com.hihonor.assistant.APPRECO_CARD_SHOW_EVENT";

    String RECOMMEND_SERVICE_CHANGE_TRIGGER_NAME = "com.hihonor.assistant.HEALTH_SWITCH";

    /**
     * Trigger names of this group all share one prefix and differ only in their last segment.
     */
    String RECOMMEND_REGUPAYCODE_SERVICE_CHANGE_TRIGGER_NAME = "com.hihonor.assistant.reguQrcode";

    String RECOMMEND_SCAN_SERVICE_CHANGE_TRIGGER_NAME = "com.hihonor.assistant.scan";

    String KEY_RECOMMEND_SERVICE_RESP = "recommend_resp";

    String RECOMMEND_LOCAL_LANGUAGE_CHANGE = "com.hihonor.assistant.APPRECO_Data_Fetch";

    String EMPTY = "";

    /**
     * 接口业务 事件埋点
     */
    String KEY_BUSINESS_ACTION = "businessAction";

    /**
     * Paired with KEY_BUSINESS_ACTION as the key for the action's parameters.
     */
    String KEY_BUSINESS_PARAM = "businessParam";

    String CARD_SHOW_EVENT = "cardShowEvent";

    String BUSINESS_TYPE_PAYMENT = "payment";

    String BUSINESS_ACTION_APP_CLICK = "appClick";

    String BUSINESS_ACTION_REPORT_TO_YOYO = "reportToYOYO";

    String BUSINESS_ACTION_WIDGET_EXPOSE = "widgetExpose";

    /**
     * Landing page kinds as the string codes "1" to "5".
     */
    interface LandingPage {
        String NATIVE_LANDINGPAGE = "1";

        String QUICK_LANDINGPAGE = "2";

        String SDK_LANDINGPAGE = "3";

        String H5_LANDINGPAGE = "4";

        String NATIVE_LANDINGPAGE_APP_PKG = "5";
    }

    /**
     * 负反馈接口配置
     */
    String CONFIGURATION_NEGATIVE_FEEDBACK = "/aicloud/operation/v1/configuration/card-properties/list/query";

    String NEGATIVE_FEEDBACK_TRIGGER_NAME = "com.hihonor.assistant.APPRECO_UNRECOMMEND";

    /**
     * Evaluates to 10000.
     */
    long RECOMMEND_BRAIN_TIME_OUT = 10 * 1000;

    /**
     * Negative feedback reasons are the string codes "1" to "9".
     */
    String NEGATIVE_FEEDBACK_REASON_ONE = "1";

    String NEGATIVE_FEEDBACK_REASON_TWO = "2";

    String NEGATIVE_FEEDBACK_REASON_THREE = "3";

    String NEGATIVE_FEEDBACK_REASON_FOUR = "4";

    String NEGATIVE_FEEDBACK_REASON_FIVE = "5";

    String NEGATIVE_FEEDBACK_REASON_SIX = "6";

    String NEGATIVE_FEEDBACK_REASON_SEVEN = "7";

    String NEGATIVE_FEEDBACK_REASON_EIGHT = "8";

    String NEGATIVE_FEEDBACK_REASON_NINE = "9";

    /**
     * 加载图标超时
     */
    int LOAD_ICON_TIME_OUT = 3;

    /**
     * 云次数控制
     */
    long CLOUD_FAIL_MILLIS = 4 * 60 * 60 * 1000L;

    /**
     * Evaluates to 86,400,000; CLOUD_FAIL_MILLIS above evaluates to 14,400,000, a sixth of it.
     */
    long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;

    /**
     * Store keys for the time of the last cloud negative feedback request and of its last failure.
     */
    String KEY_CLOUD_NEGATIVE_FEEDBACK_TIME = "cloud_negative_feedback_time";

    String KEY_CLOUD_NEGATIVE_FEEDBACK_FAIL_TIME = "cloud_negative_feedback_fail_time";

    String NEGATIVE_FEEDBACK_CONFIG = "com.hihonor.assistant.APPRECO_NEGATIVE_FEEDBACK_CONFIG";

    String NEGATIVE_FEEDBACK_NORMAL_APP = "NORMAL_APP";

    /**
     * Switch states are the strings "1" and "0", not booleans.
     */
    String SWITCH_STATE_ON = "1";

    String SWITCH_STATE_OFF = "0";

    String RECOMMEND_PAYMENT_SWITCH = "app_suggestion_recommend_payment";

    String WIDGET_PAYMENT_SWITCH = "card_payment";

    /**
     * Passed by PaymentCodeUtil.handleSettingUpdate together with YOYO_PAYMENT_CODE_SWITCH.
     */
    String MULTI_DEVICE_CARD_SET = "multi_device_card_set_payment";

    String LAYOUT_INFO = "layoutInfo";

    int AI_TYPE_DECOUPLE = 1;

    /**
     * Key and the value it must hold for the new SDK to count as supported.
     */
    String YOYO_SUPPORT_NEW_SDK_KEY = "yoyo_support_new_sdk";

    String YOYO_SUPPORT_NEW_SDK_VALUE = "1";

    /**
     * Method name strings, kept together with the version constants below.
     */
    String METHOD_GET_CURRENT_VERSION = "getCurrentVersion";
    String METHOD_QUERY_BLOCKLIST = "queryBlockList";
    String METHOD_HANDLE_BUSINESS = "handleBusiness";
    /**
     * Equal to SDK_VERSION_FOUR.
     */
    int YOYO_VERSION = 4;

    int SDK_VERSION_ONE = 1;
    int SDK_VERSION_TWO = 2;
    int SDK_VERSION_THREE = 3;
    int SDK_VERSION_FOUR = 4;
    int SDK_VERSION_FIVE = 5;

    /**
     * A different name from RecommendMmKvManager.MMKV_ID, so the two name separate stores.
     */
    String RECOMMEND_MMKV_FILENAME = "ASSISTANT_RECOMMEND_DATA_MANAGER";

    String URL_SWITCH_QUERY = "content://com.hihonor.assistant.switchstate";

    String YOYO_SUPPORT_FIRST_ROM8 = "yoyoSupportFirstRom8";

    /**
     * Read by PaymentCodeUtil.handleSettingUpdate from RecommendLocalCache with a default of true.
     */
    String YOYO_RECOMMEND_PAYMENT_CODE = "recommend_payment_code";

    String YOYO_PAYMENT_CODE_SWITCH = "yoyo_paymentCode";

    String PERSONALIZE = "personalize";

    /**
     * The key name is used as it stands; its value is "ai_decouple_type".
     */
    String MEAT_DATA_KEY_AI_DECOUPLE_TYPE = "ai_decouple_type";

    String KEY_IS_MAGIC_OS8 = "isMagicOS8";

    String KEY_SDK_VERSION = "sdk_version";

    String CUSTOM_WATCH_PAYMENT = "custom_watch_payment";

    String CUSTOM_APP_SUGGESTION_PAYMENT = "custom_app_suggestion_paymentCode";

    /**
     * Content URI string for the yoyoBusiness authority, next to URL_SWITCH_QUERY above.
     */
    String URL_YOYO_BUSINESS = "content://com.hihonor.assistant.yoyoBusiness";

    String KEY_RECOMMEND_SERVICE = "recommend";

    String KEY_RECOMMEND_VERSION = "recommend_version";

    String YOYO_AGENT_PACKAGE_NAME = "com.hihonor.magicvoice";

    String KEY_NOTIFY_WEAR = "notify_wear";

    /**
     * Each value starts with an underscore, unlike the bare keys in WidgetInfoKey such as
     * "coverUri" and "bgUri".
     */
    String CARD_WIDGET_COVER_URI = "_coverUri";

    String CARD_WIDGET_BG_URI = "_bgUri";

    String CARD_WIDGET_BG = "_bg";

    interface PackageName {
        String QUICK_ENGINE = "com.hihonor.quickengine";
    }
    /**
     * Kept as strings so that the leading zeros are preserved.
     */
    interface ChannelId {
        String CHANNEL_LAUNCHER_2X2 = "0004000200020000";
        String CHANNEL_LAUNCHER_2X4 = "0004000200030000";
        String CHANNEL_LAUNCHER_2X5 = "0004000200040000";
    }

    /**
     * "0" means success, "1" failure, and "-1" an invalid jump.
     */
    interface JumpResult {
        String SUCCESS = "0";
        String FAIL = "1";
        String INVALID = "-1";
    }

    interface JumpType {
        String APP = "native";
        String APP_PKG = "app_pkg";
        String PROGRAM = "sdk";
        String H5 = "h5";
        String QUICK_APP = "quickapp";

        /**
         * The empty string marks an invalid jump type.
         */
        String INVALID = "";
    }

    /**
     * User types as the string codes "0" to "2".
     */
    interface UserType {
        String TYPE_BETA = "0";
        String TYPE_PRODUCE = "1";
        String TYPE_DEMO = "2";
    }

    interface WidgetSize {
        int SIZE_11 = 11;
        int SIZE_12 = 12;
        int SIZE_22 = 22;
        int SIZE_24 = 24;
        int SIZE_44 = 44;
    }

    interface AppSize {
        int APP_SIZE_8 = 8;
        int APP_SIZE_16 = 16;
        int APP_SIZE_20 = 20;
    }

    /**
     * These codes do not follow size order: 1X1 is "13" while 1X2 is "9", so they must never be
     * compared numerically.
     */
    interface CardSize {
        String CARD_SIZE_1X1 = "13";
        String CARD_SIZE_1X2 = "9";
        String CARD_SIZE_2X2 = "10";
        String CARD_SIZE_2X4 = "11";
        String CARD_SIZE_2X5 = "12";
    }

    /**
     * Widget type ints with gaps; 2 and 5 to 7 have no constant here.
     */
    interface WidgetType {
        int IMG = 1;
        int WIDGET = 3;
        int QUICK_SERVICE = 4;
        int NEWS = 8;
        int IMMERSIVE = 9;
        int JS = 10;
        int FOLLOW = 11;
        int DOUBLE_PIC = 12;
    }

    /**
     * 处理卡片内容所需字段
     */
    interface WidgetInfoKey {
        String ICON_BASE = "iconBase";

        String KEY_WIDGET_PKG_NAME = "widgetPkgName";
        String BG_URI = "bgUri";

        String ICON_URI = "iconUri";

        String SHOW_PACKAGE_NAME = "showPackageName";
        String BG_URL = "bgUrl";

        String ICON_URL = "iconUrl";

        String SUPPORT_URI = "supportUri";

        String ICON_BASE64 = "iconBase64";

        String CORNER_BASE64 = "cornerBase64";

        String CORNER_MARK_SMALL_URI = "cornerMarkSmallUri";

        String COVER_URI = "coverUri";

        String CORNER_MARK_LARGE_URI = "cornerMarkLargeUri";

        String CORNER_MARK_INFO = "cornerMarkInfo";

        String CORNER_MARK_SMALL_URL = "cornerMarkSmallUrl";

        String CORNER_MARK_LARGE_URL = "cornerMarkLargeUrl";

        String IS_ICON_BY_PKG = "isIconByPkg";

        String KEY_WIDGET_INFO = "widgetInfo";

        String POS = "pos";

        /**
         * Same name and value as the top-level LAYOUT_INFO.
         */
        String LAYOUT_INFO = "layoutInfo";

    }

}
