/*
 * Turns a stored BrainDataEntity into ReportEntity objects and hands them to ReportUtils to send
 * as analytics events. Feedback events read the JSON string under "reportHAOperateContent" into
 * fixed fields, and fill the rest with "unknown" placeholders. Failure-reason and card-click
 * events instead read card info through CardClickManager and attach the operate or commercial
 * content maps whole. Builders return an empty Optional or null when input is missing, and every
 * sender here skips those, so missing data just means no event.
 */
package com.hihonor.assistant.scene.report;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.scene.manager.CardClickManager;
import com.hihonor.assistant.scene.model.ReportEntity;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Holds only static helpers and no state, so each call works on the entity it is given.
 */
public class ReportHelper {
    /**
     * Log tag for the warnings written when the content-map readers get a null entity.
     */
    public static final String TAG = "ReportHelper";

    /**
     * 反馈点击上报
     *
     * @param brainDataEntity brainDataEntity
     */
    public static void reportFeedbackClick(BrainDataEntity brainDataEntity) {
        // When buildFeedbackReport yields empty, ifPresent skips the lambda and nothing is
        // reported. The click event uses id 991692032, while the remove event below uses
        // 991692014.
        buildFeedbackReport(brainDataEntity).ifPresent(reportEntity -> {
            reportEntity.setEvent("feedback");
            ReportUtils.report(reportEntity, 991692032);
        });
    }

    /**
     * 反馈关闭上报
     *
     * @param brainDataEntity brainDataEntity
     * @param removeReason    removeReason
     */
    public static void reportFeedbackRemove(BrainDataEntity brainDataEntity, String removeReason) {
        buildFeedbackReport(brainDataEntity).ifPresent(reportEntity -> {
            reportEntity.setEvent("feedback");
            // Only the remove path sets removeReason, so a click event carries whatever the entity
            // holds for that field when it was never set.
            reportEntity.setRemoveReason(removeReason);
            ReportUtils.report(reportEntity, 991692014);
        });
    }

    public static void reportCardClick(BrainDataEntity brainDataEntity, String landingPage, String destPkg,
                                       String displayPkg) {
        // buildCardClickReportInfo returns null when landingPage or destPkg is empty.
        // ReportUtils.reportCardClick then logs and returns without sending.
        ReportUtils.reportCardClick(buildCardClickReportInfo(brainDataEntity, landingPage, destPkg, displayPkg));
    }

    /**
     * 卡片操作事件上报
     *
     * @param brainDataEntity brainDataEntity
     * @param failureReason   failureReason
     */
    public static void reportFailureReason(BrainDataEntity brainDataEntity, String failureReason) {
        // The event id is passed as a string here because reportOper uses the HiAnalytics builder.
        // A null entity from the builder makes reportOper return early.
        ReportUtils.reportOper("991692025",
            buildFailReasonReportInfo(brainDataEntity, failureReason));
    }

