/*
 * Keeps one app Context in a process-wide singleton, created through the holder class on the first
 * getInstance call; getContext returns null until setContext has run.
 */
package com.hihonor.voicekit.voiceadd.utils;

import android.content.Context;

public class VoiceAddContext {
    public Context mContext;

    public static VoiceAddContext getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public static class SingletonHolder {
        public static final VoiceAddContext INSTANCE = new VoiceAddContext();
    }
}
