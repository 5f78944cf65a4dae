/*
 * Sends a click event, under a fixed event id, for an account reminder card shown in the financial
 * context; the business name, provider, package, booth, click area and material id are attached as
 * string fields.
 */
package com.hihonor.assistant.accountremind.utils;

import com.hihonor.assistant.report.ReportBuilders;

/**
 * AccountRemindReportUtils类
 */
public class AccountRemindReportUtils {
    public static final String TAG = "AccountRemindReportUtils";

    /**
     * 上报卡片在金融类的点击事件
     *
     * @param pkgName    跳转包名
     * @param com        provider
     * @param clickArea  点击区域类型，头部标语、中心内容、向右箭头、眼睛图标、头像、操作区域
     * @param materialId 服务中台唯一标识ID
     * @param boothName  卡片所在业务
     */
    public static void reportFinancialCardClick(String pkgName, String com, String clickArea, String materialId,
                                                String boothName) {
        // The com argument becomes the "provider" field; jumpToMagicVoice passes the link's
        // package name for both provider and package.
        ReportBuilders.newHaOperWithUdidReportEventBuilder("881600010034")
                .putString("business", AccountRemindConstants.ACCOUNT_REMIND_BUSINESS)
                .putString("provider", com)
                .putString("appPackageName", pkgName)
                .putString("boothName", boothName)
                .putString("clickArea", clickArea)
                .putString("uniqueId", materialId)
                .build()
                .report();
    }
}
