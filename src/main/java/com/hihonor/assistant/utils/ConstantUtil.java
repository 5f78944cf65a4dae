/*
 * Collects shared constant values: SharedPreferences file names and keys, package and process
 * names, broadcast actions and permissions, content URIs, provider method names, bundle keys and
 * bit flags, with related groups nested in interfaces, final classes and annotation types. Fields
 * declared static final with constant expressions are compile-time constants inlined into each
 * caller, so changing one means rebuilding the callers. Four String fields lack final, so any code
 * can reassign them. THIRTY_DAY_REPORT_MS uses 30L because 30 days, 2,592,000,000 ms, exceeds the
 * int maximum of 2,147,483,647. The CARD_SUB_*_BINARY flags 1, 2, 4 and 8 are distinct bits, so
 * launcher plus synergy gives 5.
 */
package com.hihonor.assistant.utils;

import com.hihonor.android.app.GtaPkgNameConstant;

/**
 * all constant
 */
public class ConstantUtil {
    /**
     * SP_MAIN_FILE_NAME
     */
    public static final String SP_MAIN_FILE_NAME = "com.hihonor.assistant_preferences";

    /**
     * clone
     */
    public static final String SP_MAIN_FILE_NAME_CLONE = "comhihonorassistant_preferences";

    /**
     * Private so ConstantUtil is never instantiated. Every member is static or lives in a nested
     * type. Fields of the nested interfaces and annotation types are implicitly public static
     * final even where they are not declared so.
     */
    private ConstantUtil() {
    }

    /**
     * restoreInfo
     */
    public interface RestoreInfo {
        /**
         * TYPE_DEFAULT
         */
        int TYPE_DEFAULT = 0;

        /**
         * TYPE_RESTORE_CARD
         */
        int TYPE_RESTORE_CARD = 1;

        /**
         * TYPE_RESTORE_APP
         */
        int TYPE_RESTORE_APP = 2;

        /**
         * TYPE_RESTORE_CARD_APP
         */
        int TYPE_RESTORE_CARD_APP = 3;

        /**
         * TYPE_RESTORE_CARD_WEATHER
         */
        int TYPE_RESTORE_CARD_WEATHER = 4;

        /**
         * TYPE_RESTORE_ALL
         */
        int TYPE_RESTORE_ALL = 5;

        /**
         * TYPE_RESTORE_WEATHER
         */
        int TYPE_RESTORE_WEATHER = 6;

        /**
         * TYPE_RESTORE_APP_WEATHER
         */
        int TYPE_RESTORE_APP_WEATHER = 7;

        /**
         * TYPE_YOYO_AGREEMENT
         */
        int TYPE_YOYO_AGREEMENT = 8;

        /**
         * TYPE_ALL_CHANNEL
         */
        int TYPE_ALL_CHANNEL = 9;

        /**
         * TYPE_ALL_CHANNEL_APP
         */
        int TYPE_ALL_CHANNEL_APP = 10;

        /**
         * TYPE_ALL_CHANNEL_CARD
         */
        int TYPE_ALL_CHANNEL_CARD = 11;

        /**
         * APP_SUG_PACKAGE
         */
        String APP_SUG_PACKAGE = "com.dorbebex.yoyoappsug";

        /**
         * APP_WEATHER_PACKAGE
         */
        String APP_WEATHER_PACKAGE = "com.hihonor.android.totemweather";

        /**
         * card
         */
        String CARD_PACKAGE = "com.dorbebex.yoyocards";
    }

    /**
     * theme type
     */
    public interface ThemeType {
        /**
         * NORMAL
         */
        int NORMAL = 0;
        /**
         * SUPREME
         */
        int SUPREME = 1;
    }

    /**
     * databaseItem
     */
    public static final String DATABASE_ITEM_ENABLE = "enable";
    /**
     * sp
     */
    public static final String SP_KEY_GUIDE = "guide_shown";
    /**
     * SP_KEY_RETAIL_WITH_NFC
     */
    public static final String SP_KEY_RETAIL_WITH_NFC = "retail_with_nfc";
    /**
     * BUSINESS_TYPE_RETAIL
     */
    public static final String BUSINESS_TYPE_RETAIL = "retail";
    /**
     * float duration
     */
    public static final String FLOAT_DURATION = "float_duration";

    /**
     * float time
     */
    public static final String SP_KEY_FLOAT_TIME = "float_time";

    /**
     * short guide shown
     */
    public static final String SP_KEY_SHORT_GUIDE = "short_guide_shown";

    /**
     * app close
     */
    public static final String SP_KEY_APP_CLOSE = "app_close";

    /**
     * category list
     */
    public static String CATEGORY_SUPPORT_SERVICE = "category_support_service";

    /**
     * Constant string
     */
    public static final String PACKAGE_NAME_SCANNER = GtaPkgNameConstant.GTA_PACKAGE_NAME_SCANNER;

    /**
     * voice
     */
    public static final String PACKAGE_NAME_HIVOICE = GtaPkgNameConstant.GTA_PACKAGE_NAME_VASSITANT;

    /**
     * hitouch
     */
    public static final String PACKAGE_NAME_HITOUCH = GtaPkgNameConstant.GTA_PACKAGE_NAME_HITOUCH;

    /**
     * search
     */
    public static final String PACKAGE_NAME_HISEARCH = GtaPkgNameConstant.GTA_PACKAGE_NAME_SEARCH;

    /**
     * PACKAGE_NAME_BETA_CLUB
     */
    public static String PACKAGE_NAME_BETA_CLUB = "com.hihonor.betaclub";

    /**
     * constant
     */
    public static String REPORT_CARD_FLIP_TIME = "card_flip_time";

    /**
     * category
     */
    public static String SETTINGS_CATEGORY = "category";

    /**
     * show package name
     */
    public static final String SHOW_PACKAGE_NAME = "showPackageName";

    /**
     * show class name
     */
    public static final String SHOW_CLASS_NAME = "showClassName";

    /**
     * key_app_close_operate_type
     */
    public static final String KEY_APP_CLOSE_OPERATE_TYPE = "app_close_operate_type";

    /**
     * KEY_FROM_AI_ABILITY
     */
    public static final String KEY_FROM_AI_ABILITY = "fromAiAbility";

    /**
     * base
     */
    public interface ISmartCategory {
        /**
         * base
         */
        String KEY_BASE = "yoyo_category_base";

        /**
         * interaction
         */
        String KEY_INTERACTION = "yoyo_category_interaction";

        /**
         * intelligent
         */
        String KEY_INTELLIGENT = "yoyo_category_intelligent";

        /**
         * table
         */
        String KEY_TABLE = "yoyo_table";

