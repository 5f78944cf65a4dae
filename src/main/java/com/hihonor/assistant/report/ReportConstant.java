/*
 * Holds the shared constants for event reporting: identifiers typed as both String and int, the
 * key names used for report fields, the fixed values those fields take, three channel ID strings,
 * a map from card source package to click source, and nested interfaces that group related codes.
 * Every field is implicitly public static final. The String and int fields are compile-time
 * constants that the compiler copies into each caller, so a changed value reaches a caller only
 * after that caller is recompiled. Several names share one string value; the shared values are
 * noted below where they occur.
 */
package com.hihonor.assistant.report;

import android.annotation.SuppressLint;

import java.util.Collections;
import java.util.Map;

/**
 * Constants interface with no methods; the nested types group codes that belong to a single field.
 */
public interface ReportConstant {

    /**
     * String-typed identifiers, which include CLICK_UDID_ID further down; from ID_881600120 on
     * they are ints, so a caller must use the type its report API takes.
     */
    String ID_881600010001 = "881600010001";

    String ID_881600010017 = "881600010017";

    String ID_881600010018 = "881600010018";

    String ID_881600010035 = "881600010035";

    String ID_881600010036 = "881600010036";

    String ID_881600010040 = "881600010040";

    String ID_881600010041 = "881600010041";

    String ID_881600010042 = "881600010042";

    String ID_883401010023 = "883401010023";

    /**
     * Int-typed identifiers whose names spell out their values, so a changed value also needs a
     * rename to keep name and value matching.
     */
    int ID_881600120 = 881600120;

    int ID_881600121 = 881600121;

    int ID_881600122 = 881600122;

    int ID_881600123 = 881600123;

    int ID_881600124 = 881600124;

    int ID_881600125 = 881600125;

    int ID_881600126 = 881600126;

    int ID_881600127 = 881600127;

    int ID_881600128 = 881600128;
    /**
     * The identifiers here are not contiguous (for example 991690012 and 991690015 have no
     * constant), so they cannot be produced by counting up from a base value.
     */
    int ID_991690001 = 991690001;
    int ID_991690002 = 991690002;
    int ID_991690003 = 991690003;
    int ID_991690004 = 991690004;
    int ID_991690005 = 991690005;
    int ID_991690006 = 991690006;
    int ID_991690007 = 991690007;
    int ID_991690008 = 991690008;
    int ID_991690009 = 991690009;
    int ID_991690010 = 991690010;
    int ID_991690011 = 991690011;
    int ID_991690013 = 991690013;
    int ID_991690014 = 991690014;
    int ID_991690016 = 991690016;
    int ID_991690017 = 991690017;
    int ID_991690018 = 991690018;
    int ID_991690019 = 991690019;
    int ID_991690020 = 991690020;
    int ID_991690028 = 991690028;
    int ID_991690029 = 991690029;
    int ID_991690031 = 991690031;
    int ID_991690032 = 991690032;
    int ID_991690034 = 991690034;
    int ID_991690035 = 991690035;
    int ID_991690036 = 991690036;
    int ID_991691005 = 991691005;
    int ID_991691006 = 991691006;
    int ID_991691007 = 991691007;
    int ID_991691012 = 991691012;
    int ID_991691016 = 991691016;
    int ID_991691017 = 991691017;
    int ID_991691018 = 991691018;
    int ID_991691044 = 991691044;
    int ID_991691048 = 991691048;
    int ID_991691049 = 991691049;
    int ID_991691050 = 991691050;
    int ID_991691051 = 991691051;
    int ID_991691052 = 991691052;
    int ID_991691053 = 991691053;
    int ID_991691058 = 991691058;
    int ID_991691060 = 991691060;
    int ID_991692004 = 991692004;
    int ID_991692014 = 991692014;
    int ID_991692017 = 991692017;
    int ID_991692018 = 991692018;
    int ID_991692026 = 991692026;
    int ID_991692027 = 991692027;
    int ID_991692028 = 991692028;
    int ID_991692029 = 991692029;
    int ID_991692160 = 991692160;
    int ID_991692161 = 991692161;


