/*
 * Holds the shared setting keys, URIs, event and action names, and default values used by the
 * anti-dizzy feature, plus two values read once at class load. The settings URIs repeat the
 * setting keys declared above them, so a URI string handed to the data change notifier must stay
 * textually equal to the URI the platform reports for that key. The pattern path list and the
 * colour drawable list each hold ten entries.
 */
package com.hihonor.assistant.antidizzy.support;

import android.net.Uri;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.R;

import java.util.Arrays;
import java.util.List;

public class Constant {
    public static final String PAGE_ID_ANTIDIZZYSETTINGPAGE = "AntiDizzySettingPage";
    public static final String COMMUNITY_INTERNAL_URL = "honorphoneservice://externalapp/forum?docId=29019163";
    public static final String CHANNEL_ID_ANTI_DIZZY = "1017";
    public static final int SUMMARY_ID_ANTI_DIZZY = 2010;
    public static final String ANTI_DIZZY_POT = "anti_pot";

    public static final String PHONE_SERVICE_PKG_NAME = "com.hihonor.phoneservice";
    public static final String TIPS_PKG_NAME = "com.hihonor.tips";
    public static final String BUSINESS_TYPE_ANTI_DIZZY = "antidizzy";
    public static final String BUSINESS_TYPE_GAME_DIZZY = "game_antidizzy";

    // focus param ID
    public static final String IS_ANTIDIZZY_OPEN = "isAntidizzyOpen";
    public static final String IS_AUTO_OPEN = "isAutoOpen";
    public static final String INTENSITY_KEY = "intensity";
    public static final String IS_USED_CONTINUOUSLY = "isUsedContinuously";
    public static final String IS_OLD_USER = "isOldUser";
    public static final String ANTI_DIZZY_OPEN_COUNT = "key_relieve_carsickness_open_count";
    public static final String ANTI_DIZZY_OPEN_TIME = "key_relieve_carsickness_open_time";
    public static final int MAX_COUNT = 3;
    /**
     * Seven days in milliseconds: 7*24*60*60*1000 = 604,800,000. It is computed in int arithmetic
     * and then widened to long, and it fits because it is below Integer.MAX_VALUE.
     */
    public static final long MAX_INTERVAL_TIME_MILLIS = 7 * 24 * 60 * 60 * 1000;
    public static final int PATTERN_COLUMN_NUM = 5;

    public interface Event {
        String SCREEN_ON_EVENT = "screen_on";
        String SCREEN_OFF_EVENT = "screen_off";
        String STILL_EVENT = "still";
        String NON_STILL_EVENT = "non_still";
        String RESTART_EVENT = "restart";
        String STOP_EVENT = "stop";
        String SWITCH_ON_EVENT = "anti_dizzy_switch_on";
        String SWITCH_OFF_EVENT = "anti_dizzy_switch_off";
        String SWITCH_USER_STOP_EVENT = "switch_user_stop";
    }

    /**
     * Action.RESTART is "reStart" while Event.RESTART_EVENT is "restart", so the two sets of names
     * are not interchangeable in string comparisons.
     */
    public interface Action {
        String START = "start";
        String PAUSE = "pause";
        String DESTROY = "destroy";
        String RESTART = "reStart";
    }

    public interface Intensity {
        int LOW = 0;
        int MIDDLE = 1;
        int HIGH = 2;
    }

