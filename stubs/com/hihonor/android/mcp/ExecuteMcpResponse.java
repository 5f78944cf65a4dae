package com.hihonor.android.mcp;

import android.os.Bundle;

/** Stand-in for the device maker's platform class ExecuteMcpResponse: the data a tool call returned. */
public class ExecuteMcpResponse {
    private final String sessionId;

    private final ExecuteMcpData data;

    private final Bundle extras;

    public ExecuteMcpResponse(String sessionId, ExecuteMcpData data, Bundle extras) {
        this.sessionId = sessionId;
        this.data = data;
        this.extras = extras;
    }

    public String getSessionId() {
        return sessionId;
    }

    public ExecuteMcpData getData() {
        return data;
    }

    public Bundle getExtras() {
        return extras;
    }
}
