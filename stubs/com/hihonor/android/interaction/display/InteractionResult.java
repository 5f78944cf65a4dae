package com.hihonor.android.interaction.display;

import android.os.Bundle;

/** Stand-in for the device maker's interaction class InteractionResult: the result code, instance id and extras of a display request. */
public class InteractionResult {
    /** Result code of a request that was carried out. */
    public static final int RESULT_SUCCESS = 100;

    /** Result code of a request for an unknown instance. */
    public static final int RESULT_NOT_FOUND = 101;

    private final int resultCode;

    private final String instanceId;

    private final Bundle extras = new Bundle();

    public InteractionResult(int resultCode, String instanceId) {
        this.resultCode = resultCode;
        this.instanceId = instanceId;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public Bundle getExtras() {
        return extras;
    }

    public long getLongExtra(String key, long defaultValue) {
        return extras.getLong(key, defaultValue);
    }

    public boolean getBooleanExtra(String key, boolean defaultValue) {
        return extras.getBoolean(key, defaultValue);
    }
}
