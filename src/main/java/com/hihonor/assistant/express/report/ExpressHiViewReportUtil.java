/*
 * Sends analytics events about express (parcel) cards. Each static method builds one event with
 * ReportBuilders, puts named fields, then calls build() and report() in a single chain, so nothing
 * outlives the call. Most methods also log their arguments through LogUtil. The methods differ in
 * event id, in fields and in which builder they use: a HiView-only builder, a multiple builder
 * aimed at both HIVIEW and HIANALY, an operational event with UDID, or a commercial event. No
 * mutable state is shared between calls; reportFeedback is the one method that reads its values
 * from a stored BrainDataEntity instead of from parameters.
 */
package com.hihonor.assistant.express.report;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.express.model.ExpressCardData;
import com.hihonor.assistant.express.utils.ExpressMaskUtil;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.report.ReportConstant;
import com.hihonor.assistant.report.ReportType;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.util.Optional;

public class ExpressHiViewReportUtil {
    public static final String TAG = "ExpressHiViewReportUtil";

    /**
     * Commercial event id used by reportExpressCardJump.
     */
    public static final String ID_881600109 = "881600109";

    /**
     * Field keys for the events below; reportFeedback writes several of them, and PRESET, into
     * both of its events.
     */
    public static final String CARD_SERIES = "cardSeries";
    public static final String IS_MULTI_INTENTION = "isMultiIntention";
    public static final String REMOVE_REASON = "removeReason";
    public static final String MULTI_CARD_TYPE = "multiCardType";
    public static final String MULTI_TYPE = "multiType";
    public static final String CARD_SIZE = "cardSize";
    public static final String PRESET = "preset";
    public static final String JUMP_TYPE = "jumpType";
    public static final String CP_PACKAGE = "cpPackage";
    public static final String SERVICE_ID = "serviceId";

    /**
     * Operational event with UDID; business is fixed to "express" and the caller's source code is
     * passed through unchanged.
     */
    public static void reportEnterToBindEvent(int source) {
        ReportBuilders.newHaOperWithUdidReportEventBuilder("881600010030")
                .putString("business", "express")
                .putInt("source", source)
                .build()
                .report();
    }

    /**
     * Booleans are sent as 1 or 0. The sessionId is always sent empty. isScreenLock and topOneApp
     * are read from the device at call time rather than passed in, so the event reflects the
     * moment of reporting.
     */
    public static void reportCardDisplay(String businessId, @ReportConstant.Source String clickSource, String businessType, boolean isAuth,
                                         int urgentImportance, int expectedDuration, String sourceType, String sourcePackage, String reason) {
        LogUtil.info(TAG, "reportCardDisplay called with: businessId = [" + businessId + "]," + "clickSource =["
                + clickSource + "], businessType = [" + businessType + "]," + "isAuth =[" + isAuth + "], urgentImportance = [" + urgentImportance
                + "]," + "expectedDuration = [" + expectedDuration + "]," + "sourceType = [" + sourceType + "]," + "sourcePackage = ["
                + sourcePackage + "]," + "reason = [" + reason + "]");
        // One builder sends the same field set to both HIVIEW and HIANALY under event 991691005.
        ReportBuilders.newMultipleReportBuilder(991691005, new ReportType[] {ReportType.HIVIEW, ReportType.HIANALY}).putString("businessId", businessId)
                .putString("clickSource", clickSource)
                .putString("businessType", businessType)
                .putInt("isAuth", isAuth ? 1 : 0)
                .putString("sessionId", "")
                .putInt("urgentImportance", urgentImportance)
                .putInt("expectedDuration", expectedDuration)
                .putString("sourceType", sourceType)
                .putString("sourcePackage", sourcePackage)
                .putInt("isScreenLock", CommonLibTools.isScreenLocked() ? 1 : 0)
                .putString("topOneApp", ActivityUtil.getFocusPackageName())
                .putString("reason", reason)
                .build()
                .report();
    }

    /**
     * Disappear event 991691007 to both targets; the log records only the businessId, while the
     * report also carries session, source, type and reason.
     */
    public static void reportDisappear(String businessId, String sessionId, @ReportConstant.Source String clickSource, String businessType,
                                       String reason) {
        LogUtil.info(TAG, "reportDisappear called with: businessId = [" + businessId + "]");
        ReportBuilders.newMultipleReportBuilder(991691007, new ReportType[] {ReportType.HIVIEW, ReportType.HIANALY}).putString("sessionId", sessionId)
                .putString("businessId", businessId)
                .putString("clickSource", clickSource)
                .putString("businessType", businessType)
                .putString("reason", reason)
                .build()
                .report();
    }

