/*
 * Defines the shared vocabulary of the card management code: string keys for bundles, JSON and
 * stored settings, dotted trigger names, content URIs, cloud request paths, numeric and string
 * codes, and a few lookup tables. There are no methods; the only work happens at class
 * initialization, when six lists and maps are built and LIGHT_MODE_SETTING_VALUE is chosen from
 * the running SDK level. Several groups mirror each other, and some keys repeat the same text
 * under different names, so a change to one value can silently split or merge keys that other
 * groups share. Fields set from a literal are compile-time constants and are copied into every
 * class that reads them, so changing one means rebuilding those readers as well.
 */
package com.hihonor.assistant.cardsortmgr;

import android.os.Build;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * cardmgr constant
 *
 */
public class CardMgrConstant {
    /**
     * These method names are bare camel-case words with no package prefix. Since they are
     * compile-time constant strings, a caller that receives one compares it by content with
     * equals, so renaming a value here changes what every such comparison matches.
     */
    public static final String METHOD_GET_CARD_INFOS = "getCardInfos";

    public static final String METHOD_GET_BASE_CARD = "getBaseCard";

    public static final String METHOD_GET_CARDS_VIEW = "getCardsView";

    public static final String METHOD_GET_PARTNER_CARD = "getPartnerCard";

    /**
     * Unlike its camel-case neighbours this value uses snake case, so it has to be copied exactly
     * and cannot be derived from the naming pattern of the other method names.
     */
    public static final String METHOD_NOTIFY_WEAR = "notify_wear";

    public static final String METHOD_SWITCH_QUERY_CARDSTACK = "queryCardStack";

    public static final String METHOD_SWITCH_QUERY_OTHER = "queryOtherSwitch";

    public static final String METHOD_UPDATE_CARD_STACK_GLOBAL = "updateCardStackGlobal";

    /**
     * Each trigger and query name from here to LOG_CARD_SORT starts with the same dotted assistant
     * package prefix followed by an upper-case action word, so they are told apart only by that
     * last segment.
     */
    public static final String SORT_TRIGGER_NAME = "com.hihonor.assistant.SORT_CARDS";

    /**
     * The text ends in EXPO_TIME_SORT_CARDS rather than spelling out the field name, so a search
     * for this trigger must use the string value, not a guess built from the constant name.
     */
    public static final String EXPOSURE_TIME_SORT_TRIGGER_NAME =
        "com.hihonor.assistant.EXPO_TIME_SORT_CARDS";

    public static final String MULTI_INTENT_TRIGGER_NAME =
        "com.hihonor.assistant.DISPLAY";

    public static final String QUERY_CARD_EXPOSURE =
        "com.hihonor.assistant.QUERY_CARD_EXPOSURE";

    /**
     * The value reads QUERY_CARDS_EXPOSURE while the field is named QUERY_ALL_CARDS_EXPOSURE; only
     * the value matters when matching, and it differs from QUERY_CARD_EXPOSURE by a single letter.
     */
    public static final String QUERY_ALL_CARDS_EXPOSURE =
        "com.hihonor.assistant.QUERY_CARDS_EXPOSURE";

    public static final String ADD_CARDS_EXPOSURE_TRIGGER_NAME =
        "com.hihonor.assistant.ADD_CARDS_EXPOSURE";

    public static final String DELETE_CARDS_EXPOSURE_TRIGGER_NAME =
        "com.hihonor.assistant.DELETE_CARDS_EXPOSURE";

    public static final String UPDATE_CARDS_EXPOSURE_TRIGGER_NAME =
        "com.hihonor.assistant.UPDATE_CARDS_EXPOSURE";

    public static final String RESET_CARDS_EXPOSURE =
        "com.hihonor.assistant.RESET_CARDS_EXPOSURE";

    /**
     * Same text as ReportParameters.EXPOSURE_TIME, so writing either into one bundle or JSON
     * object fills the same key and the later write wins.
     */
    public static final String EXPOSURE_TIME = "exposureTime";

    public static final String AGENT_COVER_CARD_ENABLE = "YOYO_ASSISTANT_COVER_CARD_ENABLE";

    public static final String AGENT_PARTNER_CARD_ENABLE = "YOYO_ASSISTANT_PARTNER_CARD_ENABLE";

    public static final String UPDATE_TOP_DURATION =
        "com.hihonor.assistant.UPDATE_TOP_DURATION";

    public static final String QUERY_REFRESH_INFO =
        "com.hihonor.assistant.QUERY_REFRESH_INFO";

    public static final String UPDATE_REFRESH_INFO =
        "com.hihonor.assistant.UPDATE_REFRESH_INFO";

    public static final String LOG_CARD_SORT =
        "com.hihonor.assistant.LOG_CARD_SORT";

    public static final String KEY_EVENT_PKG_NAME = "pkgName";

    public static final String CARD_BATCH_NO = "card_batch_no";

    public static final String KEY_HA_REPORT_TM = "key_ha_report_tm";

    /**
     * The stored key is shortened to key_ha_rep_rd and does not follow the field name, so existing
     * stored entries are found only through this exact text.
     */
    public static final String KEY_HA_LAST_RANDOM_TM = "key_ha_rep_rd";

    public static final String CARD_MANAGER = "CardManager";

    /**
     * A bare file name with no directory part; where the file is looked up is decided by whichever
     * code opens it.
     */
    public static final String SORT_CARD_CONFIG_FILE = "cardmgr_conf.json";

    public static final String WIDGET_SIZE = "widgetSize";

    public static final String BUSINESS_TYPE = "businessType";

    public static final String SIZE = "size";

    public static final String CURRENT_SIZE = "currentSize";

    public static final String ALIAS_BUSINESS = "aliasBusiness";

    public static final String SCENE_NO = "sceneNo";

    public static final String CALLING_PACKAGE = "callingPackage";

    public static final String CLIENT_ID = "clientId";

    public static final String CARD_NAME = "cardName";

    public static final String BUSINESS_ID = "businessId";

    /**
     * Business ids are digit strings, not numbers, so they must be compared with equals against
     * other strings; an Integer 2000 never equals "2000".
     */
    public static final String BUSINESS_ID_INTRO = "2000";

    public static final String BUSINESS_ID_HEALTH = "1001";

    public static final String CARD_CHILD_SUPPORT = "cardChildSupport";

    public static final String DEFAULT_LAYOUT = "defaultLayout";

    public static final String FOLD_LAYOUT = "foldLayout";

    public static final String FOLD_INNER_LAYOUT = "foldInnerLayout";

    public static final String EXTRAS = "extras";

    public static final String INTELLIGENT_SORT = "IntelligentSort";

    public static final String URI_HONOR_LAUNCHER_PROVIDER =
        "content://com.hihonor.android.launcher.settings";

    public static final String URL_BLOCK_LIST_QUERY = "content://com.hihonor.assistant.yoyoBusiness";

    public static final String URL_SWITCH_QUERY = "content://com.hihonor.assistant.switchstate";

    public static final String CARD_SORTING_ASSEMBLER = "CardSortingAssembler";

    public static final String CARD_COLLECT_ASSEMBLER = "CardCollectAssembler";

    public static final String CARD_MGR_ASSEMBLER_NAME = "CardMgrAsm";

    public static final String MULTI_INTENT_ASSEMBLER_NAME = "IntentDecideAsm";

    public static final String ASSEMBLE_IN_CARD = "assembler";

    public static final String EXPO_TIME_SORT_ASSEMBLER = "ExpoTimeSortAsm";

    public static final String BUSINESS = "business";

    public static final String FILTER_REASON = "filter_reason";

    public static final String CARD_TO_BE_SHOW = "cardToBeShow";

    /**
     * Evaluated in int arithmetic, 24 × 3600 × 1000 = 86,400,000, which fits under the int limit
     * of 2,147,483,647 before widening to long; the same expression for 25 or more days would
     * exceed that limit while still in int, which is why CLOUD_FAIL_MILLIS puts an L on a literal.
     */
    public static final long ONE_DAY_MILLIS = 24 * 3600 * 1000;

    public static final String SUPPORT_ABILITY = "supportAbility";

    public static final String BUSINESS_SCENE = "scene";

