/*
 * Builds and sends repayment analytics events through ReportBuilders. reportRepaymentEvent is the
 * main entry point: it fills a RepaymentReportData from the BrainDataEntity via
 * setReportBrainData, adds the bank name, then switches on a RepaymentEventType code to send a
 * received, clicked or disappeared event. The clicked case fans out to reportClickScene and
 * reportClickWithUdid. reportRepaymentEventHiviewAndHa is a second path keyed by string event
 * names; it fills session, trace, business type, user type and city code via buildReportData, then
 * sends the card-disappeared or click-jump event. The remaining static methods each send one
 * standalone event: third-party jumps, default-app settings, card removal and commercial clicks.
 */
package com.hihonor.assistant.repayment.reporter;

import android.text.TextUtils;
import android.util.Log;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.model.BusinessParams;
import com.hihonor.assistant.repayment.model.RepaymentCardData;
import com.hihonor.assistant.repayment.model.RepaymentReportData;
import com.hihonor.assistant.repayment.utils.RepaymentUtil;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.report.ReportType;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.util.Optional;

/**
 * 还款事件上报工具类
 */
public class RepaymentReportUtil {
    /**
     * Event id sent by reportJumpToTheThirdPartyRepayment.
     */
    public static final int ID_991691064 = 991691064;

    /**
     * Event id sent by reportDefaultAppSetting.
     */
    public static final int ID_991691091 = 991691091;

    // 卡片消失
    public static final int CARD_DISAPPEARED_ID = 991692005;

    // 点击跳转
    public static final int CLICK_JUMP_ID = 991692011;

    // 商业化上报
    public static final String ID_881600109 = "881600109";

    // boardChannel
    public static final String CHANNEL_ID_HIBOARD_WIDGET = "0004000100010000";

    public static final String TAG = "RepaymentReportUtil";