    public static void reportClickScene(String sessionId, String businessId, String clickSource, int count, String provider, String type,
                                        String cabinetAddress, String cabinetLocation, String target, int installed, String clickArea,
                                        String cardType) {

        // The log writes cabinet address and location as empty brackets; only the report carries
        // their real values.
        LogUtil.info(TAG, "reportClickSceneRecommendThings() called with: sessionId = [" + sessionId + "], businessId = [" + businessId
                + "], clickSource = [" + clickSource + "], count = [" + count + "], provider = [" + provider + "], type = [" + type
                + "], cabinetAddress = [], cabinetLocation = []" + ", target = [" + target + "]," + " installed = [" + installed
                + "], clickArea = [" + clickArea + "], cardType = [" + cardType + "]");
        // Click event 991691044 to both targets; count and installed are ints, all other fields
        // are strings.
        ReportBuilders.newMultipleReportBuilder(991691044, new ReportType[] {ReportType.HIVIEW, ReportType.HIANALY}).putString("sessionId", sessionId)
                .putString("businessId", businessId)
                .putString("clickSource", clickSource)
                .putInt("count", count)
                .putString("provider", provider)
                .putString("type", type)
                .putString("cabinetaddress", cabinetAddress)
                .putString("cabinetlocation", cabinetLocation)
                .putString("target", target)
                .putInt("installed", installed)
                .putString("clickArea", clickArea)
                .putString("cardType", cardType)
                .build()
                .report();
    }

    /**
     * Report is sent before logging; the log masks sessionId with ExpressMaskUtil, but the event
     * itself gets the raw sessionId.
     */
    public static void reportVoiceRemindThings(String sessionId, String businessId) {
        ReportBuilders.newHiviewBuilder(991690032).putString("sessionId", sessionId).putString("businessId", businessId).build().report();
        LogUtil.info(TAG,
                "reportVoiceRemindThings() called with: sessionId = [" + ExpressMaskUtil.mask(sessionId) + "], businessId = [" + businessId
                        + "]");
    }

    /**
     * Card click event with the CP package and service id the card points to.
     */
    public static void reportExpressCardClick(String businessId, @ReportConstant.Source String clickSource, String businessType, boolean isAuth,
                                              String packageName, String serviceId, String cardType) {
        LogUtil.info(TAG, "reportExpressCardClick called with: businessId = [" + businessId + "]," + " clickSource =[" + clickSource
                + "]," + " businessType = [" + businessType + "], isAuth =[" + isAuth + "]," + " packageName = [" + packageName + "],"
                + " serviceId = [" + serviceId + "], cardType = [" + cardType + "]");
        // The operational builder takes a String id, so the numeric id is turned into "991691006";
        // isAuth becomes 1 or 0.
        ReportBuilders.newHaOperWithUdidReportEventBuilder(String.valueOf(991691006)).putString("businessId", businessId)
                .putString("clickSource", clickSource)
                .putString("businessType", businessType)
                .putInt("isAuth", isAuth ? 1 : 0)
                .putString("packageName", packageName)
                .putString("serviceId", serviceId)
                .putString("cardType", cardType)
                .build()
                .report();
    }

    /**
     * Commercial event recording how a card jump was made and which CP package it targeted.
     */
    public static void reportExpressCardJump(String cpPackage, String jumpType, String packageName) {
        LogUtil.info(TAG,
                "reportExpressCardJump called with: cpPackage = [" + cpPackage + "]," + " jumpType =[" + jumpType + "],"
                        + " packageName = [" + packageName + "]");
        ReportBuilders.newCommercialReportBuilder(ID_881600109).putString("cpPackage", cpPackage)
                .putString("jumpType", jumpType)
                .putString("packageName", packageName)
                .build()
                .report();
    }