    public static final String BUSINESS_GLOBAL_REACH = "globalReach";

    public static final String BUSINESS_TYPE_LINK = "-";

    public static final String BUSINESS_CARD_BASE_SERVICE = "cardBaseService";

    public static final String BUSINESS_YOYO_COMPONENT = "yoyoComponent";

    public static final String BUSINESS_CALENDAR = "calendar";

    public static final String DISPLAY_REQ_ALGORITHM = "cardStackReqAlgorithm";

    public static final String BUSINESS_HEALTH = "baseHealth";

    public static final String SHOWING_CARD_LIST = "showingCardIdList";

    public static final String WEATHER_PACKAGE = "com.hihonor.android.totemweather";

    public static final String WEATHER_DEF_BUSINESS = "weather";

    /**
     * These three weather values reappear inside CardConfigInfo.PRESET_BUSINESS as businessId,
     * business and widgetPackage, so a change here has to be made there as well to keep the preset
     * entry matching.
     */
    public static final String WEATHER_DEF_BUSINESS_ID = "1000";

    public static final String PACKAGE_HEALTH_APP = "com.hihonor.health";

    public static final String UI_MODE = "uiMode";

    /**
     * Transparent and colour UI modes are the strings "1" and "0", a separate code set from the
     * int modes LIGHT_MODE, DARK_MODE and TRANSPARENT_MODE further down.
     */
    public static final String UI_MODE_TRANSPARENT = "1";

    public static final String UI_MODE_COLOR = "0";

    public static final String COVER_CARD = "coverCard";

    public static final String COVER_CARD_OPERATE = "1";

    public static final String COVER_CARD_DEFAULT = "2";

    /**
     * This result code has three values, and RESULT_DEFAULT is the word default rather than a
     * digit, so turning any result into an int with Integer.parseInt would throw
     * NumberFormatException on that third value.
     */
    public static final String RESULT_NEED_HANDLED = "1";

    public static final String RESULT_IGNORED = "0";

    public static final String RESULT_DEFAULT = "default";

    public static final String IS_MULTI_CARD = "isMultiCard";

    /**
     * Multi and single are the strings "1" and "0"; a caller has to compare the text, since a
     * numeric or boolean reading would not match these constants.
     */
    public static final String CARD_IS_MULTI = "1";

    public static final String CARD_IS_SINGLE = "0";

    public static final String COMPONENT_LABELS = "component_labels";

    public static final String KEY_DETAIL_TYPE = "detailType";

    public static final String KEY_HEALTH_CARD = "healthCard";

    public static final String KEY_CARDSORT_TOP = "isCardSortTop";

    public static final String MULTI_INTENT_PROPERTY = "multi_intent_property";

    public static final String KEY_MULTINTENT_TOP = "isMultintentTop";

    public static final String KEY_INTRO_CARD = "introCard";

    public static final String TYPE_INTRO = "intro";

    public static final String TYPE_PARTNER = "partnerCard";

    public static final String SERVICE_ID = "serviceId";

    public static final String LABEL_KEYS = "labelKeys";

    public static final String TEAM_NAME = "teamName";

    public static final String END_TIME = "endTime";

    public static final String END_TO_DISAPPEAR_TIME = "endToDisappearTime";

    public static final int DISPLAY_DEFAULT_NUM = 6;

    /**
     * Intro card status is a three-valued int, 0 to intercept, 1 when needed, 2 to follow, while
     * the health card status below uses only 0 and 1 under the same meaning for those two values.
     */
    public static final int ASSISTANT_CARD_STATUS_INTERCEPT = 0;

    public static final int ASSISTANT_CARD_STATUS_NEED = 1;

    public static final int ASSISTANT_CARD_STATUS_FOLLOW = 2;

    public static final int HEALTH_CARD_STATUS_INTERCEPT = 0;

    public static final int HEALTH_CARD_STATUS_NEED = 1;

    public static final String CARD_ICON = "cardIcon";

    public static final String TITLE = "title";

    public static final String YOYO_ASSISTANT_CARD_STATUS = "yoyoIntroCardStatus";

    public static final String RELATION_REMOVE = "relationRemove";

    public static final String NAME = "name";

    public static final String PULL_REASON = "pullReason";

    /**
     * This key is snake case with a key_ prefix, unlike the camel-case bundle keys around it, so
     * it has to be written exactly as given.
     */
    public static final String CARD_STACK_CHANGE_BUNDLE = "key_card_stack_change_bundle";

    public static final String FORCE_DISAPPEAR = "forceDisappear";

    public static final String SCENE_CARD_INFO = "sceneCardInfo";

    public static final String SCENE_MULTI_CARD_INFO = "sceneMultiCardInfo";

    public static final String DISPLAY_CARDS = "displayCardList";

    public static final String EXPOSURE_TO_DATA_REPOSITORY = "isExposureToDataRepository";

    public static final String CARD_EXPOSURE_TOTAL = "cardExposureTotal";

    public static final String DYNAMIC_PARAMS = "dynamicParams";

    public static final String RELATION_ID = "relationId";

    public static final String CARD_RELATION_INFO = "relateInfo";

    public static final String RELATE_MASTER = "relateMaster";

    public static final String COMPONENT_CARD_LIST = "cardInfoList";

    public static final String SCENE_PACKAGE_CARD_FLAG = "scenePackageCardFlg";

    public static final String SCENE_NAME = "sceneName";

    public static final String HONOR_PRE_RENDER = "honorPreRender";

    public static final String OPTIMIZE_CARD_SIZE = "optimizeCardSize";

    /**
     * Matched as text; under equals only the lower-case "true" matches, even though
     * Boolean.parseBoolean would also accept other capitalizations.
     */
    public static final String PRE_CARD_RENDER_TRUE = "true";

    public static final String SCENE_PACKAGE_DATA_VERSION = "scenePackageDataVersion";

    // Card info list index
    public static final String CARD_INDEX = "cardIndex";

    public static final String CARD_DISPLAY_TYPE = "cardDisplayType";

    public static final String CARD_SIZE_SUPPORT = "cardSizeSupport";

    public static final String COMPOSE_STYLE = "composeStyle";

    public static final String UNIT_ID = "unitId";

    public static final String PARENT_ID = "parentId";

    public static final String PARENT_BUSINESS = "parentBusiness";

    public static final String IS_IMMEDIATELY_REFRESH = "isImmediatelyRefresh";

    public static final String NOT_REFRESH_IMMEDIATELY = "notRefreshImmediately";

    public static final String NEED_SHOW_FLAG = "needShowFlag";

    public static final String NOT_EXPOSURE_REASON = "notExposureReason";

    public static final String SCENE_PACKAGE_ABILITY = "scenePackageAbility";

    /**
     * The V3 scene package version is carried as the string "2", which is a different value from
     * SupportVersion.SUPPORT_V3, the int 1; the two must not be compared with each other.
     */
    public static final String SCENE_PACKAGE_VERSION_V3 = "2";

    public static final String FLAG_SCENE_PACKAGE = "1";

    /**
     * The size codes combine as bit flags written in decimal: 2x4 is 1, 2x2 is 2, 2x1 is 4, so 2x4
     * plus 2x2 is 1 | 2 = 3, 2x2 plus 2x1 is 2 | 4 = 6, and all three together is 1 | 2 | 4 = 7.
     * They are strings, so they have to be parsed to int before any bitwise test.
     */
    public static final String CARD_SIZE_2X4 = "1";

    public static final String CARD_SIZE_2X2 = "2";

    public static final String CARD_SIZE_2X4_2X2 = "3";

    public static final String CARD_SIZE_2X1 = "4";

    public static final String CARD_SIZE_2X2_2X1 = "6";

    public static final String CARD_SIZE_2X4_2X2_2X1 = "7";

    public static final String CARD_STACK_SUPPORT = "1";

    public static final String DELETE_EXPOSURE_LIST = "deleteExposureList";

    public static final String MMKV_KEY_CARD_PROPERTIES = "mmkv_key_card_properties";

    /**
     * A scene package counts as valid at this size of 3; the value is an int count, not a string
     * code like the size flags above.
     */
    public static final int SCENE_PACKAGE_VALID_SIZE = 3;

