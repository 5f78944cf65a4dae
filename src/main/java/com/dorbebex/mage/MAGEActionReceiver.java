/*
 * Turns a debug broadcast into one engine message: onReceive checks the action, reads the key and
 * value extras and passes them to the engine API given at construction.
 */
package com.dorbebex.mage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

/**
 * Debug commands to a running engine: a "com.dorbebex.mage.adb.cmd" broadcast with the extras
 * "key" and "value" is sent to the engine as one message.
 */
public class MAGEActionReceiver extends BroadcastReceiver {
    private static final String TAG = "MAGEActionReceiver";
    public static final String ACTION_CMD = "com.dorbebex.mage.adb.cmd";
    public static final String EXTRA_KEY = "key";
    public static final String EXTRA_VALUE = "value";

    private final MAGEEngineApi engineApi;

    public MAGEActionReceiver(MAGEEngineApi engineApi) {
        this.engineApi = engineApi;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent, any other action, or a receiver made without an engine API is ignored
        // without logging.
        if (intent == null || !ACTION_CMD.equals(intent.getAction()) || engineApi == null) {
            return;
        }
        String key = intent.getStringExtra(EXTRA_KEY);
        if (TextUtils.isEmpty(key)) {
            Log.w(TAG, "command without key");
            return;
        }
        String value = intent.getStringExtra(EXTRA_VALUE);
        // A missing value is sent as an empty string, so this call never passes null; for example,
        // a key with no value sends (key, "").
        engineApi.sendMessageToEngineOnUIThread(key, value == null ? "" : value);
    }
}
