package com.hihonor.assistant.navigation.utils;

/**
 * 常量类
 */
public interface NavigationConstants {
    /**
     * 高德包名
     */
    String AMAP_PACKAGE_NAME = "com.autonavi.minimap";

    /**
     * 百度包名
     */
    String BAIDU_PACKAGE_NAME = "com.baidu.BaiduMap";

    /**
     * 导航大脑业务id
     */
    String BRAIN_BUSINESS_NAVIGATION = "NavigationAsm";

    /**
     * 导航开关切换action
     */
    String BRAIN_TRIGGER_SWITCH = "com.hihonor.assistant.NAVIGATION_SWITCH";

    /**
     * 用户移除卡片时的回调
     */
    String BRAIN_TRIGGER_REMOVE_CARD = "com.hihonor.assistant.NAVIGATION_REMOVE_CARD";

    /**
     * 导航业务id
     */
    String BUSINESS_TYPE_NAVIGATION = "navigation";

    /**
     * 导航卡片SummaryId
     */
    int SUMMARYID_NAVIGATION = 2014;

    /**
     * 导航卡片channelId
     */
    String CHANNELID_NAVIGATION = "1015";

    /**
     * 导航dynamicInstanceId
     */
    String DYNAMIC_INSTANCEID = "dynamicInstanceId";

    /**
     * 灭屏显亮屏总开关key
     */
    String AOD_DYNAMIC_DISPLAY_SWITCH = "aod_dynamic_display_navigation";

    /**
     * 导航卡片开关
     */
    String WIDGET_NAVIGATION_SWITCH = "card_navigation";

    /**
     * 通知栏开关
     */
    String NOTIFICATION_SWITCH = "notification_navigation";

    /**
     * 打开开关.
     */
    String ON_DISPLAY_SUCCESS = "1";

    /**
     * 显示状态-normal.
     */
    String DISPLAY_NORMAL = "normal";

    /**
     * 显示状态-normal_2x2.
     */
    String DISPLAY_NORMAL_2X2 = "normal_2x2";

    /**
     * card端卡片展示状态
     */
    String DISPLAY_STATUS = "displayStatus";

    /**
     * 负一屏卡片尺寸 1:2*4
     */
    int CARD_SIZE_2X4 = 1;

    /**
     * 负一屏卡片尺寸 2:2*2
     */
    int CARD_SIZE_2X2 = 2;

    /**
     * 卡片移除原因
     */
    interface InteractionReason {
        /**
         * 清除数据
         */
        String CLEAR_DATA = "INTERACTION_REMOVE_REASON_CLEAR_DATA";
        /**
         * 包情况改变
         */
        String PACKAGE_CHANGED = "INTERACTION_REMOVE_REASON_PACKAGE_CHANGED";

        /**
         * 包停用
         */
        String PACKAGE_STOPPED = "INTERACTION_REMOVE_REASON_PACKAGE_STOPPED";

        /**
         * 包挂起
         */
        String PACKAGE_SUSPENDED = "INTERACTION_REMOVE_REASON_PACKAGE_SUSPENDED";

        /**
         * 包展示冲突
         */
        String DISPLAY_CONFLICT = "INTERACTION_REMOVE_REASON_DISPLAY_CONFLICT";

        /**
         * 未知移除
         */
        String UNKNOWN = "INTERACTION_REMOVE_REASON_UNKNOWN";
    }

    /**
     * 用户移除卡片的原因( 1.长按移除,2.滑动移除).
     */
    interface UserRemoveReason {
        /**
         * longClickRemove
         */
        String LONG_CLICK_REMOVE = "longClickRemove";
        /**
         * slideRemove
         */
        String SLIDE_REMOVE = "slideRemove";
    }

    /**
     * 三级子开关类型
     */
    interface ChildSwitchType {
        /**
         * aod_dynamic_display
         */
        String AOD = "aod_dynamic_display";
        /**
         * hiboard_card_set
         */
        String HIBOARD_CARD = "hiboard_card_set";
        /**
         * launcher_card_set
         */
        String LAUNCHER_CARD = "launcher_card_set";
        /**
         * notification
         */
        String NOTIFICATION = "notification";
        /**
         * multi_device_card_set
         */
        String MULTI_DEVICE_CARD = "multi_device_card_set";
    }

    /**
     * Booth类型
     */
    int BOOTH_LAUNCHER = 1;

    /**
     * Booth类型
     */
    int BOOTH_HI_BOARD = 2;

    /**
     * 负一屏卡片三级开关
     */
    String HIBOARD_CARD_SET = "hiboard_card_set_navigation";

    /**
     * 桌面卡片三级开关
     */
    String LAUNCHER_CARD_SET = "launcher_card_set_navigation";

    /**
     * 导航Yoyo开关
     */
    String YOYO_NAVIGATION_SWITCH = "yoyo_navigation";
}
