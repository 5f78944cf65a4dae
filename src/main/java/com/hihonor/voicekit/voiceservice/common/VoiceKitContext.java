/*
 * Provides one shared VoiceKitContext through a nested holder class, whose static field is created
 * when getInstance first loads the holder.
 */
package com.hihonor.voicekit.voiceservice.common;

/**
 * sdk env config
 */
public class VoiceKitContext extends VoiceKitSdkContext {
    public static final String TAG = "VoiceKitContext";

    /**
     * getInstance
     * @return  VoiceKitContext
     */
    public static VoiceKitContext getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        public static final VoiceKitContext INSTANCE = new VoiceKitContext();
    }

}