    /**
     * 从数据库构建反馈信息
     *
     * @param brainDataEntity brainDataEntity
     * @return ReportEntityOptional
     */
    public static Optional<ReportEntity> buildFeedbackReport(BrainDataEntity brainDataEntity) {
        // Both the entity and its data JSON must exist before the nested report string can be
        // read.
        if (null == brainDataEntity || null == brainDataEntity.getData()) {
            return Optional.empty();
        }
        // The operate content is stored as a JSON string inside the data object, so it is read as
        // text and parsed a second time. A null parse result ends with an empty Optional.
        String reportStr = JsonUtil.getString(brainDataEntity.getData(), "reportHAOperateContent");
        JsonObject report = JsonUtil.parseJson(reportStr);
        if (null == report) {
            return Optional.empty();
        }
        ReportEntity reportEntity = new ReportEntity();
        reportEntity.setSessionID(JsonUtil.getString(report, "sessionID"));
        reportEntity.setTraceUID(JsonUtil.getString(report, "traceUID"));
        reportEntity.setAppPackageName(JsonUtil.getString(report, "appPackageName"));
        reportEntity.setProvider(JsonUtil.getString(report, "provider"));
        reportEntity.setServiceUID(JsonUtil.getString(report, "serviceUID"));
        reportEntity.setBusiness(JsonUtil.getString(report, "business"));
        reportEntity.setSceneName(JsonUtil.getString(report, "sceneName"));
        // sceneId and parentId are read as ints with a default of 0 and turned into text. For
        // example, a missing sceneId becomes "0" and 1203 becomes "1203".
        reportEntity.setSceneId(String.valueOf(JsonUtil.getInt(report, "sceneId", 0)));
        reportEntity.setParentId(String.valueOf(JsonUtil.getInt(report, "parentId", 0)));
        reportEntity.setServiceName(JsonUtil.getString(report, "serviceName"));
        reportEntity.setCardName(JsonUtil.getString(report, "cardName"));
        reportEntity.setBoothName(JsonUtil.getString(report, "boothName"));
        reportEntity.setServiceId(JsonUtil.getString(report, "serviceId"));

        // packageName is this app's own package here, whereas the card-click builder uses the
        // caller's displayPkg.
        reportEntity.setPackageName(ContextUtils.getContext().getPackageName());
        reportEntity.setChannelID("unknown");
        // City code is derived from the entity's business value, not from the report JSON.
        reportEntity.setCityCode(RomUtil.getCityCode(brainDataEntity.getBusiness()));
        reportEntity.setUserType(RomUtil.getUserType());
        // These five fields are always sent as the literal "unknown" for feedback events.
        reportEntity.setIsMultilntention("unknown");
        reportEntity.setCardSeries("unknown");
        reportEntity.setCardSize("unknown");
        reportEntity.setMultiType("unknown");
        reportEntity.setMultiCardType("unknown");

        return Optional.of(reportEntity);
    }

    /**
     * 构建失败原因上报信息
     *
     * @param brainDataEntity brainDataEntity
     * @param failureReason   failureReason
     * @return ReportEntity, null when brainDataEntity is null or failureReason is empty
     */
    @Nullable
    public static ReportEntity buildFailReasonReportInfo(BrainDataEntity brainDataEntity,
                                                         String failureReason) {
        // Precondition: a non-null entity and a non-empty reason. Otherwise null is returned and
        // reportOper sends nothing.
        if (null == brainDataEntity || TextUtils.isEmpty(failureReason)) {
            return null;
        }

        String cardSize = CardClickManager.getCardInfoByKey(brainDataEntity, "widgetSize");
        String type = brainDataEntity.getType();
        String detailType = brainDataEntity.getDetailType();

        // The whole operate map is attached. ReportUtils.putReportContent later flattens it into
        // extra event fields, skipping null values.
        Map<String, Object> reportContents = getOperateContentMap(brainDataEntity);

        ReportEntity reportEntity = new ReportEntity();
        reportEntity.setPackageName("unknown");
        reportEntity.setChannelID("unknown");
        reportEntity.setBusinessType(type);
        // businessSubType falls back to "unknown" only when type is null. For type "travel" with
        // detailType "flight" it is "flight"; with type null it is "unknown" whatever detailType
        // holds.
        reportEntity.setBusinessSubType(type == null? "unknown": detailType);

        reportEntity.setCityCode(RomUtil.getCityCode(brainDataEntity.getBusiness()));
        reportEntity.setUserType(RomUtil.getUserType());
        reportEntity.setCardType("unknown");
        reportEntity.setCardSize(cardSize);
        reportEntity.setIsOperCard("unknown");
        reportEntity.setFailureReason(failureReason);
        reportEntity.setReportHAOperateContent(reportContents);

        return reportEntity;

    }

