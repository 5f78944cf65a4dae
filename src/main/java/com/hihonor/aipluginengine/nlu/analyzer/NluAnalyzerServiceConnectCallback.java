/*
 * Callback through which the manager reports bind results and disconnects.
 */
package com.hihonor.aipluginengine.nlu.analyzer;

public interface NluAnalyzerServiceConnectCallback {
    void onServiceConnect(int resultCode, String errMsg);

    default public void onServiceDisconnected() {
    }
}