        /**
         * yoyo smart
         */
        String KEY_YOYO_SMART = "yoyo_smart";
    }

    /**
     * string constant
     */
    public interface ProcessName {
        /**
         * package name +service
         */
        String SERVICE = "com.hihonor.assistant:service";

        /**
         * package name
         */
        String MAIN = "com.hihonor.assistant";

        /**
         * package name +cardmgr
         */
        String CARDMGR = "com.hihonor.assistant:cardmgr";
    }

    /**
     * NORSABEX_PACKAGE_NAME
     */
    public static final String NORSABEX_PACKAGE_NAME = "com.norsabex.android.msky.app";

    /**
     * METRO_PACKAGE_NAME
     */
    public static final String METRO_PACKAGE_NAME = "com.app.shanghai.metro";

    /**
     * UNION_PAY_PACKAGE_NAME
     */
    public static final String UNION_PAY_PACKAGE_NAME = "com.unionpay";

    /**
     * ALIPAY_PACKAGE_NAME
     */
    public static final String ALIPAY_PACKAGE_NAME = "com.eg.android.AlipayGphone";

    /**
     * WECHAT_PACKAGE_NAME
     */
    public static final String WECHAT_PACKAGE_NAME = "com.tencent.mm";

    /**
     * LAUNCHER_PACKAGE_NAME
     */
    public static final String LAUNCHER_PACKAGE_NAME = "com.hihonor.android.launcher";
    /**
     * magic text module name
     */
    public static final String MAGIC_TEXT_PKG_NAME = "magicTextPackageName";

    /**
     * magic text package name
     */
    public static final String MAGICTEXT_PACKAGE_NAME = "com.hihonor.lens";

    /**
     * magic voice package name
     */
    public static final String MAGICHCI_PACKAGE_NAME = "com.hihonor.magicvoice";

    /**
     * SYSTEM_UI_PACKAGE_NAME
     */
    public static final String SYSTEM_UI_PACKAGE_NAME = "com.android.systemui";

    /**
     * PLUGIN_UPDATE_RECOVER
     */
    public static final String PLUGIN_UPDATE_RECOVER = "pluginUpdateRecover";

    /**
     * pkg
     */
    public static final String PKG_AWARENESS = "com.hihonor.awareness";

    /**
     * PACKAGE_NAME_SYSTEM_MANAGER
     */
    public static final String PACKAGE_NAME_SYSTEM_MANAGER = "com.hihonor.systemmanager";

    /**
     * SP_COMMON_SERVICE_FILE_NAME
     */
    public static final String SP_COMMON_SERVICE_FILE_NAME = "common_service_sp";

    /**
     * SP_CARDMGR_FILE_NAME
     */
    public static final String SP_CARDMGR_FILE_NAME = "cardmgr_sp";

    /**
     * SP_SYSTEM_APP_KEY
     */
    public static final String SP_SYSTEM_APP_KEY = "SYSTEM_APP_PACKAGE_KEY";

    /**
     * sp
     */
    public static final String SP_BRAINDATA_AGINGTASK_LASTTIME = "braindata_agingtask_lasttime";

    /**
     * SWITCH_STATE_CHANGE_ACTION
     */
    public static final String SWITCH_STATE_CHANGE_ACTION = "com.hihonor.assisant.BUSINESS_STATE_CHANGED";

    /**
     * YOYO_UPDATE_BUSINESS_ID
     */
    public static final String YOYO_UPDATE_BUSINESS_ID = "yoyo_update";

    /**
     * display mode
     */
    public interface DisplayStyle {
        /**
         * default mode
         */
        int DEFAULT = 0;
        /**
         * Interaction mode
         */
        int INTERACTION = 1;
    }

    /**
     * BUSINESS_ID_KEYFORMAT
     */
    public static final String BUSINESS_ID_KEYFORMAT = "%s-%s";

    /**
     * BUSINESS_CONCAT_CHAR
     */
    public static final String BUSINESS_CONCAT_CHAR = "-";

    /**
     * STATUS
     */
    public static final String STATUS = "status";
    /**
     * PACKAGE_NAME
     */
    public static final String PACKAGE_NAME = "packageName";

    /**
     * SERVICE_NAME
     */
    public static final String SERVICE_NAME = "serviceName";

    /**
     * CALLING_PACKAGE
     */
    public static final String CALLING_PACKAGE = "calling_package";

    /**
     * MIN_VERSION
     */
    public static final String MIN_VERSION = "minVersion";

    /**
     * VERSION_CODE
     */
    public static final String VERSION_CODE = "versionCode";

    /**
     * MIN_ANDROID_API_LEVEL
     */
    public static final String MIN_ANDROID_API_LEVEL = "minAndroidApiLevel";

    /**
     * EMPTY_STRING
     */
    public static final String EMPTY_STRING = "";

    /**
     * BUSINESS_TYPE
     */
    public static final String BUSINESS_TYPE = "businessType";

    /**
     * SPACE_PROP
     */
    public static final String SPACE_PROP = "spaceProp";

    /**
     * QUERYBUSINESS
     */
    public static final String QUERYBUSINESS = "queryBusiness";

    /**
     * URL_BLOCK_LIST_QUERY
     */
    public static final String URL_BLOCK_LIST_QUERY = "content://com.hihonor.assistant.yoyoBusiness";

    /**
     * URL_YOYO_BUSINESS_STATE
     */
    public static final String URL_YOYO_BUSINESS_STATE = "content://com.hihonor.assistant.switchoff";

    /**
     * QUERYAGREEMENT
     */
    public static final String QUERYAGREEMENT = "queryAgreement";

    /**
     * CHANGE_SWITCH_METHOD
     */
    public static final String CHANGE_SWITCH_METHOD = "changeSwitchStateEvent";

    /**
     * QUERY_SWITCH_STATE
     */
    public static final String QUERY_SWITCH_STATE = "querySwitchState";

    /**
     * SWITCH_TYPE
     */
    public static final String SWITCH_TYPE = "switchType";

    /**
     * info coverage
     */
    public static final String INFO_COVERAGE = "infoCoverage";

    /**
     * UPDATE_WIDGET_PROVIDER
     */
    public static final String UPDATE_WIDGET_PROVIDER = "com.hihonor.assistant.permission.appwidget.UpdateWidgetProvider";

    /**
     * APP_WIDGET_PROVIDER
     */
    public static final String APP_WIDGET_PROVIDER = "com.hihonor.assistant.manager.appwidgetmgr"
            + ".AssistantAppWidgetProvider";
    /**
     * APPWIDGET_CLICK_ACTION
     */
    public static final String APPWIDGET_CLICK_ACTION = "com.hihonor.assistant.appwidget.action.ITEM_CLICK";

