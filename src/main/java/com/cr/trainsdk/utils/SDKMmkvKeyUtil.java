/*
 * Holds the key names under which the SDK stores values in its MMKV store, as plain string
 * constants with no logic. Entries are looked up by exactly these strings, so changing one makes
 * any data saved under the old name unreachable. Each value must therefore stay stable, and two
 * constants must never share a value, or they would overwrite each other's data.
 */
package com.cr.trainsdk.utils;

/**
 * SDKMmkv常量工具类
 */
public class SDKMmkvKeyUtil {

    public static final String TRAIN_SDK_SCREEN_POI_NAME = "screenCardPoiName";

    public static final String TRAIN_SDK_SCREEN_CARD_ID = "screenCardId";

    public static final String TRAIN_SDK_END_TIME = "screenCardEndTime";

    public static final String TRAIN_SDK_SCREEN_CITY_NAME = "screenCardCityName";

    public static final String TRAIN_SDK_SCREEN_IS_AUTH = "isAuth";

    public static final String TRAIN_SDK_DEST_PRE_STATION = "_destPreStation";


    //上报的行程信息
    public static final String TRAIN_SDK_FEED_BACK_TRAVEL_INFO = "feedBackTravelInfo";


    //通知提醒文案
    public static final String TRAIN_SDK_NOTIFICATION_REMIND_TEXT = "NotificationRemindText";

    //悬浮窗提醒文案
    public static final String TRAIN_SDK_FLOAT_WINDOW_REMIND_TEXT = "floatWindowRemindText";

    //缓存openId
    public static final String TRAIN_SDK_CACHE_OPENID_KEY = "trainSdkCacheOpenIdKey";

    //请求间隔
    public static final String CR_REQUEST_INTERVAL = "crRequestInterval";
    //Token保存key
    public static final String MMKV_KEY_CR_TOKEN = "cr_token_";

    //请求失败后的时间记录
    public static final String LAST_REQUEST_FAIL_TIME = "lastRequestFailTime";

    //网络重试围栏
    public static final String NET_RETRY_FENCE = "netRetryFence";

    //网络重试围栏对应的行程id
    public static final String NET_RETRY_FENCE_TRAVEL_ID = "netRetryFenceTravelId";
}
