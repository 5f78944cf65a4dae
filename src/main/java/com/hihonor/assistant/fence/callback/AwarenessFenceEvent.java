package com.hihonor.assistant.fence.callback;

import android.content.Intent;
import android.os.Bundle;

import com.hihonor.awareness.client.serviceInterface.AwarenessFence;

/**
 * A fence that fired: its key and type and the parameters it was added with (from the awareness
 * fence carried in the trigger intent), plus the extras the trigger brought (e.g. "action" and
 * "pkgName" of an app install fence).
 */
public class AwarenessFenceEvent {
    /**
     * Extra of the trigger intent that holds the fired {@link AwarenessFence}.
     */
    public static final String EXTRA_AWARENESS_FENCE = "awareness_fence";

    private final String key;

    private final String type;

    private final Bundle parameters;

    private final Bundle extras;

    public AwarenessFenceEvent(String key, String type, Bundle parameters, Bundle extras) {
        this.key = key;
        this.type = type;
        this.parameters = parameters;
        this.extras = extras;
    }

    /**
     * Reads the event from a fence trigger intent.
     *
     * @param intent trigger intent
     * @return the event, or null when the intent carries no fence
     */
    public static AwarenessFenceEvent fromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return null;
        }
        extras.setClassLoader(AwarenessFence.class.getClassLoader());
        AwarenessFence fence = extras.getParcelable(EXTRA_AWARENESS_FENCE);
        if (fence == null) {
            return null;
        }
        Bundle triggerExtras = new Bundle(extras);
        triggerExtras.remove(EXTRA_AWARENESS_FENCE);
        return new AwarenessFenceEvent(fence.getKey(), fence.getType(), fence.getParameters(), triggerExtras);
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public Bundle getParameters() {
        return parameters;
    }

    public Bundle getExtras() {
        return extras;
    }

    @Override
    public String toString() {
        return "AwarenessFenceEvent{key='" + key + "', type='" + type + "'}";
    }
}
