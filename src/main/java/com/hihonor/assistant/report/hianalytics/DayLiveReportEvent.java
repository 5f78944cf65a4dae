/*
 * Records daily-activity events through HiAnalyticsManager on a pool thread, only when the
 * agreement setting is on. report records the event for a later upload. reportNow records it and
 * then uploads under the day-live tag within the same task.
 */
package com.hihonor.assistant.report.hianalytics;

import android.text.TextUtils;

import com.hihonor.assistant.report.IReportEvent;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.LinkedHashMap;

public class DayLiveReportEvent implements IReportEvent {
    private static final String TAG = "DayLiveReportEvent";

    protected final String eventId;

    protected final LinkedHashMap<String, String> mapValue;

    public DayLiveReportEvent(String eventId, LinkedHashMap<String, String> mapValue) {
        this.eventId = eventId;
        this.mapValue = mapValue;
    }

    @Override
    public void report() {
        // The agreement check runs first, so a disabled setting drops even malformed events, with
        // a log naming the id.
        if (!SharePreferenceUtil.isAgreementEnabled()) {
            LogUtil.error(TAG, "agreement closed, abandon eventId: " + eventId);
            return;
        }
        LogUtil.info(TAG, "report: " + eventId);
        // An empty id or null map is skipped without a log; an empty map still goes through.
        if (!TextUtils.isEmpty(eventId) && mapValue != null) {
            ThreadPoolUtils.execute(() -> HiAnalyticsManager.getInstance().onDayLiveEvent(eventId, mapValue), TAG);
        }
    }

    @Override
    public void reportNow() {
        if (!SharePreferenceUtil.isAgreementEnabled()) {
            LogUtil.error(TAG, "reportNow agreement closed, abandon eventId: " + eventId);
            return;
        }
        LogUtil.info(TAG, "do reportNow: " + eventId);
        if (!TextUtils.isEmpty(eventId) && mapValue != null) {
            ThreadPoolUtils.execute(() -> {
                // Running both steps in one task means the event is recorded before the day-live
                // upload starts.
                HiAnalyticsManager.getInstance().onDayLiveEvent(eventId, mapValue);
                HiAnalyticsManager.getInstance().onReport("daylive_config_tag");
            }, TAG);
        }
    }
}
