/*
 * Sends express analytics events through ReportBuilders. Card clicks and bind clicks share one
 * event id, and voice reminders use another. Each method fills a fixed set of string fields and
 * then calls build and report. Three of the four methods send to both HIVIEW and HAWITHUDID, while
 * aiReportCardClickWithUdid sends only to HAWITHUDID with fewer fields. The session id is the
 * business id with the express prefix, so "123" becomes "Express_123".
 */
package com.hihonor.assistant.express.report;

import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.report.ReportType;

/**
 * 快递 AI 行为埋点上报
 */
public class ExpressAiReportUtils {
    public static final int EVENT_ID_CARD_CLICK = 991692011;

    public static final int EVENT_ID_VOICE_REMIND = 991692014;

    /**
     * Builds a new array on each call, so no report shares a mutable array with another.
     */
    private static ReportType[] types() {
        return new ReportType[]{ReportType.HIVIEW, ReportType.HAWITHUDID};
    }

    public static void aiReportCardClick(String businessId, String business, String clickSource, String channelId,
            String packageName, String provider, String serviceUid, String cardType, String expressNum,
            String cabinetTypes, String lockerAddrs, String operation, String target, String installed,
            String clickArea) {
        // sessionID and traceUID both come from the same prefixed businessId, so the two fields
        // always hold equal values.
        ReportBuilders.newMultipleReportBuilder(EVENT_ID_CARD_CLICK, types())
                .putString("sessionID", AiReportConstant.getSessionId(businessId))
                .putString("traceUID", AiReportConstant.getSessionId(businessId))
                .putString("business", business)
                .putString("businessId", businessId)
                .putString("clickSource", clickSource)
                .putString("channelID", channelId)
                .putString("appPackageName", packageName)
                .putString("provider", provider)
                .putString("serviceUID", serviceUid)
                .putString("cardType", cardType)
                .putString("expressNum", expressNum)
                .putString("cabinetType", cabinetTypes)
                .putString("expressLockerAddr", lockerAddrs)
                .putString("operation", operation)
                .putString("target", target)
                .putString("installed", installed)
                .putString("clickArea", clickArea)
                .build()
                .report();
    }

    public static void aiReportCardClickWithUdid(String businessId, String business, String packageName,
            String provider, String clickArea) {
        // Sends no clickSource, channelID, cardType or traceUID, and goes only to the UDID
        // channel.
        ReportBuilders.newMultipleReportBuilder(EVENT_ID_CARD_CLICK, new ReportType[]{ReportType.HAWITHUDID})
                .putString("sessionID", AiReportConstant.getSessionId(businessId))
                .putString("business", business)
                .putString("businessId", businessId)
                .putString("appPackageName", packageName)
                .putString("provider", provider)
                .putString("clickArea", clickArea)
                .build()
                .report();
    }

    public static void aiReportBindCardClick(String businessId, String business, String clickSource,
            String channelId, String cardType) {
        // clickArea is fixed to "bind", which is what separates these events from other clicks
        // under the same click event id.
        ReportBuilders.newMultipleReportBuilder(EVENT_ID_CARD_CLICK, types())
                .putString("sessionID", AiReportConstant.getSessionId(businessId))
                .putString("business", business)
                .putString("businessId", businessId)
                .putString("clickSource", clickSource)
                .putString("channelID", channelId)
                .putString("cardType", cardType)
                .putString("clickArea", "bind")
                .build()
                .report();
    }

    public static void aiReportVoiceRemindThings(String businessId, String business) {
        // Uses the voice remind event id and sends only the session and business fields.
        ReportBuilders.newMultipleReportBuilder(EVENT_ID_VOICE_REMIND, types())
                .putString("sessionID", AiReportConstant.getSessionId(businessId))
                .putString("business", business)
                .putString("businessId", businessId)
                .build()
                .report();
    }
}
