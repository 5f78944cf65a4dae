/*
 * Keeps the parent builder's field collection, but build returns an event that reports through the
 * awareness client.
 */
package com.hihonor.assistant.report.hianalytics;

public class AwarenessHAReportEventBuilder extends HiAnalyticsReportEventBuilder {
    public AwarenessHAReportEventBuilder(String eventId) {
        super(eventId);
    }

    @Override
    public HiAnalyticsReportEvent build() {
        return new AwarenessHAReportEvent(eventId, mapValue);
    }
}
