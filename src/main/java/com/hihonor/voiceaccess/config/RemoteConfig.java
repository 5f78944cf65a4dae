/*
 * Wraps one VoiceKitNetworkConfig. RemoteConfigUtil serializes this root object into the
 * preference store and parses it back from there.
 */
package com.hihonor.voiceaccess.config;

public class RemoteConfig {
    private VoiceKitNetworkConfig voiceKitNetworkConfig;

    public VoiceKitNetworkConfig getVoiceKitNetworkConfig() {
        return voiceKitNetworkConfig;
    }

    public void setVoiceKitNetworkConfig(VoiceKitNetworkConfig voiceKitNetworkConfig) {
        this.voiceKitNetworkConfig = voiceKitNetworkConfig;
    }
}
