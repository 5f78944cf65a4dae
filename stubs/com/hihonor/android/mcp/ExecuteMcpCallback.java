package com.hihonor.android.mcp;

/** Stand-in for the device maker's platform class ExecuteMcpCallback: the answer to a tool call. */
public class ExecuteMcpCallback {
    public ExecuteMcpCallback() {
    }

    public void onSuccess(ExecuteMcpResponse response) {
    }

    public void onError(McpException error) {
    }
}
