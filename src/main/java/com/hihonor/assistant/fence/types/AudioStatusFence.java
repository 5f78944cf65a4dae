/*
 * Describes an audio status fence. Unlike the other fence types, it builds its AwarenessFence
 * directly, with a fixed key, a fixed type and a bundle whose action is "audioChanged".
 */
package com.hihonor.assistant.fence.types;

import android.os.Bundle;

import com.hihonor.awareness.client.serviceInterface.AwarenessFence;

public class AudioStatusFence extends AbstractFence {
    public static final String FENCE_NAME = "audioStatus";

    @Override
    public String initFenceName() {
        return FENCE_NAME;
    }

    public AudioStatusFence(String business) {
        super(business);
    }

    public AwarenessFence convert2AwarenessFence() {
        Bundle bundle = new Bundle();
        bundle.putString("action", "audioChanged");
        // The key is the literal "audioStatus", not the generated fenceId, so every instance
        // converts to the same key. The type string equals FenceTrigHandler.TYPE_DEVICE_STATUS,
        // which is how handlers route its events.
        return AwarenessFence.build("audioStatus", "AudioStatusFence", bundle, null, null);
    }

    public String toString() {
        return "AudioStatusFence{, fenceId='"
            + this.fenceId
            + '\''
            + ", business='"
            + this.business
            + '\''
            + '}';
    }
}