    public static final String COMPONENT_SUPPORT_TYPES = "componentSupportTypes";

    public static final String INTENT_ID = "intentId";

    /**
     * Cloud paths here and in CONFIGURATION_PROPERTIES_QUERY_V2 and CONFIGURATION_COMMON_QUERY
     * start with a slash and carry no scheme or host, so they only form a full address once joined
     * to a base address.
     */
    public static final String CLOUD_VISIBILITY_METHOD = "/aicloud/operation/v1/configuration/card-policy/query";

    public static final String CONFIGURATION_PROPERTIES_QUERY_V2 = "/aicloud/operation/v2/configuration/card-properties/list/query";

    /**
     * Zero stands for no limit here, so a count check must test for 0 first instead of treating it
     * as a cap of zero cards; NO_LIMIT further down uses -1 for the same idea, so the two
     * sentinels are not interchangeable.
     */
    public static final int NO_LIMIT_CARD_NUM = 0;

    /**
     * This removal code "5" is not the same as DisappearCode.CARD_SWITCH_CLOSE, which is "7", so
     * values from the two code sets must not be mixed.
     */
    public static final String REMOVE_REASON_SWITCH_CLOSED = "5";

    public static final String CARD_STACK_DATA_WITHOUT_CARD_VIEW = "cardStackDataWithoutCardView";


    /**
     * The cloud success code is the int 0; a response is treated as successful only when its code
     * equals this value.
     */
    public static final int CLOUD_SUCCESS_CODE = 0;

    public static final String SMART_ABILITY_PACKAGE = "com.hihonor.assistant.setting.activities";

    /**
     * A key prefix that ends in an underscore; appending a suffix such as CardViewSize.SIZE_2X2
     * gives the key size_2x2.
     */
    public static final String SIZE_CONNECT_KEY = "size_";

    public static final String EMPTY_STR = "";

    /**
     * The text of an empty JSON array, which parses to a list with zero elements.
     */
    public static final String EMPTY_ARRAY = "[]";

    public static final String KEY_RECOMMEND_SERVICE = "recommend";

    public static final String KEY_CARDINSTANTID = "cardInstanceId";

    public static final String KEY_THEME_TYPE = "key_theme_type";

    public static final String KEY_SETTINGS_WEATHER_CARD_STYLE = "weather_card_style";

    public static final String KEY_RECOMMEND_SERVICE_RESP = "recommend_resp";

    public static final String KEY_STATE = "state";

    public static final String KEY_IS_DISPLAY_CARD_STACK = "isDispOnCardStack";

    public static final String KEY_IS_ON_BOTTOM = "isOnBottom";

    public static final String KEY_ORIGINS_CARDS = "originsCards";

    public static final String KEY_PRIOR_REMOVE_REASON = "priorRemoveReason";

    public static final String REPORT_BIZ_CONTENT = "reportBusinessContent";

    /**
     * The int 4 here is a duration value, while KEY_EXPOSURE_DURATION is the string key
     * exposureDuration; the names are close but one is a number and the other a map key.
     */
    public static final int EXPOSURE_DURATION = 4;

    public static final String CELL_NUM_X = "cellNumX";

    public static final String CELL_NUM_Y = "cellNumY";

    public static final String DELETE_BY_COUNT = "caxExposureCount";

    public static final String DELETE_BY_TIME = "cardOverMaxExposureTime";

    public static final String EACH_EXPOSURE_DURATION = "eachExposureDuration";

    public static final String CARD_EXPOSURE_ALL_CHANNEL = "cardExposureAllChannel";

    public static final String INTERACTION_REMOVE = "interactionRemove";

    public static final String COMBINE_FLOOR = "combineFloor";

    public static final String COMBINE_PARAMS = "combineParams";

    public static final String DELETE_CARD_REASON = "deleteCardReason";

    public static final String BOOTH = "booth";

    public static final String SPIT_STATUS = "spitStatus";

    public static final String SPIT_STATUS_SUCCESS = "1";

    public static final String PERMISSION_URI = "permissionUri";

    public static final String CANNOT_COMPOSE = "cannotComposeReasonCode";

    public static final String CARD_APK_STATUS = "cardApkStatus";

    /**
     * Letter size codes S, M and XS form a third size vocabulary, separate from both the numeric
     * CARD_SIZE flags and the CardViewSize strings.
     */
    public static final String CARD_SIZE_S = "S";

    public static final String CARD_SIZE_M = "M";

    public static final String CARD_SIZE_XS = "XS";

    public static final String IS_NEED_OPERATE_TO_BRAIN = "isNeedOperateToBrain";

    public static final String OPERATION_TYPE = "operationType";

    public static final String ASSEMBLE_CARD_EVENT_NAME = "cardEventName";

    public static final String KEY_END_TO_QUEUE_TIME = "endToQueueTime";

    public static final String IS_TWO_COLUMN_LAYOUT = "isTwoColumnLayout";

    public static final String KEY_EXPOSURE_DURATION = "exposureDuration";

    public static final String BOOTH_DISPLAY = "boothDisplay";

    public static final String ASSEMBLE_BRAIN_CARD_LIST = "exposureDurArr";

    public static final String ASSEMBLE_EXPO_DURATION = "totalExpDur";

    public static final String ASSEMBLE_CARD_CONDITIONS = "cardEventConditions";

    public static final String ASSEMBLE_EXTRADATA = "cardEventExtraData";

    public static final String ASSEMBLE_BRAIN_EVENT_TYPE = "cardEventType";

    /**
     * A default threshold of 15; PER_DAY_EXPOSURE_THRESHOLD_10 and PER_DAY_EXPOSURE_THRESHOLD_3
     * below carry their values in their names, so changing those numbers would make the names
     * wrong.
     */
    public static final int DEFAULT_THRESHOLD = 15;

    public static final String BOOTH_SWITCH_STATE = "boothSwitchState";

    public static final int BOOTH_SWITCH_STATE_DEFAULT = 0;

    public static final String ASSEMBLE_TRIGGER_EVENT_TYPE = "triggerEventType";

    public static final String IS_ANIM_UPDATE = "isAnimUpdate";

    /**
     * Connect timeout and log time are 3000, disconnect time and sort interval 5000; all four are
     * long literals, as is BRAIN_TIME_OUT at 2000.
     */
    public static final long BRAIN_CONNECT_TIME_OUT = 3000L;

    public static final long BRAIN_LOG_TIME = 3000L;

    public static final long BRAIN_DISCONNECT_TIME = 5000L;

    public static final long BRAIN_SORT_INTERVAL = 5000L;

    /**
     * The -1 no-limit sentinel; it shares its value with INT_DEF_RETURN_VAL, LAYOUT_UNKNOWN,
     * BOOTH_DEFAULT and several interface defaults, so a -1 can only be read correctly if you know
     * which field it came from.
     */
    public static final int NO_LIMIT = -1;

    public static final String YOYO_CARD_STACK_STYLE = "cardStackStyle";

    /**
     * Arrays.asList gives a fixed-size list: set works, but add or remove throws
     * UnsupportedOperationException, and contains matches only exact package strings.
     */
    public static final List<String> NOT_IN_UNINSTALL = Arrays.asList("com.hihonor.assistant",
        "com.hihonor.android.totemweather");

    /**
     * Although named as a regex, a comma has no special meaning in a regular expression, so
     * String.split with it splits on literal commas only.
     */
    public static final String REGEX_COMMA = ",";
    public static final String CHECK_DISPLAY_SIZE = "check_display_size";
    public static final String FEEDBACK_TITLE = "feedbackTitle";
    public static final int DEFAULT_SUPPORT_CARD_DISPLAY_TYPE = 1;
    public static final String EXPO_DUR_PER_DAY = "expoDurPerDays";
    /**
     * EXPO_THRESHOLD_LAUNCHER_REALLY and EXPO_THRESHOLD_LAUNCHER differ only in a capital H in the
     * value; keys are case-sensitive, so these are two distinct keys that must not be swapped.
     */
    public static final String EXPO_THRESHOLD_LAUNCHER_REALLY = "expoThresHoldLauncher";
    public static final String EXPO_THRESHOLD_LAUNCHER = "expoThresholdLauncher";
    public static final String EXPO_THRESHOLD_HIBOARD = "expoThresholdHiboard";
    /**
     * An int zero used as a default, even though the name refers to reading a long; it widens to
     * 0L when passed where a long is expected.
     */
    public static final int DEFAULT_GET_LONG = 0;
    public static final long BRAIN_TIME_OUT = 2000;
    public static final String COMPONENT_CARD_DELETE = "componentCardDelete";
    public static final String KEY_VARIANT_ID = "variantId";
    public static final String KEY_VARIANT_VALUE = "variantValue";
    public static final String KEY_VARIANT_KEY = "variantKey";
    public static final String KEY_EXPECT_DISPLAY_POSITION = "expectDisplayPosition";
    public static final String WIDGET_TYPE = "widgetType";

