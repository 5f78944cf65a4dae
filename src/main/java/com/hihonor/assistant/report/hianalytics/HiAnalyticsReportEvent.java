/*
 * Wraps one event id and its attribute map and hands them to the analytics manager singleton, each
 * send path first checking a consent flag kept in shared preferences. report and report(int) queue
 * the event on the thread pool for the default instance. reportNow queues the event and a
 * default-instance flush in one task, and reportImmediately flushes every instance. Static helpers
 * forward the SDK-wide report switch and the HOS UUID refresh.
 */
package com.hihonor.assistant.report.hianalytics;

import android.text.TextUtils;

import com.hihonor.assistant.report.IReportEvent;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.hianalytics.util.HiAnalyticTools;

import java.util.LinkedHashMap;

/**
 * The type Hi analytics report event.
 */
public class HiAnalyticsReportEvent implements IReportEvent {
    private static final String TAG = "HiAnalyticsReportEvent";

    /**
     * The Event id.
     */
    protected final String eventId;
    /**
     * The Map value.
     */
    protected final LinkedHashMap<String, String> mapValue;

    /**
     * Instantiates a new Hi analytics report event.
     *
     * @param eventId  the event id
     * @param mapValue the map value
     */
    public HiAnalyticsReportEvent(String eventId,
            LinkedHashMap<String, String> mapValue) {
        this.eventId = eventId;
        // The map is kept by reference; when the event is sent, the manager adds osver and
        // possibly hos_uuid to this same map.
        this.mapValue = mapValue;
    }

    @Override
    public void report() {
        handleReport(HiAnalyticsManager.OPERATION);
    }

    /**
     * 按指定的事件类型上报
     *
     * @param eventType eventType
     */
    public void report(int eventType) {
        handleReport(eventType);
    }

    private void handleReport(int eventType) {
        LogUtil.info(TAG, "report: " + this.eventId);
        // Gated on the experience flag; an empty id or null map is then dropped silently, whereas
        // the manager itself would substitute an empty map.
        if (!SharePreferenceUtil.isExperienceEnabled()) {
            LogUtil.error(TAG, "report: isExperienceEnabled is false!");
            return;
        }

        if (TextUtils.isEmpty(eventId) || mapValue == null) {
            return;
        }

        LogUtil.info(TAG, "do report: " + this.eventId);
        // Runs off the calling thread and uses the manager overload that keeps eventType and
        // targets the default instance.
        ThreadPoolUtils.execute(
                () -> HiAnalyticsManager.getInstance().onEvent(eventType, eventId, mapValue), TAG);
    }

    public void reportImmediately() {
        LogUtil.info(TAG, "reportImmediately");
        // Gated on the agreement flag rather than the experience flag; inside onReport the default
        // instance still checks experience separately.
        if (!SharePreferenceUtil.isAgreementEnabled()) {
            LogUtil.error(TAG, "report: isAgreementEnabled is false!");
            return;
        }
        HiAnalyticsManager.getInstance().onReport();
    }

    /**
     * 通知SDK更新hos_uuid
     */
    public static void notifyUpdateHosUuid() {
        LogUtil.info(TAG, "notifyUpdateHosUuid");
        ThreadPoolUtils.execute(() -> HiAnalyticsManager.getInstance().notifyUpdateHosUuid(), TAG);
    }

    /**
     * 仅打印日志
     */
    public static void initServiceReport() {
        LogUtil.info(TAG, "initServiceReport");
    }

    @Override
    public void reportNow() {
        if (!SharePreferenceUtil.isExperienceEnabled()) {
            LogUtil.error(TAG, "reportNow: isExperienceEnabled is false!");
            return;
        }
        LogUtil.info(TAG, "reportNow: " + this.eventId);
        if (!TextUtils.isEmpty(eventId) && mapValue != null) {
            // Event and flush share one task, so the event is handed to the default instance
            // before that instance is flushed.
            ThreadPoolUtils.execute(() -> {
                HiAnalyticsManager.getInstance().onEvent(HiAnalyticsManager.OPERATION, eventId, mapValue);
                HiAnalyticsManager.getInstance().onReport("default_config_tag");
            }, TAG);
        }
    }

    /**
     * 设置是否允许上报
     *
     * @param enable 是否允许上报
     */
    public static void enableReport(boolean enable) {
        LogUtil.info(TAG, "enableReport: " + enable);
        HiAnalyticTools.enableReport(enable);
    }
}