    // 埋点动态数据
    // 服务ID
    String SERVICE = "service";
    String SOURCE_TYPE = "sourceType";
    String STATUS = "status";
    String CLOSED_SWITCHS = "closedSwitchs";
    String OPENED_SWITCHS = "openedSwitchs";
    String CARDTYPE_LIST = "cardTypeList";
    String CARD_TYPE = "cardType";
    String DIALOG_TYPE = "dialogType";
    String TARGET = "target";
    String CURRENT_PAGE_ACTIVITY = "currentPageActivity";
    String SOURCE = "source";
    /**
     * PROVIDER and REPORT_KEY_PROVIDER hold the same string "provider", so either name yields the
     * same key.
     */
    String PROVIDER = "provider";
    String REMIND_METHOD = "remindMethod";
    String AIRPORT = "airport";
    String FENCE_TYPE = "fenceType";
    /**
     * The two FENCE_TRIGGER_* strings are upper-case values, not key names, unlike the
     * lower-camel-case keys around them.
     */
    String FENCE_TRIGGER_ENTER_AIRPORT = "ENTER_AIRPORT";
    String FENCE_TRIGGER_EXIT_AIRPORT = "EXIT_AIRPORT";
    String TRACKING = "tracking";
    String CABINET_LOCATION = "cabinetlocation";
    String CABINET_ADDRESS = "cabinetaddress";
    String BUSINESS = "business";
    // 卡片ID
    String CARD_ID = "cardId";
    String REASON = "reason";
    String OPERATION = "operation";
    String DISAPPEAR_TYPE = "disappearType";
    /**
     * These two disappear values are words, while DisappearCode below uses digit strings, so one
     * field should keep to one of the two schemes.
     */
    String CARD_OVER_TIME_DISAPPEAR = "overTimeDisappear";
    String CARD_USER_DISAPPEAR = "cardUserDisappear";
    // 触发动作上传
    String ACTION = "action";
    // 通知渠道ID
    String REPORT_CHANNEL_ID = "channelID";
    // 内容提供方APP包名
    String REPORT_APP_PACKAGE_NAME = "appPackageName";
    /**
     * REPORT_APP_PACKAGE_NAME, APP_PACKAGE_NAME and RecallParameter.APP_PACKAGE_NAME all equal
     * "appPackageName".
     */
    String REPORT_BUSINESS_SUBTYPE = "businessSubType";
    String REPORT_CITYCODE = "cityCode";
    // 用户调用APP包名
    String CALLING_PACKAGE_NAME = "packageName";
    String REPORT_TRACE_UID = "traceUID";
    /**
     * REPORT_SERVICE_ALL and REPORT_REMIND_METHOD_ALL are both "all", so a received "all" does not
     * tell which constant produced it.
     */
    String REPORT_SERVICE_ALL = "all";
    // 会话ID
    String REPORT_SESSION_ID = "sessionID";
    // 互动行为
    String REPORT_INTERACTION_ACTION = "interactionAction";
    // 展示
    String REPORT_INTERACTION_ACTION_DISPLAY = "display";
    // 停止展示
    String REPORT_INTERACTION_ACTION_STOP_DISPLAY = "stopDisplay";
    // 更新数据
    String REPORT_INTERACTION_ACTION_UPDATE_DATA = "updateData";
    // 更新卡片状态
    String REPORT_INTERACTION_ACTION_UPDATE_STATE = "updateState";
    // 调用方App包名
    String CALLING_PACKAGE = "callingPackage";
    String BUSINESS_TYPE = "businessType";
    // 内容提供方业务ID
    String BUSINESS_ID = "businessId";
    // 停止服务
    String REPORT_METHOD_STOP_SERVICE = "stopService";
    // 设置菜单
    String REPORT_METHOD_SETTING_MENU = "settingMenu";
    // oobe
    String REPORT_METHOD_OOBE = "oobe";
    String REPORT_STATUS_ENTRANCE = "entrance";
    String REPORT_STATUS_RUNNING = "running";
    String REPORT_STATUS_EXIT = "exit";
    String CARD_INSTANCE_ID = "cardInstanceId";
    // 展示耗时
    String EXPOSURE_DURATION = "exposureDuration";
    // 是否高优展示
    String URGENT_IMPORTANCE = "urgentImportance";
    String FLOATING_WINDOW_TYPE = "floatingWindowType";
    String REPORT_KEY_PROVIDER = "provider";
    // 服务ID
    String REPORT_KEY_SERVICEUID = "serviceUID";
    // 用户是否操作卡片
    String REPORT_KEY_ISOPERCARD = "isOperCard";
    String REPORT_RESOURCE = "resource";
    // 持续时长
    String REPORT_EXPOSUREDURATION = "exposureDuration";
    /**
     * REPORT_EXPOSUREDURATION above has the same value as EXPOSURE_DURATION ("exposureDuration");
     * REPORT_EXPOSURETIME is a separate key.
     */
    String REPORT_EXPOSURETIME = "exposureTime";
    String REPORT_USERTYPE = "userType";
    String GO_TO_AUTH = "goToAuth";
    /**
     * Case is part of the key: SESSION_ID is "sessionId" while REPORT_SESSION_ID is "sessionID",
     * so they are two different keys.
     */
    String SESSION_ID = "sessionId";
    // 是否已授权
    String IS_AUTH = "isAuth";
    // 是否已安装微信
    String IS_INSTALL_WECHAT = "isInstallWechat";
    String IS_DOWNLOAD = "isDownload";
    String COUNT = "count";
    String ADDRESS = "address";
    String ZORDER = "zOrder";
    String TIMESTAMP = "timeStamp";
    // 是否联运
    String IS_LINKAGE = "isLinkage";
    // 是否屏幕锁屏
    String IS_SCREEN_LOCK = "isScreenLock";
    String IS_INSTALL_NORSABEX = "isInstallNorsabex";
    //是否为折叠屏
    String FOLD = "fold";
    // 预计耗时
    String EXPECTED_DURATION = "expectedDuration";
    // error
    String ERROR_REASON = "errorReason";
    // 行走步数
    String STEP_COUNT = "stepCount";

