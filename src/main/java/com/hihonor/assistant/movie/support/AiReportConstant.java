/*
 * Holds the constants for the standalone AI event reporting: tracking-card channel IDs, the bundle
 * keys read and written around each report, numeric event IDs, click-source codes and error keys.
 * Its only logic is getChannelId, which turns a channel name passed in from outside into one of
 * four fixed tracking IDs or UNKNOWN. The class is abstract, so it cannot be instantiated
 * directly, and every member is static.
 */
package com.hihonor.assistant.movie.support;

import com.hihonor.assistant.utils.LogUtil;

/**
 * AI独立上报使用的常量
 *
 */
public abstract class AiReportConstant {
    /**
     * Log tag used by getChannelId when a channel name is not recognised.
     */
    public static final String TAG = "AiReportConstant";

    /** 自有跟踪卡ID */
    public static final String YOYO_HIBOARD_CARD = "0004000100010000";

    /**
     * Returned by getChannelId for "desktopCard"; together with the two IDs below and the hiboard
     * ID above, these are the only non-UNKNOWN values getChannelId can return.
     */
    public static final String YOYO_DESKTOP_CARD = "0004000200010000";

    public static final String YOYO_FLOAT_WINDOW = "0004000300000000";

    public static final String YOYO_FNOTIFICATION = "0004000400000000";

    /**
     * Fallback value getChannelId returns for any channel name outside its four cases.
     */
    public static final String UNKNOWN = "unknown";

    /**
     * Each report_-prefixed key is "report_" followed by a plain key declared further down, e.g.
     * "report_" + KEY_PAGENAME gives this value, so the two forms can be paired field by field.
     */
    public static final String KEY_REPORT_PAGENAME = "report_pageName";

    public static final String KEY_REPORT_ISAUTH = "report_isAuth";

    public static final String KEY_REPORT_SESSIONID = "report_sessionID";

    public static final String KEY_REPORT_PROVIDER = "report_provider";

    public static final String KEY_REPORT_APPPACKAGENAME = "report_appPackageName";

    public static final String KEY_REPORT_ISOPERCARD = "report_isOperCard";

    public static final String KEY_REPORT_CARDTYPE = "report_cardType";

    public static final String KEY_REPORT_SERVICEUID = "report_serviceUID";

    public static final String KEY_REPORT_TRACEUID = "report_traceUID";

    /**
     * Plain (unprefixed) keys; the ones from cardType to traceUID each have a report_ counterpart
     * above.
     */
    public static final String KEY_CARDTYPE = "cardType";

    public static final String KEY_PROVIDER = "provider";

    public static final String KEY_APPPACKAGENAME = "appPackageName";

    public static final String KEY_PACKAGENAME = "packageName";

    public static final String KEY_PAGENAME = "pageName";

    public static final String KEY_ISAUTH = "isAuth";

    public static final String KEY_ISOPERCARD = "isOperCard";

    public static final String KEY_SERVICEUID = "serviceUID";

    public static final String KEY_TRACEUID = "traceUID";

    public static final String KEY_CITYCODE = "cityCode";

    public static final String KEY_USERTYPE = "userType";

    public static final String KEY_CHANNELID = "channelID";

    public static final String KEY_BUSINESS = "business";

    public static final String KEY_SESSIONID = "sessionID";

    /**
     * Value "0" stored under KEY_ISOPERCARD / KEY_REPORT_ISOPERCARD.
     */
    public static final String OPERCARD = "0";

    /**
     * Event IDs in this group are int values, while CLICK_BIND_REPORT_ID and
     * EVENT_ID_USER_BIND_OR_UNBIND are Strings, so callers must use the matching reporting
     * overload.
     */
    public static final int EVENT_ID_GUIDE_AUTH = 991692008;

    public static final int EVENT_ID_BIND = 991692009;

    public static final int EVENT_ID_JUMP_APP = 991692011;

    public static final int EVENT_ID_CARD_REFRESH = 991692012;

    public static final int EVENT_ID_CARD_DISAPPEAR = 991692005;

    /**
     * MovieConstant.BUSINESS followed by an underscore.
     */
    public static final String MOVIE_BUSINESS = "movie_";

    public static final String KEY_TRIGGERTYPE = "triggerType";

    public static final String CLICK_BIND_REPORT_ID = "881600010030";

    /**
     * ACTION_BIND and ACTION_UNBIND hold the same strings as MovieConstant.BindValue.BIND and
     * UNBIND.
     */
    public static final String ACTION_BIND = "bind";

    public static final String ACTION_UNBIND = "unbind";

    /**
     * Click-source codes stored under KEY_CLICK_SOURCE; CLICK_SOURCE_CARD further down belongs to
     * the same set.
     */
    public static final int CLICK_SOURCE_BIND_BUFFER_PAGE = 1;

    public static final int CLICK_SOURCE_SETTING_PAGE = 2;

    public static final String KEY_CLICK_SOURCE = "source";

    public static final int EVENT_ID_DELE_NOTIFICATION = 991692120;

    public static final int EVENT_ID_CLICK_BUTTON = 991692121;

    public static final int EVENT_ID_CLICK_MENU_ITEM = 991692122;

    public static final int EVENT_ID_REPORT_POP = 991692123;

    /**
     * open loginPage point event ID
     */
    public static final int EVENT_ID_OPEN_LOGIN_PAGE = 991692124;

    public static final int CLICK_SOURCE_CARD = 4;

    public static final int EVENT_ID_CLOSE_FLOAT_WINDOW = 991692125;

    /**
     * The error keys are paired with *_DEFAULT keys; every value here is just a key name, not
     * message text.
     */
    public static final String ERROR_MSG = "errorMsg";

    public static final String ERROR_MSG_DEFAULT = "errorMsgDefault";

    public static final String ERROR_CODE = "errorCode";

    public static final String ERROR_CODE_DEFAULT = "errorCodeDefault";

    public static final String PLATFORM_TYPE = "platformType";

    public static final String OPEN_ID = "openId";
    public static final String APP_PACKAGE_NAME = "com.hihonor.assistant";

    /**
     * A String ID, unlike the int EVENT_ID_UNBIND_SUC declared next to it.
     */
    public static final String EVENT_ID_USER_BIND_OR_UNBIND = "881600010068";
    public static final int EVENT_ID_UNBIND_SUC = 991692126;
    public static final String REPORT_NEW_MEDIA_CONTENT = "reportNewMediaContent";

    /**
     * @param channelId 透传的数据
     * @return 对应的自有渠道ID，无法识别时返回unknown
     */
    public static String getChannelId(String channelId) {
        // Left unassigned here; every branch of the switch, including default, assigns it before
        // the return.
        String channelSource;
        // A switch on a String throws NullPointerException when channelId is null, so callers must
        // pass a non-null value. Example: "floatingWindow" gives YOYO_FLOAT_WINDOW, while
        // "watchFace" falls through to UNKNOWN.
        switch (channelId) {
            case "negativeOneScreen":
                channelSource = AiReportConstant.YOYO_HIBOARD_CARD;
                break;
            case "desktopCard":
                channelSource = AiReportConstant.YOYO_DESKTOP_CARD;
                break;
            case "floatingWindow":
                channelSource = AiReportConstant.YOYO_FLOAT_WINDOW;
                break;
            case "screenLockCard":
                channelSource = AiReportConstant.YOYO_FNOTIFICATION;
                break;
            default:
                // Reached for any unmatched non-null name, including the empty string.
                LogUtil.info(TAG, "channelId is null");
                channelSource = AiReportConstant.UNKNOWN;
                break;
        }
        return channelSource;
    }
}