    /**
     * APPWIDGET_CLICK_ACTION_BUTTON
     */
    public static final String APPWIDGET_CLICK_ACTION_BUTTON = "com.hihonor.assistant.appwidget.action.ITEM_BUTTON";

    /**
     * APP_WIDGET_SERVICE
     */
    public static final String APP_WIDGET_SERVICE = "com.hihonor.assistant.manager.appwidgetmgr" + ".AssistantAppWidgetService";

    /**
     * WIDGET_SWICTH
     */
    public static final String WIDGET_SWICTH = "yoyo_Card";

    /**
     * WIDGET_TRAIN_SWITCH
     */
    public static final String WIDGET_TRAIN_SWITCH = "card_train";

    /**
     * WIDGET_FILE_MANAGER_SWITCH
     */
    public static final String WIDGET_FILE_MANAGER_SWITCH = "card_filemanager";

    /**
     * YOYO_PERSONALIZE
     */
    public static final String YOYO_PERSONALIZE = "yoyo_personalize";

    /**
     * YOYO_SETTING
     */
    public static final String YOYO_SETTING = "yoyo_setting";

    /**
     * YOYO_UPDATE
     */
    public static final String YOYO_UPDATE = "yoyoUpdate";

    /**
     * YOYO_WIDGET
     */
    public static final String YOYO_WIDGET = "yoyo_widget";

    /**
     * YOYO_APPLICATION_RECOMMEND
     */
    public static final String YOYO_APPLICATION_RECOMMEND = "yoyo_application_recommend";

    /**
     * APP_SUGGESTION
     */
    public static final String APP_SUGGESTION = "app_suggestion";

    /**
     * CHINA_CHANNEL
     */
    public static final String CHINA_CHANNEL = "china";

    /**
     * OVERSEA_CHANNEL
     */
    public static final String OVERSEA_CHANNEL = "oversea";

    /**
     * SUBWAY
     */
    public static final String BUSINESS_TYPE_SUBWAY = "QRCodeMetro";

    /**
     * FLIGHT
     */
    public static final String BUSINESS_TYPE_FLIGHT = "flight";

    /**
     * TRAIN
     */
    public static final String BUSINESS_TYPE_TRAIN = "train";

    /**
     * PARKING
     */
    public static final String BUSINESS_TYPE_PARKING = "parking";

    /**
     * FILE_MANAGER
     */
    public static final String BUSINESS_TYPE_FILE_MANAGER = "fileManager";

    /**
     * BOOTH_SWITCH_STATE
     */
    public static final String BOOTH_SWITCH_STATE = "boothSwitchState";

    /**
     * IN
     */
    public static final String IN = "in";

    /**
     * OUT
     */
    public static final String OUT = "out";

    /**
     * SOFTWARE
     */
    public static final String SOFTWARE = "software";

    /**
     * RECOMMEND
     */
    public static final String RECOMMEND = "recommend";

    /**
     * PERSONAL
     */
    public static final String PERSONAL = "personal";

    /**
     * system properties class name
     */
    public static final String CLASS_SYSTEM_PROPERTIES = "android.os.SystemProperties";

    /**
     * recommend_scan
     */
    public static final String YOYO_RECOMMEND_SCAN = "recommend_scan";

    /**
     * recommend_play_guide
     */
    public static final String YOYO_RECOMMEND_PLAY_GUIDE = "recommend_play_guide";

    /**
     * YOYO_RECOMMEND_HEALTH_CODE
     */
    public static final String YOYO_RECOMMEND_HEALTH_CODE = "recommend_health_code";

    /**
     * YOYO_RECOMMEND_YOYO_AGENT
     */
    public static final String YOYO_RECOMMEND_YOYO_AGENT = "recommend_yoyo_agent";

    /**
     * permission
     */
    public static final String PERMISSION_BUSINESS = "permission";

    /**
     * welcome
     */
    public static final String WELCOME_BUSINESS = "welcome";

    /**
     * third business
     */
    public static final String THIRD_BUSINESS = "third_business";

    /**
     * business
     */
    public static final String BUSINESS = "business";

    /**
     * parent business
     */
    public static final String PARENT_BUSINESS = "parentBusiness";

    /**
     * KEY_START_FROM
     */
    public static final String KEY_START_FROM = "startfrom";

    /**
     * one day in milliseconds
     */
    public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

    /**
     * IS_SETTING
     */
    public static final String IS_SETTING = "is_setting";

    /**
     * card info
     */
    public static final String SCENE_CARD_INFO = "sceneCardInfo";

    /**
     * number 10
     */
    public static final int RANDOM_TEN = 10;

    /**
     * 30 minutes
     */
    public static final int RANDOM_30_MINUTE = 30 * 60;

    /**
     * AIENGINE
     */
    public static final String AIENGINE = "aiengine";

    /**
     * AWARENESS
     */
    public static final String AWARENESS = "awareness";

    /**
     * agreement time key
     */
    public static final String YOYO_AGREEMENT_TIME_KEY = "yoyo_agreemnt_time";

    /**
     * agreement key
     */
    public static final String YOYO_AGREMENTKEY = "yoyo_agreemnt";

    /**
     * settings state recover key
     */
    public static final String SETTING_STATE_RECOVER = "settingStateRecover";

    /**
     * setting closed
     */
    public static final String SETTING_CLOSED = "0";

    /**
     * setting opened
     */
    public static final String SETTING_OPEND = "1";

    /**
     * CHANGE_RECOMMEND_APP_STATE_METHOD
     */
    @Deprecated
    public static final String CHANGE_RECOMMEND_APP_STATE_METHOD = "queryRecommendAppState";

    /**
     * METHOD_QUERY_RECOMMEND_SERVICE_STATE
     */
    public static final String METHOD_QUERY_RECOMMEND_SERVICE_STATE = "queryServiceState";

    /**
     * DEFAULT
     */
    public static final String TAG_DEFAULT = "default_config_tag";

    /**
     * DAYLIVE
     */
    public static final String TAG_DAY_LIVE = "daylive_config_tag";

    /**
     * COMMERCIALIZE
     */
    public static final String TAG_COMMERCIALIZE = "cmcl_config_tag";

    /**
     * TAG_HA_WITH_UDID
     */
    public static final String TAG_HA_WITH_UDID = "ha_opera_with_udid_tag";

    /**
     * REPORT_HA_OPER_CONTENT
     */
    public static final String REPORT_HA_OPER_CONTENT = "reportHAOperateContent";

