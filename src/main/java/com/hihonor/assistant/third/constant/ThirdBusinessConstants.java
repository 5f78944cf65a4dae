/*
 * Holds the constants for third-party business cards. These include the business and business-type
 * identifiers, card and detail types, the channel id, the switch key and trigger action, the
 * brain-side business name, the widget id, and three groups of report keys. ReportCardParameter
 * and ReportParameters pair up, because each ReportCardParameter key is a ReportParameters value
 * with a "report_" prefix.
 */
package com.hihonor.assistant.third.constant;

/**
 * 三方业务 常量类
 */
public class ThirdBusinessConstants {

    /**
     * 三方业务 Business 标识
     */
    public static final String BUSINESS = "thirdBusiness";

    /**
     * 三方业务 BusinessType 标识
     */
    public static final String BUSINESS_TYPE_THIRD_BUSINESS = "third_business";

    /**
     * 三方业务 卡片类型  提醒
     */
    public static final String CARD_TYPE_REMIND = "remind";

    /**
     * 三方业务 卡片类型  任务
     */
    public static final String CARD_TYPE_TASK = "remind";

    /**
     * 三方业务 上车标识
     */
    public static final String DETAIL_TYPE_GETON = "geton";

    /**
     * 三方业务 下车标识
     */
    public static final String DETAIL_TYPE_GETOFF = "getoff";

    /**
     * A status stored as a string ("0"), not as an int.
     */
    public static final String OPERATE_STATUS_NEGATIVE = "0";
    /**
     * The commute type value, stored as a plain string next to the get-on and get-off detail
     * types.
     */
    public static final String TYPE_COMMUTE = "commute";

    /**
     * 三方业务 channel id
     */
    public static final String CHANNEL_ID = "0004000100010000";

    /**
     * 三方业务 开关
     */
    public static final String THIRD_BUSINESS_SWITCH_KEY = "yoyo_third_business";

    /**
     * 三方业务 脑侧 BusinessName 定义
     */
    public static final String THIRD_BUSINESS_BRAIN_BUSINESS_NAME = "CarCtrlAsm";

    /**
     * 三方业务 开关触发类型
     */
    public static final String THIRD_BUSINESS_TRIGGER_TYPE = "com.hihonor.assistant.THIRD_BUSINESS_SWITCH";

    /**
     * Has the same value as Constants.BUSINESS_CAR_CTRL and BUSINESS_MAP's "0" entry, so all of
     * them match the same "CarCtrl" business string.
     */
    public static final String THIRD_BUSINESS_CAR_CTRL = "CarCtrl";
    /**
     * An int, unlike the string switch key and trigger action above it.
     */
    public static final int SWITCH_TYPE_THIRD_BUSINESS = 9;

    /**
     * 组件 标识
     */
    public static final String WIDGET_THIRD_BUSINESS = "card_third_business";

    public static final int VIEW_TYPE_EMPTY = 11;
    /**
     * Has the same value as ReportParameters.UNKNOWN.
     */
    public static final String UNKNOWN = "unknown";

    /**
     * Each of the ten keys is a ReportParameters value with "report_" in front. For example,
     * IS_AUTH is "report_isAuth" against "isAuth", and BUSINESS is "report_business" against
     * REPORT_BUSINESS "business".
     */
    public interface ReportCardParameter {
        String IS_AUTH = "report_isAuth";
        String IS_OPER_CARD = "report_isOperCard";
        String PROVIDER = "report_provider";
        String BUSINESS = "report_business";
        String CARD_TYPE = "report_cardType";
        String PAGE_NAME = "report_pageName";
        String APP_PACKAGE_NAME = "report_appPackageName";
        String TRACE_UID = "report_traceUID";
        String SESSION_ID = "report_sessionID";
        String SERVICE_UID = "report_serviceUID";
    }

    /**
     * Some field names differ from their values, for example REPORT_TYPE is "type" and REPORT_UUID
     * is "uuid". Match keys by value, not by field name.
     */
    public interface ReportParameters {
        String MULTI_CARD_TYPE = "multiCardType";
        String CARD_SERIES = "cardSeries";
        String DISAPPEAR_TYPE = "disappearType";
        String UNKNOWN = "unknown";
        String SERVICE_UID = "serviceUID";
        String MULTI_TYPE = "multiType";
        String CARD_SIZE = "cardSize";
        String EXPOSURE_DURATION = "exposureDuration";
        String EXPOSURE_TIME = "exposureTime";
        String PACKAGE_NAME = "packageName";
        String IS_OPER_CARD = "isOperCard";
        String APP_PACKAGE_NAME = "appPackageName";
        String IS_AUTH = "isAuth";
        String REPORT_TYPE = "type";
        String PROVIDER = "provider";
        String TRACE_UID = "traceUID";
        String SESSION_ID = "sessionID";
        String REPORT_UUID = "uuid";
        String CITY_CODE = "cityCode";
        String IS_MULTI_INTENTION = "isMultiIntention";
        String CARD_TYPE = "cardType";
        String USER_TYPE = "userType";
        String REPORT_START_TIME = "startTime";
        String REPORT_CARDS = "cards";
        String PAGE_NAME = "pageName";
        String CHANNEL_ID = "channelID";
        String REPORT_END_TIME = "endTime";
        String REPORT_BUSINESS = "business";
        String BUSINESS_SUB_TYPE = "businessSubType";
        String REPORT_SOURCE_TYPE = "sourceType";
        String REPORT_CARD_INSTANCE_ID = "cardInstanceId";
        String REPORT_BUSINESS_ID = "businessId";
        String BUSINESS_TYPE = "businessType";
        String REPORT_STATUS = "status";
    }

    /**
     * Key names for third-party call parameters. PACKAGE_NAME has the same "packageName" value as
     * ReportParameters.PACKAGE_NAME.
     */
    public interface ThirdParameter {
        String PROVIDER_NAME = "providerName";
        String PACKAGE_NAME = "packageName";
        String BUSINESS = "business";
        String TYPE = "type";
        String SCENE = "scene";
        String RESULT = "result";
    }

}
