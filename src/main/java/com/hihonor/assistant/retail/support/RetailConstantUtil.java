/*
 * Shared keys, values and time units for the retail module: parameter names, business names,
 * switch URLs and report values. Nested interfaces group the business names, business subtypes and
 * demo report values.
 */
package com.hihonor.assistant.retail.support;

/**
 * 常量
 *
 */
public class RetailConstantUtil {
    /**
     * Has the same value as PARAMS_BUSINESS_ID, so either constant can serve as the businessId
     * key.
     */
    public static final String BUSINESS_ID = "businessId";

    public static final int IS_RETAIL_WITH_NFC = 1;

    public static final int NOT_RETAIL_WITH_NFC = 0;

    public static final String TYPE = "type";

    public static final String NOTIFICATION_GROUP = "com.hihonor.assistant.NOTIFICATION";

    /**
     * querySwitchState treats a dispatcher result equal to this string as an open switch; any
     * other result, including "true", reads as closed.
     */
    public static final String SWITCH_OPEN = "1";

    public static final String CANCEL = "取消";

    public static final String IS_AUTH = "isAuth";

    /**
     * INIT_RETAIL and EXIT_RETAIL are the method names that SwitchUtil passes to the retail
     * content provider's call.
     */
    public static final String INIT_RETAIL = "initRetail";

    public static final String EXIT_RETAIL = "exitRetail";

    /**
     * Also the key that RetailReportUtil.commonBuild looks for, and removes, in a report's extra
     * map.
     */
    public static final String PACKAGE_NAME = "packageName";

    public static final String AGREE = "agree";

    public static final String NO_ADVERT = "noAdvert";

    /**
     * Appended to each SwitchUtil.switchTypes entry to form keys such as card_retail. It is also
     * sent as the business value of every report.
     */
    public static final String RETAIL = "retail";

    public static final String HEADSET = "headset_remind";

    public static final String STOP_SERVICE = "stop_service";

    public static final String CALLING_PACKAGE = "calling_package";

    public static final String LAUNCHER = "launcher";

    // 单位：ms
    public static final long YOYO_ASSISTANT_AUTOMIC_JUMP_TIME = 8000L;

    public static final String BUSINESS = "business";

    public static final String CARD_ID = "cardId";

    public static final String CALENDAR_PACKAGE_NAME = "com.hihonor.calendar";

    public static final String JUMP_CALENDAR_ACTIVITY_NAME =
        "com.android.calendar.AllInOneActivity";

    // 航班行程卡片名
    public static final String BUSINSS_FLIGHT = "flight";

    public static final String USER_FLIGHT_STATE = "userFlightState";

    public static final String CHANNELID_FLIGHT = "1002";

    public static final String SG_RETAIL_WITH_NFC = "sg_retail_with_nfc";

    public static final String SUB_BUSINESS = "subBusiness";

    /**
     * Same text as the showType property that CloneUtil.getCloneData writes.
     */
    public static final String SHOW_TYPE = "showType";

    public static final String PARAMS_BUSINESS_ID = "businessId";

    public static final String PARAMS_VIEW_ID = "viewId";

    public static final String ROTARY_NFC = "rotaryNFC";

    public static final String DESKTOP_NFC = "desktopNFC";

    public static final String JUMP_BUTTON = "button";

    /**
     * 86,400,000 ms; the product fits in an int before it is widened to long. calculateOverDays
     * divides by it.
     */
    public static final long ONE_DAY = 24 * 60 * 60 * 1000;

    /**
     * 3,600,000 ms; ONE_MINUTE below is 60,000 ms.
     */
    public static final long ONE_HOUR = 60 * 60 * 1000;

    public static final long ONE_MINUTE = 60 * 1000;

    public static final int FLIGHT_NOTIFY_REQUEST_ID = 101;

    /**
     * Same provider address that SwitchUtil writes out literally in openAllSwitch and
     * queryAgreementState.
     */
    public static final String URL_SWITCH_QUERY = "content://com.hihonor.assistant.switchstate";

    /**
     * querySwitchState appends a JSON object with business and type fields to this route, e.g.
     * requestParams={"business":"retail","type":"card"}.
     */
    public static final String QUERY_SWITCH_URL = "AssistantRoute://SettingRoute/"
        + "querySwitchByBusiness?requestParams=";

    public static final String YOYO_RETAIL_SWITCH = "yoyo_retail";

    public static final String FLIGHT_JUMP_PARAM = "flight_jump_param";

    public static final String FLIGHT_JUMP_ID = "flight_jump_param_id";

    public static final String ORIGIN_TYPE_DATA = "originType";

