package com.hihonor.intellianalytics.unifiedaccess;

import android.content.Context;

/** Stand-in for the intelligence SDK's IntelligentAccessConf: init settings of IntelligentAccessService. */
public class IntelligentAccessConf {
    private final Context context;
    private final int requestGateWay;
    private final boolean isAuthV2;
    private final int keepAliveTime;

    IntelligentAccessConf(Builder builder) {
        context = builder.context;
        requestGateWay = builder.requestGateWay;
        isAuthV2 = builder.isAuthV2;
        keepAliveTime = builder.keepAliveTime;
    }

    public Context getContext() {
        return context;
    }

    public int getRequestGateWay() {
        return requestGateWay;
    }

    public boolean getIsAuthV2() {
        return isAuthV2;
    }

    public int getKeepAliveTime() {
        return keepAliveTime;
    }

    /** Builds a configuration. */
    public static class Builder {
        private final Context context;
        private int requestGateWay;
        private boolean isAuthV2;
        private int keepAliveTime;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setRequestGateWay(int requestGateWay) {
            this.requestGateWay = requestGateWay;
            return this;
        }

        public Builder setIsAuthV2(boolean isAuthV2) {
            this.isAuthV2 = isAuthV2;
            return this;
        }

        public Builder setKeepAliveTime(int keepAliveTime) {
            this.keepAliveTime = keepAliveTime;
            return this;
        }

        public IntelligentAccessConf build() {
            return new IntelligentAccessConf(this);
        }
    }
}
