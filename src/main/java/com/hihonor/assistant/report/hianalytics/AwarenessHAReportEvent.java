/*
 * Sends an event through the awareness client instead of calling an analytics manager directly.
 * report checks the experience setting and requires a non-empty id and map. doReportByAwareness
 * then builds a report request on a pool thread, attaches a listener that logs the result key and
 * code, and dispatches it. Whether the client accepts the request is only logged; nothing is
 * retried.
 */
package com.hihonor.assistant.report.hianalytics;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.awareness.client.AwarenessClient;
import com.hihonor.awareness.client.HaReportBuilder;
import com.hihonor.awareness.client.serviceInterface.AwarenessRequest;
import com.hihonor.awareness.client.serviceInterface.WorkingEvent;
import com.hihonor.awareness.client.serviceInterface.WorkingEventListener;

import java.util.LinkedHashMap;

public class AwarenessHAReportEvent extends HiAnalyticsReportEvent {
    private static final String TAG = "AwarenessHAReportEvent";

    public AwarenessHAReportEvent(String eventId, LinkedHashMap<String, String> mapValue) {
        super(eventId, mapValue);
    }

    @Override
    public void report() {
        // Unlike the commercial events, this one also drops an empty map, not just a null one.
        if (!SharePreferenceUtil.isExperienceEnabled()) {
            LogUtil.error(TAG, "report: " + "isExperienceEnabled is false!");
            return;
        }
        if (TextUtils.isEmpty(eventId) || mapValue == null || mapValue.isEmpty()) {
            return;
        }
        doReportByAwareness();
    }

    private void doReportByAwareness() {
        Context context = ContextUtils.getContext();
        // Context is checked on the caller's thread, so no task is queued without one.
        if (context == null) {
            LogUtil.error(TAG, "context is null");
            return;
        }
        ThreadPoolUtils.execute(() -> {
            AwarenessRequest awarenessRequest = AwarenessRequest.Builder
                    .report(HaReportBuilder.HaReport.onEventData(0, eventId, mapValue)).build(context);
            // The callback only logs; a null result event is logged as an error.
            awarenessRequest.setWorkingEventListener(new WorkingEventListener.Stub() {
                @Override
                public void onResult(WorkingEvent workingEvent) {
                    if (workingEvent == null) {
                        LogUtil.error(TAG, "reportListener workingEvent is null");
                        return;
                    }
                    LogUtil.info(TAG,
                            "reportListener result, key= " + workingEvent.getKey() + " ,code= " + workingEvent.getCode());
                }
            });
            AwarenessClient awarenessClient = AwarenessClient.getInstance(context);
            // dispatchRequest reports whether the request was accepted; the answer is logged with
            // the event id.
            boolean isAccept = awarenessClient.dispatchRequest(awarenessRequest);
            LogUtil.info(TAG, "doReport, eventId: " + eventId + " ,isAccept: " + isAccept);
        }, "AwarenessHAReportEvent");
    }
}
