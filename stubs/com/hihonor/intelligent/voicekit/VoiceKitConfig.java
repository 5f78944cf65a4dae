package com.hihonor.intelligent.voicekit;

/** Stand-in for the engine SDK class VoiceKitConfig: the plain behaviour its callers need. */
public class VoiceKitConfig {
    public VoiceKitConfig() {
    }

    private com.hihonor.intelligent.bean.Endpoint endpoint;

    public com.hihonor.intelligent.bean.Endpoint getEndpoint() {
        return endpoint;
    }

    public static com.hihonor.intelligent.voicekit.VoiceKitConfig creator(android.content.Context arg0, android.os.Bundle arg1) {
        return null;
    }
}