    /**
     * 事件上报
     *
     * @param eventType 事件上报类型
     * @param brainData BrainDataEntity
     * @param data      RepaymentCardData
     */
    public static void reportRepaymentEvent(
            int eventType, BrainDataEntity brainData, RepaymentCardData data, RepaymentReportData reportData) {
        // A missing entity or missing card data ends the call with only an error log. A null
        // reportData is replaced with a new one, so callers may pass null.
        if (brainData == null) {
            Log.e(TAG, "brainData id null");
            return;
        }
        if (data == null) {
            Log.e(TAG, "repaymentCardData id null");
            return;
        }
        if (reportData == null) {
            reportData = new RepaymentReportData();
        }
        // Entity fields are written first and overwrite any business type, business id, session id
        // or reason the caller set. clickArea and clickSource are kept as the caller filled them.
        setReportBrainData(brainData, reportData);
        reportData.setBankName(data.getName());
        Log.i(TAG, "reportRepaymentEvent{, event='" + eventType
                + "', businessId='" + reportData.getBusinessId()
                + "', clickSource='" + reportData.getClickSource()
                + "', businessType='" + reportData.getBusinessType()
                + "'sessionId='" + reportData.getSessionId()
                + "'urgentImportance='" + reportData.getUrgentImportance()
                + "'expectedDuration='" + reportData.getExpectedDuration()
                + "'reason='" + reportData.getReason()
                + "', bankName='" + reportData.getBankName()
                + "'}");
        // Computed once before the switch because the received, clicked and disappeared events all
        // include it.
        int isLoanButtonShow = RepaymentUtil.getLoanButtonShowStatus(brainData.getBusinessId(), data);
        switch (eventType) {
            case RepaymentEventType.REPAYMENT_EVENT_RECEIVED:
                // The received event goes to both the HIVIEW and HIANALY channels. isScreenLock is
                // 1 when the screen is locked at report time, and 0 otherwise. booth depends on
                // the business id suffix: an id ending in "_hiboard" yields the first literal and
                // any other id yields "launcher". This requires a non-null business id, because
                // endsWith is called on it.
                ReportBuilders.newMultipleReportBuilder(
                        991691005,
                        new ReportType[]{ReportType.HIVIEW, ReportType.HIANALY
                        })
                        .putString("businessId", reportData.getBusinessId())
                        .putString("clickSource", reportData.getClickSource())
                        .putString("businessType", reportData.getBusinessType())
                        .putInt("isAuth", 0)
                        .putString("sessionId", reportData.getSessionId())
                        .putInt("urgentImportance", reportData.getUrgentImportance())
                        .putInt("expectedDuration", reportData.getExpectedDuration())
                        .putString("sourceType", reportData.getSourceType())
                        .putString("sourcePackage", "null")
                        .putInt("isScreenLock", CommonLibTools.isScreenLocked() ? 1 : 0)
                        .putString("topOneApp", ActivityUtil.getFocusPackageName())
                        .putString("reason", reportData.getReason())
                        .putString("bankName", reportData.getBankName())
                        .putInt("isLoanButtonShow", isLoanButtonShow)
                        .putString(
                                "booth",
                                reportData.getBusinessId().endsWith("_hiboard")
                                ? "hiborad"
                                : "launcher")
                        .putAppInfo(ContextUtils.getContext())
                        .build()
                        .report();
                break;
            // A click produces two events: the scene event first, then the udid-based operation
            // event.
            case RepaymentEventType.REPAYMENT_EVENT_CLICKED:
                reportClickScene(reportData, isLoanButtonShow);
                reportClickWithUdid(reportData, brainData);
                break;
            case RepaymentEventType.REPAYMENT_EVENT_DISAPPEARED:
                // The disappeared event carries a smaller field set than the received event, with
                // no urgency, duration, source type, screen-lock or top-app fields, and it always
                // sends an empty reason.
                ReportBuilders.newMultipleReportBuilder(
                        991691007,
                        new ReportType[]{ReportType.HIVIEW, ReportType.HIANALY
                        })
                        .putString("sessionId", reportData.getSessionId())
                        .putString("businessId", reportData.getBusinessId())
                        .putString("clickSource", reportData.getClickSource())
                        .putString("businessType", reportData.getBusinessType())
                        .putInt("isLoanButtonShow", isLoanButtonShow)
                        .putInt("isAuth", 0)
                        .putString("reason", "")
                        .putString("bankName", reportData.getBankName())
                        .putAppInfo(ContextUtils.getContext())
                        .build()
                        .report();
                break;
            // Unknown event codes send nothing, although the log line above has already been
            // written.
            default:
                break;
        }
    }

    public static void setReportBrainData(
            BrainDataEntity brainData, RepaymentReportData reportData) {
        // Business type is derived by CommonLibTools from the entity's business, type and detail
        // type. This is the same derivation used by buildReportData and reportRemoveRepaymentCard.
        reportData.setBusinessType(
                CommonLibTools.getBusinessType(
                        brainData.getBusiness(), brainData.getType(), brainData.getDetailType()));
        reportData.setBusinessId(brainData.getBusinessId());
        reportData.setSessionId(brainData.getSessionId());
        Optional<BusinessParams> businessParamsOptional =
                JsonUtil.jsonToBean(brainData.getBusinessParams(), BusinessParams.class);
        // reason is always reset to an empty string, whatever the caller set.
        reportData.setReason("");
        // Urgency, expected duration and source type are set only when businessParams parses.
        // Otherwise they keep whatever reportData already held. Expected duration is read through
        // businessParams.getTime().
        if (businessParamsOptional.isPresent()) {
            BusinessParams businessParams = businessParamsOptional.get();
            reportData.setUrgentImportance(businessParams.getUrgentImportance());
            reportData.setExpectedDuration(businessParams.getTime().getExpectedDuration());
            reportData.setSourceType(businessParams.getSourceType());
        }
    }

