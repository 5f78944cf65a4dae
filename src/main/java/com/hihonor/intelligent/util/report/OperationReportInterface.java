package com.hihonor.intelligent.util.report;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Report interface
 */
public interface OperationReportInterface {
    /**
     * report kit info event
     *
     * @param eventType HiEvent
     * @param content   content
     */
    void reportEvent(int eventType, @Nullable Map<String, Object> content);
}
