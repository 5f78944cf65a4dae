package com.hihonor.hianalytics.process;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the analytics SDK's HiAnalyticsManager: the registry of analytics instances by tag. */
public class HiAnalyticsManager {
    private static final Map<String, HiAnalyticsInstance> INSTANCES = new ConcurrentHashMap<>();
    private static volatile int sReportInterval;

    public static HiAnalyticsInstance getInstanceByTag(String tag) {
        return tag == null ? null : INSTANCES.get(tag);
    }

    static HiAnalyticsInstance register(String tag) {
        return INSTANCES.computeIfAbsent(tag, HiAnalyticsInstance::new);
    }

    /** Sets the SDK-wide options. */
    public static class Builder {
        private int reportInterval;

        public Builder setReportInterval(int seconds) {
            this.reportInterval = seconds;
            return this;
        }

        public void build() {
            sReportInterval = reportInterval;
        }
    }
}
