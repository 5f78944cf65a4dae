/*
 * Holds the key names and default values used to build AI report events for the QR code metro
 * business, plus two helpers. getSessionId prefixes a session suffix with the business tag, and
 * getChannelId turns a channel method name from PackageName into its ChannelId code. The ChannelId
 * and PackageName interfaces pair their fields by name, and getChannelId relies on that pairing.
 */
package com.hihonor.assistant.qrcode.constant;

import android.text.TextUtils;

/**
 * AI report constants.
 */
public abstract class AiReportConstant {
    //=====================================关键通用参数==================================================
    //埋点事件的sessionID
    public static final String KEY_SESSIONID = "sessionID";
    //	埋点事件的渠道：用户最初的触发点，可以填入值详见 渠道ID
    public static final String KEY_CHANNELID = "channelID";
    //==========卡片设置+卡片参与服务调用&AI行为埋点+点击入口通用参数============
    public static final String KEY_BUSINESSTYPE = "businessType";
    public static final String KEY_USERTYPE = "userType";

    public static final String KEY_APPPACKAGENAME = "appPackageName";
    public static final String KEY_PROVIDER = "provider";
    public static final String KEY_PACKAGENAME = "packageName";
    public static final String KEY_BUSINESSID = "businessId";

    //========================埋点参数========================
    public static final String KEY_BUSINESS = "business";
    public static final String KEY_SERVICEUID = "serviceUID";
    public static final String KEY_TRIGGERTYPE = "triggerType";
    public static final String KEY_TRACEUID = "traceUID";
    public static final String KEY_CARDTYPE = "cardType";
    public static final String KEY_ISOPERCARD = "isOperCard";

    public static final String BUSINESS_SUBTYPE = "businessSubType";
    public static final String CARD_SIZE = "cardSize";
    public static final String CLICK_AREA = "clickArea";
    public static final String IS_AUTH = "isAuth";
    public static final String CARD_UID = "cardUID";
    public static final String OPERATION = "operation";
    public static final String CARD_TYPE = "task";
    public static final String APP_PACKAGE_NAME = "com.hihonor.assistant";
    public static final int EVENT_ID_JUMP_APP = 991692011;
    public static final int EVENT_ID_DOWNLOAD_APP = 991692007;
    public static final String KEY_PAGENAME = "pageName";
    public static final String KEY_CITYCODE = "cityCode";
    //默认值
    public static final String UNKNOWN = "unknown";
    /**
     * NULL is the four-letter text "null" used as a value, not the Java null reference.
     */
    public static final String NULL = "null";
    public static final String SUBWAY_BUSINESS = "QRCodeMetro_";

    /**
     * Example: suffix "42" gives "QRCodeMetro_42"; a null suffix gives "QRCodeMetro_null" because
     * string concatenation writes null as text.
     */
    public static String getSessionId(String sessionSuffix) {
        return SUBWAY_BUSINESS + sessionSuffix;
    }

    /**
     * 渠道id
     */
    public interface ChannelId {
        String UNKNOWN = "unknown";
        String DESKTOP_CARD = "0004000200010000";
        String NEGATIVE_ONE_SCREEN = "0004000100010000";
        String SCREEN_LOCK_CARD = "0004000400000000";

        void setPackageName();
    }

    /**
     * 渠道方式
     */
    public interface PackageName {
        String UNKNOWN = "unknown";
        String DESKTOP_CARD = "desktopCard";
        String NEGATIVE_ONE_SCREEN = "negativeOneScreen";
        String SCREEN_LOCK_CARD = "screenLockCard";

        void setPackageName();
    }

    public static String getChannelId(String packageName) {
        // Checked first because a switch on a null String throws NullPointerException; empty input
        // also maps to unknown.
        if (TextUtils.isEmpty(packageName)) {
            return ChannelId.UNKNOWN;
        }

        // Matching is exact and case-sensitive: "desktopCard" returns the DESKTOP_CARD code, while
        // "DesktopCard" or any unlisted name falls through to unknown.
        switch (packageName) {
            case PackageName.DESKTOP_CARD:
                return ChannelId.DESKTOP_CARD;
            case PackageName.SCREEN_LOCK_CARD:
                return ChannelId.SCREEN_LOCK_CARD;
            case PackageName.NEGATIVE_ONE_SCREEN:
                return ChannelId.NEGATIVE_ONE_SCREEN;
            default:
                return ChannelId.UNKNOWN;
        }
    }
}
