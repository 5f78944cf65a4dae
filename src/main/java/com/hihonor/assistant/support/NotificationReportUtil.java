/*
 * Sends analytics events for notification show, click, slide removal, show data and build failure.
 * Each event goes through ReportUtil.supplementBizReport with the business and its businessId, and
 * most events also go to a second reporting channel. A build failure in the "scene" business is
 * also attributed: scene fields are parsed from the entity's stored report JSON and sent to the
 * brain message sender as a filter reason.
 */
package com.hihonor.assistant.support;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.pdk.utils.ReportUtil;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.report.ReportType;
import com.hihonor.assistant.report.hianalytics.HaOperWithUdidReportEventBuilder;
import com.hihonor.assistant.report.hianalytics.HiAnalyticsReportEventBuilder;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 通知栏上报归因到各场景的工具类
 */
public class NotificationReportUtil {
    /**
     * 场景过滤的日志过滤标签，包括：SceneAsm
     */
    public static final String ASM_FILTER_REASON = "SceneAsm";

    /**
     * 场景过滤事件上报，包含过滤原因，reason日志消息，场景释义:串码+ClientId
     */
    public static final String TRIGGER_SCENE_FILTER_REASON =
            "com.hihonor.brain.scene.FILTER_REASON";

    private static final String TAG = "NotificationReportUtil";
    private static final String BUSINESS_SCENE = "scene";

    /**
     * The "sceneId" field read from the report JSON is stored under "sceneNo" in the attribution
     * map.
     */
    private static final String SCENE_ID = "sceneId";

    private static final String SCENE_NO = "sceneNo";
    /**
     * Likewise, the "boothName" field is stored under "clientId".
     */
    private static final String BOOTH_NAME = "boothName";
    private static final String CLIENT_ID = "clientId";
    private static final String FAIL_REASONS = "failReasons";

    private static final String FILTER_REASON = "filter_reason";

    /**
     * 上报通知展示事件
     *
     * @param business   business
     * @param businessId businessId
     */
    public static void reportNotificationShown(String business, String businessId) {
        LogUtil.info(TAG, "reportNotificationShown, business: " + business + " , businessId: " +
                businessId);
        // Reports first through a multiple builder aimed at both HAWITHUDID and HIVIEW, then
        // through a HiAnalytics builder that also carries cityCode. Both calls name
        // "reportHAOperateContent", the same entity data key that parseReportInfo reads; the
        // second also names "reportHAOperateContentEx".
        ReportUtil.supplementBizReport(business, businessId,
                ReportBuilders.newMultipleReportBuilder(991692028, new ReportType[]{
                        ReportType.HAWITHUDID, ReportType.HIVIEW}).putString("packageName",
                        "screenLockCard").putString(
                        "channelID",
                        "0004000400000000").putString(
                        "userType",
                        RomUtil.getUserType()), "reportHAOperateContent");
        ReportUtil.supplementBizReport(business, businessId,
                ReportBuilders.newHiAnalyticsBuilder("881600010042").putString("packageName",
                        "screenLockCard").putString(
                        "channelID",
                        "0004000400000000").putString(
                        "cityCode", RomUtil.getCityCode(business)).putString("userType",
                        RomUtil.getUserType()), "reportHAOperateContent", "reportHAOperateContentEx"
        );

    }

    /**
     * 点击通知栏事件，上报方式和展示时上报一致
     *
     * @param business   business
     * @param businessId businessId
     */
    public static void reportNotificationClick(String business, String businessId) {
        LogUtil.info(TAG, "reportNotificationClick, business: " + business + " , businessId: " +
                businessId);

        // Click and slide removal also send a day-live event before the business reports, which
        // show does not.
        ReportBuilders.newDayLiveReportBuilder(String.valueOf(881600126))
                .putString("channelID", "0004000400000000").build().report();
        ReportUtil.supplementBizReport(business, businessId,
                ReportBuilders.newMultipleReportBuilder(991692017, new ReportType[]{
                        ReportType.HAWITHUDID, ReportType.HIVIEW}).putString("packageName",
                        "screenLockCard").putString("channelID",
                        "0004000400000000").putString(
                        "userType", RomUtil.getUserType()), "reportHAOperateContent");
        ReportUtil.supplementBizReport(business, businessId,
                ReportBuilders.newHiAnalyticsBuilder("881600010035").putString("packageName",
                        "screenLockCard").putString("channelID",
                        "0004000400000000").putString(
                        "cityCode", RomUtil.getCityCode(business)).putString("userType",
                        RomUtil.getUserType()), "reportHAOperateContent", "reportHAOperateContentEx"
        );
    }

