package com.hihonor.hianalytics.v2;

import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.hianalytics.process.HiAnalyticsManager;

import java.util.LinkedHashMap;

/** Stand-in for the analytics SDK's v2 HiAnalytics facade: records an event on the default instance, if one exists. */
public final class HiAnalytics {
    private static final String DEFAULT_TAG = "default_config_tag";

    private HiAnalytics() {
    }

    public static void onEvent(int type, String eventId, LinkedHashMap<String, String> data) {
        HiAnalyticsInstance instance = HiAnalyticsManager.getInstanceByTag(DEFAULT_TAG);
        if (instance != null) {
            instance.onEvent(type, eventId, data);
        }
    }
}
