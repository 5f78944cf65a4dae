/*
 * Sends analytics events through ReportBuilders, with each method choosing a builder kind (Hiview,
 * commercial, HiAnalytics, or HA oper with udid), an event id and a fixed set of keys. report,
 * reportCardClick and reportOper send ReportEntity objects built by ReportHelper. The dialog and
 * add-card methods read their values from an entity's extras3 JSON or from caller maps.
 * putReportContent and reducePoint flatten an open-ended content map into string fields on a
 * builder. Full payloads are logged only when LogUtil.isHaDebuggable is true.
 */
package com.hihonor.assistant.scene.report;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.report.IReportEventBuilder;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.report.hianalytics.HiAnalyticsReportEventBuilder;
import com.hihonor.assistant.scene.bean.ReportToCardBean;
import com.hihonor.assistant.scene.model.ReportEntity;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据上报接口
 *
 */
public class ReportUtils {
    /**
     * Log tag for every message written by these senders.
     */
    public static final String TAG = "ReportUtils";

    /**
     * 数据上报接口
     *
     * @param reportEntity reportEntity
     * @param haId haId
     */
    public static void report(ReportEntity reportEntity, int haId) {
        if (null == reportEntity) {
            return;
        }
        // The entity is serialized to JSON for the log only in HA debug mode, so normal runs skip
        // that work.
        if (LogUtil.isHaDebuggable()) {
            LogUtil.debugDevelop(TAG, "report id:" + haId + JsonUtil.beanToJson(reportEntity));
        }
        // Uses the Hiview builder with a numeric id, and every field is sent on each call. Key
        // names do not always match the getters: getSessionID goes under "sessionId", and
        // getIsMultilntention under "isMultiIntention".
        ReportBuilders.newHiviewBuilder(haId)
            .putString("sessionId", reportEntity.getSessionID())
            .putString("traceUID", reportEntity.getTraceUID())
            .putString("appPackageName", reportEntity.getAppPackageName())
            .putString("provider", reportEntity.getProvider())
            .putString("serviceUID", reportEntity.getServiceUID())
            .putString("business", reportEntity.getBusiness())
            .putString("sceneName", reportEntity.getSceneName())
            .putString("sceneId", reportEntity.getSceneId())
            .putString("parentId", reportEntity.getParentId())
            .putString("serviceName", reportEntity.getServiceName())
            .putString("cardName", reportEntity.getCardName())
            .putString("boothName", reportEntity.getBoothName())
            .putString("serviceId", reportEntity.getServiceId())
            .putString("packageName", reportEntity.getPackageName())
            .putString("channelID", reportEntity.getChannelID())
            .putString("cityCode", reportEntity.getCityCode())
            .putString("userType", reportEntity.getUserType())
            .putString("isMultiIntention", reportEntity.getIsMultilntention())
            .putString("cardSeries", reportEntity.getCardSeries())
            .putString("cardSize", reportEntity.getCardSize())
            .putString("multiType", reportEntity.getMultiType())
            .putString("multiCardType", reportEntity.getMultiCardType())
            .putString("removeReason", reportEntity.getRemoveReason())
            .putString("event", reportEntity.getEvent())
            .build()
            .report();
    }

    public static void reportCardClick(ReportEntity reportEntity) {
        // A null entity here is usually the result of a failed buildCardClickReportInfo
        // precondition.
        if (reportEntity == null) {
            LogUtil.info(TAG, "reportCardClick reportEntity is null");
            return;
        }
        if (LogUtil.isHaDebuggable()) {
            LogUtil.debugDevelop(TAG, "ReportEntity id:881600111" + JsonUtil.beanToJson(reportEntity));
        }
        // First event: commercial id 881600111 with five fixed fields, followed by every non-null
        // entry of the commercial content map.
        IReportEventBuilder reportEventBuilder = ReportBuilders.newCommercialReportBuilder("881600111")
            .putString("cpPackage", reportEntity.getCpPackage())
            .putString("packageName", reportEntity.getPackageName())
            .putString("appPackageName", reportEntity.getAppPackageName())
            .putString("landingPage", reportEntity.getLandingPage())
            .putString("destPkg", reportEntity.getDestPkg());
        putReportContent(reportEntity.getReportHAComcLizeContent(), reportEventBuilder);
        // The commercial event is sent before the try block, so a parse failure in the second
        // event cannot stop the first.
        reportEventBuilder.build().report();
        // Integer.parseInt throws NumberFormatException for null or non-numeric cardType or
        // cardSize. For example, "4" becomes 4, but "null" or "2x2" throws. In that case only the
        // HiAnalytics 991690038 event is skipped, and the failure is just logged.
        try {
        ReportBuilders.newHiAnalyticsBuilder("991690038")
            .putString("displayPkg", reportEntity.getDisplayPkg())
            .putString("name", reportEntity.getName())
            .putString("serviceType", reportEntity.getServiceType())
            .putString("serviceName", reportEntity.getServiceName())
            .putInt("cardType", Integer.parseInt(reportEntity.getCardType()))
            .putInt("cardSize", Integer.parseInt(reportEntity.getCardSize()))
            .putString("widgetPkg", reportEntity.getWidgetPkg())
            .putString("widgetProvider", reportEntity.getWidgetProvider())
            .putString("city", reportEntity.getCity())
            .putString("packageName", reportEntity.getPackageName())
            .putString("serviceId", reportEntity.getServiceId())
            .putString("sceneNo", reportEntity.getSceneNo())
            .build()
            .report();
        } catch (NumberFormatException e) {
            LogUtil.info(TAG, "reportCardClick parse error:" + e.getMessage());
        }
    }

