package com.hihonor.awareness.client;

import com.hihonor.awareness.client.serviceInterface.AwarenessReport;

import java.util.HashMap;

/** Stand-in for the awareness SDK's HaReportBuilder: builds analytics reports sent through the awareness service. */
public final class HaReportBuilder {
    private HaReportBuilder() {
    }

    /** Report kinds. */
    public static final class HaReport {
        private HaReport() {
        }

        public static AwarenessReport onEventData(int eventType, String eventId, HashMap<String, String> mapValue) {
            return AwarenessReport.build(eventType, eventId, mapValue);
        }
    }
}
