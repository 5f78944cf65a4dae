/*
 * Returns a context backed by device-protected storage, reusing the given context when it already
 * is one and otherwise creating one from it.
 */
package com.hihonor.assistant.taptap.settings;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

/**
 * ContextHelper
 */
public class ContextHelper {
    public static final String TAG = "ContextHelper";

    /**
     * Get device encrypted context
     *
     * @param context context
     * @return DeviceEncryptedContext
     */
    public static Context getDeviceEncryptedContext(@NonNull Context context) {
        // A null context is logged and handed back unchanged, so callers can get null back.
        if (context == null) {
            Log.e(TAG, "getDeviceEncryptedContext ->> get invalid parameters.");
            return context;
        }
        if (context.isDeviceProtectedStorage()) {
            return context;
        } else {
            return context.createDeviceProtectedStorageContext();
        }
    }
}
