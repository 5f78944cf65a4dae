/*
 * Reports the display, disappearance and click of flight cards, each built from a BrainDataEntity.
 * Each handler returns early on a null entity or an empty business type, then reads the card's
 * data JSON and its parsed business params. It passes them to FlightReportUtil with event code 10
 * for display, 30 for disappearance and 20 for click. Disappearance and click also send a second
 * report keyed by session and trace ids. The auth flag for the coded event comes from the shared
 * FlightManager singleton.
 */
package com.hihonor.assistant.flight.report;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.flight.business.FlightManager;
import com.hihonor.assistant.model.BusinessParams;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.report.ReportConstant;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

/**
 * 机票事件上报
 *
 */
public class FlightEventReporter extends AbstractBusinessEventReporter {
    public static final String TAG = "FlightEventReporter";

    /**
     * Reports event 10 only when the business params parse; if parsing yields an empty Optional,
     * nothing is reported and nothing is logged.
     */
    @Override
    public void reportEventDisplay(BrainDataEntity brainData, @ReportConstant.Source String source) {
        if (brainData == null) {
            LogUtil.warn(TAG, "reportEventDisplay brainData is null");
            return;
        }
        String businessType = CommonLibTools.getBusinessType(brainData.getBusiness(),
                brainData.getType(), brainData.getDetailType());
        if (TextUtils.isEmpty(businessType)) {
            LogUtil.error(TAG, "reportEventReceived failed "
                    + "business = " + brainData.getBusiness() + "businessType = " + brainData.getType());
            return;
        }
        Optional<BusinessParams> paramsOptional =
                JsonUtil.jsonToBean(brainData.getBusinessParams(), BusinessParams.class);
        JsonObject data = brainData.getData();
        JsonElement reasonElement = data == null ? null : data.get("updatedReason");
        // The reason is empty when there is no data, no "updatedReason" key, or the key holds a
        // JSON null.
        String reason = reasonElement == null || reasonElement.isJsonNull() ? "" : reasonElement.getAsString();
        paramsOptional.ifPresent((businessParams -> {
            FlightReportUtil.reportFlightEvent(10, brainData.getBusinessId(), source, businessType,
                    FlightManager.getInstance().getIsAuth(), businessParams.getUrgentImportance(),
                    businessParams.getTime().getExpectedDuration(), businessParams.getSourceType(), reason, "");
        }));
    }

    /**
     * Unlike the other handlers, this one reads the reason and rewrites the source before checking
     * the business type. It also reports event 30 even when the business params do not parse,
     * sending zero urgency, zero duration and an empty source type.
     */
    @Override
    public void reportEventDisappeared(BrainDataEntity brainData, @ReportConstant.Source String source) {
        if (brainData == null) {
            LogUtil.warn(TAG, "reportEventDisappeared brainData is null");
            return;
        }
        String businessType = CommonLibTools.getBusinessType(brainData.getBusiness(),
                brainData.getType(), brainData.getDetailType());
        JsonObject data = brainData.getData();
        // Disappearance reads the "reason" key, whereas display reads "updatedReason".
        JsonElement reasonElement = data == null ? null : data.get("reason");
        String reason = reasonElement == null || reasonElement.isJsonNull() ? "" : reasonElement.getAsString();

        // The carlife check runs first, so an id containing both "_carlife" and "_watch" reports
        // "carDestop". The rewritten source is used by both reports below.
        if (brainData.getBusinessId().contains("_carlife")) {
            source = "carDestop";
        } else if (brainData.getBusinessId().contains("_watch")) {
            source = "watch";
        }

        if (TextUtils.isEmpty(businessType)) {
            LogUtil.error(TAG, "reportEventDisappeared failed "
                    + "business = " + brainData.getBusiness() + "businessType = " + brainData.getType());
            return;
        }
        FlightReportUtil.reportFlightEvent(30, brainData.getBusinessId(), source, businessType,
                FlightManager.getInstance().getIsAuth(), 0, 0, "", reason, "");
        // A missing data object or key gives "unknown" rather than an empty string, unlike the
        // reason above.
        String sessionId = data != null && data.get("sessionID") != null ? data.get("sessionID").getAsString()
                : "unknown";
        String traceUid = data != null && data.get("traceUID") != null ? data.get("traceUID").getAsString()
                : "unknown";
        Optional<BusinessParams> paramsOptional =
                JsonUtil.jsonToBean(brainData.getBusinessParams(), BusinessParams.class);
        // With no parsed params, the source type falls back to "unknown", while the coded report
        // above sent "".
        String sourceType = paramsOptional.isPresent() ? paramsOptional.get().getSourceType() : "unknown";
        // Auth defaults to true and is taken from the card data, not from FlightManager as in the
        // coded report. The two reports for one disappearance can therefore carry different auth
        // values.
        boolean isAuth = true;
        if (data != null && data.get("isAuth") != null) {
            isAuth = data.get("isAuth").getAsBoolean();
        }
        FlightReportUtil.reportCardDisappear(sessionId, traceUid, source,
                brainData.getType(), brainData.getDetailType(), isAuth, sourceType, reason);
    }

    /**
     * Both the event-20 report and the click-jump report run only inside ifPresent, so a card
     * whose params fail to parse produces neither.
     */
    @Override
    public void reportEventOnclick(BrainDataEntity brainData, String source) {
        if (brainData == null) {
            LogUtil.warn(TAG, "reportEventOnclick brainData is null");
            return;
        }
        String businessType = CommonLibTools.getBusinessType(brainData.getBusiness(),
                brainData.getType(), brainData.getDetailType());
        if (TextUtils.isEmpty(businessType)) {
            LogUtil.error(TAG, "reportEventOnclick failed business = "
                    + brainData.getBusiness() + "businessType = " + brainData.getType());
            return;
        }
        Optional<BusinessParams> paramsOptional =
                JsonUtil.jsonToBean(brainData.getBusinessParams(), BusinessParams.class);
        paramsOptional.ifPresent(businessParams -> {
            // The calling package comes from the app info JSON and becomes "" when that lookup
            // returns null.
            String callingPackage = Optional.ofNullable(JsonUtil.getString(brainData.getAppInfo(),
                    "calling_package")).orElse("");
            FlightReportUtil.reportFlightEvent(20, brainData.getBusinessId(), source, businessType,
                    FlightManager.getInstance().getIsAuth(), businessParams.getUrgentImportance(),
                    businessParams.getTime().getExpectedDuration(), businessParams.getSourceType(), "",
                    callingPackage);
            JsonObject data = brainData.getData();
            String sessionId = data != null && data.get("sessionID") != null ? data.get("sessionID").getAsString()
                    : "unknown";
            String traceUid = data != null && data.get("traceUID") != null ? data.get("traceUID").getAsString()
                    : "unknown";
            // The target app package falls back to "unknown" when the data or the key is missing.
            String appPackage = data != null && data.get("appPackageName") != null ? data.
                    get("appPackageName").getAsString() : "unknown";
            // Unlike the disappearance report, this one takes its auth flag from FlightManager,
            // matching the event-20 report just sent.
            FlightReportUtil.reportClickJump(sessionId, traceUid, source,
                    appPackage, brainData.getType(), brainData.getDetailType(),
                    FlightManager.getInstance().getIsAuth(), businessParams.getSourceType());

        });
    }
}
