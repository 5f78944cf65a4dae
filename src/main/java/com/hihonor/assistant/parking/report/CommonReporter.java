/*
 * Builds and sends parking card telemetry events, each tagged with both HIVIEW and HIANALY report
 * types. createBaseBuilder is the shared step: it takes an event id and a BrainDataEntity, and
 * fills a fixed set of fields from the entity's session id, its JSON data, RomUtil and fixed
 * defaults. It returns the builder without sending it. Each report method calls it with one of the
 * four event id constants, may add fields, then builds and reports. The click and install reports
 * put the target package under appPackageName after the base fields are set.
 */
package com.hihonor.assistant.parking.report;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.parking.util.LogUtil;
import com.hihonor.assistant.report.IReportEvent;
import com.hihonor.assistant.report.MultipleReportEventBuilder;
import com.hihonor.assistant.report.ReportType;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.RomUtil;

/**
 * 通用事件上报
 *
 */
public class CommonReporter {
    public static final String TAG = "CommonReporter";

    /**
     * Field keys written by createBaseBuilder; changing a value here changes the key emitted in
     * every event built by this class.
     */
    public static final String SESSION_ID = "sessionID";
    public static final String TRACE_UID = "traceUID";
    public static final String PACKAGE_NAME = "packageName";
    public static final String CHANNEL_ID = "channelID";
    public static final String SERVICE_UID = "serviceUID";
    public static final String TRIGGER_TYPE = "triggerType";
    public static final String PROVIDER = "provider";
    public static final String APP_PACKAGE_NAME = "appPackageName";
    public static final String PROVIDER_DEFAULT = "PROVIDER";
    public static final String PAGE_NAME = "pageName";
    public static final String BUSINESS = "business";
    public static final String BUSINESS_TYPE = "businessType";
    public static final String BUSINESS_SUBTYPE = "businessSubType";
    public static final String IS_AUTH = "isAuth";
    public static final String USER_TYPE = "userType";
    public static final String CARD_ID = "cardID";
    public static final String CARD_TYPE = "cardType";
    public static final String OPREATION = "operation";
    public static final String CARD_SIZE = "cardSize";
    public static final String IS_OPER_CARD = "isOperCard";
    public static final String CITY_CODE = "cityCode";

    /**
     * 默认字段值
     */
    public static final String DEFAULT_VALUE = "unknown";
    /**
     * Sent under PROVIDER as one string holding both names, separated by a semicolon.
     */
    public static final String PROVIDER_DEFAULT_VALUE = "GAODE;BAIDU";

    /**
     * Sent as packageName in every base event, whatever the entity holds.
     */
    public static final String HIBOARD_NAME = "negativeOneScreen";
    public static final String SERVICEUID_DEFAULT_VALUE = "ef3a5aeed7254b41aa3d3ed11f4d1f1f;d3ecdc04248d4836aeb0074f9bf056fe";

    /**
     * 卡片刷新
     */
    public static final int CARD_REFRESH_ID = 991692012;

    /**
     * 卡片消失
     */
    public static final int CARD_DISAPPEAR_ID = 991692005;

    /**
     * 卡片点击埋点
     */
    public static final int CLICK_EVENT_ID = 991692011;

    /**
     * 应用获取
     */
    public static final int GUIDE_USER_INSTALL = 991692007;