    public static final String ANTI_DIZZY_GAME_SWITCH_STATUS_KEY = "secure_key_relieve_game_dizziness";
    public static final String ANTI_DIZZY_SWITCH_STATUS_KEY = "secure_key_relieve_carsickness";
    public static final String ANTI_DIZZY_DISPLAY_USAGE_KEY = "anti_dizzy_display_usage";
    public static final String ANTI_DIZZY_ENGINE_EFFECT_LEVEL_KEY = "anti_dizzy_engine_effect_level";
    public static final int EFFECT_LEVEL_DEFAULT_VALUE = 10;
    public static final String ANTI_DIZZY_PATTERN = "anti_pattern";
    public static final String ASSETS_IMAGE_FILE = "image";
    public static final String ASSETS_IMAGE_DIRECTORY = "image/";
    public static final String IMAGE_PNG_FILE_EXTENSIOND = ".png";
    /**
     * Asset paths relative to the assets root, built as directory plus name plus extension, for
     * example image/balloon.png. Arrays.asList backs the list with an array, so add or remove
     * throws, although set works and the field itself is not final.
     */
    public static List<String> ANTI_DIZZY_PATTERN_LIST = Arrays.asList(
        ASSETS_IMAGE_DIRECTORY + "balloon" + IMAGE_PNG_FILE_EXTENSIOND, ASSETS_IMAGE_DIRECTORY +
            "basketball" + IMAGE_PNG_FILE_EXTENSIOND, ASSETS_IMAGE_DIRECTORY + "christmastree" +
            IMAGE_PNG_FILE_EXTENSIOND, ASSETS_IMAGE_DIRECTORY + "heart" + IMAGE_PNG_FILE_EXTENSIOND,
        ASSETS_IMAGE_DIRECTORY + "lantern" + IMAGE_PNG_FILE_EXTENSIOND, ASSETS_IMAGE_DIRECTORY +
            "clover" + IMAGE_PNG_FILE_EXTENSIOND, ASSETS_IMAGE_DIRECTORY + "nailong" +
            IMAGE_PNG_FILE_EXTENSIOND, ASSETS_IMAGE_DIRECTORY + "strawberry" +
            IMAGE_PNG_FILE_EXTENSIOND, ASSETS_IMAGE_DIRECTORY + "snowflake" +
            IMAGE_PNG_FILE_EXTENSIOND, ASSETS_IMAGE_DIRECTORY + "yellowduck" +
            IMAGE_PNG_FILE_EXTENSIOND);
    public static final String ANTI_DIZZY_ICON_TYPE_VALUE = "anti_icon_type_value";
    public static final String ANTI_DIZZY_COLOR_VALUE = "anti_color_value";
    public static final String ANTI_DIZZY_PATTERN_PATH = "anti_pattern_path";
    public static final String ANTI_DIZZY_ENGINE_PATTERN_OPACITY = "anti_dizzy_engine_pattern_opacity";
    /**
     * Drawable resource IDs for ten colour swatches; neither the array nor the field is final, so
     * both can be changed at runtime.
     */
    public static int[] ANTI_DIZZY_COLOR_LIST = {
        R.drawable.anti_dizzy_select_color_0, R.drawable.anti_dizzy_select_color_1,
        R.drawable.anti_dizzy_select_color_2, R.drawable.
        anti_dizzy_select_color_3, R.drawable.anti_dizzy_select_color_4,
        R.drawable.anti_dizzy_select_color_5, R.drawable.anti_dizzy_select_color_6,
        R.drawable.anti_dizzy_select_color_7, R.drawable.anti_dizzy_select_color_8,
        R.drawable.anti_dizzy_select_color_9
    };
    public static final float OPACITY_DEFAULT_VALUE = 1.0f;

    public static final Uri ANTI_DIZZY_CONTENT_URI = Uri.parse("content://com.hihonor.assistant.antidizzy");
    /**
     * One global settings URI per key above, each ending in that key, for example
     * anti_pattern_path; EFFECT_LEVEL_SWITCH_URI is under secure rather than global.
     */
    public static final String PATTERN_OPACITY_URI = "content://settings/global/anti_dizzy_engine_pattern_opacity";
    public static final String CHANGE_PATTERN_PATH_URI = "content://settings/global/anti_pattern_path";
    public static final String CHANGE_COLOR_VALUE_URI = "content://settings/global/anti_color_value";
    public static final String CHANGE_ICON_TYPE_VALUE_URI = "content://settings/global/anti_icon_type_value";
    public static final String CHANGE_AUTO_OPEN_VALUE_URI = "content://settings/global/anti_dizzy_display_usage";
    public static final String RELIEVE_GAME_DIZZINESS_SWITCH_URI =
        "content://settings/global/secure_key_relieve_game_dizziness";
    public static final String RELIEVE_CARSICKNESS_SWITCH_URI = "content://settings/global/secure_key_relieve_carsickness";
    public static final String EFFECT_LEVEL_SWITCH_URI = "content://settings/secure/anti_dizzy_engine_effect_level";

    public static final String METHOD_NAME_ANTIDIZZY = "handleAction";
    public static final String METHOD_NAME_GET_ANTIDIZZY_INFO = "getAntidizzyInformation";
    /**
     * Read once at class load: true only if the system property contains the substring dizz:1. An
     * absent property yields the empty default and therefore false.
     */
    public static final boolean IS_SUPPORT_GAME_DIZZ = SystemPropertiesEx.get("msc.gameassist.features", "").contains(
        "dizz:1");
}
