/*
 * Holds shared string keys, action names, identifiers and format patterns as public static final
 * constants, with the voice-reminder keys grouped in a nested class. The class has no state or
 * behaviour. Each value is a compile-time constant, so Java copies it into every class that reads
 * it. Changing a value therefore means those readers must be recompiled too.
 */
package com.norsabex.flightsdk.utils;

public class ConstantUtil {

    public static final String CACHE_REMOTEVIEW_BUILDER = "cacheremoteviewbuilder";


    public static final String QUERY_SUPPORT_DYNAMIC = "querySupportDynamic";


    public static final String QUERY_SUPPORT_SMART_CAPSULE = "querySupportSmartCapsule";


    public static final String NEED_DIS_KEYGUARD = "needDisKeyguard";


    /**
     * The three dotted action values differ only in their final segment, so a match must compare
     * the whole string, not a prefix.
     */
    public static final String NOTIFICATION_CLICK_ACTION = "com.hihonor.assistant.notification.action.ITEM_CLICK";

    public static final String APPWIDGET_CLICK_ACTION = "com.hihonor.assistant.appwidget.action.ITEM_CLICK";

    public static final String APPWIDGET_CLICK_BUTTON = "com.hihonor.assistant.appwidget.action.ITEM_BUTTON";


    public static final String EMPTY_STRING = "";

    //app key
    public static final String OPEN_UME_KEY = "open_ume_key";

    //多卡片跳转key
    public static final String FLIGHT_JUMP_PARAM = "flight_jump_param";

    //优先跳转卡片id
    public static final String CARD_ID = "cardId";

    //优先跳转viewid参数：卡片|评价按钮
    public static final String PARAMS_VIEW_ID = "viewId";

    //跳转参数：卡片
    public static final String JUMP_CARD = "card";

    //跳转参数：评价按钮
    public static final String JUMP_BUTTON = "button";

    //动态通知
    public static final String DYNAMIC_WATCH_DATA = "dynamicWatchData";

    //动态通知
    public static final String NO_ADVERT = "noAdvert";

    //动态通知
    public static final String REMOTE_VIEW = "remoteView";

    //认证
    public static final String IS_AUTH = "isAuth";


    /**
     * The channel id is a String, while the summary id below is an int with different digits, so
     * the two are separate constants and not interchangeable.
     */
    public static final String CHANNELID_FLIGHT = "1002";

    public static final int SUMMARYID_FLIGHT = 2002;


    public static final String TIME_FENCE_METHOD_ONESHOT = "oneShot";


    public static final String TIME_FENCE_METHOD_REPEAT = "repeat";


    public static final String TIME_FENCE_PERIOD = "period";


    public static final String FENCE_TRIGGER_TYPE = "triggerType";

    /**
     * Fence names are lowercase with no separators, unlike the camelCase keys above, so they must
     * be matched exactly as written.
     */
    public static final String IN_AIRPORT_FENCE = "inairportfence";

    public static final String OUT_AIRPORT_FENCE = "outairportfence";

    public static final String ON_CELLULAR_FENCE = "oncellularfence";

    public static final String OFF_CELLULAR_FENCE = "offcellularfence";

    public static final String RIDING_BUS_FENCE = "ridingbusfence";


    public static final String TIME_FENCE = "timefence";

     // intra business rank set

    public static final String INTRA_BUSINESS_RANK = "intraBusinessRankSeT";

    public static final int FLIGHT_NOTIFY_REQUEST_ID = 101;

    //format is depature airport code_arrive airport code_fightNo
    public static final String FORMAT = "%s_%s_%s";

    /**
     * Joins two values with one underscore; for example, String.format(FORMAT_TWO, "A", "B") gives
     * "A_B", and FORMAT does the same with three values. Values that themselves contain
     * underscores make the result ambiguous to split.
     */
    public static final String FORMAT_TWO = "%s_%s";

    public static final String ASSISTANT_NORSABEX = "assistant_norsaBex";

    public static final String BUSINESS_URI = "content://com.hihonor.assistant.business";

    /**
     * Uses a 24-hour clock with minutes and no seconds, so times formatted with it lose their
     * seconds; TIME_FORMAT_STR below keeps only the time part.
     */
    public static final String DATE_TIME_FORMAT_STR = "yyyy-MM-dd HH:mm";

    public static final String CACHE_SIMPLIFIED_CHINESE = "cachesimplifiedchinese";

    public static final String CONFIG_FILE_NAME = "FlightBusinessParams.json";

    public static final String METHOD_GET_SERVICE_CRYPT_KEY = "methodGetServiceCryptKey";

    /**
     * Ends with an underscore, so concatenating an id gives this prefix followed directly by that
     * id.
     */
    public static final String KEY_PREFIX_LATEST_SPEND_INFO = "key_latest_spend_info_";

    /**
     * Groups the voice-reminder keys; it holds only constants and no behaviour.
     */
    public static final class VoiceRemind {
        public static final String KEY_BUSINESS_ID = "business_id";

        public static final String KEY_MESSAGE_DELAY = "audio_message_delay";

        public static final String KEY_MESSAGE = "audio_message";

        public static final String KEY_IS_DELAY = "isDelay";

        public static final String KEY_AUDIO_GAIN = "audio_gain";
    }

    public static final String TIME_FORMAT_STR = "HH:mm";

    public static final String BUSINSS_FLIGHT = "flight";

    /**
     * Three plain lowercase action words, kept separate from the dotted action strings declared
     * earlier.
     */
    public static final String ACTION_DISPLAY = "display";

    public static final String ACTION_DISAPPEAR = "disappear";

    public static final String ACTION_CLICK = "click";

    public static final String NOTIFICATION_GROUP = "com.hihonor.assistant.NOTIFICATION";

}