    /**
     * 建立基础的埋点信息
     *
     * @param eventId     eventId
     * @param brainEntity brainEntity
     * @return Builder
     */
    public static MultipleReportEventBuilder createBaseBuilder(
            final int eventId, BrainDataEntity brainEntity) {
        // brainEntity must be non-null, since getData is called on it before anything else. The
        // data itself may be null: each of the three fields read from it checks both the object
        // and the key, so null data or a missing key yields "unknown" instead of throwing.
        JsonObject jsonObject = brainEntity.getData();
        // Both HIVIEW and HIANALY are passed as the report types, so a single build and report
        // covers both.
        MultipleReportEventBuilder multipleReportEventBuilder =
                new MultipleReportEventBuilder(eventId, new ReportType[]{ReportType.HIVIEW,
                        ReportType.HIANALY});
        // Example: data {"traceUid":"t1"} with no appPackageName or serviceUid gives traceUID=t1,
        // appPackageName=unknown and serviceUID=unknown. business, cardType, isAuth, isOperCard
        // and cardSize are fixed at parking, remind, false, false and 1. userType and cityCode are
        // read from RomUtil at call time.
        multipleReportEventBuilder
                .putString(SESSION_ID, brainEntity.getSessionId())
                .putString(SESSION_ID, brainEntity.getSessionId())
                .putString(TRACE_UID, jsonObject != null && jsonObject.get("traceUid") != null ? jsonObject.get(
                        "traceUid").getAsString() : "unknown")
                .putString(PACKAGE_NAME, HIBOARD_NAME)
                .putString(CHANNEL_ID, "0004000100010000")
                .putString(TRIGGER_TYPE, DEFAULT_VALUE)
                .putString(APP_PACKAGE_NAME, jsonObject != null && jsonObject.get("appPackageName") != null ? jsonObject.get("appPackageName")
                        .getAsString() : DEFAULT_VALUE)
                .putString(PAGE_NAME, DEFAULT_VALUE)
                .putString(PROVIDER, PROVIDER_DEFAULT_VALUE)
                .putString(SERVICE_UID, jsonObject != null && jsonObject.get("serviceUid") != null ? jsonObject.get("serviceUid")
                        .getAsString() : DEFAULT_VALUE)
                .putString(BUSINESS, "parking")
                .putString(BUSINESS_TYPE, DEFAULT_VALUE)
                .putString(BUSINESS_SUBTYPE, DEFAULT_VALUE)
                .putString(IS_AUTH, "false")
                .putString(USER_TYPE, RomUtil.getUserType())
                .putString(CARD_ID, DEFAULT_VALUE)
                .putString(CARD_TYPE, "remind")
                .putString(OPREATION, DEFAULT_VALUE)
                .putString(IS_OPER_CARD, "false")
                .putString(CARD_SIZE, "1")
                .putString(CITY_CODE, RomUtil.getCityCode("parking"))
                .putAppInfo(ContextUtils.getContext());
        LogUtil.info(TAG, "citycoe is " + RomUtil.getCityCode("parking"));
        // Returned unbuilt so callers can add their own fields before calling build().
        return multipleReportEventBuilder;
    }

    /**
     * 卡片刷新
     *
     * @param entity brainEntity
     */
    public static void reportCardRefresh(BrainDataEntity entity) {
        LogUtil.info(TAG, "reportCardRefresh");
        MultipleReportEventBuilder baseBuilder =
                createBaseBuilder(CARD_REFRESH_ID, entity);
        IReportEvent iReportEvent = baseBuilder.build();
        // build() may return null; in that case the refresh event is skipped without any log.
        if (iReportEvent == null) {
            return;
        }
        iReportEvent.report();
    }

    /**
     * 卡片消失
     *
     * @param entity brainEntity
     */
    public static void reportCardDisappear(BrainDataEntity entity) {
        LogUtil.info(TAG, "reportCardDisappear");
        MultipleReportEventBuilder baseBuilder =
                createBaseBuilder(CARD_DISAPPEAR_ID, entity);
        IReportEvent iReportEvent = baseBuilder.build();
        // Same null guard as the refresh report: nothing is sent when build() returns null.
        if (iReportEvent == null) {
            return;
        }
        iReportEvent.report();
    }

    /**
     * 卡片点击埋点
     *
     * @param entity         brainEntity
     * @param targetPackage targetPackage
     */
    public static void reportCardClick(BrainDataEntity entity, String targetPackage) {
        LogUtil.info(TAG, "reportCardClick packageName is " + targetPackage);
        MultipleReportEventBuilder baseBuilder =
                createBaseBuilder(CLICK_EVENT_ID, entity);
        // Puts the clicked target package under appPackageName, after the base builder has already
        // set that key from the entity data or to unknown.
        baseBuilder.putString(APP_PACKAGE_NAME, targetPackage);
        baseBuilder.build().report();
    }

    /**
     * 应用获取埋点
     *
     * @param entity         brainEntity
     * @param targetPackage targetPackage
     */
    public static void reportGuideInstall(BrainDataEntity entity, String targetPackage) {
        LogUtil.info(TAG, "reportGuideInstall packageName is " + targetPackage);
        MultipleReportEventBuilder baseBuilder =
                createBaseBuilder(GUIDE_USER_INSTALL, entity);
        // Same pattern as the click report, using the install-guide event id.
        baseBuilder.putString(APP_PACKAGE_NAME, targetPackage);
        baseBuilder.build().report();
    }

}
