/*
 * Defines the click-area codes for the settings entrance and reports each click as a daily-active
 * event. Every report uses one fixed event ID and stores the area code under the clickArea key.
 */
package com.hihonor.assistant.support;

import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 大模块上报工具类
 */
public class BaseModuleReportUtil {

    private static final String TAG = "BaseModuleReportUtil";

    /**
     * Event ID passed to the daily report builder for every settings-entrance click.
     */
    private static final String ID_881600010009 = "881600010009";

    /**
     * 0：更多
     */
    public static final String CLICK_AREA_MORE = "0";

    /**
     * 1: 通勤报文
     */
    public static final String CLICK_AREA_COMMUTE_MESSAGE = "1";

    /**
     * 2: 扩展业务
     */
    public static final String CLICK_AREA_EXPAND_BUSINESS = "2";
    /**
     * 3: 设置
     */
    public static final String CLICK_AREA_SET_UP = "3";
    /**
     * 4:个性化推荐
     */
    public static final String CLICK_AREA_PERSONALIZE = "4";
    /**
     * 5:个人信息采集清单
     */
    public static final String CLICK_AREA_PERSONAL_COLLECT = "5";

    /**
     * 6:个人信息第三方共享清单
     */
    public static final String CLICK_AREA_PERSONAL_SHARE = "6";

    /**
     * 7:关于
     */
    public static final String CLICK_AREA_ABOUT = "7";

    /**
     * 8:检查新版本
     */
    public static final String CLICK_AREA_CHECK_UPDATE = "8";

    /**
     * 9:更多
     */
    public static final String CLICK_AREA_ABOUT_MORE = "9";
    /**
     * 10:二次确认
     */
    public static final String CLICK_AREA_STOP_YOYO_SERVICE = "10";
    /**
     * 11:二次确认X
     */
    public static final String CLICK_AREA_STOP_YOYO_SERVICE_CANCEL = "11";
    /**
     * 12:二次确认确认
     */
    public static final String CLICK_AREA_STOP_YOYO_SERVICE_CONFIRM = "12";

    /**
     * 13: 消息中心入口
     */
    public static final String CLICK_AREA_NOTIFY = "13";

    /**
     * 上报进入设置埋点
     * @param clickArea 点击区域
     */
    public static void reportClickSettingEntrance(final String clickArea) {
        // Logs the area, then builds the event and sends it through all supported report channels.
        // Any string is accepted here; the CLICK_AREA constants are the codes this class defines.
        LogUtil.info(TAG, "reportClickSettingEntrance, clickArea: " + clickArea);
        ReportBuilders.newDayLiveReportBuilder(ID_881600010009)
                .putString("clickArea", clickArea)
                .build()
                .reportSupportedByAllChannels();
    }
}