    /**
     * REPORT_HA_OPER_CONTENT_EX
     */
    public static final String REPORT_HA_OPER_CONTENTEX = "reportHAOperateContentEx";

    /**
     * REPORT_HACOMCLIZE_CONTENT
     */
    public static final String REPORT_HACOMCLIZE_CONTENT = "reportHAComcLizeContent";

    /**
     * all business types
     */
    public static final String BUSINESS_TYPE_ALL = "all";

    /**
     * copyRecommend
     */
    public static final String BUSINESS_TYPE_COPY_RECOMMEND = "copyRecommend";

    /**
     * tranlation
     */
    public static final String BUSINESS_TYPE_TRANSLATION = "translation";

    /**
     * systemTranlation
     */
    public static final String BUSINESS_TYPE_SYSTEM_TRANSLATION = "system_translation";

    /**
     * app recommend
     */
    public static final String BUSINESS_TYPE_APP_RECOMMEND = "appRecommend";

    /**
     * split screen
     */
    public static final String BUSINESS_TYPE_SPLITSCREEN = "SplitScreen";

    /**
     * YOYO_APP_RECOMMEND_SWITCH
     */
    public static final String YOYO_APP_RECOMMEND_SWITCH = "yoyo_appRecommend";

    /**
     * YOYO_FLIGHT_SWITCH
     */
    public static final String YOYO_FLIGHT_SWITCH = "yoyo_flight";

    /**
     * YOYO_COPY_RECOMMEND_SWITCH
     */
    public static final String YOYO_COPY_RECOMMEND_SWITCH = "yoyo_copyRecommend";

    /**
     * YOYO_SPLITSCREEN_SWITCH
     */
    public static final String YOYO_SPLITSCREEN_SWITCH = "yoyo_SplitScreen";

    /**
     * YOYO_FLOATWINDOW
     */
    public static final String YOYO_FLOATWINDOW = "yoyo_floatWindow";

    /**
     * FLOAT_WINDOW
     */
    public static final String FLOAT_WINDOW = "floatwindow";

    /**
     * YOYO_NOTIFICATION
     */
    public static final String YOYO_NOTIFICATION = "yoyo_notification";

    /**
     * COPY_RECOMMEND_SERVICE_TRIGGER
     */
    public static final String COPY_RECOMMEND_SERVICE_TRIGGER = "com.hihonor.assistant.COPY_RECOMMEND_SWITCH";

    /**
     * TRANSLATION_SERVICE_TRIGGER
     */
    public static final String TRANSLATION_SERVICE_TRIGGER = "com.hihonor.assistant.TRANSLATION_SWITCH";

    /**
     * YOYO_PERMISSION_SWITCH
     */
    public static final String YOYO_PERMISSION_SWITCH = "yoyo_permission";

    /**
     * QUERY_ALL_SWITCH_STATUS
     */
    public static final String QUERY_ALL_SWITCH_STATUS = "queryAllSwitchStatus";

    /**
     * QUERY_ALL_SWITCH_STATUS_OF_BUSINESS
     */
    public static final String QUERY_ALL_SWITCH_STATUS_OF_BUSINESS = "queryAllSwitchStatusOfBusiness";

    /**
     * YOYO_FILE_MANAGER_SWITCH
     */
    public static final String YOYO_FILE_MANAGER_SWITCH = "yoyo_fileManager";

    /**
     * BUSINESS_TYPE_PERMISSION
     */
    public static final String BUSINESS_TYPE_PERMISSION = "permission";

    /**
     * CHANGE_ALL_SWITCH
     */
    public static final String CHANGE_ALL_SWITCH = "changeAllSwitch";

    /**
     * PROVIDER_ABILITY_NOT_AVAILABLE
     */
    public static final String PROVIDER_ABILITY_NOT_AVAILABLE = "notAvailableList";

    /**
     * ABILITYDIALOGTEXT
     */
    public static final String ABILITYDIALOGTEXT = "providerAbilityDialogText";

    /**
     * ABILITY_SHORT_TEXT
     */
    public static final String ABILITY_SHORT_TEXT = "ability_short_text";

    /**
     * PROVIDER_ABILITY_PART_AFFECT
     */
    public static final String PROVIDER_ABILITY_PART_AFFECT = "partAffectList";

    /**
     * WIDGET_INFO
     */
    public static final String WIDGET_INFO = "widgetInfo";

    /**
     * PARAMS_VIEW_ID
     */
    public static final String PARAMS_VIEW_ID = "viewId";

    /**
     * CARDSTACK_BUSINESS_STATE_CHANGED
     */
    public static final String CARDSTACK_BUSINESS_STATE_CHANGED = "com.hihonor.assisant.CARDSTACK_BUSINESS_STATE_CHANGED";

    /**
     * MILLISECOND_TO_SEC_VALUE
     */
    public static final long MS_VALUE = 1000;

    /**
     * FORMAT_BUSINESS_CODE
     */
    public static final String BUSINESS_TYPE_KEYFORMAT = "%s-%s";

    /**
     * BUSINESS_TYPE_KEYFORMAT_THREE
     */
    public static final String BUSINESS_TYPE_KEYFORMAT_THREE = "%s-%s-%s";

    /**
     * CLOUD_RESULT_CODE
     */
    public static final int CLOUD_SUCCESS_CODE = 0;

    /**
     * String constant
     */
    public static final String WIDGET_TYPE = "widgetType";

    /**
     * String constant
     */
    public static final String CARD_TYPE = "cardType";

    /**
     * PARAMS_WIDGET_PACKAGE
     */
    public static final String PARAMS_WIDGET_PACKAGE = "widgetPackage";

    /**
     * WIDGET_SIZE
     */
    public static final String WIDGET_SIZE = "widgetSize";

    /**
     * WIDGET_SERVICE_ID
     */
    public static final String WIDGET_SERVICE_ID = "widgetServiceId";

    /**
     * STATIC_PARAMS
     */
    public static final String STATIC_PARAMS = "staticParams";

    /**
     * start activity scenes
     */
    public interface StartActivityScenes {
        /**
         * APP_RECOMMEND
         */
        int APP_RECOMMEND = 102;

        /**
         * INVALID_VALUE
         */
        int INVALID_VALUE = -1;
    }

    /**
     * travel reminder business type
     */
    public static final String BUSINESS_TYPE_TRAVEL_REMINDER = "travelReminder";

    /**
     * travel reminder switch action
     */
    public static final String TRAVEL_REMINDER_SERVICE_TRIGGER = "com.hihonor.assistant.TRAVELREMINDER_SWITCH";

    /**
     * REPORT_SERVICE_ANTI_DIZZY
     */
    public static final String REPORT_SERVICE_ANTI_DIZZY = "antidizzy";

