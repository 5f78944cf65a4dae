/*
 * Builds and sends analytics events for third-party card business. Display, disappear and
 * third-service reports put their fields directly on a builder. report and reportSendThird first
 * build a LinkedHashMap of common fields from a BrainDataEntity and add any extra keys. A private
 * report method then copies the map onto a builder that targets both HIVIEW and HIANALY. The
 * common-data path labels every event as "CarCtrl" business from the "negativeOneScreen" package.
 */
package com.hihonor.assistant.third.report;

import androidx.annotation.NonNull;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.database.entity.ThirdDataEntity;
import com.hihonor.assistant.report.MultipleReportEventBuilder;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.report.ReportConstant;
import com.hihonor.assistant.report.ReportType;
import com.hihonor.assistant.third.utils.LogUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.RomUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * ThirdReporterUtils
 */
public class ThirdReporterUtils {
    /**
     * These are event ids for the public report(int, BrainDataEntity); reportSendThird always
     * sends REPORT_SEND_THIRD.
     */
    public static final int REPORT_DISAPPEAR = 991692005;
    public static final int REPORT_REFRESH = 991692012;
    public static final int REPORT_SEND_THIRD = 991692111;
    private static final String TAG = "ThirdReporterUtils";
    private static final String TYPE_BETA = "0";
    private static final String TYPE_PRODUCE = "1";
    private static final String TYPE_DEMO = "2";

    /**
     * 上报卡片出现
     *
     * @param businessId     数据库ID
     * @param source         来源
     * @param businessType   业务类型
     * @param urgentImportance 紧急程度
     * @param expectedDuration 卡片期望展示时长
     * @param sourceType 卡片来源类型
     * @param sourcePackage 卡片来源包名
     */
    public static void reportDisplay(String businessId, @ReportConstant.Source String source,
        String businessType, int urgentImportance, int expectedDuration, String sourceType, String sourcePackage) {
        LogUtil.info(TAG, "reportCarCtrlDisplay called with: businessId = [" + businessId + "], source = "
            + source + "businessType =" + businessType + "sourcePackage = " + sourcePackage);
        // Display events go to both HIVIEW and HIANALY, while disappear and third-service events
        // use the HIVIEW-only builder.
        ReportBuilders.newMultipleReportBuilder(991691005,
                new ReportType[]{ReportType.HIVIEW, ReportType.HIANALY})
                .putString("businessId", businessId)
                .putString("clickSource", source)
                .putString("businessType", businessType)
                .putInt("urgentImportance", urgentImportance)
                .putInt("expectedDuration", expectedDuration)
                .putString("sourceType", sourceType)
                .putString("sourcePackage", sourcePackage)
                .build()
                .report();
    }

    /**
     * 上报卡片消失
     *
     * @param businessId     数据库ID
     * @param source         来源
     * @param businessType   业务类型
     */
    public static void reportDisappear(String businessId, @ReportConstant.Source String source,
        String businessType) {
        LogUtil.info(TAG, "reportDisappear called with: businessId = [" + businessId + "], source = ["
            + source + "]businessType = [" + businessType + "]");
        // This uses the same keys as reportDisplay for businessId, clickSource and businessType,
        // but sends no importance, duration or source fields.
        ReportBuilders.newHiviewBuilder(991691007)
                .putString("businessId", businessId)
                .putString("clickSource", source)
                .putString("businessType", businessType)
                .build()
                .report();
    }

    /**
     * thirdDataEntity must be non-null, since its getters are called at once for the log line. The
     * boolean result is sent as the string "true" or "false".
     */
    public static void reportToThirdService(ThirdDataEntity thirdDataEntity, String scene, boolean result) {
        LogUtil.info(TAG, "reportToThirdService packageName =" + thirdDataEntity.getPkgName()
                + "business =" + thirdDataEntity.getType() + "scene =" + scene);
        // The "type" field is a combined value built from business, type and detail type, while
        // the "business" field carries the raw business value alone.
        String businessType = CommonLibTools.getBusinessTypeWhole(thirdDataEntity.getBusiness(),
                thirdDataEntity.getType(), thirdDataEntity.getDetailType());
        ReportBuilders.newHiviewBuilder(991691060)
                .putString("packageName", thirdDataEntity.getPkgName())
                .putString("business", thirdDataEntity.getBusiness())
                .putString("providerName", thirdDataEntity.getContentProviderName())
                .putString("scene", scene)
                .putString("type", businessType)
                .putString("result", String.valueOf(result))
                .build()
                .report();
    }

    /**
     * Sends an event made only of the common fields, under whatever id is passed, such as
     * REPORT_DISAPPEAR or REPORT_REFRESH.
     */
    public static void report(int event, BrainDataEntity brainDataEntity) {
        LinkedHashMap<String, String> commonData = getCommonData(brainDataEntity);
        report(event, commonData);
    }

    public static void reportSendThird(BrainDataEntity brainDataEntity, ThirdDataEntity thirdDataEntity,
            String scene, boolean result) {
        // The map is a fresh LinkedHashMap on each call, so the three extra keys land after the
        // common ones and are put on the builder in that order.
        LinkedHashMap<String, String> commonData = getCommonData(brainDataEntity);
        commonData.put("providerName", thirdDataEntity.getContentProviderName());
        commonData.put("scene", scene);
        commonData.put("result", String.valueOf(result));
        report(REPORT_SEND_THIRD, commonData);
    }

    /**
     * Copies every entry onto a builder in the map's insertion order; if build() returns null,
     * nothing is sent.
     */
    private static void report(int event, LinkedHashMap<String, String> commonData) {
        MultipleReportEventBuilder builder = ReportBuilders.newMultipleReportBuilder(event,
                new ReportType[]{ReportType.HIVIEW, ReportType.HIANALY});
        for (Map.Entry<String, String> entry : commonData.entrySet()) {
            builder.putString(entry.getKey(), entry.getValue());
        }
        if (builder.build() == null) {
            return;
        }
        builder.build().report();
    }

    @NonNull
    private static LinkedHashMap<String, String> getCommonData(BrainDataEntity brainDataEntity) {
        LinkedHashMap<String, String> commonData = new LinkedHashMap<>();
        // Both sessionID and traceUID take the session id, so these two fields always carry the
        // same value.
        commonData.put("sessionID", brainDataEntity.getSessionId());
        commonData.put("traceUID", brainDataEntity.getSessionId());
        // The package, channel, business, card type and operator flag are constants. Only the
        // session, type, detail type, user type and city code vary per entity.
        commonData.put("packageName", "negativeOneScreen");
        commonData.put("channelID", "0004000100010000");
        commonData.put("business", "CarCtrl");
        commonData.put("businessType", brainDataEntity.getType());
        commonData.put("businessSubType", brainDataEntity.getDetailType());
        commonData.put("userType", RomUtil.getUserType());
        // The city code is looked up for the "CarCtrl" business, matching the business field
        // above.
        commonData.put("cityCode", RomUtil.getCityCode("CarCtrl"));
        commonData.put("cardType", "remind");
        commonData.put("isOperCard", "0");
        return commonData;
    }
}
