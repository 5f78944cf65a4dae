/*
 * Wraps one analytics instance per service tag and forwards events to it, turning custom data into
 * string maps. Every call uses event type REPORT_TYPE, and each forwarding method does nothing
 * when no instance could be obtained.
 */
package com.hihonor.hm.common.report;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hianalytics.process.HiAnalyticsConfig;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.hianalytics.process.HiAnalyticsManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Analytics Report
 * eventCollect default is REPORT_TYPE and appid = FRAMEWORK_APP_ID. eventCategory is defined by yourself.
 */
public class TrackReporter {
    public static final String TAG = "TrackReporter";

    public static final int REPORT_TYPE = 0;

    public static final String FRAMEWORK_APP_ID = "com.hihonor.hm";

    public final String mServiceTag;
    public HiAnalyticsInstance mHaInstance;

    /**
     * An instance already registered under the tag is reused, and collectUrl then has no effect;
     * only a newly created instance gets the URL and the framework app id.
     */
    public TrackReporter(Context context, String serviceTag, String collectUrl) {
        mServiceTag = serviceTag;
        mHaInstance = HiAnalyticsManager.getInstanceByTag(serviceTag);
        if (mHaInstance == null) {
            HiAnalyticsConfig config = new HiAnalyticsConfig.Builder()
                    .setCollectURL(collectUrl)
                    .build();
            mHaInstance = new HiAnalyticsInstance.Builder(context)
                    .setOperConf(config)
                    .create(serviceTag);
            if (mHaInstance != null) {
                mHaInstance.setAppid(FRAMEWORK_APP_ID);
            }
        }
    }

    /**
     * event collection, don't report immediately.
     */
    public void onEvent(@NonNull IReportEvent reportEvent) {
        if (mHaInstance != null) {
            // Only the event id and the converted custom data are sent.
            mHaInstance.onEvent(REPORT_TYPE, reportEvent.getEventId(), convertToHaData(reportEvent.getCustomData()));
        }
    }

    /**
     * event statistics, report immediately.
     */
    public void onEventNow(@NonNull IReportEvent reportEvent) {
        if (mHaInstance != null) {
            mHaInstance.onStreamEvent(REPORT_TYPE, reportEvent.getEventId(), convertToHaData(reportEvent.getCustomData()));
        }
    }

    /**
     * official report
     */
    public void submitNow() {
        if (mHaInstance != null) {
            mHaInstance.onReport(REPORT_TYPE);
        }
    }

    /**
     * updateCollectUrl
     */
    public void updateCollectUrl(String newUrl) {
        // Refreshes only this reporter's instance; TrackReporterProvider.updateCollectUrl
        // refreshes every cached reporter.
        HiAnalyticsConfig config = new HiAnalyticsConfig.Builder()
                .setCollectURL(newUrl)
                .build();
        if (mHaInstance != null) {
            Log.d(TAG, "updateCollectUrl: service_tag=" + mServiceTag + ", newUrl=" + newUrl);
            mHaInstance.refresh(REPORT_TYPE, config);
        }
    }

    /**
     * Values become text through String.valueOf, so null turns into "null". A null map gives an
     * empty one, and key order follows the source map's iteration order.
     */
    @NonNull
    public final LinkedHashMap<String, String> convertToHaData(@Nullable Map<String, ?> reportParams) {
        LinkedHashMap<String, String> reportParam = new LinkedHashMap<>();
        if (reportParams == null) {
            return reportParam;
        }
        for (Map.Entry<String, ?> entry : reportParams.entrySet()) {
            reportParam.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return reportParam;
    }

}
