/*
 * Holds an event id and field map and records the event on a pool thread through
 * CommercialAnalyticsManager; it can also trigger an upload of all pending data.
 */
package com.hihonor.assistant.report.commercial;

import android.text.TextUtils;

import com.hihonor.assistant.report.IReportEvent;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.LinkedHashMap;

public class CommercialReportEvent implements IReportEvent {
    private static final String TAG = "CommercialReportEvent";
    protected final String eventId;
    protected final LinkedHashMap<String, String> mapValue;

    public CommercialReportEvent(String eventId, LinkedHashMap<String, String> mapValue) {
        this.eventId = eventId;
        this.mapValue = mapValue;
    }

    @Override
    public void report() {
        // An empty id or null map only logs; an empty map is still sent.
        if (!TextUtils.isEmpty(eventId) && mapValue != null) {
            ThreadPoolUtils.execute(() -> CommercialAnalyticsManager.getInstance().onEvent(eventId, mapValue),
                    "CommercialReportEvent");
        } else {
            LogUtil.info(TAG, "do report: " + eventId);
        }
    }

    /**
     * Runs on the calling thread, unlike report, and uploads everything pending, not just this
     * event.
     */
    public void reportImmediately() {
        LogUtil.info(TAG, "reportImmediately");
        CommercialAnalyticsManager.getInstance().onReport();
    }
}