    /**
     * Operation codes are ints from 5 to 13 with gaps; 10 and 12 have no constant here, so a new
     * code must avoid the values already taken.
     */
    public static final int OPERATE_UPDATE_CARD = 11;
    public static final int OPERATE_REACH_TO_EXPOSURE = 9;
    public static final int OPERATE_REACH_TO_ADD_CARDSTACK = 8;
    public static final int OPERATE_REACH_TO_PRESS_AFTER = 7;
    public static final int OPERATE_REACH_TO_PRESS = 6;
    public static final int OPERATE_REACH_TO_MAX_EXPOSURE_DELETE = 5;
    public static final int OPERATE_COMPONENT_NOT_EXPOSURE = 13;
    public static final String COMBINE_BY = "combineBy";
    public static final long PER_DAY_EXPOSURE_THRESHOLD_10 = 10;
    public static final long PER_DAY_EXPOSURE_THRESHOLD_3 = 3;
    /**
     * KEY_TYPE and TYPE hold the same text, as does ReportParameters.REPORT_TYPE, so all three
     * address one key and any of them overwrites the others.
     */
    public static final String KEY_TYPE = "type";
    public static final String TYPE = "type";
    public static final int INT_DEF_RETURN_VAL = -1;
    public static final String YOYO_DISPLAY_SUPPORT_CARD_TYPE = "yoyo_display_support_card_type";
    public static final String YOYO_SUPPORT_NEW_SDK = "yoyo_support_new_sdk";
    /**
     * Defaults to the string "1"; a stored value has to be compared as text against it.
     */
    public static final String YOYO_SUPPORT_NEW_SDK_DEFAULT = "1";

    public static final String SP_KEY_MULTI_AB_TEST_PARAMS = "key_multi_intent_ab_test_params";
    public static final String KEY_MULTI_AB_TEST_PARAMS = "multi_intent_ab_test_params";
    /**
     * A one-element fixed-size list; membership is an exact string match on the package name, and
     * add or remove throws UnsupportedOperationException.
     */
    public static final List<String> PACKAGE_AVOID_LIST_NOTIFY_DELETE = Arrays.asList(
        "com.hihonor.calendar");
    public static final String INTENT_CODE = "intentCode";

    /**
     * Each size value is formed from the two digits in its name: 1X2 is 12, 2X2 is 22, 2X4 is 24.
     * Zero marks the default, that is, no specific size.
     */
    public static final int WIDGET_SIZE_DEFAULT = 0;
    public static final int WIDGET_SIZE_1X2 = 12;
    public static final int WIDGET_SIZE_2X2 = 22;
    public static final int WIDGET_SIZE_2X4 = 24;

    public static final int BRAIN_CLEAR_BATCH_NO = 12;

    /**
     * 4 × 3600 gives 14,400 in int, and the 1000L then moves the product into long: 14,400,000,
     * four hours in milliseconds.
     */
    public static final long CLOUD_FAIL_MILLIS = 4 * 3600 * 1000L;

    public static final int FAIL_MAX_TIME = 1;

    /**
     * Top and no-top are 0 and 1, and the two rule versions continue the numbering at 2 and 3, so
     * one int field can hold either kind of value without overlap.
     */
    public static final int MULTINTENT_TOP = 0;
    public static final int MULTINTENT_NO_TOP = 1;
    public static final int MULTI_RULE = 2;
    public static final int MULTI_RULE_V3 = 3;
    /**
     * This field and LAST_DELETE_TIME are not final: any code can reassign them at runtime,
     * readers see the current value rather than an inlined copy, and they cannot be used as case
     * labels.
     */
    public static String MULTI_RULE_VERSION = "multiRuleVersion";
    public static String LAST_DELETE_TIME = "lastDeleteTime";

    /**
     * These multi-intent keys are snake case and some are abbreviated, so they must be written
     * exactly as given rather than derived from the field names.
     */
    public static final String KEY_MULT_POLICY_ID = "policy_id";
    public static final String KEY_MULT_ACCLOUD = "ac_cloud";
    public static final String KEY_MULT_EVENT_TYPE = "ab_event_type";
    public static final String KEY_MULT_GROUP_ID = "exp_group_id";

    public static final String KEY_DAY_OF_YEAR = "key_day_of_year";
    public static final int CACHE_NUM = 20;
    /**
     * Launcher, board and synergy are the powers of two 1, 2 and 4, the same numbers BUSINESS_MAP
     * gives their packages, so one int can combine them, e.g. 1 | 4 = 5; BOOTH_DEFAULT at -1 has
     * every bit set and must be checked before any mask test.
     */
    public static final int BOOTH_DEFAULT = -1;
    public static final int BOOTH_LAUNCHER = 1;
    public static final int BOOTH_BOARD = 2;
    public static final int BOOTH_SYNERGY = 4;

    /**
     * Both intervals are 300,000, five minutes if read in milliseconds like ONE_DAY_MILLIS.
     */
    public static final long CARD_CHECK_LANGUAGE_INTERVAL = 300000L;
    public static final long APK_UPDATE_INTERVAL = 300000L;

    /**
     * 卡片类型
     */
    public interface CardDisplay {
        /**
         * Interface fields are implicitly public static final. These codes "0" to "5" follow the
         * same order as CardType's native, widget, js, interaction, component and pattern, so the
         * two groups have to be kept in step.
         */
        String TYPE_NATIVE = "0";
        String TYPE_WIDGET = "1";
        String TYPE_JS = "2";
        String TYPE_INTERACTION = "3";
        String TYPE_COMPONENT = "4";
        String TYPE_PATTERN = "5";
    }

    /**
     * CELL_NUM_5 and LAUNCHER_LAYOUT_CELL_5 below are both 5; LAYOUT_UNKNOWN is -1, outside any
     * cell count.
     */
    public static final int CELL_NUM_4 = 4;
    public static final int CELL_NUM_5 = 5;

    public static final String CONFIGURATION_COMMON_QUERY =
            "/aicloud/operation/v1/configuration/universal/query";

    public static final int LAUNCHER_LAYOUT_CELL_5 = 5;
    public static final int LAYOUT_UNKNOWN = -1;

    /**
     * contentProvider scheme
     */
    public static final String CONTENT_SCHEME = "content";

    public static final int SWITCH_ON = 1;
    /**
     * Not a compile-time constant, because its value is picked once during class initialization
     * from Build.VERSION.SDK_INT: 17 on API level 31 or newer, 1 below that. Readers therefore
     * fetch it at runtime instead of inlining a copy.
     */
    public static final int LIGHT_MODE_SETTING_VALUE = Build.VERSION.SDK_INT >= 31 ? 17 : 1;
    /**
     * DARK_MODE and TRANSPARENT_MODE_CLOSE are both 2, so a stored 2 can only be read correctly by
     * knowing which setting it came from.
     */
    public static final int LIGHT_MODE = 1;
    public static final int DARK_MODE = 2;
    public static final int TRANSPARENT_MODE = 3;
    public static final int TRANSPARENT_MODE_CLOSE = 2;

    public static final String SP_KEY_TRANSPARENT_MODE = "transparent_mode";
    public static final String SP_KEY_UI_MODE = "ui_mode";
    public static final String SP_KEY_FONT_MODE = "font_mode";
    /**
     * The same text is the last path segment of FenceParameters.URI_UI_TRANSPARENT_MODE, so
     * renaming it would leave that URI pointing at the old name.
     */
    public static final String SYSTEM_CURRENT_TRANSPARENT_MODE = "system_current_transparent_mode";