    /**
     * Precondition: reportToCardBean must be non-null, since it is read without a check. business
     * is fixed to "scene_ad" rather than taken from the bean.
     */
    public static void reportToCardManage(ReportToCardBean reportToCardBean) {
        LogUtil.info(TAG, "reportToCardManage");
        ReportBuilders.newCommercialReportBuilder("881600132")
            .putString("resourceId", reportToCardBean.getResourceId())
            .putString("adid", reportToCardBean.getAdid())
            .putString("boothName", reportToCardBean.getBoothName())
            .putString("spaceCode", reportToCardBean.getSpaceCode())
            .putString("sourceType", reportToCardBean.getSourceType())
            .putString("sdkSourceType", reportToCardBean.getSdkSourceType())
            .putString("business", "scene_ad")
            .putString("udid", reportToCardBean.getUdid())
            .putString("oaid", reportToCardBean.getOaid())
            .putString("uniqueId", reportToCardBean.getUniqueId())
            .putString("adRequestId", reportToCardBean.getAdRequestId())
            .putString("adUnitId", reportToCardBean.getAdUnitId())
            .putString("resourceIndex", reportToCardBean.getResourceIndex())
            .putString("iconSource", reportToCardBean.getIconSource())
            .putString("commercialAbility", reportToCardBean.getCommercialAbility())
            .putString("linkTpe", reportToCardBean.getLinkTpe())
            .putString("adIndustry", reportToCardBean.getAdIndustry())
            .build()
            .report();
    }

    /**
     * 构造上报数据
     *
     * @param reportContent    reportContent
     * @param reportEventBuilder reportEventBuilder
     */
    public static void putReportContent(Map<String, Object> reportContent, IReportEventBuilder reportEventBuilder) {
        // A null or empty map adds nothing, and the builder keeps only the fixed fields.
        if (reportContent == null || reportContent.size() <= 0) {
            return;
        }

        for (Map.Entry<String, Object> entry : reportContent.entrySet()) {
            Object value = entry.getValue();
            // Null values are skipped, so the key is left out rather than sent as the text "null".
            if (value == null) {
                continue;
            }
            value = reducePoint(value);
            // Each value is sent as text after truncation. For example, 3.0 becomes "3", 2.9
            // becomes "2", and "abc" stays "abc".
            reportEventBuilder.putString(entry.getKey(), String.valueOf(value));
        }
    }

    // Truncates floating point values to integers; other values are returned unchanged.
    public static Object reducePoint(Object value) {
        // Integer returns as is, and types not listed, such as Long or String, fall through
        // unchanged. intValue truncates toward zero, so -1.7 becomes -1. A Double beyond int range
        // clamps to Integer.MAX_VALUE or MIN_VALUE, and NaN becomes 0.
        if (value instanceof Integer) {
            return value;
        } else if (value instanceof Double) {
            return ((Double) value).intValue();
        } else if (value instanceof Float) {
            return ((Float) value).intValue();
        }
        return value;
    }

    /**
     * Sends a HiAnalytics event under the caller's id, which ReportHelper.reportFailureReason
     * passes as "991692025".
     */
    public static void reportOper(String reportId, ReportEntity reportEntity) {
        if (reportEntity == null) {
            LogUtil.info(TAG, "reportFailureReason reportEntity is null");
            return;
        }
        if (LogUtil.isHaDebuggable()) {
            LogUtil.debugDevelop(TAG, "ReportEntity id:" + reportId + JsonUtil.beanToJson(reportEntity));
        }
        IReportEventBuilder reportEventBuilder = ReportBuilders.newHiAnalyticsBuilder(reportId)
            .putString("packageName", reportEntity.getPackageName())
            .putString("channelID", reportEntity.getChannelID())
            .putString("isOperCard", reportEntity.getIsOperCard())
            .putString("businessType", reportEntity.getBusinessType())
            .putString("businessSubType", reportEntity.getBusinessSubType())
            .putString("cityCode", reportEntity.getCityCode())
            .putString("userType", reportEntity.getUserType())
            .putString("cardType", reportEntity.getCardType())
            .putString("cardSize", reportEntity.getCardSize())
            .putString("failureReason", reportEntity.getFailureReason());
        // The operate content map is appended after the ten fixed fields, using the same
        // null-skipping and truncation as the card-click path.
        ReportUtils.putReportContent(reportEntity.getReportHAOperateContent(), reportEventBuilder);
        reportEventBuilder.build().report();
    }