    /**
     * 滑动消除事件，上报方式和展示时上报一致
     *
     * @param business   business
     * @param businessId businessId
     */
    public static void reportNotificationSlideRemove(String business, String businessId) {
        LogUtil.info(TAG, "reportNotificationSlideRemove, business: " + business + " , " +
                "businessId: " + businessId);

        // This follows the same three-step order as click, with different event ids.
        ReportBuilders.newDayLiveReportBuilder(String.valueOf(881600127))
                .putString("channelID", "0004000400000000").build().report();
        ReportUtil.supplementBizReport(business, businessId,
                ReportBuilders.newMultipleReportBuilder(991692014, new ReportType[]{
                        ReportType.HAWITHUDID, ReportType.HIVIEW}).putString("packageName",
                        "screenLockCard").putString("channelID",
                        "0004000400000000").putString(
                        "userType", RomUtil.getUserType()), "reportHAOperateContent");
        ReportUtil.supplementBizReport(business, businessId,
                ReportBuilders.newHiAnalyticsBuilder("881600010036").putString("packageName","screenLockCard").putString("channelID",
                        "0004000400000000").putString(
                        "cityCode", RomUtil.getCityCode(business)).putString("userType",
                        RomUtil.getUserType()), "reportHAOperateContent", "reportHAOperateContentEx");
    }

    /**
     * 上报通知展示数据事件
     *
     * @param business   业务名称
     * @param businessId 串码
     */
    public static void reportNotificationShowData(String business, String businessId) {
        // Show data uses bare event builders with no package, channel, city or user type fields.
        ReportUtil.supplementBizReport(business, businessId,
                new HaOperWithUdidReportEventBuilder("881600010017"), "reportHAOperateContent");
        ReportUtil.supplementBizReport(business, businessId,
                new HiAnalyticsReportEventBuilder("881600010040"),
                "reportHAOperateContent", "reportHAOperateContentEx");
    }

    /**
     * 上报构建失败事件
     *
     * @param entity 串码集成后的数据
     * @param failureReason 失败原因
     */
    public static void reportNotificationFail(BrainDataEntity entity, String failureReason) {
        // A null entity skips both reports and the scene attribution.
        if (null == entity) {
            return;
        }
        // The failure reason is attached to both the HAWITHUDID and HiAnalytics events.
        ReportUtil.supplementBizReport(entity.getBusiness(), entity.getBusinessId(),
                new HaOperWithUdidReportEventBuilder(
                        "881600010018").putString("failureReason", failureReason),
                "reportHAOperateContent");
        ReportUtil.supplementBizReport(entity.getBusiness(), entity.getBusinessId(),
                new HiAnalyticsReportEventBuilder(
                        "881600010041").putString("failureReason", failureReason),
                "reportHAOperateContent", "reportHAOperateContentEx");

        // 事件触发归因处理，目前只针对场景
        triggerByEvent(entity, failureReason);
    }

    private static void triggerByEvent(BrainDataEntity entity, String failureReason) {
        // 仅针对场景运营处理
        if (!TextUtils.equals(entity.getBusiness(), BUSINESS_SCENE)) {
            return;
        }

        // parseReportInfo always returns a mutable HashMap, so the put below works even when the
        // entity has no report data. In that case the map holds only filter_reason.
        Map<String, String> failReason = parseReportInfo(entity);
        List<Map<String, String>> reasons = new ArrayList<>();
        failReason.put(FILTER_REASON, failureReason);
        reasons.add(failReason);

        // For example, stored content {"sceneId":"S1","boothName":"B2"} with reason "timeout"
        // gives {failReasons=[{sceneNo=S1, clientId=B2, filter_reason=timeout}]}.
        Map<String, Object> extra = new HashMap<>(1);
        extra.put(FAIL_REASONS, reasons);
        LogUtil.info(TAG, "triggerByEvent: " + extra);

        BrainMessageSender.getInstance()
                .send(TRIGGER_SCENE_FILTER_REASON, ASM_FILTER_REASON, extra, null);
    }

    private static Map<String, String> parseReportInfo(BrainDataEntity brainDataEntity) {
        // If the data is null, the "reportHAOperateContent" key is missing, or parseJson yields
        // null, the chain falls through to an empty map.
        return Optional.ofNullable(brainDataEntity.getData())
                .map(data -> data.get("reportHAOperateContent"))
                .map(reportHaElement -> reportHaElement.getAsString())
                .map(reportHaContent -> JsonUtil.parseJson(reportHaContent))
                .map(reportHaJson -> {
                    Map<String, String> report = new HashMap<>();
                    JsonElement sceneIdElement = reportHaJson.get(SCENE_ID);
                    // A missing field is stored as an empty string rather than left out, so
                    // receivers always see both keys.
                    report.put(SCENE_NO, sceneIdElement == null ? "" : sceneIdElement.getAsString());
                    JsonElement clientIdElement = reportHaJson.get(BOOTH_NAME);
                    report.put(CLIENT_ID, clientIdElement == null ? "" : clientIdElement.getAsString());
                    return report;
                }).orElse(new HashMap<>());
    }
}
