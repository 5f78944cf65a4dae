package com.hihonor.assistant.qrcode.report;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.qrcode.constant.MetroConstants;
import com.hihonor.assistant.qrcode.constant.MetroConstants.EventGroup;
import com.hihonor.assistant.qrcode.constant.MetroConstants.ReportParameters;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.report.ReportType;
import com.hihonor.assistant.utils.JsonUtil;

/**
 * Reports of the metro code card: the card's life events (notify, display, click, disappear, removed by the
 * user) under the metro event group ids, and the shared card display/click events.
 */
public class MetroReportUtil {
    private static final String TAG = "MetroReportUtil";

    private static final int ID_CARD_DISPLAY = 991691005;

    private static final int ID_CARD_CLICK = 991691006;

    private MetroReportUtil() {
    }

    /**
     * The service id of the card's app info, "" when there is none.
     *
     * @param entity the card data
     * @return the service id
     */
    public static String getServiceId(BrainDataEntity entity) {
        if (entity == null) {
            return "";
        }
        return JsonUtil.jsonToBean(entity.getAppInfo(), AppInfo.class).map(AppInfo::getServiceId)
                .filter(id -> !TextUtils.isEmpty(id)).orElse("");
    }

    /**
     * The card provider's package of the app info, "" when there is none.
     *
     * @param appInfo the app info
     * @return the package
     */
    public static String getCpPackage(AppInfo appInfo) {
        if (appInfo == null || TextUtils.isEmpty(appInfo.getCpPackage())) {
            return "";
        }
        return appInfo.getCpPackage();
    }

    /**
     * Engine data for the metro card arrived.
     *
     * @param entity the card data
     */
    public static void reporterNotify(BrainDataEntity entity) {
        reportEvent(EventGroup.EVENT_NOTIFY, entity, "", "");
    }

    /**
     * The card was shown.
     */
    public static void reporterDisplay(BrainDataEntity entity, String callingPackage, String packageName) {
        reportEvent(EventGroup.EVENT_DISPLAY, entity, callingPackage, packageName);
    }

    /**
     * The card was clicked.
     */
    public static void reporterClick(BrainDataEntity entity, String callingPackage, String packageName) {
        reportEvent(EventGroup.EVENT_CLICK, entity, callingPackage, packageName);
    }

    /**
     * The card disappeared.
     */
    public static void reporterDisappear(BrainDataEntity entity, String packageName, String callingPackage) {
        reportEvent(EventGroup.EVENT_DISAPPEAR, entity, callingPackage, packageName);
    }

    /**
     * The user removed the card from the given place (e.g. "floatingWindow", "screenLockCard").
     */
    public static void reportUserDisappearCard(BrainDataEntity entity, String source) {
        reportEvent(EventGroup.EVENT_USER_REMOVED, entity, "", source);
    }

    /**
     * The card display event shared by the cards.
     */
    public static void reportUserReceiveThings(String sessionId, String packageName, String callingPackage,
        JsonObject data) {
        ReportBuilders.newMultipleReportBuilder(ID_CARD_DISPLAY, ReportType.HIVIEW, ReportType.HIANALY)
                .putString("sessionID", sessionId)
                .putString("clickSource", packageName)
                .putString(MetroConstants.ReportParameters.REPORT_SOURCE_PACKAGE, callingPackage)
                .build()
                .report();
    }

    /**
     * The card click event shared by the cards.
     */
    public static void reportClickSceneRecommendThings(String sessionId, String packageName,
        String callingPackage, JsonObject data) {
        ReportBuilders.newMultipleReportBuilder(ID_CARD_CLICK, ReportType.HIVIEW, ReportType.HAWITHUDID)
                .putString("sessionID", sessionId)
                .putString("clickSource", packageName)
                .putString(MetroConstants.ReportParameters.REPORT_SOURCE_PACKAGE, callingPackage)
                .build()
                .report();
    }

    /**
     * A click on the card from the given card page, opening appPackageName.
     */
    public static void reportMetroClick(BrainDataEntity entity, String cardPage, String businessType,
        String source, String appPackageName) {
        ReportBuilders.newMultipleReportBuilder(ID_CARD_CLICK, ReportType.HIVIEW, ReportType.HAWITHUDID)
                .putString(ReportParameters.REPORT_BUSINESS_ID, entity.getBusinessId())
                .putString("clickSource", cardPage)
                .putString("businessType", businessType)
                .putString(ReportParameters.REPORT_SOURCE_PACKAGE, source)
                .putString(ReportParameters.SERVICE_ID, getServiceId(entity))
                .putString("appPackageName", appPackageName)
                .build()
                .report();
    }

    /**
     * The business click: which provider's app the click goes to.
     */
    public static void reportMetroBusinessClick(BrainDataEntity entity, AppInfo appInfo, String source) {
        ReportBuilders.newHiAnalyticsBuilder(EventGroup.EVENT_CLICK)
                .putString(ReportParameters.REPORT_BUSINESS_ID, entity.getBusinessId())
                .putString("sessionID", entity.getSessionId())
                .putString(ReportParameters.REPORT_SOURCE_PACKAGE, source)
                .putString(ReportParameters.CP_PACKAGE, getCpPackage(appInfo))
                .putString(ReportParameters.SERVICE_ID, appInfo == null ? "" : appInfo.getServiceId())
                .build()
                .report();
    }

    /**
     * The user was sent to the app store for packageName.
     */
    public static void reportJumpAppStore(String sessionId, String packageName) {
        ReportBuilders.newHiAnalyticsBuilder(EventGroup.EVENT_CLICK)
                .putString("sessionID", sessionId)
                .putString(ReportParameters.CP_PACKAGE, packageName)
                .putString(ReportParameters.JUMP_TYPE, MetroConstants.JumpType.UNINSTALLED_TYPE)
                .build()
                .report();
    }

    private static void reportEvent(String event, BrainDataEntity entity, String callingPackage,
        String packageName) {
        if (entity == null) {
            return;
        }
        ReportBuilders.newHiAnalyticsBuilder(event)
                .putString(ReportParameters.REPORT_BUSINESS_ID, entity.getBusinessId())
                .putString("sessionID", entity.getSessionId())
                .putString(ReportParameters.REPORT_SOURCE_PACKAGE, callingPackage)
                .putString("packageName", packageName)
                .putString(ReportParameters.SERVICE_ID, getServiceId(entity))
                .build()
                .report();
    }
}
