/*
 * Receives connect and disconnect events relayed by NluAnalyzerServiceClient after init stores it.
 */
package com.hihonor.intelligent.voicesdk.adapter.nluanalyzer;

/**
 * Service connection callback
 *
 */
public interface NluAnalyzerServiceConnectCallback {
    void onServiceConnect(int code, String msg);

    default void onServiceDisconnected() {
    }
}
