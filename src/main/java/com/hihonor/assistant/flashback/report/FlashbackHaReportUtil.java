/*
 * Sends the flashback card's analytics events through ReportBuilders.newHiAnalyticsBuilder.
 * reportDisplay, reportClick and reportDisappear each log their arguments, then build one event
 * under its own numeric event id and report it at once. All three store the source under
 * "clickSource" and add business = "flashback" through BUSINESS_KEY and BUSINESS_TYPE_FLASHBACK.
 */
package com.hihonor.assistant.flashback.report;

import com.hihonor.assistant.flashback.constant.FlashbackConstant;
import com.hihonor.assistant.flashback.util.LogUtil;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.report.ReportConstant;
import com.hihonor.assistant.utils.CommonLibTools;

/**
 * FlashbackHaReporter, 回溯卡片埋点上报
 *
 */
public class FlashbackHaReportUtil {
    public static final String TAG = "FlashbackHaReportUtil";

    /**
     * 卡片展示上报
     *
     * @param businessId    业务ID
     * @param source        源
     * @param businessType  业务类型
     * @param sourceType    源类型
     * @param sourcePackage 源包名
     */
    public static void reportDisplay(String businessId, @ReportConstant.Source String source,
        String businessType, String sourceType, String sourcePackage) {
        // LogUtil here is the flashback util class, not the assistant utils one, and takes a
        // format string with %s placeholders followed by the values.
        LogUtil.info(TAG, "reportDisplay called with: businessId = [%s],clickSource =[%s], "
                + "businessType = [%s],sourceType = [%s],sourcePackage = [%s]", businessId,
            source, businessType, sourceType, sourcePackage);

        // Display is the only event that adds lock state and an empty topOneApp; isScreenLock is 1
        // while CommonLibTools reports the screen locked and 0 otherwise, and the event id is
        // passed as a String.
        ReportBuilders.newHiAnalyticsBuilder(String.valueOf(991691005))
                .putString("businessId", businessId)
                .putString("clickSource", source)
                .putString("businessType", businessType)
                .putString("sourceType", sourceType)
                .putString("topOneApp", "")
                .putString("sourcePackage", sourcePackage)
                .putInt("isScreenLock", CommonLibTools.isScreenLocked() ? 1 : 0)
                .putString(FlashbackConstant.BUSINESS_KEY, FlashbackConstant.BUSINESS_TYPE_FLASHBACK)
                .build()
                .report();
    }

    /**
     * 回溯卡片点击事件上报
     *
     * @param businessId    业务ID
     * @param source        源
     * @param businessType  业务类型
     * @param sourcePackage 源包名
     */
    public static void reportClick(String businessId, @ReportConstant.Source String source,
        String businessType, String sourcePackage) {
        LogUtil.info(TAG, "reportClick called with: businessId =[%s], source = [%s], "
            + "businessType = [%s], sourcePackage = [%s]", businessId, source, businessType, sourcePackage);

        // Click carries only businessId, source, businessType and sourcePackage, with no
        // sourceType, topOneApp or lock state.
        ReportBuilders.newHiAnalyticsBuilder(String.valueOf(991691006))
                .putString("businessId", businessId)
                .putString("clickSource", source)
                .putString("businessType", businessType)
                .putString("sourcePackage", sourcePackage)
                .putString(FlashbackConstant.BUSINESS_KEY, FlashbackConstant.BUSINESS_TYPE_FLASHBACK)
                .build()
                .report();
    }

    /**
     * 回溯卡片消失事件上报
     *
     * @param businessId   businessId
     * @param source       source
     * @param businessType businessType
     * @param reason       reason
     */
    public static void reportDisappear(String businessId, @ReportConstant.Source String source,
        String businessType, String reason) {
        LogUtil.info(TAG,
            "reportDisappear called with: businessId = [%s], source = [%s], "
                    + "businessType = [%s], reason = [%s]",
            businessId, source, businessType, reason);

        // Disappear sends reason in place of sourcePackage.
        ReportBuilders.newHiAnalyticsBuilder(String.valueOf(991691007))
                .putString("businessId", businessId)
                .putString("clickSource", source)
                .putString("businessType", businessType)
                .putString(FlashbackConstant.BUSINESS_KEY, FlashbackConstant.BUSINESS_TYPE_FLASHBACK)
                .putString("reason", reason).build()
                .report();
    }
}
