package com.hihonor.hianalytics.process;

/** Stand-in for the analytics SDK's HiAnalyticsConfig: where and how an analytics instance reports. */
public class HiAnalyticsConfig {
    public final String collectUrl;
    public final int autoReportThreshold;
    public final boolean enableUdid;
    public final boolean enableUuid;
    public final String udid;

    HiAnalyticsConfig(Builder builder) {
        collectUrl = builder.collectUrl;
        autoReportThreshold = builder.autoReportThreshold;
        enableUdid = builder.enableUdid;
        enableUuid = builder.enableUuid;
        udid = builder.udid;
    }

    /** Builds a configuration. */
    public static class Builder {
        private String collectUrl;
        private int autoReportThreshold;
        private boolean enableUdid;
        private boolean enableUuid;
        private String udid;

        public Builder setCollectURL(String collectUrl) {
            this.collectUrl = collectUrl;
            return this;
        }

        public Builder setAutoReportThreshold(int threshold) {
            this.autoReportThreshold = threshold;
            return this;
        }

        public Builder setEnableUDID(boolean enable) {
            this.enableUdid = enable;
            return this;
        }

        public Builder setEnableUUID(boolean enable) {
            this.enableUuid = enable;
            return this;
        }

        public Builder setUdid(String udid) {
            this.udid = udid;
            return this;
        }

        public HiAnalyticsConfig build() {
            return new HiAnalyticsConfig(this);
        }
    }
}
