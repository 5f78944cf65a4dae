package com.hihonor.assistant.feedback.report;

import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.report.hianalytics.HiAnalyticsReportEventBuilder;

import java.util.Map;

/**
 * Reports the steps of the card-removal feedback dialog: which card (from the dialog's info), the
 * reason chosen and the close option. Null values are left out of the event.
 */
public class Reporter {
    private static final String[] CARD_KEYS = {"business", "businessId", "aliasBusiness", "cardType",
        "packageName"};

    private Reporter() {
    }

    /**
     * report one dialog step
     *
     * @param eventId event id
     * @param info the dialog's card info
     * @param removeReason reason keys, comma-separated
     * @param closeType "1" close, "2" reduce, null when not chosen
     */
    public static void report(String eventId, Map<String, Object> info, String removeReason, String closeType) {
        report(eventId, info, removeReason, closeType, null, null);
    }

    /**
     * report one dialog step
     *
     * @param eventId event id
     * @param info the dialog's card info
     * @param removeReason reason keys, comma-separated
     * @param closeType "1" close, "2" reduce, null when not chosen
     * @param slideRemove "slideRemove" when slide-in is switched off
     * @param removeType remove type replacing the one in info
     */
    public static void report(String eventId, Map<String, Object> info, String removeReason, String closeType,
            String slideRemove, String removeType) {
        HiAnalyticsReportEventBuilder builder = ReportBuilders.newHiAnalyticsBuilder(eventId);
        if (info != null) {
            for (String key : CARD_KEYS) {
                Object value = info.get(key);
                if (value != null) {
                    builder.putString(key, String.valueOf(value));
                }
            }
            Object infoRemoveType = info.get("removeType");
            if (removeType == null && infoRemoveType != null) {
                removeType = String.valueOf(infoRemoveType);
            }
        }
        putIfNotNull(builder, "removeReason", removeReason);
        putIfNotNull(builder, "closeType", closeType);
        putIfNotNull(builder, "slideRemove", slideRemove);
        putIfNotNull(builder, "removeType", removeType);
        builder.build().report();
    }

    private static void putIfNotNull(HiAnalyticsReportEventBuilder builder, String key, String value) {
        if (value != null) {
            builder.putString(key, value);
        }
    }
}
