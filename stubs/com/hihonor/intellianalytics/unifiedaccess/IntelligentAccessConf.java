package com.hihonor.intellianalytics.unifiedaccess;

import android.content.Context;

/** Stand-in for the intelligence SDK's IntelligentAccessConf: init settings of IntelligentAccessService (business gateway, auth v1, default keep-alive). */
public class IntelligentAccessConf {
    private final Context context;
    private final int requestGateWay;
    private final boolean isAuthV2;
    private final int keepAliveTime;

    IntelligentAccessConf(Builder builder) {
        context = builder.context;
        requestGateWay = 0;
        isAuthV2 = false;
        keepAliveTime = 0;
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

        public Builder(Context context) {
            this.context = context;
        }

        public IntelligentAccessConf build() {
            return new IntelligentAccessConf(this);
        }
    }
}