    /**
     * REPORT_SERVICE_CITYCODE_SETTING
     */
    public static final String REPORT_SERVICE_CITYCODE_SETTING = "yoyo_cityrecoservice";

    /**
     * personalize_setting
     */
    public static final String REPORT_SERVICE_PERSONALIZE_SETTING = "personalize_setting";

    /**
     * EXPECTED_LOCATION
     */
    public static final String EXPECTED_LOCATION = "expectedLocation";

    /**
     * DELETE_CARD_REASON
     */
    public static final String DELETE_CARD_REASON = "deleteCardReason";

    /**
     * DfxReportId
     */
    public interface DfxReportId {
        /**
         * plugin load fail
         */
        int PLUGIN_LOAD_FAIL = 941006002;

        /**
         * interface code
         */
        int CLOUD_FAIL = 941006003;
    }

    /**
     * DfxReportType
     */
    public interface DfxReportType {
        /**
         * extra.call
         */
        String CALL = "call";

        /**
         * extra.curVersion
         */
        String CUR_VERSION = "curVersion";

        /**
         * extra.version
         */
        String VERSION = "version";

        /**
         * extra.error
         */
        String ERROR = "error";

        /**
         * extra.desc
         */
        String DESC = "desc";

        /**
         * extra.name
         */
        String NAME = "name";

        /**
         * extra.business
         */
        String BUSINESS = "business";

        /**
         * extra.pluginVersion
         */
        String PLUGIN_VERSION = "pluginVersion";

        /**
         * user type
         */
        String USER_TYPE = "userTYPE";
    }

    /**
     * STORED_SPLIT_VER
     */
    public static final String STORED_SPLIT_VER = "storedSplitVer";

    /**
     * CUR_SPLIT_VER
     */
    public static final String CUR_SPLIT_VER = "curSplitVer";

    /**
     * KEY_CITY_CODE_SERVICE
     */
    public static final String KEY_CITY_CODE_SERVICE = "yoyo_cityrecoservice";

    /**
     * launcher package name
     */
    public static final String PKG_LAUNCHER = "com.hihonor.android.launcher";

    /**
     * wx msg : wechat request
     */
    public interface WxMsg {
        /**
         * wx request
         */
        String WX_REQUEST = "onWxReq";

        /**
         * wx response
         */
        String WX_RESPONSE = "onWxResp";

        /**
         * wx msg type
         */
        String WX_MSG_TYPE = "wxMsgType";
    }

    /**
     * keystore Alias
     */
    public interface KeystoreAlias {
        /**
         * main process
         */
        public static final String MAIN = "KEYSTORE_COM_HIHONOR_ASSISTANT_MAIN";

        /**
         * service process
         */
        String SERVICE = "KEYSTORE_COM_HIHONOR_ASSISTANT_SERVICE";

        /**
         * card manager process
         */
        String CARDMGR = "KEYSTORE_COM_HIHONOR_ASSISTANT_CARDMGR";
    }

    /**
     * card manager message keys
     */
    public interface CardMsg {
        /**
         * display result
         */
        String DISPLAY_RESULT = "cardMgrDisplayResult";

        /**
         * remove card
         */
        String REMOVE_CARD = "cardMgrRemoveCard";
    }

    /**
     * task type
     */
    public static final String TYPE_OF_TASK = "Task";

    /**
     * disable notification delete menu
     */
    public static final String DISABLE_NOTIFY_DELETE = "hn_disable_ntf_delete_menu";

    /**
     * ThirdParameter
     */
    public interface ThirdParameter {
        /**
         * provider class name
         */
        String THIRD_PROVIDER_CLASS = ".widget.YOYOWidgetProvider";

        /**
         * yoyo business name
         */
        String BUSINESS = "business";

        /**
         * host
         */
        String HOST = "host";

        /**
         *  type
         */
        String TYPE = "type";

        /**
         * scene code
         */
        String SCENE = "scene";

        /**
         * extra
         */
        String EXTRAS = "extras";

        /**
         * result
         */
        String RESULT = "result";

        /**
         * packageName
         */
        String PACKAGE_NAME = "packageName";

        /**
         * providerName
         */
        String PROVIDER_NAME = "providerName";
    }

    /**
     * Real-time voice reminder
     */
    public static final class VoiceRemind {
        /**
         * business id
         */
        public static final String KEY_BUSINESS_ID = "business_id";

        /**
         * audio message
         */
        public static final String KEY_MESSAGE = "audio_message";

        /**
         * audio gain
         */
        public static final String KEY_AUDIO_GAIN = "audio_gain";
    }

    /**
     * business response constants
     */
    public interface BusinessResponseConstants {
        /**
         * result code key
         */
        String RESULT_CODE = "resultCode";

        /**
         * result success
         */
        int RESULT_SUCCESS = 200;

        /**
         * RESULT_ERROR_ILLEGAL_ACCESS
         */
        int RESULT_ERROR_ILLEGAL_ACCESS = 400;

        /**
         * RESULT_ERROR_ILLEGAL_ARGUMENT
         */
        int RESULT_ERROR_ILLEGAL_ARGUMENT = 401;
    }

    /**
     * SWITCH_CARD
     */
    public static final int SWITCH_CARD = 1;

    /**
     * SWITCH_BOOTH
     */
    public static final int SWITCH_BOOTH = 2;

    /**
     * SWITCH_BUSINESS
     */
    public static final int SWITCH_BUSINESS = 0;

    /**
     * notification group
     */
    public static final String NOTIFICATION_GROUP = "com.hihonor.assistant.NOTIFICATION";

    /**
     * notification
     */
    public static final String NOTIFICATION = "notification";

    /**
     * yoyo_headset_remind
     */
    public static final String YOYO_HEADSET_REMIND_SWITCH = "yoyo_headset_remind";

    /**
     * trigger event format
     */
    public static final String TRIGGEREVENT = "%s.%s_Data_Fetch";

    /**
     * is periodic
     */
    public static final String IS_PERIODIC = "isPeriodic";

    /**
     * UDID constant
     */
    public static final String UDID = "system_udid";

    /**
     * CHANGE_AGREEMENT_METHOD
     */
    public static final String CHANGE_AGREEMENT = "change_agreement";

    /**
     * KEY_NEED_ADD_TYPE_LIST
     */
    public static final String KEY_NEED_ADD_TYPE_LIST = "needAddTypeList";

    /**
     * KEY_CONFIGURATION_ITEM_LIST
     */
    public static final String KEY_CONFIGURATION_ITEM_LIST = "configurationItemList";