    /**
     * 上报跳转到第三方
     *
     * @param repayApp       跳转到第三方app
     * @param brainData      BrainDataEntity
     * @param cardData       RepaymentCardData
     */
    public static void reportJumpToTheThirdPartyRepayment(
            String repayApp, BrainDataEntity brainData, RepaymentCardData cardData) {
        // If either argument is null, the method returns after an error log and reports nothing.
        if (cardData == null) {
            LogUtil.error(TAG, "reportJumpToTheThirdPartyRepayment repaymentCardData is null");
            return;
        }
        if (brainData == null) {
            LogUtil.error(TAG, "reportJumpToTheThirdPartyRepayment brainDataEntity is null");
            return;
        }
        LogUtil.info(
                TAG,
                "reportJumpToTheThirdPartyRepayment businessId "
                        + brainData.getBusinessId()
                        + " bankName "
                        + cardData.getName()
                        + " repayApp "
                        + repayApp);
        // Sent to HIVIEW only, unlike the card events above, which use both channels.
        ReportBuilders.newHiviewBuilder(ID_991691064)
                .putString("businessId", brainData.getBusinessId())
                .putString("bankName", cardData.getName())
                .putString("repayApp", repayApp)
                .putAppInfo(ContextUtils.getContext())
                .build()
                .report();
    }

    /**
     * 上报default switch
     * @param clickType 点击类型
     * @param type 类型
     * @param bankName 银行
     * @param appPackageName 包名
     */
    public static void reportDefaultAppSetting(String clickType, String type, String bankName, String appPackageName) {
        LogUtil.info(TAG, "reportDefaultAppSetting : clickType: " + clickType
                + ", bankName: " + bankName
                + ", type: " + type
                + ", appPackageName: " + appPackageName);
        // Also HIVIEW-only. Unlike most events here it adds no app info, and the four arguments
        // are put exactly as given.
        ReportBuilders.newHiviewBuilder(ID_991691091)
                .putString("clickType", clickType)
                .putString("type", type)
                .putString("bankName", bankName)
                .putString("appPackageName", appPackageName)
                .build()
                .report();
    }

    /**
     * 上报移除还款卡片
     *
     * @param brainData  BrainDataEntity
     * @param cardData   RepaymentCardData
     */
    public static void reportRemoveRepaymentCard(
            BrainDataEntity brainData, RepaymentCardData cardData) {
        if (cardData == null) {
            LogUtil.error(TAG, "reportRemoveRepaymentCard repaymentCardData is null");
            return;
        }
        if (brainData == null) {
            LogUtil.error(TAG, "reportRemoveRepaymentCard brainData is null");
            return;
        }
        // Computed once so that the log line and the event carry the same business type.
        String businessType = CommonLibTools.getBusinessType(
                brainData.getBusiness(), brainData.getType(), brainData.getDetailType());
        LogUtil.info(
                TAG,
                "reportRemoveRepaymentCard businessId "
                        + brainData.getBusinessId()
                        + " bankName "
                        + cardData.getName()
                        + " businessType "
                        + businessType);
        // Sent to both channels. packageName is a fixed literal here rather than a value from the
        // entity or the card.
        ReportBuilders.newMultipleReportBuilder(
                991690009,
                new ReportType[]{ReportType.HIVIEW, ReportType.HIANALY
                })
                .putString("businessId", brainData.getBusinessId())
                .putString("businessType", businessType)
                .putString("packageName", "negativeOneScreen")
                .putString("bankName", cardData.getName())
                .build()
                .report();
    }

    public static void reportClickScene(RepaymentReportData reportData, int isLoanButtonShow) {
        // Sent to both channels. isAipayInstall and isCloudPayInstall are each 1 or 0, depending
        // on whether CommonLibTools finds the matching hard-coded package installed at report
        // time. serviceId and packageName come from reportData as the caller set them;
        // reportRepaymentEvent does not fill them.
        ReportBuilders.newMultipleReportBuilder(
                991691006,
                new ReportType[]{ReportType.HIVIEW, ReportType.HIANALY
                })
                .putString("businessId", reportData.getBusinessId())
                .putInt("isLoanButtonShow", isLoanButtonShow)
                .putString("clickSource", reportData.getClickSource())
                .putString("businessType", reportData.getBusinessType())
                .putInt("isAuth", 0)
                .putString("sessionId", reportData.getSessionId())
                .putString("sourcePackage", "null")
                .putInt("clickArea", reportData.getClickArea())
                .putString("bankName", reportData.getBankName())
                .putInt(
                        "isAipayInstall",
                        CommonLibTools.isInstallApp("com.eg.android.AlipayGphone", 0L) ? 1 : 0)
                .putInt(
                        "isCloudPayInstall",
                        CommonLibTools.isInstallApp("com.unionpay", 0L) ? 1 : 0)
                .putString("serviceId", reportData.getServiceId())
                .putString("packageName", reportData.getPackageName())
                .putAppInfo(ContextUtils.getContext())
                .build()
                .report();
    }