    /**
     * Despite the KEY_ prefix this is the int 2, not a string key, and it has the same value as
     * BOOTH_BOARD.
     */
    public static final int KEY_SWITCH_BOOTH = 2;
    public static final String KEY_FEEDBACK_RESULT = "feedbackResult";
    public static final String KEY_FEEDBACK_REASONS = "feedbackReasons";

    /**
     * UI mode masks
     */
    public interface UiMode {
        /**
         * Each mask is a distinct power of two, so modes combine with OR and are tested with AND:
         * light/dark plus font is 1 | 4 = 5, and (5 & TRANSPARENT_MODE_MASK) is 0, meaning the
         * transparent bit is not set.
         */
        int LIGHT_DARK_MODE_MASK = 1;
        int TRANSPARENT_MODE_MASK = 2;
        int FONT_MODE_MASK = 4;
        int THEME_MODE_MASK = 8;
    }

    /**
     * CardMgr report params
     */
    public interface ReportParameters {
        /**
         * Several report keys repeat outer constants exactly: BUSINESS_TYPE, EXPOSURE_DURATION,
         * EXPOSURE_TIME, COMBINE_BY, REPORT_END_TIME, REPORT_BUSINESS_ID and
         * REPORT_CARD_INSTANCE_ID. Inside this interface the unqualified names mean its own
         * fields; outside it they need the ReportParameters prefix to avoid the outer ones.
         */
        String APP_PACKAGE_NAME = "appPackageName";
        String PACKAGE_NAME = "packageName";
        String PAGE_NAME = "pageName";
        String PROVIDER = "provider";
        String SERVICE_NAME = "serviceName";
        String CALLER = "caller";
        String REPORT_TYPE = "type";
        String REPORT_UUID = "uuid";
        String TRACE_UID = "traceUID";
        String SESSION_ID = "sessionID";
        String SERVICE_UID = "serviceUID";
        String CARDID = "cardId";
        String BUSINESS_TYPE = "businessType";
        String CARD_SIZE = "cardSize";
        String CARD_TYPE = "cardType";
        String RENDER_FAILED_REASON = "renderFailedReason";
        String EXPOSURE_DURATION = "exposureDuration";
        String EXPOSURE_TIME = "exposureTime";
        String USER_TYPE = "userType";
        String IS_AUTH = "isAuth";
        String MULTI_TYPE = "multiType";
        String MULTI_CARD_TYPE = "multiCardType";
        String UPDATE_TIME = "updateTime";
        String TRIGGER = "trigger";
        String FAILURE_REASON = "failureReason";
        String IS_MULTI_INTENTION = "isMultiIntention";
        String PRESET = "preset";
        String IS_OPER_CARD = "isOperCard";
        String TRIGGER_TYPE = "triggerType";
        String NEG_FEEDBACK_EFFECT = "negFeedbackEffect";
        String CARD_ACTION = "cardAction";
        String SPIT_LAYER = "spitLayer";
        String DISAPPEAR_TYPE = "disappearType";
        String REMOVE_TYPE = "removeType";
        String REMOVE_REASON = "removeReason";
        String CARD_SERIES = "cardSeries";
        String COMBINE_BY = "combineBy";
        String COMBINE_STYLE = "combineStyle";
        String SLIDE_TYPE = "slideType";
        String CHANNEL_ID = "channelID";
        String CITY_CODE = "cityCode";
        String OPERATION = "operation";
        String DISPLAY = "display";
        String LANDING_PAGE = "landingPage";
        String CLICK_AREA = "clickArea";
        String BUSINESS_SUB_TYPE = "businessSubType";
        String SCENE_ID = "sceneId";
        String REPORT_SOURCE_TYPE = "sourceType";
        /**
         * A fallback string for report fields whose real value is not known.
         */
        String UNKNOWN = "unknown";
        String REPORT_BUSINESS = "business";
        String REPORT_BUSINESS_ID = "businessId";
        String REPORT_START_TIME = "startTime";
        String REPORT_END_TIME = "endTime";
        String REPORT_STATUS = "status";
        String REPORT_CARD_INSTANCE_ID = "cardInstanceId";
        String REPORT_CARDS = "cards";
        String ALL_CARDS = "allCards";
        String REPORT_AREA_TYPE = "reportType";
        /**
         * These keys name daily, operate and comc report contents taken from display;
         * ReportBusinessParameter holds the matching names without the FromDisplay suffix.
         */
        String REPORT_HA_DAILY_OPERATE_CONTENT_FROM_DISPLAY = "reportHADailyOperateContentFromDisplay";
        String REPORT_HA_OPERATE_CONTENT_FROM_DISPLAY = "reportHAOperateContentFromDisplay";
        String REPORT_HA_COMCLIZE_CONTENT_FROM_DISPLAY = "reportHAComcLizeContentFromDisplay";
    }

    /**
     * CardMgr report business params
     */
    public interface ReportBusinessParameter {
        // 消息上报
        String APP_PACKAGE_NAME = "report_appPackageName";
        /**
         * Most values add a report_ prefix, so report_pageName differs from
         * ReportParameters.PAGE_NAME; REMOVE_REASON and COMPOSE_STYLE have no prefix and equal the
         * plain keys removeReason and composeStyle.
         */
        String PAGE_NAME = "report_pageName";
        String PROVIDER = "report_provider";
        String IS_AUTH = "report_isAuth";
        String REMOVE_REASON = "removeReason";
        String SESSION_ID = "report_sessionID";
        String TRACE_UID = "report_traceUID";
        String SERVICE_UID = "report_serviceUID";
        String CARD_TYPE = "report_cardType";
        String TRIGGER_RECEIVER = "receiverCard";
        String TRIGGER = "cardShowFailTrigger";
        String IS_OPER_CARD = "report_isOperCard";
        String CARD_STACK_REMOVE_REASON = "cardStackRemoveReason";
        String USER_REMOVE_REASON = "userRemoveReason";
        String REPORT_HA_OPERATE_CONTENT = "reportHAOperateContent";
        String REPORT_HA_COMC_CONTENT = "reportHAComcLizeContent";
        String REPORT_HA_DAILY_CONTENT = "reportHADailyOperateContent";
        String REPORT_HA_OPERATE_CONTENT_EX = "reportHAOperateContentEX";
        String COMPOSE_STYLE = "composeStyle";
    }

    public interface CardIconType {
        /**
         * Three ways an icon value can be given: a URI, a resource id, or base64 text.
         */
        String URI = "uri";
        String RESOURCE_ID = "resourceID";
        String BASE64 = "base64";
    }

    /**
     * Packages that call for card display
     */
    public interface DisplayCallingPackage {
        /**
         * Four of these five packages are keys in PACKAGE_NAME_MAP and CHANNEL_MAP; the magic
         * voice package appears in neither, and BUSINESS_MAP also leaves out the auto package.
         */
        String HI_AUTO = "com.hihonor.auto";
        String HI_BOARD = "com.hihonor.hiboard";
        String HI_LAUNCHER = "com.hihonor.android.launcher";
        String HI_MAGIC_VOICE = "com.hihonor.magicvoice";
        String HI_SYNERGY = "com.hihonor.synergy";
    }

    /**
     * Reasons for pulling cards
     */
    public interface CardPullReason {
        /**
         * The pull reason is one of three strings; OTHER covers any pull that is neither a change
         * notification nor a resume.
         */
        String NOTIFY_CHANGE = "notifyChange";
        String ON_RESUME = "onResume";
        String OTHER = "other";
    }

