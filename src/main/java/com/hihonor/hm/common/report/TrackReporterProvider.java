/*
 * Caches one TrackReporter per service tag for the whole process and holds the collect URL handed
 * to newly created reporters.
 */
package com.hihonor.hm.common.report;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TrackReporterProvider {

    public static final String TAG = "TrackReporterProvider";

    public static final Map<String, TrackReporter> sReporters = new ConcurrentHashMap<>(10);
    public static String sCollectUrl = null;

    @NonNull
    public static TrackReporter obtain(@NonNull Context context, @NonNull String serviceTag) {
        if (sReporters.containsKey(serviceTag)) {
            TrackReporter reporter = sReporters.get(serviceTag);
            if (reporter != null) {
                return reporter;
            }
        }

        // The resource is read only while no URL is set; after a non-null updateCollectUrl it is
        // never read again, and later reporters get the updated URL.
        if (sCollectUrl == null) {
            sCollectUrl = context.getString(R.string.hma_collect_url);
        }
        TrackReporter reporter = new TrackReporter(context, serviceTag, sCollectUrl);
        sReporters.put(serviceTag, reporter);
        return reporter;
    }

    /**
     * Changes the URL for reporters created later and refreshes each cached one now.
     */
    public static void updateCollectUrl(String newUrl) {
        sCollectUrl = newUrl;
        for (TrackReporter reporter : sReporters.values()) {
            reporter.updateCollectUrl(newUrl);
        }
    }
}
