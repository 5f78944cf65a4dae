/*
 * Shows a short toast from any thread by handing the call to UiThread, which runs it later on the
 * main looper.
 */
package com.dorbebex.updater.upsdk.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the SDK's toasts on the main thread.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void showToast(Context context, String text) {
        // A null context or a null or empty text returns here, so no toast is queued.
        if (context == null || text == null || text.isEmpty()) {
            return;
        }
        // The posted lambda captures the application context, not the caller's context.
        Context appContext = context.getApplicationContext();
        UiThread.post(() -> Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show());
    }
}
