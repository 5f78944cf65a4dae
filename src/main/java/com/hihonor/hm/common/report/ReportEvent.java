/*
 * Immutable value holder for IReportEvent; the shorter constructors fill in defaults and delegate
 * to the full one.
 */
package com.hihonor.hm.common.report;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class ReportEvent implements IReportEvent {

    public final String eventId;
    public final String eventName;
    public final Map<String, ?> customData;

    public ReportEvent(@NonNull String eventId) {
        // When no name is given, the event id doubles as the event name.
        this(eventId, eventId);
    }

    public ReportEvent(@NonNull String eventId, String eventName) {
        // Custom data defaults to null, which TrackReporter turns into an empty parameter map.
        this(eventId, eventName, null);
    }

    public ReportEvent(@NonNull String eventId, @Nullable Map<String, ?> customData) {
        this(eventId, eventId, customData);
    }

    public ReportEvent(@NonNull String eventId, String eventName, @Nullable Map<String, ?> customData) {
        this.eventId = eventId;
        this.eventName = eventName;
        this.customData = customData;
    }

    @Nullable
    @Override
    public Map<String, ?> getCustomData() {
        return customData;
    }

    @Override
    public String getEventId() {
        return eventId;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