    // 物流单号列表
    String TRACKING_NO_LIST = "trackingNoList";
    // 是否发起相应动作成功
    String IS_SUCCESS = "isSuccess";
    String STATION_NAME = "stationName";
    //下载安装状态
    String DOWNLOAD_INSTALL_STATUS = "downloadInstallStatus";
    String CLICK_LOCATION = "clickLocation";
    String CLICK_TYPE = "clickType";
    // 卡片点击区域
    String CLICK_AREA = "clickArea";
    String CLICK_CELL = "clickCell";
    // 卡片输出顺序
    String DISPLAY_ORDER = "displayOrder";
    String SHOW_CARD = "showCard";
    String TYPE = "type";
    // 当前服务使用语言
    String LANGUAGE = "language";
    // AOD版本
    String AOD_VERSION = "aodVersion";
    // launcher版本
    String LAUNCHER_VERSION = "launcherVersion";
    String HI_BOARD_VERSION = "hiboardVersion";
    String SYSTEM_UI_VERSION = "systemUIVersion";
    String SYSTEM_SERVER_VERSION = "systemServerVersion";
    // 城市
    String CITY = "city";
    String DEGREE_LEVEL = "degreeLevel";
    // 最上层应用
    String TOP_ONE_APP = "topOneApp";
    // 上报服务点击
    String CLICK_UDID_ID = "881600010034";
    // 点击来源
    String CLICK_SOURCE = "clickSource";
    /**
     * These two values are the only ones SOURCE_MAP can return; Map.get on any other package gives
     * null, and get(null) on a Map.of map throws NullPointerException. The NewApi suppression on
     * SOURCE_MAP silences Android lint's API-level check for Map.of.
     */
    String REPORT_CLICK_SOURCE_DESKTOP = "desktopCard";
    String REPORT_CLICK_SOURCE_NEGATIVE_ONE_SCREEN = "negativeOneScreen";
    // 锁屏卡片
    String REPORT_CLICK_SOURCE_SCREEN_LOCK = "screenLockCard";
    // 耳机点击
    String REPORT_CLICK_SOURCE_HEADSET_REMIND = "headset_remind";
    // 穿戴设备点击
    String REPORT_CLICK_SOURCE_WATCH = "watch";
    // 悬浮球点击
    String REPORT_CLICK_SOURCE_FLOAT_WINDOW = "floatingWindow";
    // 卡片源包名到点击来源的映射表
    @SuppressLint("NewApi")
    Map<String, String> SOURCE_MAP = Collections.unmodifiableMap(Map.of(
            "com.hihonor.android.launcher", REPORT_CLICK_SOURCE_DESKTOP,
            "com.hihonor.hiboard", REPORT_CLICK_SOURCE_NEGATIVE_ONE_SCREEN
    ));
    String TARGET_PKG = "targetPkg";
    String BLUETOOTH_TYPE = "blueToothType";
    String APP_PACKAGE_NAME = "appPackageName";
    String UNKNOWN = "unknown";
    // 开启关闭开关
    String SWITCH_VALUE = "switchValue";
    // 打开
    String REPORT_VALUE_ON = "on";
    // 关闭
    String REPORT_VALUE_OFF = "off";
    String SWITCH_METHOD = "switchMethod";
    // 开关名称
    String SWITCH_NAME = "switchName";
    // 通知栏活动信息
    String REPORT_REMIND_METHOD_NOTIFIER = "notifier";
    // 耳机提醒
    String REPORT_REMIND_METHOD_HEADSET = "headset_remind";
    // 悬浮球提醒
    String REPORT_REMIND_METHOD_FLOATWINDOW = "floatWindow";
    /**
     * REPORT_REMIND_METHOD_HEADSET and REPORT_CLICK_SOURCE_HEADSET_REMIND share "headset_remind",
     * but the float-window values differ: "floatWindow" here versus "floatingWindow" for the click
     * source.
     */
    String REPORT_REMIND_METHOD_HOMEPAGE = "homepage";
    String REPORT_REMIND_METHOD_ALL = "all";
    String SOURCE_PACKAGE = "sourcePackage";
    String INSTALLED = "installed";
    /**
     * FLOAT_BALL_CHANNEL_ID, NOTIFICATION_CHANNEL_ID and VOICE_REMIND_CHANNEL_ID are values, not
     * key names; the key they would go under is REPORT_CHANNEL_ID, "channelID".
     */
    String FLOAT_BALL_CHANNEL_ID = "0004000300000000";
    // 卡片展开
    String FLOAT_BOLL_STATUS_EXPANDED = "expanded";
    /**
     * The FLOAT_BOLL_STATUS_* strings are values; the FLOATBALL_* names that follow are coordinate
     * key names.
     */
    String FLOAT_BOLL_STATUS_CONTRACTION = "contraction";
    String FLOATBALL_POINT_X = "pointX";
    String FLOATBALL_POINT_Y = "pointY";
    String FLOATBALL_START_Y = "startY";
    String FLOATBALL_START_X = "startX";
    String FLOATBALL_END_Y = "endY";
    String FLOATBALL_END_X = "endX";

