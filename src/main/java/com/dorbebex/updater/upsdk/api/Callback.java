package com.dorbebex.updater.upsdk.api;

/**
 * Receives the answer of an update query; the answer may be null when the updater gave none.
 */
public interface Callback {
    void onCall(AppResponseInfo responseInfo);
}
