package com.hihonor.assistant.splitscreen.support;

/**
 * Split screen Management
 */
public class SplitScreenConstants {
    /**
     * SPLIT_SCREEN_BUSINESS
     */
    public static final String SPLIT_SCREEN_BUSINESS = "SplitScreen";

    /**
     * DISAPPEAR_SPLIT_SCREEN_FLOAT_BALL_TRIGGER
     */
    public static final String DISAPPEAR_SPLIT_SCREEN_FLOAT_BALL_TRIGGER = "com.hihonor.assistant.SPLIT_SCREEN_FLOAT_BALL_CLOSE";

    /**
     * DISAPPEAR_SPLIT_SCREEN_SERVICE_FLOAT_BALL_TRIGGER
     */
    public static final String DISAPPEAR_SPLIT_SCREEN_SERVICE_FLOAT_BALL_TRIGGER = "com.hihonor.assistant.SPLIT_SCREEN_SERVICE_FLOAT_BALL_CLOSE";

    /**
     * DISAPPEAR_SPLIT_SCREEN_CLICK_BALL_TRIGGER
     */
    public static final String DISAPPEAR_SPLIT_SCREEN_CLICK_BALL_TRIGGER = "com.hihonor.assistant.SPLIT_SCREEN_CLICK_BALL";

    /**
     * DISAPPEAR_SPLIT_SCREEN_CLICK_SERVICE_FLOAT_BALL_TRIGGER
     */
    public static final String DISAPPEAR_SPLIT_SCREEN_CLICK_SERVICE_FLOAT_BALL_TRIGGER = "com.hihonor.assistant.SPLIT_SCREEN_CLICK_SERVICE_BALL";

    /**
     * DISPLAY_SPLIT_SCREEN_BALL_SHOW_TRIGGER
     */
    public static final String DISPLAY_SPLIT_SCREEN_BALL_SHOW_TRIGGER = "com.hihonor.assistant.SPLIT_SCREEN_FLOAT_BALL_SHOW";

    /**
     * DISPLAY_SPLIT_SCREEN_FLOAT_BALL_TRIGGER
     */
    public static final String DISPLAY_SPLIT_SCREEN_FLOAT_BALL_TRIGGER = "com.hihonor.assistant.SPLIT_SCREEN_FLOAT_BALL_OPEN";

    /**
     * SUPPORT_SPLIT_SCREEN_ARRAY_KEY
     */
    public static final String SUPPORT_SPLIT_SCREEN_ARRAY_KEY = "HW_MUTILWINDOW_WHITELIST_APP";

    /**
     * SUPPORT_SPLIT_SCREEN_METHOD
     */
    public static final String SUPPORT_SPLIT_SCREEN_METHOD = "getHwMultiWindowAppControlLists";

    /**
     * SPLITSCREEN_SERVICE_TRIGGER
     */
    public static final String SPLITSCREEN_SERVICE_TRIGGER = "com.hihonor.assistant.SPLIT_SCREEN_SWITCH";

    /**
     * 微信跳转任务栈ID
     */
    public static final String SPLIT_SCREEN_FIRST_TASK_ID = "firstTaskId";

    /**
     * 被分屏的二级页面包名
     */
    public static final String SPLIT_SCREEN_FIRST_PKG_NAME = "firstPackageName";

    /**
     * 被分屏的二级页面组件信息
     */
    public static final String SPLIT_SCREEN_FIRST_COMPONENT = "firstComponent";

    /**
     * 规则引擎包非实质性信息，仅包含应用名称和应用图标url
     */
    public static final String SPLIT_SCREEN_FIRST_APP_INFO = "firstAppInfo";

    /**
     * 第一微服务跳转的picUrl
     */
    public static final String SPLIT_SCREEN_FIRST_ICON_URL = "firstIconUrl";

    /**
     * 第一微服务跳转的serviceType
     */
    public static final String SPLIT_SCREEN_FIRST_SERVICE_TYPE = "firstServiceType";

    /**
     * 规则引擎返回的触发栅栏
     */
    public static final String SPLIT_SCREEN_TRIGGER_FENCE = "triggerFence";

    /**
     * 规则引擎返回的城市
     */
    public static final String SPLIT_SCREEN_CITY = "city";

    /**
     * 规则引擎返回的firstAppearance
     */
    public static final String SPLIT_SCREEN_DISPALY_TYPE = "firstAppearance";

    /**
     * 规则引擎返回的operationTime
     */
    public static final String SPLIT_SCREEN_OPERATION_TIME = "operationTime";

    /**
     * 规则引擎返回的sessionId
     */
    public static final String SPLIT_SCREEN_SESSION_ID = "sessionId";

