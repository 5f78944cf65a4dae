/*
 * Builds and sends analytics events for recommended cards: exposures, clicks, long-press removals
 * and the result of ad-SDK click reports. Card data comes in as a WidgetInfo or as a loosely typed
 * map, and missing values fall back to empty strings or "unknown" before they are put into a
 * HiEvent or a ReportBuilders builder. For clicks and removals, a tag or service type of "6" sends
 * the event to one more channel, and certain tags add extra fields. Commercial and exposure events
 * also copy a nested parameter map from the card's extend data or the extra map into the builder.
 * Every method and field is static, so calls share no state.
 */
package com.hihonor.assistant.recommend.utils;

import android.text.TextUtils;

import com.hihonor.android.app.HiEvent;
import com.hihonor.android.app.HiView;
import com.hihonor.assistant.cardmgrsdk.model.recommend.ServiceInfo;
import com.hihonor.assistant.recommend.model.UnRecommendInfo;
import com.hihonor.assistant.recommend.model.bean.WidgetInfo;
import com.hihonor.assistant.report.IReportEventBuilder;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.report.ReportType;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class RecommendReporter {
    public static final int REPORT_ID_991690037 = 991690037;
    public static final int REPORT_ID_991690038 = 991690038;
    public static final String REPORT_ID_881600111 = "881600111";
    public static final String REPORT_ID_881600132 = "881600132";
    public static final int REPORT_ID_991692022 = 991692022;
    public static final String REPORT_ID_881600010061 = "881600010061";
    public static final String TAG = "RecommendReporter";
    public static final String REPORT_EVENT_ID_991690038 = "991690038";
    public static final String BUSINESS_SCENE_AD = "scene_ad";

    public static final String DISPLAY_PKG = "displayPkg";
    public static final String WIDGET_PROVIDER = "widgetProvider";
    public static final String SERVICE_TYPE = "serviceType";
    public static final String SERVICE_NAME = "serviceName";
    public static final String CARD_TYPE = "cardType";
    public static final String CARD_SIZE = "cardSize";
    public static final String WIDGET_PKG = "widgetPkg";
    public static final String CITY = "city";
    public static final String CP_PACKAGE = "cpPackage";
    public static final String PACKAGE_NAME = "packageName";
    public static final String BUSINESS = "business";
    public static final String LANDING_PAGE = "landingPage";
    public static final String DEST_PKG = "destPkg";
    public static final String EXTRA = "extra";

    // 可上报商业化埋点的业务类型
    public static final String[] ALLOWED_COMMERCIAL_BIZ = new String[]{"SCENE_AD", "SCENE_AGILE", "SCENE",};

    /**
     * Submits HiView.report to ThreadPoolUtils as a task labelled with TAG instead of calling it
     * inline; among these methods only reportRecommendCard goes through it.
     */
    public static void report(HiEvent event) {
        ThreadPoolUtils.execute(() -> {
            HiView.report(event);
        }, TAG);
    }

    /**
     * 通过广告SDK点击上报的结果埋点
     *
     * @param errorMsg 上报失败原因描述
     * @param dpResult 通过广告SDK上报成功或者失败 1成功 0失败
     * @param errorCode 上报失败错误码
     * @param costTime 耗时
     */
    public static void reportAdClickByAdsKit(String dpResult, String errorCode, String errorMsg, String costTime) {
        // All four values go into the commercial event exactly as given; dpResult is expected to
        // be DP_RESULT_SUCCESS or DP_RESULT_FAIL, and the integer error codes declared below must
        // be turned into strings by the caller.
        ReportBuilders.newCommercialReportBuilder(REPORT_ID_881600010061).putString("dp_result", dpResult)
                .putString("error_code", errorCode).putString("error_msg", errorMsg).putString("cost_time", costTime)
                .build()
                .report();
    }


    /**
     * reportRecommendCard
     *
     * @param displayPkg displayPkg
     * @param widgetInfo widgetInfo
     */
    public static void reportRecommendCard(String displayPkg, WidgetInfo widgetInfo) {
        ServiceInfo serviceInfo = widgetInfo.getServiceInfo();
        // builderEvent reads serviceInfo without a null check, so a card without service info must
        // stop here, or building the event would throw.
        if (serviceInfo == null) {
            LogUtil.info(TAG, "service info is null,not report");
            return;
        }
        report(builderEvent(REPORT_ID_991690037, displayPkg, widgetInfo));
    }

    /**
     * Precondition: cardInfo and its service info must be non-null. A null city becomes "", and
     * the widget provider is always empty in this event, unlike the click event, which takes it
     * from the caller's map.
     */
    public static HiEvent builderEvent(int id, String displayPkg, WidgetInfo cardInfo) {
        int widgetServiceId = cardInfo.getWidgetServiceId();
        ServiceInfo serviceInfo = cardInfo.getServiceInfo();
        String city = serviceInfo.getCity() != null ? serviceInfo.getCity() : "";
        HiEvent event = new HiEvent(id).putString(DISPLAY_PKG, displayPkg).putString(WIDGET_PROVIDER, "")
                .putString(SERVICE_TYPE, serviceInfo.getServiceType()).putInt(CARD_TYPE, cardInfo.getWidgetType())
                .putInt(CARD_SIZE, cardInfo.getWidgetSize()).putString(WIDGET_PKG, cardInfo.getWidgetPackage())
                .putString(CITY, city);
        // -100 表示卡片没有对应的服务，改用应用名上报
        if (widgetServiceId != -100) {
            // A card backed by a real service reports the service's own name and service name.
            event.putString(NAME, serviceInfo.getName()).putString(SERVICE_NAME, serviceInfo.getServiceName());
        } else {
            // With widgetServiceId == -100 both NAME and SERVICE_NAME carry the app name, so an
            // app-only card with app name "Notes" reports name="Notes", serviceName="Notes".
            event.putString(NAME, cardInfo.getAppName()).putString(SERVICE_NAME, cardInfo.getAppName());
        }
        return event;
    }

    /**
     * 卡片点击
     *
     * @param displayPkg displayPkg
     * @param reporterMap 卡片信息，部分字段会上报
     * @param extra  上报平台自定义的参数
     */
    public static void reportCardClick(String displayPkg, Map<String, Object> reporterMap,
            Optional<Map<String, Object>> extra) {
        // A null or empty map reports nothing: neither the commercial event nor the multi-channel
        // event below is sent.
        if (reporterMap == null || reporterMap.isEmpty()) {
            LogUtil.info(TAG, "reportCardClick reporterMap is null");
            return;
        }
        String name = RecommendUtils.transToString(reporterMap.get(NAME));
        String serviceType = RecommendUtils.transToString(reporterMap.get(SERVICE_TYPE));
        String serviceName = RecommendUtils.transToString(reporterMap.get(SERVICE_NAME));
        int cardType = RecommendUtils.transToInt(reporterMap.get(CARD_TYPE));
        int cardSize = RecommendUtils.transToInt(reporterMap.get(CARD_SIZE));
        String widgetPkg = RecommendUtils.transToString(reporterMap.get(WIDGET_PKG));
        String widgetProvider = RecommendUtils.transToString(reporterMap.get(WIDGET_PROVIDER));
        String city = RecommendUtils.transToString(reporterMap.get(CITY));
        // The match is exact and case-sensitive: serviceType "SCENE_AGILE" gives business
        // "SCENE_AGILE", but "scene_ad" or any other value gives "".
        String business = Arrays.stream(ALLOWED_COMMERCIAL_BIZ)
                .filter(biz -> TextUtils.equals(serviceType, biz))
                .findFirst()
                .orElse("");
        // First of two events per click. Landing page and destination package come from the same
        // card map, and a missing entry goes to transToString as null.
        IReportEventBuilder builder = ReportBuilders.newCommercialReportBuilder(REPORT_ID_881600111)
                .putString(CP_PACKAGE, widgetPkg)
                .putString(PACKAGE_NAME, displayPkg)
                .putString(BUSINESS, business)
                .putString(LANDING_PAGE, RecommendUtils.transToString(reporterMap.get(LANDING_PAGE)))
                .putString(DEST_PKG, RecommendUtils.transToString(reporterMap.get(DEST_PKG)));
        // 提取商业化上报参数
        putCommercialContent(extra, builder);
        // The commercial event is built and reported before the multi-channel event is assembled,
        // so it is sent even if something later in this method throws.
        builder.build()
                .report();
        // The channels depend on the extra tag (see getReportType). extra must be an Optional
        // itself, since ifPresent below is called without a null check; pass Optional.empty() when
        // there is nothing. displayPkg is written under both DISPLAY_PKG and PACKAGE_NAME.
        IReportEventBuilder builder1 = ReportBuilders.newMultipleReportBuilder(REPORT_ID_991690038, getReportType(extra))
                .putString(DISPLAY_PKG, displayPkg)
                .putString(NAME, name)
                .putString(SERVICE_TYPE, serviceType)
                .putString(SERVICE_NAME, serviceName)
                .putInt(CARD_TYPE, cardType)
                .putInt(CARD_SIZE, cardSize)
                .putString(WIDGET_PKG, widgetPkg)
                .putString(WIDGET_PROVIDER, widgetProvider)
                .putString(CITY, city)
                .putString(PACKAGE_NAME, displayPkg);

        extra.ifPresent(map -> {
            // String.valueOf turns a missing key into "", but a key mapped to null becomes the
            // text "null".
            String serviceId = String.valueOf(map.getOrDefault(SERVICE_ID, ""));
            String sceneNo = String.valueOf(map.getOrDefault(SCENE_NO, ""));
            builder1.putString(SERVICE_ID, serviceId);
            builder1.putString(SCENE_NO, sceneNo);
            LogUtil.info(TAG, "reportCardClick sceneNo: " + sceneNo
                    + ",serviceId: " + serviceId);

            // 根据tag补充上报参数
            String tag = String.valueOf(map.getOrDefault("tag", ""));
            // Tag "6" puts SERVICE_TYPE again as "6", and derives WIDGET_PROVIDER from the
            // original serviceType in the card map. For example, serviceType "CHECK_THE_SCAN"
            // gives widgetProvider "Scan".
            if (TextUtils.equals(tag, "6")) {
                builder1.putString(SERVICE_TYPE, "6")
                        .putString(WIDGET_PROVIDER, getType("6", serviceType))
                        .putString(BUSINESS_ID, String.valueOf(map.getOrDefault(BUSINESS_ID, "")))
                        .putString(SESSION_ID, String.valueOf(map.getOrDefault(SESSION_ID, "")))
                        .putString(FENCE_ID, String.valueOf(map.getOrDefault(FENCE_ID, "")));
            } else if (TextUtils.equals(tag, "9")) {
                // Tag "9" carries the same business, session and fence ids as tag "6", but no
                // widget provider.
                builder1.putString(SERVICE_TYPE, "9")
                        .putString(BUSINESS_ID, String.valueOf(map.getOrDefault(BUSINESS_ID, "")))
                        .putString(SESSION_ID, String.valueOf(map.getOrDefault(SESSION_ID, "")))
                        .putString(FENCE_ID, String.valueOf(map.getOrDefault(FENCE_ID, "")));
            } else if (TextUtils.equals(tag, "7")) {
                // Tag "7" adds only the session id; any other tag adds nothing beyond serviceId
                // and sceneNo.
                builder1.putString(SERVICE_TYPE, "7")
                        .putString(SESSION_ID, String.valueOf(map.getOrDefault(SESSION_ID, "")));
            }
        });
        // Built only after the lambda has run, so the tag-dependent fields are part of this event.
        builder1.build().report();
    }

    /**
     * putCommercialContent
     * @param extra extra
     * @param iCommercialReportEventBuilder iCommercialReportEventBuilder
     */
    public static void putCommercialContent(
            Optional<Map<String, Object>> extra, IReportEventBuilder iCommercialReportEventBuilder) {
        // With no extra the builder is left as it is.
        if (!extra.isPresent()) {
            return;
        }
        // Only a Map stored under this key is copied; the default "" or a null value fails the
        // instanceof check, and nothing is added.
        Object obj = extra.get().getOrDefault("reportHAComcLizeContent", "");
        if (obj instanceof Map) {
            RecommendUtils.putReportContent((Map<String, Object>) obj, iCommercialReportEventBuilder);
        }
    }

    /**
     * getReportType
     * @param extra extra
     * @return ReportType[]
     */
    public static ReportType[] getReportType(Optional<Map<String, Object>> extra) {
        // Both callers of this tag logic read the same "tag" key. For example, extra {"tag":"6"}
        // gives HIVIEW, HIANALY and AWARENESS_HIANALY, while an absent extra or any other tag
        // gives only the first two.
        if (!extra.isPresent()) {
            return new ReportType[]{ReportType.HIVIEW, ReportType.HIANALY};
        }
        String tag = String.valueOf(extra.get().getOrDefault("tag", ""));
        if (TextUtils.equals(tag, "6")) {
            return new ReportType[]{ReportType.HIVIEW, ReportType.HIANALY, ReportType.AWARENESS_HIANALY};
        }
        return new ReportType[]{ReportType.HIVIEW, ReportType.HIANALY};
    }

    /**
     * Integer error codes for the ad-click result report; reportAdClickByAdsKit takes errorCode as
     * a String.
     */
    public static final int CONTEXT_NULL = 10001;
    public static final int REQUEST_NULL = 10002;
    public static final int DP_LINK_URL_NULL = 10003;
    public static final int DP_START_ACTIVITY_ERROR = 10004;
    public static final int JSON_NULL = 10005;
    public static final int FACTORY_NULL = 10006;
    public static final int TASK_NULL = 10007;
    public static final int DP_LINK_PKG_NULL = 10008;
    public static final int LAUNCHER_INTENT_NULL = 10009;
    public static final int OPEN_APP_ERROR = 10010;

    /**
     * String values for the dpResult field, matching the 1/0 meaning in reportAdClickByAdsKit's
     * javadoc.
     */
    public static final String DP_RESULT_SUCCESS = "1";
    public static final String DP_RESULT_FAIL = "0";

    public static final String NAME = "name";
    public static final String TYPE = "type";
    public static final String PKG_NAME = "pkgName";
    public static final String REASON = "reason";
    /**
     * Kept as a String, unlike most event ids here, and turned into an int with Integer.parseInt
     * when the removal event is built.
     */
    public static final String REPORT_ID_991701010 = "991701010";
    public static final String SESSION_ID = "sessionId";
    public static final String ERROR_CODE_410001 = "410001";
    public static final String ERROR_CODE_410002 = "410002";
    public static final String ERROR_CODE_410003 = "410003";
    public static final String ERROR_CODE_410004 = "410004";
    public static final String ERROR_CODE_410005 = "410005";
    public static final String BUSINESS_ID = "businessId";
    public static final String FENCE_ID = "fenceId";
    public static final String REPORT_ID_881602106 = "881602106";
    public static final String APP_NAME = "appName";
    public static final String BOOTH_NAME = "boothName";
    public static final String SUPPLIER_TYPE = "supplierType";
    public static final String REMOVE_REASON = "removeReason";
    public static final String APP_PKG = "appPkg";
    public static final int REPORT_SELF_SERVICE = 1;
    public static final int REPORT_APP = 3;
    public static final int REMOTE_DEEPLINK = 1001;

    public static final String SCENE_NO = "sceneNo";
    public static final String SERVICE_ID = "serviceId";

    /**
     * reportUnRecommend
     *
     * @param appInfo appInfo
     */
    public static void reportUnRecommend(UnRecommendInfo appInfo) {
        // appInfo must be non-null; each getter value is put as it is, and exactly one event is
        // sent per call.
        ReportBuilders.newHiAnalyticsBuilder(REPORT_ID_881602106)
                .putString(APP_NAME, appInfo.getAppName())
                .putString(APP_PKG, appInfo.getPackageName())
                .putString(SERVICE_NAME, appInfo.getServiceName())
                .putString(BOOTH_NAME, appInfo.getBoothName())
                .putString(SUPPLIER_TYPE, appInfo.getSupplierType())
                .putString(REMOVE_REASON, appInfo.getReasonType())
                .build().report();
    }

    /**
     * Only cardType "6" yields a value: "CHECK_THE_PAYMENT_CODE" gives "QrCode", "CHECK_THE_SCAN"
     * gives "Scan". Any other combination, including a null argument, gives "".
     */
    public static String getType(String cardType, String serviceType) {
        if (TextUtils.equals(cardType, "6")) {
            if (TextUtils.equals(serviceType, "CHECK_THE_PAYMENT_CODE")) {
                return "QrCode";
            } else if (TextUtils.equals(serviceType, "CHECK_THE_SCAN")) {
                return "Scan";
            }
        }
        return "";
    }

    /**
     * 长按进行卡片删除 上报
     *
     * @param reportParam 卡片信息，部分字段会上报
     */
    public static void reportUnRecommendLongClick(Map<String, String> reportParam) {
        // reportParam must be non-null; a missing key gives null to transToString.
        String serviceType = RecommendUtils.transToString(reportParam.get(SERVICE_TYPE));
        String type = RecommendUtils.transToString(reportParam.get(TYPE));
        String pkgName = RecommendUtils.transToString(reportParam.get(PKG_NAME));
        String reason = RecommendUtils.transToString(reportParam.get(REASON));

        ReportType[] types;
        // serviceType为"6"时才进行多上报
        if (TextUtils.equals(serviceType, "6")) {
            // Unlike the click events, neither branch includes HIVIEW: removals go only to the
            // HiAnalytics channels.
            types = new ReportType[]{ReportType.HIANALY, ReportType.AWARENESS_HIANALY};
        }else {
            types = new ReportType[]{ReportType.HIANALY};
        }
        // The string id is parsed on every call, so it must stay a valid int literal.
        ReportBuilders.newMultipleReportBuilder(Integer.parseInt(REPORT_ID_991701010),
                        types)
                .putString(SERVICE_TYPE, serviceType)
                .putString(PKG_NAME, pkgName)
                .putString(TYPE, type)
                .putString(REASON, reason)
                .build()
                .report();
    }


    /**
     * 商业化卡片曝光上报
     *
     * @param cardInfo 卡片信息
     * @param focusStatusMap 聚焦状态
     */
    public static void reportCommerceShowCard(
            WidgetInfo cardInfo, HashMap<String, Boolean> focusStatusMap) {
        // For a multi-card container, each sub-card is reported on its own and the container
        // itself is not. A null or empty list makes the card count as a single card.
        if (cardInfo.getMultiCardInfo() != null && !cardInfo.getMultiCardInfo().isEmpty()) {
            for (WidgetInfo multiCard : cardInfo.getMultiCardInfo()) {
                doreportCommerceShowCard(multiCard, focusStatusMap);
            }
        } else {
            doreportCommerceShowCard(cardInfo, focusStatusMap);
        }
    }

    /**
     * A null extend is replaced by an empty map, so every lookup below falls back to its default.
     * business is the toString of the first list element, for example ["scene_ad"] gives
     * "scene_ad". A non-list, an empty list or a null first element leaves "unknown".
     */
    public static void doreportCommerceShowCard(WidgetInfo cardInfo, HashMap<String, Boolean> focusStatusMap) {
        HashMap<String, Object> commerceInfo = cardInfo.getExtend();
        if (commerceInfo == null) {
            commerceInfo = new HashMap<>();
        }
        String cardSize = RecommendUtils.getCardSize(cardInfo.getWidgetSize());
        String business = "unknown";
        Object businessObj = commerceInfo.get(BUSINESS);
        if (businessObj instanceof List && !((List<?>) businessObj).isEmpty()) {
            Object businessValue = ((List<?>) businessObj).get(0);
            if (businessValue != null) {
                business = businessValue.toString();
            }
        }
        boolean isCurrentPage = false;
        // isCurrentPage is true only when the card has a non-empty serviceId and focusStatusMap
        // maps that id to TRUE. focusStatusMap is read only in that case, so it may be null for
        // cards without an id.
        if (!TextUtils.isEmpty(cardInfo.getServiceId())) {
            isCurrentPage = Boolean.TRUE.equals(
                    focusStatusMap.getOrDefault(cardInfo.getServiceId(), false));
        }
        // iconSource defaults to "originIcon" when the extend map has no such entry.
        IReportEventBuilder builder = ReportBuilders.newCommercialReportBuilder(REPORT_ID_881600132)
                .putString(CARD_SIZE, cardSize)
                .putString(BUSINESS, business)
                .putString("iconSource", ConvertUtils.objToStr(commerceInfo.getOrDefault("iconSource", "originIcon")))
                .putString("isCurrentPage", String.valueOf(isCurrentPage));

        // Same nested copy as putCommercialContent, but read from the card's extend map instead of
        // the click extra.
        Object reportHAComcLizeContent = commerceInfo.get("reportHAComcLizeContent");
        if (reportHAComcLizeContent instanceof Map) {
            RecommendUtils.putReportContent((Map<String, Object>) reportHAComcLizeContent, builder);
        }
        builder.build().report();
    }

    /**
     * 卡片曝光事件上报
     *
     * @param cardInfo 卡片信息
     * @param focusStatusMap 聚焦状态
     */
    public static void reportShowCard(WidgetInfo cardInfo, HashMap<String, Boolean> focusStatusMap) {
        // Same split as reportCommerceShowCard: sub-cards are reported one by one, and otherwise
        // the card itself is reported.
        if (cardInfo.getMultiCardInfo() != null && !cardInfo.getMultiCardInfo().isEmpty()) {
            for (WidgetInfo multiCard : cardInfo.getMultiCardInfo()) {
                doreportShowCard(multiCard, focusStatusMap);
            }
        } else {
            doreportShowCard(cardInfo, focusStatusMap);
        }
    }

    /**
     * Non-commercial exposure event. Except for isOperCard, which goes through String.valueOf, the
     * extend values read here are cast to String, so they must hold strings when present.
     */
    public static void doreportShowCard(WidgetInfo cardInfo, HashMap<String, Boolean> focusStatusMap) {
        HashMap<String, Object> commerceInfo = cardInfo.getExtend();
        if (commerceInfo == null) {
            commerceInfo = new HashMap<>();
        }
        String cardSize = RecommendUtils.getCardSize(cardInfo.getWidgetSize());
        String business = "unknown";
        Object businessObj = commerceInfo.get(BUSINESS);
        if (businessObj instanceof List && !((List<?>) businessObj).isEmpty()) {
            business = (String) ((List<?>) businessObj).get(0);
        }
        // A card whose first business entry is exactly "scene_ad" sends no event here, while
        // reportCommerceShowCard has no such check.
        if (BUSINESS_SCENE_AD.equals(business)) {
            return;
        }
        String sessionId = (String) commerceInfo.getOrDefault(SESSION_ID, "unknown");
        String sessionID = sessionId;
        // The id is read from the "sessionId" key first. If that is missing, empty or the text
        // "null", it comes from the "sessionID" key instead, and otherwise stays "unknown". For
        // example {"sessionId":"", "sessionID":"s1"} reports "s1".
        if (TextUtils.equals(sessionId, "unknown") || TextUtils.isEmpty(sessionId) || TextUtils.equals(sessionId,
                "null")) {
            sessionID = (String) commerceInfo.getOrDefault("sessionID", "unknown");
        }
        boolean isCurrentPage = false;
        if (!TextUtils.isEmpty(cardInfo.getServiceId())) {
            isCurrentPage = Boolean.TRUE.equals(
                    focusStatusMap.getOrDefault(cardInfo.getServiceId(), false));
        }
        // The int id is passed as a String here and goes to HIVIEW and HAWITHUDID. channelID is
        // always "unknown", and userType comes from RomUtil.
        IReportEventBuilder builder = ReportBuilders.newMultipleReportBuilder(String.valueOf(REPORT_ID_991692022),
                        new ReportType[]{ReportType.HIVIEW, ReportType.HAWITHUDID})
                .putString("channelID", "unknown")
                .putString("userType", RomUtil.getUserType())
                .putString(CARD_SIZE, cardSize)
                .putString("sessionID", sessionID)
                .putString("traceUID", (String) commerceInfo.getOrDefault("traceUID", "unknown"))
                .putString("appPackageName", (String) commerceInfo.getOrDefault("appPackageName", "unknown"))
                .putString("provider", (String) commerceInfo.getOrDefault("provider", "unknown"))
                .putString("serviceUID", (String) commerceInfo.getOrDefault("serviceUID", "unknown"))
                .putString("isOperCard", String.valueOf(commerceInfo.getOrDefault("isOperCard", "unknown")))
                .putString(BUSINESS, business)
                .putString("isCurrentPage", String.valueOf(isCurrentPage));

        // Uses the "reportHAOperateContent" key, not the commercial one, and only a Map value is
        // copied into this event.
        Object reportHAOperateContent = commerceInfo.get("reportHAOperateContent");
        if (reportHAOperateContent instanceof Map) {
            RecommendUtils.putReportContent((Map<String, Object>) reportHAOperateContent, builder);
        }
        builder.build().report();
    }
}
