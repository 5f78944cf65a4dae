package com.dorbebex.updater.upsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Identifiers sent with requests: a random id kept for this installation, and a new trace id per
 * request.
 */
public final class IdUtils {
    private static final String PREFS = "upsdk_ids";
    private static final String KEY_DEVICE_ID = "deviceId";

    private IdUtils() {
    }

    public static synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    public static String getTraceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