    @Nullable
    public static ReportEntity buildCardClickReportInfo(BrainDataEntity brainDataEntity, String landingPage,
                                                        String destPkg, String displayPkg) {
        // landingPage and destPkg are required, but displayPkg is not checked and may be null.
        if (brainDataEntity == null || TextUtils.isEmpty(landingPage) || TextUtils.isEmpty(destPkg)) {
            return null;
        }

        String sceneNo = CardClickManager.getCardInfoByKey(brainDataEntity, "sceneNo");
        String cardType = CardClickManager.getCardInfoByKey(brainDataEntity, "widgetType");
        String cardSize = CardClickManager.getCardInfoByKey(brainDataEntity, "widgetSize");
        String name = CardClickManager.getCardInfoByKey(brainDataEntity, "name");

        Map<String, Object> reportComContent = getComcLizeContentMap(brainDataEntity);
        // String.valueOf on a missing key gives the text "null", not a null reference. The same
        // holds for the three service values below.
        String cpPackage = String.valueOf(reportComContent.get("cpPackage"));

        Map<String, Object> reportOperContent = getOperateContentMap(brainDataEntity);

        // The business value is upper-cased with the default locale. For example, "travel" becomes
        // "TRAVEL".
        String serviceType = String.valueOf(reportOperContent.get("business")).toUpperCase();
        String serviceName = String.valueOf(reportOperContent.get("serviceName"));
        String serviceId = String.valueOf(reportOperContent.get("serviceId"));

        ReportEntity reportEntity = new ReportEntity();
        // cardType and cardSize stay strings here, but ReportUtils.reportCardClick parses them
        // with Integer.parseInt for its second event.
        reportEntity.setCardType(cardType);
        reportEntity.setCpPackage(cpPackage);
        reportEntity.setAppPackageName(cpPackage);
        reportEntity.setDestPkg(destPkg);
        reportEntity.setSceneNo(sceneNo);
        reportEntity.setCardSize(cardSize);
        // displayPkg fills both packageName and displayPkg.
        reportEntity.setPackageName(displayPkg);
        reportEntity.setDisplayPkg(displayPkg);
        reportEntity.setReportHAComcLizeContent(reportComContent);
        reportEntity.setLandingPage(landingPage);
        reportEntity.setServiceId(serviceId);
        reportEntity.setServiceName(serviceName);
        reportEntity.setServiceType(serviceType);
        reportEntity.setName(name);
        // cpPackage from the commercial content is reused as cpPackage, appPackageName and
        // widgetPkg.
        reportEntity.setWidgetPkg(cpPackage);
        // widgetProvider and city are always sent as empty strings.
        reportEntity.setWidgetProvider("");
        reportEntity.setCity("");
        return reportEntity;

    }

    /**
     * Reads "reportHAComcLizeContent" the same way getOperateContentMap reads its key. A null
     * entity, null data or missing key each return a fresh empty map, so callers can call get
     * without a null check on the map.
     */
    public static Map<String, Object> getComcLizeContentMap(BrainDataEntity brainDataEntity) {
        if (brainDataEntity == null) {
            LogUtil.warn(TAG, "handleCardClickEvent no data in db");
            return new HashMap<>();
        }

        JsonObject dataJson = brainDataEntity.getData();
        if (dataJson == null) {
            return new HashMap<>();
        }

        JsonElement reportContentElement = dataJson.get("reportHAComcLizeContent");
        if (reportContentElement == null) {
            return new HashMap<>();
        }

        // The element must be a JSON primitive holding serialized JSON text, which is then parsed
        // into a raw HashMap. If parsing yields an empty Optional, an empty map is returned.
        return JsonUtil.jsonToBean(reportContentElement.getAsString(), HashMap.class).orElse(new HashMap<>());
    }

    /**
     * Parses the same "reportHAOperateContent" string that buildFeedbackReport reads, but into a
     * map of every key rather than chosen fields.
     */
    public static Map<String, Object> getOperateContentMap(BrainDataEntity brainDataEntity) {
        if (brainDataEntity == null) {
            LogUtil.warn(TAG, "handleCardClickEvent no data in db");
            return new HashMap<>();
        }

        JsonObject dataJson = brainDataEntity.getData();
        if (dataJson == null) {
            return new HashMap<>();
        }

        JsonElement reportContentElement = dataJson.get("reportHAOperateContent");
        if (reportContentElement == null) {
            return new HashMap<>();
        }

        // Numbers that come back as Double or Float are truncated to integers later by
        // ReportUtils.reducePoint when the map is sent.
        return JsonUtil.jsonToBean(reportContentElement.getAsString(), HashMap.class).orElse(new HashMap<>());
    }
}