    /**
     * reportDialogAction
     *
     * @param reportId reportId
     * @param brainDataEntity brainDataEntity
     * @param operateType operateType
     * @param map map
     */
    public static void reportDialogAction(String reportId, BrainDataEntity brainDataEntity, String operateType,
                                          HashMap<String, String> map) {
        // Any exception while parsing extras3 or building the event is caught and logged. The
        // caller never sees it, and no event goes out.
        try {
            if (brainDataEntity == null || brainDataEntity.getExtras3() == null) {
                LogUtil.info(TAG, "reportDialogAction: brainDataEntity or extras3  is null");
                return;
            }
            // extras3 is a JSON string stored on the entity. When parsing yields null, the method
            // ends silently with no log and no event.
            JsonObject extras3 = JsonUtil.parseJson(brainDataEntity.getExtras3());
            if (extras3 != null) {
                if (LogUtil.isHaDebuggable()) {
                    LogUtil.debugDevelop(TAG,
                        "reportDialogAction id_:" + reportId + "operateType_:" + operateType + JsonUtil.beanToJson(extras3));
                }
                // The always-on info log carries only the id and sceneName, while the full extras3
                // dump is limited to debug mode.
                LogUtil.info(TAG,
                    "reportDialogAction id_:" + reportId + "sceneName:" + JsonUtil.getString(extras3, "sceneName"));
                HiAnalyticsReportEventBuilder builder = ReportBuilders.newHiAnalyticsBuilder(reportId)
                    .putString("sceneName", JsonUtil.getString(extras3, "sceneName"))
                    .putString("sceneId", JsonUtil.getString(extras3, "sceneId"))
                    .putString("boothName", JsonUtil.getString(extras3, "boothName"))
                    .putString("udid", JsonUtil.getString(extras3, "udid"))
                    .putString("relativeId", JsonUtil.getString(extras3, "relativeId"))
                    .putString("resourceType", JsonUtil.getString(extras3, "resourceType"))
                    .putString("operateType", operateType);
                // The three click fields are added only for "confirmClick" with a non-empty map.
                // For example, "cancelClick" sends just the seven base fields.
                if (operateType.equals("confirmClick") && map != null && !map.isEmpty()) {
                    builder.putString("clickResult", map.get("clickResult"))
                        .putString("actionType", map.get("actionType"))
                        .putString("clickSource", map.get("clickSource"));
                }
              builder.build().report();
            }
        } catch (Exception e) {
            LogUtil.info(TAG, "reportDialogAction error:" + e.getMessage());
        }
    }

    /**
     * Passes a null map, so the confirmClick extras are never added through this overload.
     */
    public static void reportDialogAction(String reportId, BrainDataEntity brainDataEntity, String operateType) {
        reportDialogAction(reportId, brainDataEntity, operateType, null);
    }

    /**
     * reportClickAddCardAction
     *
     * @param reportId reportId
     * @param reportMap reportMap
     */
    public static void reportClickAddCardAction(String reportId, HashMap<String, String> reportMap) {
        // Requires a non-empty id and a non-empty map. Keys absent from the map are passed to
        // putString as null values.
        if (!TextUtils.isEmpty(reportId) && reportMap != null && !reportMap.isEmpty()) {
            if (LogUtil.isHaDebuggable()) {
                LogUtil.debugDevelop(TAG,
                        "id_:" + reportId + " reportMap_:" + JsonUtil.beanToJson(reportMap));
            }
            // Uses the HA oper builder variant that carries udid, filled from seven fixed keys of
            // the caller's map.
            ReportBuilders.newHaOperWithUdidReportEventBuilder(reportId)
                    .putString("model", reportMap.get("model"))
                    .putString("YOYOVersion", reportMap.get("YOYOVersion"))
                    .putString("udid", reportMap.get("udid"))
                    .putString("sceneId", reportMap.get("sceneId"))
                    .putString("clickSource", reportMap.get("clickSource"))
                    .putString("clientId", reportMap.get("clientId"))
                    .putString("clickArea", reportMap.get("clickArea"))
                    .build()
                    .report();
        }
    }

    /**
     * reportAddCardSuccess
     *
     * @param reportId reportId
     * @param reportMap reportMap
     */
    public static void reportAddCardSuccess(String reportId, HashMap<String, String> reportMap) {
        // Sends the same seven keys as reportClickAddCardAction with the same guards; only the id
        // the caller supplies tells the two events apart.
        if (!TextUtils.isEmpty(reportId) && reportMap != null && !reportMap.isEmpty()) {
            if (LogUtil.isHaDebuggable()) {
                LogUtil.debugDevelop(TAG,
                        "id_:" + reportId + " reportMap_:" + JsonUtil.beanToJson(reportMap));
            }
          ReportBuilders.newHaOperWithUdidReportEventBuilder(reportId)
                    .putString("model", reportMap.get("model"))
                    .putString("YOYOVersion", reportMap.get("YOYOVersion"))
                    .putString("udid", reportMap.get("udid"))
                    .putString("sceneId", reportMap.get("sceneId"))
                    .putString("clickSource", reportMap.get("clickSource"))
                    .putString("clientId", reportMap.get("clientId"))
                    .putString("clickArea", reportMap.get("clickArea"))
                    .build()
                    .report();
        }
    }
}
