/*
 * Process-wide holder for the Context and VoiceKitConfig that VoiceKit.init stores. The SDK's
 * factory methods read the config from here. Both fields stay null until initialize is called.
 */
package com.hihonor.intelligent.voicekit;

import android.content.Context;

/**
 * 全局变量
 */
public class VoiceKitContext {

    private Context context;

    private VoiceKitConfig sdkConfig;

    private long lastRefresh = 0;

    private VoiceKitContext() {
    }

    /**
     * 单例默认内部类获取单例
     */
    public static VoiceKitContext getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * init context
     * @param context    context
     * @param voiceKitConfig voiceKitConfig
     *
     */
    public synchronized void initialize(Context context,
                                        VoiceKitConfig voiceKitConfig) {
        // A later call replaces both values. The getters are not synchronized and read the fields
        // directly.
        this.context = context;
        this.sdkConfig = voiceKitConfig;
    }

    /**
     * getter
     */
    public Context getContext() {
        return this.context;
    }

    /**
     * getter
     */
    public VoiceKitConfig getSdkConfig() {
        return this.sdkConfig;
    }

    /**
     * The JVM loads this holder only on the first getInstance call, which makes creation lazy and
     * thread-safe without locking.
     */
    public static class SingletonHolder {
        private static final VoiceKitContext INSTANCE = new VoiceKitContext();

        private SingletonHolder() {
        }
    }
}
