package com.hihonor.intellianalytics.unifiedaccess.auth;

/** Stand-in for the intelligence SDK's IntelliAccessAuthCallback: receives the result of an asynchronous auth. */
public interface IntelliAccessAuthCallback {
    void onResult(IntelligentAccessAuthResp resp);
}
