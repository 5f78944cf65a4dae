package com.hihonor.android.mcp;

import android.os.Binder;

/** Stand-in for the device maker's platform class AppMcpService: makes the binder a serving app returns from onBind. */
public class AppMcpService {
    /** Binder of a serving app: runs each tool call through the app's callback. */
    public static class McpBinder extends Binder {
        private final McpExecuteCallback callback;

        McpBinder(McpExecuteCallback callback) {
            this.callback = callback;
        }

        public void execute(McpExecuteContext executeContext) {
            if (callback != null) {
                callback.onExecute(executeContext);
            }
        }
    }

    public static Binder createBinder(McpExecuteCallback callback) {
        McpBinder binder = new McpBinder(callback);
        AppMcpManager.register(binder);
        return binder;
    }
}
