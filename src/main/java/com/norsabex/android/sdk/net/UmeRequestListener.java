package com.norsabex.android.sdk.net;

/**
 * Result of one SDK request: the data on success, or a message and code on failure. SDK-side
 * codes are negative (see Constants); int codes are widened to the long callback.
 */
public abstract class UmeRequestListener<T> {

    public abstract void onRequestSuccess(T data);

    public abstract void onRequestError(String errorMsg, long errorCode);

    public void onRequestError(String errorMsg, int errorCode) {
        onRequestError(errorMsg, (long) errorCode);
    }
}
