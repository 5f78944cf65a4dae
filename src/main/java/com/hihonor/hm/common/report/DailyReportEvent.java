/*
 * A report event that carries the date string of the day its statistics were gathered for; through
 * the two-argument parent constructor its event name equals its event id.
 */
package com.hihonor.hm.common.report;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * 按天聚合后的上报事件结构
 */
public class DailyReportEvent extends ReportEvent {

    public final String dateStr;

    public DailyReportEvent(@NonNull String dateStr,
                            @NonNull String eventId,
                            @Nullable Map<String, ?> customData) {
        super(eventId, customData);
        this.dateStr = dateStr;
    }

    public String getDateStr() {
        return dateStr;
    }
}
