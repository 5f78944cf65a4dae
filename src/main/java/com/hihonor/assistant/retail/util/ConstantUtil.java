package com.hihonor.assistant.retail.util;

/**
 * 业务常量
 *
 */
public class ConstantUtil {
    /**
     * default int
     */
    public static final int DEFAULT_INT = -1;

    /**
     * 视频播放配置
     */
    public static final String VIDEO_PLAY_CONFIG = "retail_video_play_config";

    /**
     * 下载资源包广播action
     */
    public static final String DOWNLOAD_RES_SUCCESS_BROADCAST = "com.hihonor.assistant.retail.resource.download";

    /**
     * AI字幕场景id
     */
    public static final String SCENE_TRANSLATORS = "ai_subtitles";

    /**
     * 填表场景
     */
    public static final String SCENE_FILL_TABLE = "fill_table";

    /** 会议纪要 */
    public static final String SCENE_AI_MEETING = "ai_metting_minutes";

    /** 应用自动续费检测 */
    public static final String SCENE_AUTO_RENEW = "app_automatic_renewal_check";

    /**
     * 取外卖场景
     */
    public static final String SCENE_ACTION_TAKE_OUT = "magic_action_takeout";

    /**
     * 手机日历包名
     */
    public static final String CALENDAR_PACKAGE_NAME = "com.hihonor.calendar";

    /**
     * 手机日历跳转Activity名称
     */
    public static final String JUMP_CALENDAR_ACTIVITY_NAME = "com.android.calendar.AllInOneActivity";

    /**
     * LAUNCHER
     */
    public static String LAUNCHER = "com.hihonor.android.launcher.unihome.UniHomeLauncher";

    /**
     * 资源文件夹目录
     */
    public static final String RES_DIR_NAME = "resource";

    /**
     * 下载缓存文件夹目录
     */
    public static final String RES_CACHE_DIR_NAME = "resource_cache";

    /**
     * HTTP缓存文件夹目录
     */
    public static final String HTTP_CACHE_PATH = "httpCache";
}
