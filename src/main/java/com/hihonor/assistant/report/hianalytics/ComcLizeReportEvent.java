/*
 * Records commercial events through HiAnalyticsManager on a pool thread, only when the agreement
 * setting is on. report only records the event. reportNow records it and then uploads under the
 * commercial config tag within the same task, so the upload follows the record.
 */
package com.hihonor.assistant.report.hianalytics;

import android.text.TextUtils;

import com.hihonor.assistant.report.IReportEvent;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.LinkedHashMap;

public class ComcLizeReportEvent implements IReportEvent {
    private static final String TAG = "ComcLizeReportEvent";
    protected final String eventId;
    protected final LinkedHashMap<String, String> mapValue;

    public ComcLizeReportEvent(String eventId, LinkedHashMap<String, String> mapValue) {
        this.eventId = eventId;
        this.mapValue = mapValue;
    }

    @Override
    public void report() {
        // When agreement is off, the event is discarded with an error log before the id and map
        // are checked.
        if (!SharePreferenceUtil.isAgreementEnabled()) {
            LogUtil.error(TAG, "agreement closed, abandon eventId: " + eventId);
            return;
        }
        LogUtil.info(TAG, "report: " + eventId);
        // An empty id or null map is skipped without a log; an empty map is still recorded.
        if (!TextUtils.isEmpty(eventId) && mapValue != null) {
            ThreadPoolUtils.execute(() -> HiAnalyticsManager.getInstance().onCmclEvent(eventId, mapValue), TAG);
        }
    }

    @Override
    public void reportNow() {
        if (!SharePreferenceUtil.isAgreementEnabled()) {
            LogUtil.error(TAG, "reportNow agreement closed, abandon eventId: " + eventId);
            return;
        }
        LogUtil.info(TAG, "reportNow: " + eventId);
        if (!TextUtils.isEmpty(eventId) && mapValue != null) {
            ThreadPoolUtils.execute(() -> {
                // Both calls run in one task, so the upload cannot start before this event is
                // recorded.
                HiAnalyticsManager.getInstance().onCmclEvent(eventId, mapValue);
                HiAnalyticsManager.getInstance().onReport("cmcl_config_tag");
            }, TAG);
        }
    }
}