    /**
     * KEY_AGREE_STATUS_BEFORE_CHANGE
     */
    public static final String KEY_AGREE_STATUS_BEFORE_CHANGE = "agreeStatusBeforeChange";

    /**
     * CLOSE_SWITCH_SET_KEY
     */
    public static final String CLOSE_SWITCH_SET_KEY = "closeSwitchSet";

    /**
     * SWITCH_MODIFY_SUFFIX
     */
    public static final String SWITCH_MODIFY_SUFFIX = "_mod";

    /**
     * KEY_ACCOUNT_TYPE_BEFORE_CHANGE
     */
    public static final String KEY_ACCOUNT_TYPE_BEFORE_CHANGE = "accountTypeBeforeChange";

    /**
     * KEY_ACCOUNT_TYPE_AFTER_CHANGE
     */
    public static final String KEY_ACCOUNT_TYPE_AFTER_CHANGE = "accountTypeAfterChange";

    /**
     * ACCOUNT_CHANGE_ACTION
     */
    public static final String KEY_ACCOUNT_CHANGE_ACTION = "accountChangeAction";

    /**
     * CHANGE_SWITCH_TYPE_CFG
     */
    public static final String SWITCH_CHANGE_TYPE_CFG = "switchChangeByCfg";

    /**
     * switch status methods
     */
    public static final class SwitchStatus {
        /**
         * ACCOUNT_CHANGE_ACTION_OFF
         */
        public static final String METHOD_AGREEMENT_SWITCH_OFF = "agreementSwitchOff";

        /**
         * switch off method
         */
        public static final String METHOD_SWITCH_OFF = "switchOff";

        /**
         * ACCOUNT_CHANGE_ACTION_ON
         */
        public static final String METHOD_SWITCH_ON = "switchOn";
    }

    /**
     * SOGOU
     */
    public static final String SOGOU_INPUT_PACKAGE_NAME = "com.sohu.inputmethod.sogou.honor";

    /**
     * BAIDU
     */
    public static final String BAIDU_INPUT_PACKAGE_NAME = "com.baidu.input_hihonor";

    /**
     * KEY_CURR_HONOR_ID_TYPE
     */
    public static final String KEY_CURR_HONOR_ID_TYPE = "currAccountLoginType";

    /**
     * HEADSET
     */
    public static final String HEADSET = "headset_remind";

    /**
     * GLOBAL_NAME_HEADSET_SWITCH
     */
    public static final String HEADSET_REMIND_TRAVEL_REMINDER_SWITCH = "headset_remind_travelReminder";

    /**
     * NOTIFICATION_TRAVEL_REMINDER_SWITCH
     */
    public static final String NOTIFICATION_TRAVEL_REMINDER_SWITCH = "notification_travelReminder";

    /**
     * MONTHLY_REPORT_TIME
     */
    public static final String MONTHLY_REPORT_TIME = "monthly_report_time";

    /**
     * AI_REMINDER_KEY
     */
    public static final String AI_REMINDER_KEY = "ai_reminder";

    /**
     * UPDATE_REMIND_SWITCH
     */
    public static final String KEY_UPDATE_REMIND_SWITCH = "remind_switch";

    /**
     * KEY_UPDATE_REMIND_DETECTION_CYCLE
     */
    public static final String KEY_UPDATE_REMIND_DETECTION_CYCLE = "detection_cycle";

    /**
     * four hours in milliseconds
     */
    public static final long FOUR_HOURS_REPORT_MS = 4 * 60 * 60 * 1000;

    /**
     * thirty days in milliseconds
     */
    public static final long THIRTY_DAY_REPORT_MS = 30L * 24 * 60 * 60 * 1000;

    /**
     * KEY_UPDATE_REMIND_UPDATE_CYCLE
     */
    public static final String KEY_UPDATE_REMIND_UPDATE_CYCLE = "update_cycle";

    /**
     * KEY_HA_REPORT_HOSVERSION_TM
     */
    public static final String KEY_HA_REPORT_HOSVERSION_TM = "key_ha_report_hosVersion_tm";

    /**
     * key of service center
     */
    public static final String PKG_SERVICE_CENTER = "com.hihonor.servicecenter";

    /**
     * key of service AIENGINE
     */
    public static final String PKG_AIENGINE = "com.hihonor.aipluginengine";

    /**
     * AOD
     */
    public static final String AOD = "aod";

    /**
     * AOD_PACKAGE_NAME
     */
    public static final String AOD_PACKAGE_NAME = "com.hihonor.aod";

    /**
     * ACTION_FILES_DELETED
     */
    public static final String ACTION_FILES_DELETED = "com.hihonor.assistant.files" + ".deleted";

    /**
     * PERMISSION_FILES_DELETED
     */
    public static final String PERMISSION_FILES_DELETED = "com.hihonor.assistant" + ".permission.FILES_DELETED_ACTION";

    /**
     * KEY_EXPERIENCE_ENABLED
     */
    public static final String KEY_EXPERIENCE_ENABLED = "suggest_user_experience_enabled";

    /**
     * medium
     */
    public static final String MEDIUM = "medium";

    /**
     * key of stack cards
     */
    public static final String CARD = "card";

    /**
     * key of stack cards
     */
    public static final String CARD_STACK = "cardstack";

    /**
     * card sub
     */
    public static final String CARD_SUB = "card_sub";

    /**
     * CARD_SUB_LAUNCHER
     */
    public static final String CARD_SUB_LAUNCHER = "launcher";

    /**
     * CARD_SUB_GALLERY
     */
    public static final String CARD_SUB_GALLERY = "card_sub_Gallery";

    /**
     * CARD_SUB_PREVIOUSTODAY
     */
    public static final String CARD_SUB_PREVIOUSTODAY = "card_sub_previousToday";

    /**
     * card set
     */
    public interface CardSet {
        /**
         * The key of whether yoyo card is opened in the launcher
         */
        String KEY_CARD_SET_EXIT = "assistant_card_stack_exist_state";

        /**
         * Not open
         */
        int STATE_NOT_EXIT = 0;

        /**
         * Yoyo card opened
         */
        int STATE_EXIT = 1;

        /**
         * The default value is not exist
         */
        int DEFAULT_VALUE = -1;
    }

    /**
     * business app status
     */
    public @interface SettingProFileBusinessAppStatus {
        /**
         * default state for business app status
         */
        public static final int DEFAULT_STATUS = 0;

        /**
         * unbind state
         */
        public static final int UNBOUND = 1;

        /**
         * unauthorized state
         */
        public static final int UNAUTHORIZED = 3;

        /**
         * not associated state
         */
        public static final int NOT_ASSOCIATED = 2;
    }

