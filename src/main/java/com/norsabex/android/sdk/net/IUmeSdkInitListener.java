package com.norsabex.android.sdk.net;

/**
 * Told when the SDK's install step has finished, with its outcome and message.
 */
public interface IUmeSdkInitListener {
    void onFinish(boolean success, String message);
}