    public static void reportClickWithUdid(
            RepaymentReportData reportData, BrainDataEntity brainData) {
        // The provider falls back to the bank name when no provider is set. For example, provider
        // "" with bankName "X" sends provider "X". This local value goes out under the provider
        // key, while the appPackageName key carries cpPackage.
        String appPackageName =
                TextUtils.isEmpty(reportData.getProvider())
                ? reportData.getBankName()
                : reportData.getProvider();
        // Uses the udid-carrying operation builder, and reads business and session ids straight
        // from the entity rather than from reportData.
        ReportBuilders.newHaOperWithUdidReportEventBuilder("881600010034")
                .putString("businessId", brainData.getBusinessId())
                .putString("sessionId", brainData.getSessionId())
                .putInt("clickArea", reportData.getClickArea())
                .putString("serviceId", reportData.getServiceId())
                .putString("provider", appPackageName)
                .putString("appPackageName", reportData.getCpPackage())
                .putAppInfo(ContextUtils.getContext())
                .build()
                .report();
    }

    /** 上报商业化点击事件 */
    public static void reportCommercial(RepaymentReportData reportData) {
        // reportData must be non-null, because its getters are called directly. cpPackage,
        // jumpType and packageName are sent exactly as the caller set them.
        LogUtil.info(
                TAG,
                "report click commercial : "
                        + reportData.getCpPackage()
                        + ", "
                        + reportData.getJumpType()
                        + ", "
                        + reportData.getPackageName());
        ReportBuilders.newCommercialReportBuilder(ID_881600109)
                .putString("cpPackage", reportData.getCpPackage())
                .putString("jumpType", reportData.getJumpType())
                .putString("packageName", reportData.getPackageName())
                .build()
                .report();
    }

    /**
     * 事件上报hi和ha
     *
     * @param eventType       事件上报类型
     * @param brainData       BrainDataEntity
     * @param repaymentReportData      RepaymentReportData
     */
    public static void reportRepaymentEventHiviewAndHa(
            String eventType, BrainDataEntity brainData, RepaymentReportData repaymentReportData) {
        // A null entity ends the call with an error log. A null reportData is replaced with a new
        // one before it is filled.
        if (brainData == null) {
            LogUtil.error(TAG, "reportRepaymentEvent brainData is null");
            return;
        }
        if (repaymentReportData == null) {
            repaymentReportData = new RepaymentReportData();
        }
        // buildReportData overwrites session, trace, business type, user type and city code.
        // clickArea, cpPackage, provider and serviceId must already be set by the caller for the
        // click-jump event to carry them.
        buildReportData(brainData, repaymentReportData);
        LogUtil.info(TAG,
                "reportRepaymentEventHiviewAndHa{ eventType=" + eventType
                        + ", sessionId=" + repaymentReportData.getSessionId()
                        + ", traceUID=" + repaymentReportData.getTraceUID()
                        + ", businessType=" + repaymentReportData.getBusinessType()
                        + ", userType=" + repaymentReportData.getUserType()
                        + ", cityCode=" + repaymentReportData.getCityCode()
                        + ", clickArea=" + repaymentReportData.getClickArea()
                        + ", pageName=" + repaymentReportData.getCpPackage()
                        + ", provider=" + repaymentReportData.getProvider()
                        + " }");
        // Only "disappeared" and "clickJump" send an event; any other name stops after the log
        // line above.
        switch (eventType) {
            case "disappeared":
                reportDisappearedEvent(repaymentReportData);
                break;
            case "clickJump":
                reportClickJumpEvent(repaymentReportData);
                break;
            default:
                break;
        }
    }