    public static final String UNDER_LINE = "_";

    /**
     * 模拟的NOTIFY数据
     */
    public static final String NOTIFY_RETAIL = "{\"items\":[{\"action\":\"display\","
        + "\"business\":\"retail\","
        + "\"businessId\":\"sdxvsegwsfasdqwreqtsdgnjgh_functionSet\","
        + "\"data\":{\"subBusiness\":\"retailMain\",\"suggestTime\":0},"
        + "\"endTime\":1640956500000,\"type\":\"pickup\","
        + "\"detailType\":\"retailMain\"}],"
        + "\"sessionId\":\"TRHRTH345GE6RJDFGSEF34\"}";


    /**
     * 各业务类型
     */
    public interface Business {
        /**
         * 演示
         */
        String RETAIL_MAIN = "retailMain";

        /**
         * 万象卡券
         */
        String FUNCTION_SET = "functionSet";

        /**
         * 健康生活
         */
        String HEALTH = "health";

        /**
         * 旅游出行
         */
        String TRAVEL = "travelReminder";

        /**
         * Same value as TRAVEL, so a comparison against either constant accepts the same business.
         */
        String TRAVEL_REMINDER = "travelReminder";

        /**
         * 音乐欣赏
         */
        String MUSIC = "music";

        /**
         * 商务沟通
         */
        String CALENDAR = "calendar";

        /**
         * 休闲娱乐
         */
        String MOVIE = "movie";

        /**
         * 通行/便捷支付
         */
        String EXPRESS = "express";

        /********************** 手助类业务 ********************************/

        /**
         * 地铁
         */
        String METRO = "metro";

        /**
         * 二维码地铁
         */
        String QRCODE_METRO = "QRCodeMetro";

        /**
         * 天气
         */
        String WEATHER = "weather";

        /**
         * 应用推荐
         */
        String APP_RECOMMEND = "appRecommend";

        /**
         * YOYO助理
         */
        String YOYO_ASSISTANT = "yoyoAssistant";


        /**
         * Same text as BUSINSS_FLIGHT and BusinessType.TYPE_FLIGHT.
         */
        String FLIGHT = "flight";

        String TRAIN = "train";

        /**
         * 考勤
         */
        String ATTENDANCE = "Attendance";

        /**
         * 支付
         */
        String PAY = "pay";

        /**
         * 还款
         */
        String REPAYMENT = "repayment";

        /**
         * 视频
         */
        String VIDEO = "video";

        /**************************车机卡片*************************/
        /**
         * 智能生活
         */
        String INTELLIGENT_LIFE = "intelligentLife";
        /**
         * Each INTELLIGENT_*_INDEX pairs with the name above it; together the indexes take the
         * values 0 to 4, once each.
         */
        int INTELLIGENT_LIFE_INDEX = 2;

        /**
         * YOYO
         */
        String INTELLIGENT_YOYO = "intelligentYOYO";
        int INTELLIGENT_YOYO_INDEX = 0;

        /**
         * 智慧出行
         */
        String INTELLIGENT_TRAVEL = "intelligentTravel";
        int INTELLIGENT_TRAVEL_INDEX = 1;

        /**
         * 智能娱乐
         */
        String INTELLIGENT_ENTERTAINMENT = "intelligentEntertainment";
        int INTELLIGENT_ENTERTAINMENT_INDEX = 3;

        /**
         * 智能办公
         */
        String INTELLIGENT_OFFICE = "intelligentOffice";
        int INTELLIGENT_OFFICE_INDEX = 4;
    }

    /**
     * 各业务细分类型
     */
    public interface BusinessType {
        /**
         * 实时化出行类行程
         */
        String TYPE_FLIGHT = "flight";

        String TYPE_COMMUTE = "commute";
    }

    /**
     * 埋点的session类型
     */
    public interface DemoLaunchMode {
        String AUTO = "auto";

        String MANUAL = "manual";

        String MANUAL_SLIDE = "manualSlide";
    }

    /**
     * 埋点的launch页面类型
     */
    public interface DemoPageType {
        String MIDFIELD_PAGE_TYPE = "midfield";

        String NEARFIELD_PAGE_TYPE = "nearfield";

        String DETAIL_PAGE_TYPE = "detail";
    }

    /**
     * VisibilityChange的启动类型
     */
    public interface DemoLaunchVisibilityChangeType {
        /**
         * demo从不可见到可见：1
         */
        String INVISIBLE_TO_VISIBLE = "1";

        /**
         * demo从可见到可见：2
         */
        String VISIBLE_TO_VISIBLE = "2";
    }
}
