/*
 * Process-wide holder of the app context and SDK config, created on the first getInstance through
 * the nested holder class; both fields stay null until VoiceSdk.init calls initialize.
 */
package com.hihonor.intelligent.voicesdk;

import android.content.Context;

public class VoiceSdkContext {
    public Context context;

    public VoiceSdkConfig sdkConfig;

    public long lastRefresh = 0;

    public VoiceSdkContext() {
    }

    public static VoiceSdkContext getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public synchronized void initialize(Context context, VoiceSdkConfig sdkConfig) {
        this.context = context;
        this.sdkConfig = sdkConfig;
    }

    public static class SingletonHolder {
        public static final VoiceSdkContext INSTANCE = new VoiceSdkContext();
    }

    public VoiceSdkConfig getSdkConfig() {
        return sdkConfig;
    }

}
