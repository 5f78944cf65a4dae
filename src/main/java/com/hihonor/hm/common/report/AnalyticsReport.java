/*
 * Deprecated facade that keeps one process-wide instance and forwards events to the TrackReporter
 * cached under a fixed service tag. onEvent and onReport catch and log reporter exceptions, while
 * the onStreamEvent overloads let them reach the caller.
 */
package com.hihonor.hm.common.report;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 此类已废弃
 */
@Deprecated
public class AnalyticsReport  {
    public static final String TAG = "AnalyticsReport";
    public final String DEFAULT_SERVICE_TAG;

    public final TrackReporter mReporter;
    public static AnalyticsReport analyticsReport;

    /**
     * Creates the shared instance on the first call; later calls return it and ignore the context
     * they pass.
     */
    public static AnalyticsReport getInstance(Context context) {
        if (analyticsReport == null) {
            analyticsReport = new AnalyticsReport(context);
        }
        return analyticsReport;
    }

    public AnalyticsReport(Context context) {
        DEFAULT_SERVICE_TAG = "default_config_tag";
        // The provider returns the reporter already cached for this tag if there is one, so every
        // user of the same tag shares it.
        mReporter = TrackReporterProvider.obtain(context, DEFAULT_SERVICE_TAG);
    }

    /**
     * updateCollectUrl
     */

    public void updateCollectUrl(String newUrl) {
        // Goes through the provider, so every cached reporter is refreshed, not only this one.
        TrackReporterProvider.updateCollectUrl(newUrl);
    }

    /**
     * event collection, don't report immediately.
     */
    public void onEvent(IReportEvent reportEvent) {
        try {
            mReporter.onEvent(reportEvent);
        } catch (Exception e) {
            Log.e(TAG, "onEvent: " + e.getMessage());
        }
    }

    /**
     * event statistics, report immediately.
     */
    public void onStreamEvent(int eventCollect, String eventCategory, Map<String, Object> reportParams) {
        // eventCategory becomes the event id sent to the analytics instance.
        mReporter.onEventNow(new ReportEvent(eventCategory, "", reportParams));
    }

    /**
     * event statistics, report immediately.
     */
    public void onStreamEvent(int eventCollect, String eventCategory, LinkedHashMap<String, String> reportParams) {
        // The parameters are copied into a HashMap, so the caller's insertion order may not
        // survive into the reported data.
        mReporter.onEventNow(new ReportEvent(eventCategory, "", new HashMap<>(reportParams)));
    }

    /**
     * official report
     */

    public void onReport(int eventCollect) {
        try {
            mReporter.submitNow();
        } catch (Exception e) {
            Log.e(TAG, "onReport: " + e.getMessage());
        }
    }
}
