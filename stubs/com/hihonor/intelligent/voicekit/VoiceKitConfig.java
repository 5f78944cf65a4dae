package com.hihonor.intelligent.voicekit;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.voicesdk.VoiceSdkConfig;

/** Stand-in for the voice kit's VoiceKitConfig: the endpoint every request carries, built as the voice SDK's config builds it. */
public class VoiceKitConfig {
    private Endpoint endpoint;

    public static VoiceKitConfig creator(Context context, Bundle initData) {
        VoiceKitConfig config = new VoiceKitConfig();
        config.endpoint = VoiceSdkConfig.creator(context).endpoint;
        return config;
    }

    public Endpoint getEndpoint() {
        return endpoint;
    }
}
