package com.hihonor.android.mcp;

import android.content.Context;
import android.os.Handler;

import com.hihonor.android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Stand-in for the device maker's system service AppMcpManager (MCP API version 2), within one process: the tool
 * binder made by {@link AppMcpService#createBinder} serves calls for this process's package, tool statuses are kept
 * in memory, and no other package's tools are known.
 */
public class AppMcpManager {
    /** MCP API version this stand-in implements. */
    public static final int MCP_VERSION = 2;

    /** Error code of a call for which no serving app is bound. */
    public static final int ERROR_NO_SERVICE = 1001;

    private static final Map<String, Integer> STATUS = new ConcurrentHashMap<>();

    private static volatile AppMcpService.McpBinder sBinder;

    static void register(AppMcpService.McpBinder binder) {
        sBinder = binder;
    }

    public static int getMcpVersion() {
        return MCP_VERSION;
    }

    public static int getMagicSdkVersion() {
        return Build.VERSION.MAGIC_SDK_INT;
    }

    public static List<McpToolInfo> queryAllMcpTools() {
        return new ArrayList<>();
    }

    public static List<McpToolInfo> queryEnabledMcpTools() {
        return new ArrayList<>();
    }

    public static List<McpToolInfo> queryMcpTools(String packageName) {
        return new ArrayList<>();
    }

    public static List<McpToolInfo> queryMcpTools(McpIntent intent) {
        return new ArrayList<>();
    }

    public static McpToolInfo queryMcpTool(String packageName, String toolName) {
        return null;
    }

    private static String key(String packageName, String toolName) {
        return packageName + "/" + toolName;
    }

    public static int queryMcpToolStatus(String packageName, String toolName) {
        Integer status = STATUS.get(key(packageName, toolName));
        return status == null ? 0 : status;
    }

    public static int queryMcpToolStatusAsUser(String packageName, String toolName, int userId) {
        return queryMcpToolStatus(packageName, toolName);
    }

    public static boolean setMcpToolStatus(String packageName, String toolName, int status) {
        STATUS.put(key(packageName, toolName), status);
        return true;
    }

    public static boolean setMcpToolStatus(String toolName, int status) {
        android.app.Application app = android.app.ActivityThread.currentApplication();
        return setMcpToolStatus(app == null ? "" : app.getPackageName(), toolName, status);
    }

    public static boolean setMcpToolStatus(McpIntent intent, int status) {
        if (intent == null) {
            return false;
        }
        for (android.util.Pair<String, String> item : intent.getToolItems()) {
            setMcpToolStatus(item.first, item.second, status);
        }
        return true;
    }

    public static void executeMcpTool(Context context, ExecuteMcpRequest request, ExecuteMcpCallback callback,
            Handler handler) {
        Executor executor = handler == null ? Runnable::run : handler::post;
        executeMcpTool(context, request, executor, callback);
    }

    public static void executeMcpTool(Context context, ExecuteMcpRequest request, Executor executor,
            ExecuteMcpCallback callback) {
        Executor run = executor == null ? Runnable::run : executor;
        ExecuteMcpCallback answer = new ExecuteMcpCallback() {
            @Override
            public void onSuccess(ExecuteMcpResponse response) {
                if (callback != null) {
                    run.execute(() -> callback.onSuccess(response));
                }
            }

            @Override
            public void onError(McpException error) {
                if (callback != null) {
                    run.execute(() -> callback.onError(error));
                }
            }
        };
        AppMcpService.McpBinder binder = sBinder;
        String caller = context == null ? null : context.getPackageName();
        if (binder == null || request == null || caller == null || !caller.equals(request.getPackageName())) {
            answer.onError(new McpException(ERROR_NO_SERVICE, "no serving app for the request", null));
            return;
        }
        binder.execute(new McpExecuteContext(request, caller, android.os.UserHandle.myUserId(), answer));
    }
}