    public static void buildReportData(BrainDataEntity brainData, RepaymentReportData repaymentReportData) {
        repaymentReportData.setSessionId(brainData.getSessionId());
        // traceUID takes the session id, so both fields hold the same value.
        repaymentReportData.setTraceUID(brainData.getSessionId());
        repaymentReportData.setBusinessType(
                CommonLibTools.getBusinessType(brainData.getBusiness(), brainData.getType(), brainData.getDetailType()));
        repaymentReportData.setUserType(RomUtil.getUserType());
        // The city code is looked up for the "repayment" business on every call.
        repaymentReportData.setCityCode(RomUtil.getCityCode("repayment"));
    }

    public static void reportDisappearedEvent(RepaymentReportData repaymentReportData) {
        LogUtil.info(TAG, "reportDisappeared in ");
        // Sent to both channels under CARD_DISAPPEARED_ID with fixed package, channel, business,
        // card type and isOperCard values. traceUID is taken from getSessionId, not getTraceUID;
        // buildReportData sets both to the same value.
        ReportBuilders.newMultipleReportBuilder(
                CARD_DISAPPEARED_ID,
                new ReportType[]{ReportType.HIVIEW, ReportType.HIANALY
                })
                .putString("businessType", repaymentReportData.getBusinessType())
                .putString("sessionId", repaymentReportData.getSessionId())
                .putString("traceUID", repaymentReportData.getSessionId())
                .putString("packageName", "com.hihonor.hiboard")
                .putString("channelID", CHANNEL_ID_HIBOARD_WIDGET)
                .putString("business", "repayment")
                .putString("userType", repaymentReportData.getUserType())
                .putString("cardType", "remind")
                .putString("isOperCard", "0")
                .putString("cityCode", repaymentReportData.getCityCode())
                .putAppInfo(ContextUtils.getContext())
                .build()
                .report();
    }

    public static void reportClickJumpEvent(RepaymentReportData repaymentReportData) {
        LogUtil.info(TAG, "reportClickJump in ");
        // Repeats the fixed fields of the disappeared event and adds click details. clickArea is
        // sent here as a string, so -1 becomes "-1", whereas reportClickScene and
        // reportClickWithUdid put it as an int. appPackageName is a literal, and the caller's
        // cpPackage goes out as pageName.
        ReportBuilders.newMultipleReportBuilder(
                CLICK_JUMP_ID,
                new ReportType[]{ReportType.HIVIEW, ReportType.HIANALY
                })
                .putString("businessType", repaymentReportData.getBusinessType())
                .putString("sessionId", repaymentReportData.getSessionId())
                .putString("traceUID", repaymentReportData.getSessionId())
                .putString("packageName", "com.hihonor.hiboard")
                .putString("channelID", CHANNEL_ID_HIBOARD_WIDGET)
                .putString("business", "repayment")
                .putString("userType", repaymentReportData.getUserType())
                .putString("cardType", "remind")
                .putString("isOperCard", "0")
                .putString("cityCode", repaymentReportData.getCityCode())
                .putString(
                        "clickArea", String.valueOf(repaymentReportData.getClickArea()))
                .putString("appPackageName", "com.hihonor.assistant")
                .putString("pageName", repaymentReportData.getCpPackage())
                .putString("provider", repaymentReportData.getProvider())
                .putString("serviceUID", repaymentReportData.getServiceId())
                .putAppInfo(ContextUtils.getContext())
                .build()
                .report();
    }

    /**
     * 事件上报类型
     */
    public @interface RepaymentEventType {
        /**
         * 事件上报：出现
         */
        int REPAYMENT_EVENT_RECEIVED = 10;
        /**
         * 事件上报：点击
         */
        int REPAYMENT_EVENT_CLICKED = 20;
        /**
         * 事件上报：消失
         */
        int REPAYMENT_EVENT_DISAPPEARED = 30;
    }
}
