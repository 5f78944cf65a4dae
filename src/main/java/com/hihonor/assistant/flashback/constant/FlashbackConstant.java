/*
 * Holds the shared string keys and fixed values of the flashback feature: URI scheme and host,
 * parameter keys such as traceUID and sessionID, switch names, trigger names and game scene codes.
 * BUSINESS ("flashback") is both the fence business name in FlashBackFenceManager and the business
 * column value queried in FlashBackFenceHandler, with BUSINESS_KEY naming that column. The HA
 * reports put BUSINESS_TYPE_FLASHBACK under BUSINESS_KEY, and FbIntentService passes
 * REPORT_BUSINESS_TYPE as the business type.
 */
package com.hihonor.assistant.flashback.constant;

/**
 * FlashbackConstant
 *
 */
public class FlashbackConstant {
    /**
     * HOST
     */
    public static final String HOST = "assistant.hihonor.com";

    /**
     * SCHEME
     */
    public static final String SCHEME = "assistant";

    /**
     * TRACEUID_KEY
     */
    public static final String TRACEUID_KEY = "traceUID";

    /**
     * SESSIONID_KEY
     */
    public static final String SESSIONID_KEY = "sessionID";

    /**
     * SERVICEUID_KEY
     */
    public static final String SERVICEUID_KEY = "serviceUID";

    /**
     * BUSINESS_KEY
     */
    public static final String BUSINESS_KEY = "business";

    /**
     * APPPACKAGENAME_KEY
     */
    public static final String APPPACKAGENAME_KEY = "appPackageName";

    /**
     * CARDTYPE_KEY
     */
    public static final String CARDTYPE_KEY = "cardType";

    /**
     * PROVIDER_KEY
     */
    public static final String PROVIDER_KEY = "provider";

    /**
     * BUSINESS
     */
    public static final String BUSINESS = "flashback";

    /**
     * 上报业务类型
     */
    public static final String REPORT_BUSINESS_TYPE = "flashback-game-";

    /**
     * 服务触发器
     */
    public static class TriggerName {
        /**
         * 快捷指令广播接收器
         */
        public static final String FLASHBACK_SERVICE_TRIGGER = "com.hihonor.assistant.FLASHBACK_SWITCH";

        /**
         * 场景组装器
         */
        public static final String FLASHBACK_BUSINESS_ASSEMBLER = "FlashbackAsm";
    }

    /**
     * 回溯卡片点击埋点 业务类型
     */
    public static final String BUSINESS_TYPE_FLASHBACK = "flashback";

    /**
     * yoyo回溯总开关
     */
    public static final String YOYO_FLASHBACK_SWITCH = "yoyo_flashback";

    /**
     * 回溯 notification 子开关
     */
    public static String NOTIFICATION_SWITCH = "notification_flashback";

    /**
     * 灵动视界子开关
     */
    public static String AOD_DYNAMIC_DISPLAY_SWITCH = "aod_dynamic_display_flashback";

    /**
     * 游戏搜索跳转地址目录
     */
    public static final String SETTING_GAME_DETAIL = "settingGameDetail";
    /**
     * Shares the game-search heading above SETTING_GAME_DETAIL; like that key it is a fixed
     * lower-camel-case string, so changing the value changes what readers of the key look up.
     */
    public static final String SETTING_GAME_DESCRIPTION = "settingGameDescription";

    /**
     * 回溯 AOD 开关变化的通知
     */
    public static final String FB_AOD_SWITCH_UPDATE_FLAG = "floatwindow_aod_switch_update_flag";

    /**
     * 悬浮窗回溯开关
     */
    public static final String FLOATWINDOW_FLASHBACK_SWICTH = "floatwindow_flashback";

    /**
     * ENABLE_FULL_SCREEN_AOD
     */
    public static final String ENABLE_FULL_SCREEN_AOD = "enable_full_screen_AOD";

    /**
     * HA operate
     */
    public static final String REPORT_HA_OPERATE_CONTENT = "reportHAOperateContent";

    /**
     * EventType
     */
    public interface EventType {
        /**
         * Game scene codes are numeric strings, not ints, running from "1" for fly to "6" for
         * choose, so compare them with String.equals or a string switch.
         */
        String GAME_SCENE_TYPE_FLY = "1";
        String GAME_SCENE_TYPE_SHRINK_RING = "2";
        String GAME_SCENE_TYPE_REVIVE = "3";
        String GAME_SCENE_TYPE_GAME_OVER = "4";
        String GAME_SCENE_TYPE_GAME_MATCH = "5";
        /**
         * "6" is the highest code in use; a new scene type needs a new, unused string here.
         */
        String GAME_SCENE_TYPE_GAME_CHOOSE = "6";
    }

    /**
     * aod 动画数据
     */
    public static String DYNAMIC_INSTANCEID = "dynamicInstanceId";

    /**
     * 是否暗黑模式
     */
    public static String IS_DARK_MODE = "isDarkMode";

    /**
     * 右侧横屏模式
     */
    public static String IS_RIGHT_LAYOUT = "isRightLayout";

    /**
     * 一秒的毫秒数
     */
    public static long SECOND = 1000L;

    /**
     * ChildSwitchType
     */
    public interface ChildSwitchType {
        /**
         * aod子类开关
         */
        String AOD = "aod_dynamic_display";

        /**
         * Notification child switch
         */
        String NOTIFICATION = "notification";
    }

}