    /**
     * Fence parameters
     */
    public interface FenceParameters {
        /**
         * The last path segment of each settings URI equals a key in this interface or outside it:
         * global_current_uimode is UI_MODE, ui_night_mode is UI_NIGHT_MODE, font_weight_scale is
         * FONT_WEIGHT_MODE, and system_current_transparent_mode is
         * SYSTEM_CURRENT_TRANSPARENT_MODE, so renaming a key and its URI have to happen together.
         */
        String APP_INSTALL_OR_UNINSTALL_FENCE = "ApkInstallOrUninstallFence";
        String BROADCAST_RECEIVED_FENCE = "BroadcastReceivedFence";
        String FENCE_TYPE = "CARD_MANAGER_FENCE";
        String FONT_WEIGHT_MODE = "font_weight_scale";
        String SYSTEM_FENCE_MODE = "SysSettingFence";
        String UI_MODE = "global_current_uimode";
        String UI_NIGHT_MODE = "ui_night_mode";
        String URI_UI_MODE = "content://settings/system/global_current_uimode";
        String URI_UI_NIGHT_MODE = "content://settings/secure/ui_night_mode";
        String URI_UI_TEXT_BOLD_MODE = "content://settings/secure/font_weight_scale";
        String URI_UI_TRANSPARENT_MODE = "content://settings/system/system_current_transparent_mode";
    }

    /**
     * card type
     */
    public interface CardType {
        /**
         * Lower-case names for the six card kinds, in the same order as the digit codes of
         * CardDisplay.
         */
        String NATIVE = "native";

        String WIDGET = "widget";

        String JS = "js";

        String INTERACTION = "interaction";

        String COMPONENT = "component";

        String PATTERN = "pattern";
    }

    /**
     * 联合卡信息
     */
    public static class Relation {
        /**
         * BELONG is 1 and PARALLEL is 2 here, whereas ResultMultiType numbers them 0 and 1; the
         * string BELONG also equals TeamCard.DEPENDENCE_BELONG.
         */
        public static final int TYPE_INDEPENDENT = 0;
        public static final int TYPE_BELONG = 1;
        public static final int TYPE_PARALLEL = 2;
        public static final String PARALLEL = "PARALLEL";
        public static final String BELONG = "BELONG";
    }

    /**
     * 消失原因
     */
    public static class DisappearCode {
        /**
         * Disappear codes are the strings "0" to "9" with no gaps, each used once;
         * DISAPPEAR_TYPE_MAP turns two of the action names into SLIDE_REMOVE and
         * LONG_CLICK_REMOVE.
         */
        public static final String OVERTIME = "0";
        public static final String USER = "1";
        public static final String DISAPPEAR = "2";
        public static final String SLIDE_REMOVE = "3";
        public static final String LONG_CLICK_REMOVE = "4";
        public static final String END_QUEUE = "5";
        public static final String CARD_NOT_FULL = "6";
        public static final String CARD_SWITCH_CLOSE = "7";
        public static final String MAX_EXPOSURE_TIME = "8";
        public static final String MAX_EXPOSURE_COUNT = "9";
    }

    /**
     * 消失类型
     */
    public static final HashMap<String, String> DISAPPEAR_TYPE_MAP = new HashMap<String, String>() {
        {
            // A double-brace initializer builds an anonymous HashMap subclass. Only the reference
            // is final, so any code can add or remove entries, and HashMap has no synchronization
            // of its own. get returns null for action names not listed here.
            put("slideRemove", DisappearCode.SLIDE_REMOVE);
            put("longClickRemove", DisappearCode.LONG_CLICK_REMOVE);
        }
    };

    /**
     * cardStack remove
     */
    public static final HashMap<String, String> CARD_STACK_REMOVE_TYPE = new HashMap<String, String>() {
        {
            // longClickRemove maps to "2" here but to "4" in DISAPPEAR_TYPE_MAP, so the same
            // action name gives a different code depending on which map is used.
            put("editRemove", "1");
            put("longClickRemove", "2");
        }
    };

    public static class RemoveReason {
        /**
         * DELETE_BY_DISPLAY_FAIL holds deleteByDisplay without the word Fail, and RES_TYPE_ID and
         * RES_TYPE_NAME are ints 0 and 1 placed among the string reasons.
         */
        public static final String DELETE_BY_BUSINESS = "deleteByBusiness";
        public static final String DELETE_BY_SWITCH_CLOSE = "deleteBySwitchClose";
        public static final String DELETE_BY_DISPLAY_FAIL = "deleteByDisplay";
        public static final String DELETE_BY_END_QUEUE = "deleteByEndQueue";
        public static final String DELETE_BY_FAIL_COUNT = "deleteByFailCount";
        public static final String DELETE_BY_FILTER = "deleteByFilter";
        public static final String DELETE_BY_CARD_APP_UNINSTALLED = "deleteByAppUninstall";
        public static final String DELETE_BY_CARD_OVERENDTIME = "deleteByOverEndTime";
        public static final String DELETE_BY_CARD_OVER_MAXEXPOTIME = "deleteByOverMaxExpoTime";
        public static final String DELETE_EXPOSURE_CNT = "deleteExposureCount";
        public static final int RES_TYPE_ID = 0;
        public static final int RES_TYPE_NAME = 1;
    }

    /**
     * The reasons are ints 1 to 5; no constant uses 0.
     */
    public interface CannotCombineReason {
        // 卡片尺寸非法
        int REASON_ILLEGAL_SIZE = 1;
        // 主意图泄露
        int REASON_LEAK_OF_MAJOR_INTENT = 2;
        // 待机
        int REASON_STANDBY = 3;
        // 重复
        int REASON_DUPLICATE = 4;
        // 不满足组合条件
        int REASON_NOT_COMBINE = 5;
    }

    /**
     * ENUM CARD SUPPORT ABILITY
     */
    public interface SupportAbility {
        /**
         * The abilities are ints 0 to 6, with DEFAULT at 0, so each value names a single ability
         * rather than a combinable flag.
         */
        int DEFAULT = 0;
        int SUPPORT_2X2 = 1;
        int SUPPORT_NATIVE = 2;
        int SUPPORT_TEAM = 3;
        int SUPPORT_INTENT = 4;
        int SUPPORT_ISOLATE = 5;
        int SUPPORT_INTERACTION = 6;
    }

    /**
     * ENUM CARD SUPPORT VERSION
     */
    public interface SupportVersion {
        /**
         * V3 support is the int 1, a different value from the string SCENE_PACKAGE_VERSION_V3.
         */
        int DEFAULT = 0;
        int SUPPORT_V3 = 1;
    }

    /**
     * ENUM CARD DISPLAY LAYOUT
     */
    public interface FoldLayout {
        /**
         * DEFAULT is -1, outside the 0 to 3 range of actual layouts, so it is never mistaken for a
         * single-column, double-column or non-fold layout.
         */
        int DEFAULT = -1;
        int SINGLE_4X6 = 0;
        int SINGLE_5X6 = 1;
        int DOUBLE_COLUMN = 2;
        int NON_FOLD = 3;
    }

    /**
     * ENUM CARD STACK STYLE
     */
    public interface CardStackStyle {
        /**
         * Styles 2 and 3 have no constant; DEFAULT_STYLE is -1.
         */
        int DEFAULT_STYLE = -1;
        int WEATHER_HEALTH_STYLE = 0;
        int WEATHER_CLOCK_STYLE = 1;
        int WEATHER_CAPSULE_STYLE = 4;
    }

    public static class AssembleEventType {
        /**
         * Event types are lower-case words; per-exposure and exposure differ only by the prefix
         * per in their values.
         */
        public static final String SINGLE_EXPOSURE_TYPE = "perExposure";
        public static final String EXPOSURE_TYPE = "exposure";
        public static final String CLICK_TYPE = "click";
        public static final String REMOVE_TYPE = "remove";
        public static final String FAIL_REASON_TYPE = "failReason";
    }

    /**
     * 组合卡
     */
    public interface Combination {
        /**
         * Keys for the parts of a combination request: JSON parameters, SQL parameters split into
         * a selection and its arguments, and the supported card type.
         */
        String JSON_PARAMS = "jsonParams";

        String SQL_PARAMS = "sqlParams";

        String SELECTION = "selection";

        String SELECTION_ARGS = "selectionArgs";

        String SUPPORT_CARD_TYPE = "supportCardType";
    }

