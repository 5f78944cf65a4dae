/*
 * Callback for the scan result, delivered on the main thread.
 */
package com.norsabex.android.sdk.check;

public interface FinishListener {
    void onFinish(String str);
}
