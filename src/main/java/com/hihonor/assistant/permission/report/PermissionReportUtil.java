/*
 * Sends the permission business's analytics events through ReportBuilders. reportSwitchStatus
 * posts one Hiview event carrying a switch name and value. reportPermissionDisplay and
 * reportPermissionClick log their arguments, then post one event to both HIVIEW and HIANALY. Each
 * builder is filled, built and reported in a single chain, so nothing is kept between calls.
 */
package com.hihonor.assistant.permission.report;

import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.report.ReportType;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 权限上报类
 *
 */
public class PermissionReportUtil {
    private static final String TAG = "PermissionReportUtil";

    /**
     * 开关状态上报
     */
    public static void reportSwitchStatus(String yoyoPermissionSwitch, String switchStatusOn) {
        // Both arguments are sent as given, with no null or value check, under the keys switchName
        // and switchValue.
        ReportBuilders.newHiviewBuilder(991690034)
                .putString("switchName", yoyoPermissionSwitch)
                .putString("switchValue", switchStatusOn)
                .build()
                .report();
    }

    /**
     * 权限卡片展示上报
     * @param businessId
     * 卡片业务ID
     * @param source
     * 数据触发来源
     * @param businessType
     * 子业务类型
     */
    public static void reportPermissionDisplay(String businessId, String source, String businessType) {
        LogUtil.info(TAG, "reportTrainDisplay called with: businessId = [" + businessId + "],clickSource =[" + source + "], businessType = [" + businessType);
        // Only businessId, clickSource and businessType vary per call. Every other field is sent
        // with the fixed zero or empty value written here, so each record carries the full set of
        // keys.
        ReportBuilders.newMultipleReportBuilder(991691005, new ReportType[]{ReportType.HIVIEW, ReportType.HIANALY})
                .putString("businessId", businessId)
                .putString("clickSource", source)
                .putString("businessType", businessType)
                .putInt("isAuth", 0)
                .putString("sessionId", "")
                .putInt("urgentImportance", 0)
                .putInt("expectedDuration", 0)
                .putString("sourceType","")
                .putString("sourcePackage", "")
                .putInt("isScreenLock", 0)
                .putString("topOneApp","")
                .putString("reason","")
                .build()
                .report();
    }

    /**
     * 权限卡片点击上报
     * @param businessId
     * 卡片业务ID
     * @param source
     * 数据来源
     * @param businessType
     * 子业务类型
     * @param clickArea
     * 点击区域
     */
    public static void reportPermissionClick(String businessId, String source, String businessType, int clickArea) {
        LogUtil.info(TAG, "reportTrainClick called with: businessId =[" + businessId + "], source = [" + source + "], businessType = [" + businessType + "]" + "clickArea = [" + clickArea + "]");
        // Apart from the three caller strings, clickArea is the only field that varies; the rest
        // are fixed. The source argument is reported under the key clickSource, as in the display
        // event.
        ReportBuilders.newMultipleReportBuilder(991691006, new ReportType[]{ReportType.HIVIEW, ReportType.HIANALY})
                .putString("businessId", businessId)
                .putString("clickSource", source)
                .putString("businessType", businessType)
                .putInt("isAuth", 0)
                .putString("sessionId", "")
                .putInt("isInstallWechat", 0)
                .putInt("isInstallNorsabex", 0)
                .putString("sourcePackage", "")
                .putInt("clickArea", clickArea)
                .build()
                .report();
    }

}