    public interface ViewCardLayoutType {
        /**
         * Native and template layouts sit at 20000 and 10000, far from the small type codes 1 to
         * 16, so the two ranges never collide. These numbers do not follow CardDisplay: widget is
         * 3 here but "1" there.
         */
        int CARD_NATIVE = 20000;
        int CARD_TEMPLATE = 10000;
        int CARD_TYPE_UNKNOWN = -1;
        int CARD_TYPE_CONTENT_TYPE_IMG = 1;
        int CARD_TYPE_PIC_TEXT_REMIX = 2;
        int CARD_TYPE_WIDGET = 3;
        int CARD_TYPE_QUICK_SERVICE = 4;
        int CARD_TYPE_CLOUD_SERVER_CARD_PICTURE = 5;

        int CARD_TYPE_CLOUD_SERVER_CARD_VIDEO = 6;

        int CARD_TYPE_MUT_SERVICE = 7;

        int CARD_TYPE_NEWS = 8; //资讯卡片

        int CARD_TYPE_IMMERSIVE = 9;
        int CARD_TYPE_JS = 10; // JS卡片
        int CARD_TYPE_FOLLOW = 11;
        int CARD_TYPE_DOUBLE_PIC_TEXT = 12; //两图文卡片
        int CARD_TYPE_TEXT_PIC_REMIX = 13; // 图文混排卡
        int CARD_TYPE_NATIVE = 14;  // NATIVE类型卡片
        int CARD_TYPE_INTERACTION = 15;
        int CARD_TYPE_COMPONENT = 16;
    }

    public interface DisplayPosition {
        /**
         * Eight cell positions, 0 to 7, with -1 for no position.
         */
        int POSITION_CELL_NONE = -1;
        int POSITION_CELL_0 = 0;
        int POSITION_CELL_1 = 1;
        int POSITION_CELL_2 = 2;
        int POSITION_CELL_3 = 3;
        int POSITION_CELL_4 = 4;
        int POSITION_CELL_5 = 5;
        int POSITION_CELL_6 = 6;
        int POSITION_CELL_7 = 7;
    }

    /**
     * 卡片是否显示
     */
    public interface CardShowFlag {
        /**
         * 需要显示
         */
        String NEED_SHOW = "1";
        /**
         * 不需要显示
         */
        String NOT_NEED_SHOW = "2";
    }

    /**
     * 页面跳转参数
     */
    public static class LandingPageParameter {
        /**
         * Landing targets are the digit strings "1" to "4"; LANDING_JS is the only one that is not
         * a digit.
         */
        public static final String LANDING_NATIVE = "1";
        public static final String LANDING_QUICK_APP = "2";
        public static final String LANDING_MINI_APPS = "3";
        public static final String LANDING_H5 = "4";
        public static final String LANDING_JS = "";
    }

    /**
     * 失败信息
     */
    public static class FailureReason {
        /**
         * Failure codes are strings, and each value appears once: the 1xx range runs unbroken from
         * 101 to 146, and the 2xx range covers 201 to 217 without 207. A new code must take an
         * unused value, since codes are matched as text.
         */
        public static final String REASON_NULL = "101";
        public static final String REASON_FULL = "102";
        public static final String REASON_FORBID = "103";
        public static final String REASON_INSERT_ERROR = "104";
        public static final String REASON_BLACK = "105";
        public static final String REASON_BOOTH_MISMATCH = "106";
        public static final String REASON_NOT_SUPPORT = "107";
        public static final String REASON_NOT_SORTED = "108";
        public static final String REASON_BUSINESS_LIMIT = "109";
        public static final String REASON_WIDGET_REPEAT = "110";
        public static final String REASON_APK_VERSION_MISMATCH = "111";
        public static final String REASON_DRAW_ERROR = "112";
        public static final String REASON_DISPLAY_LIMIT = "113";
        public static final String REASON_FATIGUE_LIMIT = "114";
        public static final String REASON_LAYOUT_5X5 = "115";
        public static final String REASON_NOT_FULL = "116";
        public static final String FAILURE_AD_ERROR = "211";
        public static final String FAILURE_NO_NET_ERROR = "215";
        public static final String FAILURE_CARD_SIZE_ERROR = "117";
        public static final String FAILURE_DUPLICATE = "142";
        public static final String FAILURE_TEAM_NOT_SUPPORT = "131";
        public static final String FAILURE_UNINSTALL = "202";
        public static final String FAILURE_BINDER_LIMIT = "146";
        public static final String FAILURE_FOLD_NOT_SUPPORT = "120";
        public static final String FAILURE_NOT_SPIT = "217";
        public static final String FAILURE_DISPLAY_WAIT = "134";
        public static final String FAILURE_SCENE_PACKAGE_SIZE_ERROR = "125";
        public static final String FAILURE_TEAM_SIZE_ERROR = "130";
        public static final String FAILURE_COVER_REPLACE = "144";
        public static final String FAILURE_BLACK_SERVICE = "205";
        public static final String FAILURE_NOT_SUP_QUICK = "203";
        public static final String FAILURE_NOT_SUP_WIDGET = "204";
        public static final String FAILURE_URI = "206";
        public static final String FAILURE_SERVICE_NOT_COMBINE = "143";
        public static final String FAILURE_NO_SPACE = "208";
        public static final String FAILURE_TIME_OUT = "201";
        public static final String FAILURE_NOT_SUP_VERSION = "209";
        public static final String FAILURE_NO_REMOTE_VIEWS = "141";
        public static final String FAILURE_INFO_ERROR = "210";
        public static final String FAILURE_LOW_PRIORITY_ERROR = "212";
        public static final String FAILURE_LOW_PRIORITY_EXPERIENCE_ERROR = "213";
        public static final String FAILURE_DUPLICATE_ERROR = "214";
        public static final String FAILURE_RELATE_CARD_RENDER_FAIL = "135";
        public static final String FAILURE_RENDER_BY_NO_REMOTEVIEWS = "136";
        public static final String FAILURE_INTENT_LACK_MASTER = "133";
        public static final String FAILURE_INSTALLED_ERROR = "216";
        public static final String FAILURE_TEAM_OVER_CARD = "137";
        public static final String FAILURE_CHILD_FILTER = "138";
        public static final String FAILURE_FOLD_FILTER = "140";
        public static final String HIT_FEEDBACK_STRATEGY = "139";
        public static final String FAILURE_NATIVE_NOT_SUPPORT = "132";
        public static final String FAILURE_TRANSPARENT_MODE = "145";
        public static final String FAILURE_SCENE_PACKAGE_TYPE_ERROR = "126";
        public static final String FAILURE_SCENE_PACKAGE_RENDER_OVERTIME = "127";
        public static final String FAILURE_SCENE_PACKAGE_RENDER_ERROR = "128";
        public static final String FAILURE_SCENE_PACKAGE_WAIT = "129";
        public static final String FAILURE_SCENE_PACKAGE_NO_PARTNER = "123";
        public static final String FAILURE_COMPONENT_NOT_SUPPORT_2X2 = "119";
        public static final String FAILURE_COMPONENT_NOT_ENOUGH = "118";
        public static final String FAILURE_COMPONENT_INFO_ERROR = "121";
        public static final String FAILURE_COMPONENT_SIZE_ERROR = "122";
        public static final String FAILURE_SCENE_PACKAGE_RENDER_FAIL = "124";

    }

    /**
     * Preset card configuration
     */
    public interface CardConfigInfo {
        /**
         * Three levels of JSON are nested: the outer object holds a one-element preset_business
         * array, its businessParams is a JSON string, and that string's schema.properties is
         * another JSON string. That is why quotes appear as \", \\\" and \\\\\\\" in the source.
         * The startTime inside properties is the only %s, so if this text goes through
         * String.format, any other percent sign added must be written %%.
         */
        String PRESET_BUSINESS = "{\"preset_business\":[{\"businessId\":\"1000\",\"business\":\"weather\",\"type\":\"normal\",\"widgetPackage\":\"com.hihonor.android.totemweather\",\"operation\":0,\"endTime\":-1,\"businessParams\":\"{\\\"sourceType\\\":\\\"Reminder\\\",\\\"urgentImportance\\\":\\\"6\\\",\\\"time\\\":{\\\"expectedDuration\\\":\\\"86400\\\",\\\"deadline\\\":\\\"-1\\\"},\\\"expectedLocation\\\":\\\"NeedAtHome,NeedAtCompany,NeedInAirPort,NeedInSubwayStation\\\",\\\"dynamicParams\\\":{\\\"status\\\":\\\"\\\",\\\"textDescription\\\":\\\"\\\",\\\"textFeature\\\":\\\"\\\",\\\"extension\\\":\\\"\\\"},\\\"schema\\\":{\\\"version\\\":0,\\\"type\\\":\\\"InformationDisplay\\\",\\\"properties\\\":\\\"{\\\\\\\"locationType\\\\\\\":\\\\\\\"\\\\\\\",\\\\\\\"location\\\\\\\":{},\\\\\\\"startTime\\\\\\\":\\\\\\\"%s\\\\\\\",\\\\\\\"contentType\\\\\\\":\\\\\\\"INFO_REMINDER\\\\\\\"}\\\"}}\"}]}";
    }

