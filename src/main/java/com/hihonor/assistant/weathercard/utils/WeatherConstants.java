/*
 * Shared constants for the weather card: preference and switch keys, report field names, message
 * actions, air-quality and clothing and UV level codes with their display colors, intent actions
 * and card type names, all compile-time values with no behavior of their own.
 */
package com.hihonor.assistant.weathercard.utils;

public class WeatherConstants {
    public static final String WEATHERCARD_BUSINESS_ASSEMBLER = "WeatherAsm";
    public static final String APP_PACKAGE_NAME = "com.hihonor.assistant";
    public static final String YOYO_WEATHER_SWITCH = "yoyo_weatherCard";
    public static final String WIDGET_MOMENT_SWITCH = "card_weatherCard";
    public static final String BUSINESS_TYPE_WEATHER = "weatherCard";
    public static final String EXPOSURE = "exposure";
    public static final String REPORT = "report_";
    public static final String UNKNOWN = "unknown";
    public static final String KEY_CARDTYPE = "cardType";
    public static final String KEY_SERVICEUID = "serviceUID";
    public static final String KEY_ISOPERCARD = "isOperCard";
    public static final String KEY_PROVIDER = "provider";
    public static final String KEY_TRACEUID = "traceUID";
    public static final String KEY_SESSIONID = "sessionID";
    /**
     * The six air-quality codes run 1 to 6 in order from best to worst, and each has a color
     * constant of matching name in the color block below, so adding a level means adding both.
     */
    public static final int WEATHER_EXCELLENT = 1;
    public static final int WEATHER_WELL = 2;
    public static final int WEATHER_SLIGHTLY_POLLUTION = 3;
    public static final int WEATHER_MODERATE_POLLUTION = 4;
    public static final int WEATHER_SEVERE_POLLUTION = 5;
    public static final int WEATHER_CRITICAL_POLLUTION = 6;
    public static final String BRAIN_MSG_ACTION_DISPLAY = "display";
    public static final String BRAIN_MSG_ACTION_DISAPPEAR = "disappear";
    /**
     * 30 * 1000 is evaluated as an int and widened to the long 30000; keep any larger product
     * within int range or write it with a long literal.
     */
    public static final long DEFAULT_MAX_EXPOSURE_TIME = 30 * 1000;

    /**
     * Colors are "#RRGGBB" hex strings, the form Android's Color.parseColor accepts.
     */
    public static final String WEATHER_EXCELLENT_COLOR = "#3A6C00";
    public static final String WEATHER_WELL_COLOR = "#925202";
    public static final String WEATHER_SLIGHTLY_POLLUTION_COLOR = "#8F3915";
    public static final String WEATHER_MODERATE_POLLUTION_COLOR = "#8E1E1D";
    public static final String WEATHER_SEVERE_POLLUTION_COLOR = "#351D75";
    public static final String WEATHER_CRITICAL_POLLUTION_COLOR = "#730045";
    /**
     * WeatherJumpUtils.getWebViewTitle tests whether a URL contains this substring to pick the web
     * view title.
     */
    public static final String WEATHER_TITLE = "zuimei";

    // ACTION
    public static final String WEATHER_CARD_OPERATE_EVENT_TYPE = "WEATHER_CARD_OPERATE_EVENT_TYPE";
    /**
     * Full intent action string, prefixed with the app package so it does not collide with other
     * apps' actions.
     */
    public static final String WEATHER_CARD_DELETE = "com.hihonor.assistant.WEATHER_CARD_DELETE";
    public static final String LAUNCHER_WEATHER_PACKAGE_NAME = "com.hihonor.android.totemweather";

    public static final String PARTNER_CARD = "partnerCard";

    // scene名称
    public static final String PARENT_BUSINESS_NAME = "scene";

    /**
     * 衣服穿衣等级枚举值
     *
     */
    public interface ClothingLevel {
        /**
         * Interface fields are implicitly public static final, so these seven clothing levels are
         * plain int constants from 1 to 7.
         */
        int CLOTHING_LEVEL_ONE = 1;
        int CLOTHING_LEVEL_TWO = 2;
        int CLOTHING_LEVEL_THREE = 3;
        int CLOTHING_LEVEL_FOUR = 4;
        int CLOTHING_LEVEL_FIVE = 5;
        int CLOTHING_LEVEL_SIX = 6;
        int CLOTHING_LEVEL_SEVEN = 7;
    }

    /**
     * cardType Name
     *
     */
    public static final String CARD_TYPE_CLOTHINGADVICE = "clothingAdvice";
    /**
     * Card type names are strings, so compare them with equals rather than ==.
     */
    public static final String CARD_TYPE_ULTRAVIOLET = "ultraviolet";

    /**
     * 紫外线强度等级
     *
     */
    public interface UvLevel {
        /**
         * UV strength codes run 1 to 5 from weakest to strongest.
         */
        int UVLEVEL_VERY_WEAK = 1;
        int UVLEVEL_WEAK = 2;
        int UVLEVEL_MEDIUM = 3;
        int UVLEVEL_STRONG = 4;
        int UVLEVEL_VERY_STRONG = 5;
    }
}