    /**
     * Optional.of throws NullPointerException if entity is null. flatMap parses the entity's JSON
     * data into ExpressCardData through JsonUtil; if that yields an empty Optional, no event is
     * sent at all. On success two events go out: HiView event 991692014 and commercial event
     * 881600114.
     */
    public static void reportFeedback(BrainDataEntity entity, String removeReason) {
        Optional.of(entity).flatMap(brainDataEntity -> {
            return JsonUtil.jsonToBean(brainDataEntity.getData(), ExpressCardData.class);
        }).ifPresent(expressCardData -> {
            String businessId = entity.getBusinessId();
            // sessionId is derived from the businessId through AiReportConstant, while traceUID is
            // the businessId itself. Provider comes from the card's cabinet and serviceUID from
            // its service id. Fields the entity cannot supply are sent as "unknown".
            ReportBuilders.newHiviewBuilder(991692014).putString("sessionId", AiReportConstant.getSessionId(businessId))
                    .putString("traceUID", businessId)
                    .putString("appPackageName", "unknown")
                    .putString("provider", expressCardData.getCabinet())
                    .putString("serviceUID", expressCardData.getServiceId())
                    .putString("business", entity.getBusiness())
                    .putString("cardType", AiReportConstant.getSourceType(entity))
                    .putString("packageName", ContextUtils.getContext().getPackageName())
                    .putString("channelID", "unknown")
                    .putString("cityCode", RomUtil.getCityCode(entity.getBusiness()))
                    .putString("userType", RomUtil.getUserType())
                    .putString(IS_MULTI_INTENTION, "unknown")
                    .putString(CARD_SERIES, "unknown")
                    .putString(CARD_SIZE, "unknown")
                    .putString("disappearType", "1")
                    .putString(MULTI_TYPE, "unknown")
                    .putString(MULTI_CARD_TYPE, "unknown")
                    .putString(REMOVE_REASON, removeReason)
                    .build()
                    .report();
            // Commercial counterpart of the feedback event; it shares disappearType "1" and uses
            // PRESET "0".
            ReportBuilders.newCommercialReportBuilder("881600114").putString("packageName", ContextUtils.getContext().getPackageName())
                    .putString(CARD_SIZE, "unknown")
                    .putString("appPackageName", "unknown")
                    .putString("disappearType", "1")
                    .putString(PRESET, "0")
                    .build()
                    .report();
        });
    }

    public static void reportDialogShow(String businessId) {
        // Uses a %s format with arguments instead of string concatenation.
        LogUtil.info(TAG, "reportDialogShow called with: businessId = [%s]", businessId);
        // dialogType is fixed at 0 here and in reportDialogClick, so the show and click events for
        // the same dialog match.
        ReportBuilders.newMultipleReportBuilder(991691048, new ReportType[] {ReportType.HIVIEW, ReportType.HIANALY}).putString("businessId", businessId)
                .putString("business", "express")
                .putInt("dialogType", 0)
                .build()
                .report();
    }

    /**
     * clickType is passed straight through as an int; this method does not check its range.
     */
    public static void reportDialogClick(String businessId, int clickType) {
        LogUtil.info(TAG, "reportDialogClick called with: businessId = [%s], clickType = [%s]", businessId, clickType);
        ReportBuilders.newMultipleReportBuilder(991691049, new ReportType[] {ReportType.HIVIEW, ReportType.HIANALY}).putString("businessId", businessId)
                .putString("business", "express")
                .putInt("dialogType", 0)
                .putInt("clickType", clickType)
                .build()
                .report();
    }

    /**
     * Settings entrance click: clickSource is fixed to "setting", packageName is a fixed literal,
     * and timeStamp is the wall-clock time in milliseconds when the call is made.
     */
    public static void reportAuthorizeEntranceClick() {
        ReportBuilders.newHaOperWithUdidReportEventBuilder("881600010064").putString("business", "express")
                .putString("clickSource", "setting")
                .putString("packageName", "com.hihonor.assistant")
                .putLong("timeStamp", System.currentTimeMillis())
                .build()
                .report();
    }

    /**
     * String codes "1" to "5" for the kinds of target a card jump can open, as described on each
     * constant.
     */
    public interface JumpType {
        /**
         * 打开APP
         */
        String TYPE_APP = "1";

        /**
         * 唤起小程序
         */
        String TYPE_APPLETS = "2";

        /**
         * 唤起快应用
         */
        String TYPE_QUICK_APP = "3";

        /**
         * 打开H5
         */
        String TYPE_H5 = "4";

        /**
         * 打开未安装app提示
         */
        String TYPE_UNINSTALLED = "5";

        void setTypeApp();
    }
}
