package com.hihonor.hm.common.report;

import java.util.Map;

/** Stand-in for the common kit's IReportEvent: an analytics event (id, name, custom data). */
public interface IReportEvent {
    String getEventId();

    String getEventName();

    Map<String, ?> getCustomData();
}