    /**
     * SP 信息
     */
    public static final String SP_KEY_BLOCK_MIXED = "sp_key_block_mixed";
    /**
     * Each block, sort and limit key has a _NEW variant, and fatigue has only the _NEW one; old
     * and new variants are separate stored entries.
     */
    public static final String SP_KEY_BLOCK_MIXED_NEW = "sp_key_block_mixed_new";
    public static final String SP_KEY_SORT_MIXED = "sp_key_sort_mixed";
    public static final String SP_KEY_SORT_MIXED_NEW = "sp_key_sort_mixed_new";
    public static final String SP_KEY_LIMIT_MIXED = "sp_key_limit_mixed";
    public static final String SP_KEY_LIMIT_MIXED_NEW = "sp_key_limit_mixed_new";
    public static final String SP_KEY_FATIGUE_MIXED_NEW = "sp_key_fatigue_mixed_new";
    public static final String SP_KEY_CLOUD_LIST = "sp_key_cloud_list";
    public static final String SP_KEY_CLOUD_TIME = "sp_key_cloud_time";
    public static final String SP_KEY_UPDATE_TIME = "sp_key_update_time";
    public static final String SP_KEY_MAGIC_SDK_VERSION = "sp_key_magic_sdk_version";
    public static final String SP_KEY_CHECK_LANGUAGE_TIME = "sp_key_check_language_time";
    /**
     * This key and the three SP_KEY_VARIANT keys below lack the sp_key_ prefix; the variant ones
     * also differ from KEY_VARIANT_ID and its siblings, which are camel case without the key_
     * prefix.
     */
    public static final String SP_KEY_PUSH_TIME = "push_time";
    public static final String SP_KEY_REQUEST_CODE = "sp_key_request_code";
    public static final String SP_KEY_VARIANT_ID = "key_variant_id";
    public static final String SP_KEY_VARIANT_VALUE = "key_variant_value";
    public static final String SP_KEY_VARIANT_KEY = "key_variant_key";

    // Cloud
    public static final String SP_KEY_CLOUD_LIMIT_CONFIG = "sp_key_cloud_limit_config";
    public static final String SP_KEY_CLOUD_LIMIT_CONFIG_TIME = "sp_key_cloud_limit_config_time";
    /**
     * Limit, block and fatigue each keep a separate fail-time key, so a failure recorded for one
     * of them does not affect the others.
     */
    public static final String SP_KEY_CLOUD_LIMIT_FAIL_TIME = "sp_key_cloud_limit_fail_time";
    public static final String SP_KEY_CLOUD_BLOCK_FAIL_TIME = "sp_key_cloud_block_fail_time";
    public static final String SP_KEY_CLOUD_FATIGUE_FAIL_TIME = "sp_key_cloud_fatigue_fail_time";
    public static final String SP_KEY_FATIGUE_TIME = "sp_key_fatigue_time";
    public static final String SP_KEY_TIME_COMPONENT_REMOVED = "sp_time_component_removed";
    public static final String SP_KEY_COUNT_COMPONENT_REMOVED = "sp_count_component_removed";
    public static final String SP_KEY_FATIGUE_VALUE = "sp_key_fatigue_value";

    /**
     * MSG CONSTANT
     */
    public static final int MSG_BRAIN_DISCONNECT = 8;

    public static class ResultMultiType {
        /**
         * BELONG is 0 and PARALLEL 1 here, one lower than Relation.TYPE_BELONG and
         * Relation.TYPE_PARALLEL, so values from the two groups must not be mixed.
         */
        public static final int MULTI_BELONG = 0;
        public static final int MULTI_PARALLEL = 1;
    }

    public static class ResultIsMultiIntention {
        /**
         * Zero means not multi-intention and 1 means multi-intention.
         */
        public static final int NOT_MULTI_INTENTION = 0;
        public static final int MULTI_INTENTION = 1;
    }

    public interface ComposeStyle {
        /**
         * TEAM equals TeamCard.COMPOSE_STYLE_TEAM, and the key these styles are stored under,
         * composeStyle, is held by COMPOSE_STYLE, TeamCard.COMPOSE_STYLE and
         * ReportBusinessParameter.COMPOSE_STYLE.
         */
        String SCENE_PACKAGE = "scenePackage";
        String ISOLATE = "isolate";
        String INTENT = "intent";
        String CANNOT_COMBINE = "cannotCombine";
        String TEAM = "team";
    }

    public interface CardViewSize {
        /**
         * Rows-by-columns text; appended to SIZE_CONNECT_KEY these give size_2x2, size_2x4 and
         * size_1x2.
         */
        String SIZE_2X2 = "2x2";
        String SIZE_2X4 = "2x4";
        String SIZE_1X2 = "1x2";
    }

    public interface TeamCard {
        /**
         * TEAM_CARD_TRUE is the text "true", matched with equals like PRE_CARD_RENDER_TRUE, and
         * DEPENDENCE_BELONG equals Relation.BELONG.
         */
        String DEPENDENCE_BELONG = "BELONG";
        String DEPENDENCE_MASTER = "MASTER";
        String COMPOSE_STYLE = "composeStyle";
        String COMPOSE_STYLE_TEAM = "team";
        String IDENTITY = "identity";
        String LABEL_ID = "labelId";
        String TEAM_CARD = "teamCard";
        String TEAM_CARD_TRUE = "true";
    }

    /**
     * Maps the launcher, board and synergy packages to 1, 2 and 4, the BOOTH_LAUNCHER, BOOTH_BOARD
     * and BOOTH_SYNERGY values. The auto package is absent, so get returns null and unboxing that
     * into an int would throw NullPointerException.
     */
    public static final HashMap<String, Integer> BUSINESS_MAP = new HashMap<String, Integer>() {
        {
            put("com.hihonor.android.launcher", 1);
            put("com.hihonor.hiboard", 2);
            put("com.hihonor.synergy", 4);
        }
    };
    /**
     * Keyed by the same four calling packages as CHANNEL_MAP; any other package gets null from
     * get. Like the other maps here it is a mutable anonymous HashMap subclass.
     */
    public static final HashMap<String, String> PACKAGE_NAME_MAP = new HashMap<String, String>() {
        {
            put("com.hihonor.android.launcher", "desktopCard");
            put("com.hihonor.hiboard", "negativeOneScreen");
            put("com.hihonor.synergy", "watch");
            put("com.hihonor.auto", "carDestop");
        }
    };

    /**
     * Channel ids are kept as 16-character strings, so their leading zeros survive; parsing one
     * into a number would drop them and change the text.
     */
    public static final HashMap<String, String> CHANNEL_MAP = new HashMap<String, String>() {
        {
            put("com.hihonor.android.launcher",
                "0004000200010000");
            put("com.hihonor.hiboard",
                "0004000100010000");
            put("com.hihonor.synergy",
                "0004000600000000");
            put("com.hihonor.auto",
                "0004000700010000");
        }
    };

    /**
     * Menu actions map to string codes "1", "3", "6", "7", "11", "12" and "13"; an action not
     * listed gets null from get.
     */
    public static final HashMap<String, String> MENU_OPERATE_MAP = new HashMap<String, String>() {
        {
            put("YOYOSettings",
                "6");
            put("removeCard",
                    "1");
            put("removeCardStack",
                    "7");
            put("serviceCenter",
                    "3");
            put("unInstallCardStack",
                    "11");
            put("feedbackQuestion",
                    "12");
            put("serviceSettings",
                    "13");
        }
    };
}
