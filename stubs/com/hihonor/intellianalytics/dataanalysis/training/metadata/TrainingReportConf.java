package com.hihonor.intellianalytics.dataanalysis.training.metadata;

import android.content.Context;

/** Stand-in for the intelligence SDK's TrainingReportConf: what a training report carries and whether collection is allowed. */
public class TrainingReportConf {
    private final Context context;
    private final String appId;
    private final boolean needPkgName;
    private final boolean needAppVersion;
    private final boolean needDeviceName;
    private final boolean allowedToCollect;

    TrainingReportConf(Builder builder) {
        context = builder.context;
        appId = builder.appId;
        needPkgName = builder.needPkgName;
        needAppVersion = builder.needAppVersion;
        needDeviceName = builder.needDeviceName;
        allowedToCollect = builder.allowedToCollect;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isNeedPkgName() {
        return needPkgName;
    }

    public boolean isNeedAppVersion() {
        return needAppVersion;
    }

    public boolean isNeedDeviceName() {
        return needDeviceName;
    }

    public boolean isAllowedToCollect() {
        return allowedToCollect;
    }

    /** Builds a configuration. */
    public static class Builder {
        private final Context context;
        private String appId;
        private boolean needPkgName;
        private boolean needAppVersion;
        private boolean needDeviceName;
        private boolean allowedToCollect;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setNeedPkgName(boolean needPkgName) {
            this.needPkgName = needPkgName;
            return this;
        }

        public Builder setNeedAppVersion(boolean needAppVersion) {
            this.needAppVersion = needAppVersion;
            return this;
        }

        public Builder setNeedDeviceName(boolean needDeviceName) {
            this.needDeviceName = needDeviceName;
            return this;
        }

        public Builder setAllowedToCollect(boolean allowedToCollect) {
            this.allowedToCollect = allowedToCollect;
            return this;
        }

        public TrainingReportConf build() {
            return new TrainingReportConf(this);
        }
    }
}