    /**
     * key of stack cards
     */
    public static final String CARD_SUB_HIBOARD = "hiboard";

    /**
     * key of stack cards
     */
    public static final String CARD_SUB_SYNERGY = "synergy";

    /**
     * key of stack cards
     */
    public static final String CARD_SUB_CARLIFE = "carlife";

    /**
     * CARD_UPDATE_ACTION
     */
    public static final String CARD_UPDATE_ACTION = "com.hihonor.android.launcher.action.CARD_UPDATE";

    /**
     * card overtime broadcast
     */
    public static final String BROADCAST_CARD_OVERTIME = "com.hihonor.assistant.cardmgr.action.CARD_OVERTIME";

    /**
     * data refresh broadcast
     */
    public static final String BROADCAST_DATA_REFRESH_ACTION = "com.hihonor.assistant.brainCard.refresh";

    /**
     * permission of data refresh broadcast
     */
    public static final String BROADCAST_PERMISSION_DATA_REFRESH = "com.hihonor.assistant.permission.brain_card_broadcast";

    /**
     * MSG_NOT_AGREEMENT_STATUS
     */
    public static final int MSG_NOT_AGREEMENT_STATUS = 1;
    /**
     * MSG_AGREEMENT_STATUS
     */
    public static final int MSG_AGREEMENT_STATUS = 2;

    /**
     * KEY_CARD_SUB_CONFIG
     */
    public static final int CARD_SUB_CLOSE_BINARY = 0;

    /**
     * KEY_CARD_SUB_CONFIG
     */
    public static final int CARD_SUB_DEFAULT_BINARY = 0;

    /**
     * launcher card sub flag
     */
    public static final int CARD_SUB_LAUNCHER_BINARY = 1;

    /**
     * hiboard card sub flag
     */
    public static final int CARD_SUB_HIBOARD_BINARY = 2;

    /**
     * synergy card sub flag
     */
    public static final int CARD_SUB_SYNERGY_BINARY = 4;

    /**
     * carlife card sub flag
     */
    public static final int CARD_SUB_CARLIFE_BINARY = 8;

    /**
     * synergy multi device flag
     */
    public static final int MULTI_DEVICE_SYNERGY_BINARY = 1;

    /**
     * headset multi device flag
     */
    public static final int MULTI_DEVICE_HEADSET_BINARY = 2;

    /**
     * carlife multi device flag
     */
    public static final int MULTI_DEVICE_CARLIFE_BINARY = 4;

    /**
     * base privacy statement version
     */
    public static final float BASE_PRIVACY_STATEMENT_VERSION = 5.0f;

    /**
     * FREQUENCY
     */
    public static final String FREQUENCY = "frequency";

    /**
     * switch values
     */
    public @interface SwitchValue {
        /**
         * ON
         */
        String ON = "1";

        /**
         * OFF
         */
        String OFF = "0";
    }

    /**
     * Private, so only code inside ConstantUtil can read it. Its value 2, together with
     * HN_NAV_MODE_GESTURE at 1 and the public HN_NAV_MODE_THREE_BUTTON at 0, keeps the three
     * HN_NAV_MODE_* values distinct, so a comparison against one never matches another.
     */
    private static final int HN_NAV_MODE_GESTURE_TIP = 2;

    /**
     * Value 1 sits between HN_NAV_MODE_THREE_BUTTON at 0 and HN_NAV_MODE_GESTURE_TIP at 2. Because
     * it is private, other classes cannot reference it, unlike the public three-button value.
     */
    private static final int HN_NAV_MODE_GESTURE = 1;

    /**
     * 3 buttons
     */
    public static final int HN_NAV_MODE_THREE_BUTTON = 0;

    /**
     * KEY_RESULT_CODE
     */
    public static final String KEY_RESULT_CODE = "interactionResultCode";

    /**
     * KEY_QUERY_SUB_SWITCH
     */
    public static final String KEY_QUERY_SUB_SWITCH = "keySubSwitch";

    /**
     * base app agreement version
     */
    public static final float BASE_USER_AGREEMENT_VERSION = 5.0f;

    /**
     * hide_feedback_checkbox_configItem
     */
    public static final String KEY_FEEDBACK_CHECKBOX = "feedbackCheckBox";

    /**
     * not close scene app
     */
    public static final String HIDE_FEEDBACK_CHECKBOX_NOT_CLOSE_SCENE = "2";

    /**
     * close scene
     */
    public static final String HIDE_FEEDBACK_CHECKBOX_CLOSE_SCENE = "1";

    /**
     * assistant
     */
    public static final String ASSISTANT_PACKAGE_NAME = "com.hihonor.assistant";

    /**
     * hiboard
     */
    public static final String NEGATIVEONESCREEN_PACKAGE_NAME = "com.hihonor.hiboard";

    /**
     * package flag zero
     */
    public static final int PACKAGE_FLAG_ZERO = 0;

    /**
     * to stand for unused switch data
     */
    public static final int HIASSISTANT_SWITCH_USED = -1;

    /**
     * switch
     */
    public static final String HIASSISTANT_SWITCH = "hiassistant_enabled";

    /**
     * settings changeStates
     */
    public static final String SETTINGS_WIDGET_SWITCH_STATE = "hihonor_assistant_widget_enable";

    /**
     * display positions
     */
    public interface DisplayPosition {
        /**
         * none
         */
        int POSITION_CELL_NONE = -1;

        /**
         * position 1
         */
        int POSITION_CELL_0 = 0;

        /**
         * position 2
         */
        int POSITION_CELL_1 = 1;

        /**
         * position 3
         */
        int POSITION_CELL_2 = 2;

        /**
         * position 4
         */
        int POSITION_CELL_3 = 3;

        /**
         * position 5
         */
        int POSITION_CELL_4 = 4;

        /**
         * position 6
         */
        int POSITION_CELL_5 = 5;

        /**
         * position 7
         */
        int POSITION_CELL_6 = 6;

        /**
         * position 8
         */
        int POSITION_CELL_7 = 7;
    }

    /**
     * security storage
     */
    public static final String SECRET_KEY_FILE_NAME = "com.hihonor.assistant" + ".secret";

    /**
     * system server
     */
    public static final String SYSTEM_SERVER_PACKAGE_NAME = "com.hihonor" + ".systemserver";

    /**
     * OOBE main package
     */
    public static final String OOBE_MAIN_PACKAGE = "com.hihonor.hnstartupguide";

    /**
     * report service in extended business behavior
     */
    public static final String REPORT_SERVICE_EXPAND_BUSINESS = "expand_business";

