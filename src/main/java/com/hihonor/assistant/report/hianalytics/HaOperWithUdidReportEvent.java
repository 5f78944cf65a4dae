/*
 * Records events through HiAnalyticsManager's UDID-carrying operation path, gated on the
 * experience setting rather than the agreement setting. report and report(int) share doReport,
 * which queues the record on a pool thread with the given type. reportNow always uses type 0 and
 * uploads under its own tag within the same task.
 */
package com.hihonor.assistant.report.hianalytics;

import android.text.TextUtils;

import com.hihonor.assistant.report.IReportEvent;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.LinkedHashMap;

public class HaOperWithUdidReportEvent implements IReportEvent {
    private static final String TAG = "HAOperWithUdidReportEvent";
    protected final String eventId;

    protected final LinkedHashMap<String, String> mapValue;

    public HaOperWithUdidReportEvent(String eventId, LinkedHashMap<String, String> mapValue) {
        this.eventId = eventId;
        this.mapValue = mapValue;
    }

    @Override
    public void report() {
        // Uses type 0, the operation type described on report(int).
        doReport(0);
    }

    /**
     * 1.上报运营
     *
     * @param mType 0者为运营、非0为其他
     */
    public void report(int mType) {
        doReport(mType);
    }

    private void doReport(int mType) {
        // When the experience setting is off, the event is dropped before the id and map are
        // checked.
        if (!SharePreferenceUtil.isExperienceEnabled()) {
            LogUtil.error(TAG, "agreement closed, abandon eventId: " + eventId);
            return;
        }
        LogUtil.info(TAG, "report: " + eventId);
        if (!TextUtils.isEmpty(eventId) && mapValue != null) {
            // The lambda captures mType, so the pool task records with the type given by the
            // caller.
            ThreadPoolUtils.execute(
                    () -> HiAnalyticsManager.getInstance().onHaOperWithUdidReportEvent(mType, eventId, mapValue), TAG);
        }
    }

    @Override
    public void reportNow() {
        if (!SharePreferenceUtil.isExperienceEnabled()) {
            LogUtil.error(TAG, "reportNow agreement closed, abandon eventId: " + eventId);
            return;
        }
        LogUtil.info(TAG, "reportNow: " + eventId);
        if (!TextUtils.isEmpty(eventId) && mapValue != null) {
            ThreadPoolUtils.execute(() -> {
                // Type is fixed at 0 here, whatever type report(int) may be called with.
                HiAnalyticsManager.getInstance().onHaOperWithUdidReportEvent(0, eventId, mapValue);
                HiAnalyticsManager.getInstance().onReport("ha_opera_with_udid_tag");
            }, TAG);
        }
    }
}