    /**
     * 规则引擎返回的title
     */
    public static final String SPLIT_SCREEN_TITLE = "title";

    /**
     * 设置界面分屏悬浮球GTA上报的type
     */
    public static final String SPLIT_SCREEN_TYPE_REMOVE_BALL = "vanish_ball";

    /**
     * 敲门的动画类型
     */
    public static final String SPLIT_SCREEN_TYPE_LOADING = "knock_door";

    /**
     * 规则引擎返回的atomicMiniApp1
     */
    public static final String SPLIT_SCREEN_REPORT_PRIMARY_APP = "atomicMiniApp1";

    /**
     * 规则引擎返回的atomicMiniApp1CP
     */
    public static final String SPLIT_SCREEN_REPORT_PRIMARY_CP = "atomicMiniApp1CP";

    /**
     * 规则引擎返回的primaryPkgName包名
     */
    public static final String SPLIT_SCREEN_REPORT_PRIMARYPKGNAME = "primaryPkgName";

    /**
     * 规则引擎返回的atomicMiniApp2
     */
    public static final String SPLIT_SCREEN_REPORT_SECONDARY_APP = "atomicMiniApp2";

    /**
     * 规则引擎返回的atomicMiniApp2CP
     */
    public static final String SPLIT_SCREEN_REPORT_SECONDARY_CP = "atomicMiniApp2CP";

    /**
     * 规则引擎返回的secondaryPkgName包名
     */
    public static final String SPLIT_SCREEN_REPORT_SECONDARYPKGNAME = "secondaryPkgName";

    /**
     * 第二微服务跳转的serviceType
     */
    public static final String SPLIT_SCREEN_SECOND_SERVICE_TYPE = "secondServiceType";

    /**
     * 第二微服务跳转的picUrl
     */
    public static final String SPLIT_SCREEN_SECOND_ICON_URL = "secondIconUrl";

    /**
     * 拉起的应用的任务栈ID
     */
    public static final String SPLIT_SCREEN_SECOND_TASK_ID = "secondTaskId";

    /**
     * 被分屏的一级页面包名
     */
    public static final String SPLIT_SCREEN_SECOND_PKG_NAME = "secondPackageName";

    /**
     * 被分屏的一级页面组件信息
     */
    public static final String SPLIT_SCREEN_SECOND_COMPONENT = "secondComponent";

    /**
     * 规则引擎包非实质性信息，仅包含应用名称和应用图标url
     */
    public static final String SPLIT_SCREEN_SECOND_APP_INFO = "secondAppInfo";

    /**
     * 静默分屏状态通知Intent
     */
    public static final String DELETE_ACTIVITY_INTENT = "com.hihonor.assistant.deleteActivity";

    /**
     * 当前页面Activity
     */
    public static final String CURRENT_PAGE_ACTIVITY = "currentPageActivity";

    /**
     * 删除次数
     */
    public static final String DELETE_TIMES = "deletetimes";

    /**
     * yoyo分屏开关
     */
    public static final String YOYO_SPLITSCREEN_SWITCH = "yoyo_SplitScreen";

    /**
     * 悬浮球分屏开关
     */
    public static final String FLOATWINDOW_SPLITESCREEN_SWITCH = "floatwindow_SplitScreen";

    /**
     * 期望引导时长
     */
    public static final String EFFECTIVE_TIME = "effectiveTime";

    /**
     * 次数
     */
    public static final String TIMES = "times";

    /**
     * 判断是否显示悬浮球还是yoyo界面
     */
    public static final String FLOAT_WINDOW = "floatwindow";

    /**
     * 下划线
     */
    public static final String SEPARATOR_UNDER_LINE = "_";

    /**
     * 时长
     */
    public static final String DURING = "during";

    /**
     * 未知
     */
    public static final String UNKNOWN = "UK";

    /**
     * 分屏业务触发器
     */
    public static final String BUSINESS_SPLIT_SCREEN_TRIGGER = "SplitScreenBusinessAssembler";

    /**
     * 业务类型
     */
    public static final String BUSINESS_TYPE_SPLIT_SCREEN = "SplitScreen";

    /**
     * 业务类型
     */
    public static final String BUSINESS_TYPE_SPLITSCREEN = "SplitScreen";

    /**
     * 服务分屏
     */
    public static final String BUSINESS_TYPE_SERVICE_SPLIT_SCREEN = "ServiceSplitScreen";

    /**
     * 关闭分屏的方式
     */
    public static final String CLOSE_SPLIT_SCREEN_TYPE = "closeType";

    /**
     * 延时显示悬浮球的时长
     */
    public static final long SPLIT_FLOAT_BALL_DELAY_MILLIS = 5 * 1000L;
}
