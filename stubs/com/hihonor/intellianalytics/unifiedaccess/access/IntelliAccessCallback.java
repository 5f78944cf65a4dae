package com.hihonor.intellianalytics.unifiedaccess.access;

/** Stand-in for the intelligence SDK's IntelliAccessCallback: receives the result of an asynchronous request. */
public interface IntelliAccessCallback {
    void onResult(IntelligentAccessResponse response);
}
