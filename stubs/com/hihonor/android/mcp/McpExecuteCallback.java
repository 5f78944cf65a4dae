package com.hihonor.android.mcp;

/** Stand-in for the device maker's platform class McpExecuteCallback: runs a tool call in the serving app. */
public class McpExecuteCallback {
    public McpExecuteCallback() {
    }

    public void onExecute(McpExecuteContext executeContext) {
    }
}
