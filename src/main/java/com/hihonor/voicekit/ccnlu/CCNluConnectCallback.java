package com.hihonor.voicekit.ccnlu;

/**
 * This is the callback interface for connection status
 */
public interface CCNluConnectCallback {
    /**
     * Callback after the engine connects to the service, success or fail.
     *
     * @param errCode status code, 0 is for success
     * @param errMsg status message
     */
    void onServiceConnect(int errCode, String errMsg);

    /**
     * Callback after the engine Disconnected.
     */
    default void onServiceDisconnected() {
        // only implemented by users who need to receive onServiceDisconnected callback
    }
}
