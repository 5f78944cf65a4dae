/*
 * Sends training-channel events about express cards: click, delete, disappear and voice remind.
 * Each method logs some of its arguments, then creates a training builder from an event code, the
 * same fixed name argument and false. It marks the builder with report type "train", puts the
 * fields as strings and reports them. Counts, step counts and the installed flag arrive as strings
 * and are sent unchanged. Nothing is stored between calls.
 */
package com.hihonor.assistant.express.report;

import com.hihonor.assistant.express.utils.ExpressConstant;
import com.hihonor.assistant.express.utils.ExpressMaskUtil;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.utils.LogUtil;

public class ExpressTrainingReportUtil {
    public static final String TAG = "ExpressTrainingReportUtil";

    /**
     * 卡片点击
     */
    public static void reportClickScene(String tracking, String sessionId, String businessId, String clickSource, String count,
                                        String provider, String type, String cabinetAddress, String cabinetLocation, String trackingNoList,
                                        String target, String installed, String stepCount, String clickArea, String clickLocation,
                                        String clickCell, String city, String cardType) {
        // The log prints tracking, cabinet address and location, trackingNoList, click location,
        // click cell and city as empty brackets; only the report carries those values.
        LogUtil.info(TAG, "reportClickScene() called with: tracking = []," + " sessionId = [" + sessionId + "], businessId = ["
                + businessId + "], clickSource = [" + clickSource + "], count = [" + count + "], provider = [" + provider + "],"
                + " type = [" + type + "], cardtype = [" + cardType + "]," + " cabinetaddress = [], cabinetlocation = []," + " trackingNoList = [], "
                + "target = [" + target + "], installed = [" + installed + "],"
                + " stepCount = [" + stepCount + "], clickArea = [" + clickArea + "],"
                + " clickLocation = [], clickCell = []], city = []");
        // Click event 040040002 carries the most fields of the four training events.
        ReportBuilders.newTrainingBuilder("040040002", "YOYOAssistant", false).setReportType("train")
                .putString("tracking", tracking)
                .putString("tracking", tracking)
                .putString("sessionId", sessionId)
                .putString("businessId", businessId)
                .putString("clickSource", clickSource)
                .putString("count", count)
                .putString("provider", provider)
                .putString("type", type)
                .putString("cardType", cardType)
                .putString("cabinetaddress", cabinetAddress)
                .putString("cabinetlocation", cabinetLocation)
                .putString("trackingNoList", trackingNoList)
                .putString("target", target)
                .putString("installed", installed)
                .putString("stepCount", stepCount)
                .putString("clickArea", clickArea)
                .putString("clickLocation", clickLocation)
                .putString("clickCell", clickCell)
                .putString("city", city)
                .build()
                .report();
    }

    /**
     * 卡片删除
     */
    public static void reportDeleteCard(String tracking, String sessionId, String businessId, String clickSource, String stepCount, String cardType) {
        // Here too tracking is left blank in the log and sent only in the event.
        LogUtil.info(TAG, "reportTrainingDeleteCard() called with: tracking = [], sessionId = [" + sessionId + "], businessId = ["
                + businessId + "], clickSource = [" + clickSource + "], stepCount = [" + stepCount + "],"
                + " cardType = [" + cardType + "]");
        // Delete event 040040003 carries only identifiers, step count and card type.
        ReportBuilders.newTrainingBuilder("040040003", "YOYOAssistant", false).setReportType("train")
                .putString("tracking", tracking)
                .putString("sessionId", sessionId)
                .putString("businessId", businessId)
                .putString("clickSource", clickSource)
                .putString("stepCount", stepCount)
                .putString("cardType", cardType)
                .build()
                .report();
    }

    /**
     * 卡片消亡
     */
    public static void reportCardDisappear(String tracking, String sessionId, String businessId, String clickSource, String stepCount,
                                    @ExpressConstant.UpdateReasonType String reason, String cardType) {
        // The annotation limits reason to ExpressConstant.UpdateReasonType values; the value is
        // logged and sent in the event.
        LogUtil.info(TAG, "reportTrainingCardDisappear() called with: tracking = [], sessionId = [" + sessionId + "], businessId = ["
                + businessId + "], clickSource = [" + clickSource + "], stepCount = [" + stepCount + "], reason = ["
                + reason + "], cardType = [" + cardType + "]");
        // Disappear event 040040004; same fields as the delete event plus reason.
        ReportBuilders.newTrainingBuilder("040040004", "YOYOAssistant", false).setReportType("train")
                .putString("tracking", tracking)
                .putString("sessionId", sessionId)
                .putString("businessId", businessId)
                .putString("clickSource", clickSource)
                .putString("stepCount", stepCount)
                .putString("reason", reason)
                .putString("cardType", cardType)
                .build()
                .report();
    }

    /**
     * 语音提醒
     */
    public static void reportVoiceRemind(String tracking, String sessionId, String businessId, String stepCount) {
        // sessionId is masked with ExpressMaskUtil in the log, while the event below gets it raw.
        LogUtil.info(TAG, "reportTrainingVoiceRemind() called with: tracking = [], sessionId = ["
                + ExpressMaskUtil.mask(sessionId) + "], businessId = [" + businessId + "], stepCount = [" + stepCount + "]");
        // Voice remind event 040040005 carries no card type or source, only identifiers and step
        // count.
        ReportBuilders.newTrainingBuilder("040040005", "YOYOAssistant", false).setReportType("train")
                .putString("tracking", tracking)
                .putString("sessionId", sessionId)
                .putString("businessId", businessId)
                .putString("stepCount", stepCount)
                .build()
                .report();
    }
}