    // 点击来源取值
    @interface Source {
    }

    // 卡片消失原因值
    interface DisappearCode {
        /**
         * Codes are digit strings, not ints, so they must be compared with String.equals.
         */
        String OVERTIME = "0";
        String USER = "1";
        String DISAPPEAR = "2";
    }

    // 呈现失败code
    interface NotificationFailedType {
        /**
         * Failure codes run from "101" to "106" as strings, one per name with no repeats.
         */
        String SWITCH_OFF = "101";
        String OBJECT_NULL = "102";
        String IGNORE_BUSINESS = "103";
        String BUSINESS_SWITCH_IFF = "104";
        String QUERY_BUSINESS_SWITCH_ERROR = "105";
        String QUERY_BUSINESS_CHANNEL_OFF = "106";
    }

    /**
     * Three values are digit strings but MCP_ADD is the word "mcp", so these values cannot be
     * parsed as integers.
     */
    interface SourceType {
        String YOYO_ADD = "0";
        String THIRD_ADD = "1";
        String PUSH_ADD = "2";
        String MCP_ADD = "mcp";
    }

    String NOTIFICATION_CHANNEL_ID = "0004000400000000";
    String VOICE_REMIND_CHANNEL_ID = "0004000500000000";

    /**
     * The nested SOURCE, ACTION and APP_PACKAGE_NAME equal the outer constants of the same names;
     * inside this interface the bare names resolve to the nested ones.
     */
    interface RecallParameter {
        String SOURCE = "source";
        String ACTION = "action";
        // 卡片添加操作
        String SOURCE_ADD_CARD = "add_card";
        // 推送添加服务操作
        String SOURCE_PUSH_ADD = "push_add";
        // 搜索添加服务操作
        String SOURCE_SEARCH_ADD = "search_add";
        // 服务详情页添加服务操作
        String SOURCE_SERVICE_SETTING = "service_setting";
        // YOYO 同意授权
        String SOURCE_YOYO_AGREEMENT = "yoyo_agreement";
        // 操作的回寻类型
        String RECALL_TYPE = "recallType";
        String RESULT_LIST = "resultList";
        String RECALL_RESULT_CODE = "recallResultCode";
        /**
         * The three recall result values are digit strings; RESULT_CODE is a separate key from
         * RECALL_RESULT_CODE.
         */
        String RECALL_RESULT_CODE_SUCCESS = "0";
        String RECALL_RESULT_CODE_PARTIAL_SUCCESS = "1";
        String RECALL_RESULT_CODE_FAIL = "2";
        String RESULT_CODE = "resultCode";

        String DIALOG_OPERATION = "dialogOperation";

        String CLICK = "click";
        String BUTTON = "button";
        String APP_PACKAGE_NAME = "appPackageName";

        // 点击回寻提示条
        String CLICK_RECALL_APP_SUGGESTION = "click_recall_appSuggestion";
        // tv端添加卡片
        String TV_ADD_CARD = "tv_add_card";
    }

}