    /**
     * pause or resume action
     */
    public static final String ACTION_UME_PAUSE_RESUME = "com.hihonor.assistant.ume" + ".pauseOrResume";

    /**
     * ModulesName of retry Actions
     */
    public static final String ACTION_UME_RETRY = "com.hihonor.assistant.ume.retry";

    /**
     * ModulesName of cancel Actions
     */
    public static final String ACTION_CANCEL_DOWNLOAD = "com.hihonor.assistant.ume.cancel";

    /**
     * ModulesName of installing
     */
    public static final String ACTION_UME_INSTALL = "com.hihonor.assistant.sys" + ".action.PACKAGE_ADDED";

    /**
     * dynamic instance id
     */
    public static final String KEY_INSTANCE_ID = "dynamicInstanceId";

    /**
     * type
     */
    public static final String PARAMS_TYPE = "type";

    /**
     * business id
     */
    public static final String PARAMS_BUSINESS_ID = "businessId";

    /**
     * start site
     */
    public static final String PARAMS_START_SITE = "startSite";

    /**
     * exit site
     */
    public static final String PARAMS_EXIT_SITE = "exitSite";

    /**
     * language tag
     */
    public static final String PARAMS_LANGUAGE_TAG = "languageTag";

    /**
     * PARAMS_CITY
     */
    public static final String PARAMS_CITY = "city";

    /**
     * SESSION_ID
     */
    public static final String SESSION_ID = "sessionId";

    /**
     * SPLIT_SCREEN_FIRST_PKG_NAME
     */
    public static final String SPLIT_SCREEN_FIRST_PKG_NAME = "firstPackageName";

    /**
     * SECOND_PKG_NAME
     */
    public static final String SPLIT_SCREEN_SECOND_PKG_NAME = "secondPackageName";

    /**
     * key of type
     */
    public static final String SOURCE_TYPE = "sourceType";

    /**
     * Switch Business scenario
     */
    public static final String SET_SWITCH_STATUS = "setSwitchStatus";

    /**
     * key of count
     */
    public static final String MAX_EXPOSURE_COUNT = "maxExposureCount";

    /**
     * key of time
     */
    public static final String MAX_EXPOSURE_TIME = "maxExposureTime";

    /**
     * state
     */
    public static final String STATE = "state";

    /**
     * location
     */
    public static final String LOCATION = "location";

    /**
     * personal settings methods
     */
    public interface MyInfoBusinessConstants {
        /**
         * query personal settings method
         */
        String METHOD_QUERY_PERSONAL_SETTINGS = "queryPersonalSettings";

        /**
         * update personal settings method
         */
        String METHOD_UPDATE_PERSONAL_SETTINGS = "updatePersonalSettings";

        /**
         * commute info key
         */
        String COMMUTE = "commute";
    }

    /**
     * commute info keys
     */
    public interface CommuteInfoConstants {
        /**
         * commute type
         */
        String KEY_COMMUTE_TYPE = "commuteType";

        /**
         * company address
         */
        String KEY_COMPANY = "companyAddress";

        /**
         * home address
         */
        String KEY_HOME = "homeAddress";

        /**
         * commute map
         */
        String KEY_MAP = "commuteMap";

        /**
         * start commute time
         */
        String KEY_START_TIME = "startCommuteTime";

        /**
         * end commute time
         */
        String KEY_END_TIME = "endCommuteTime";

        /**
         * auto switch
         */
        String KEY_AUTO_STUDY = "autoSwitch";
    }

    /**
     * GroupConstants
     */
    public interface GroupConstants {
        /**
         * item content service
         */
        String TYPE_CONTENT_SERVICE = "contentService";

        /**
         * item tool
         */
        String TYPE_TOOL = "tool";

        /**
         * TOP_SERVICES_GROUP_WEIGHT
         */
        String TYPE_TOP_SERVICES = "TopServices";

        /**
         * TRAVEL_SERVICES_GROUP_WEIGHT
         */
        String TYPE_TRAVEL_SERVICES = "TravelServices";

        /**
         * TOURIST_ACCOMMODATION_GROUP_WEIGHT
         */
        String TYPE_TOURIST = "touristAccommodation";

        /**
         * WORKING_GROUP_WEIGHT
         */
        String TYPE_WORKING = "working";

        /**
         * MOVIE_GAME_GROUP_WEIGHT
         */
        String TYPE_MOVIE_GAME = "movieGame";

        /**
         * INTELLIGENT_RECOMMENDATION_GROUP
         */
        String TYPE_INTELLIGENT_RECOMMENDATION = "IntelligentRecommendation";

        /**
         * CONTENT_SERVICE_GROUP_WEIGHT
         */
        int GROUP_CONTENT_SERVICE_LEVEL = 600;

        /**
         * System_GROUP_WEIGHT
         */
        int GROUP_SYSTEM_LEVEL = 700;

        /**
         * Tool_GROUP_WEIGHT
         */
        int GROUP_TOOL_LEVEL = 800;

        /**
         * HANDY_LIVE_GROUP_WEIGHT
         */
        String TYPE_HANDY_LIVE = "HandyLive";

        /**
         * TYPE_SYSTEM
         */
        String TYPE_SYSTEM = "system";

        /**
         * TRAVEL_SERVICES_GROUP_LEVEL
         */
        int GROUP_TRAVEL_SERVICES_LEVEL = 100;

        /**
         * TOURIST_ACCOMMODATION_GROUP_LEVEL
         */
        int GROUP_TOURIST_LEVEL = 300;

        /**
         * MOVIE_GAME_GROUP_LEVEL
         */
        int GROUP_MOVIE_GAME_LEVEL = 500;

        /**
         * WORKING_GROUP_LEVEL
         */
        int GROUP_WORKING_LEVEL = 400;

        /**
         * DOMESTIC_SERVICES_GROUP_LEVEL
         */
        int GROUP_DOMESTIC_SERVICES_LEVEL = 200;
    }

    /**
     * HA event type
     */
    public interface HaEventType {
        /**
         * operation
         */
        int OPERATION = 0;

        /**
         * operation maintenance
         */
        int OPERATION_MAINTENANCE = 1;
    }

    /**
     * ai engine intelligent ability enabled key
     */
    public static final String KEY_OF_AI_ENGINE_INTELL_ABILITY_ENABLED = "intelliability_enabled";

    /**
     * attention ability modes
     */
    public static final class SwitchConstant {
        /**
         * none
         */
        public static final int ATTENTION_ABILITY_NONE = 0;

        /**
         * mode
         */
        public static final int ATTENTION_ABILITY_MODE = 1;

        /**
         * force
         */
        public static final int ATTENTION_ABILITY_FORCE = 2;
    }
}
