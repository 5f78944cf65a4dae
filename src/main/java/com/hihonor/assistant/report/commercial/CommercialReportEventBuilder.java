/*
 * Collects fields into an insertion-ordered string map, storing longs as decimal text. build
 * returns a ComcLizeReportEvent, which reports through HiAnalyticsManager rather than
 * CommercialReportEvent.
 */
package com.hihonor.assistant.report.commercial;

import com.hihonor.assistant.report.IReportEvent;
import com.hihonor.assistant.report.IReportEventBuilder;
import com.hihonor.assistant.report.hianalytics.ComcLizeReportEvent;
import com.hihonor.assistant.utils.LogUtil;

import java.util.LinkedHashMap;

public class CommercialReportEventBuilder implements IReportEventBuilder {
    private static final String TAG = "CommercialReportEventBuilder";
    protected final LinkedHashMap<String, String> mapValue;
    protected boolean isProduct = false;
    protected String eventId;

    public CommercialReportEventBuilder(String eventId) {
        this.eventId = eventId;
        mapValue = new LinkedHashMap<>();
    }

    @Override
    public IReportEvent build() {
        LogUtil.info(TAG, "commercial info: " + eventId);
        // The built event holds this builder's own map, so puts made after build still reach it.
        return new ComcLizeReportEvent(eventId, mapValue);
    }

    @Override
    public IReportEventBuilder putString(String key, String value) {
        // A repeated key replaces the earlier value but keeps its original position in the map.
        mapValue.put(key, value);
        return this;
    }

    @Override
    public IReportEventBuilder putLong(String key, long value) {
        mapValue.put(key, String.valueOf(value));
        return this;
    }
}
