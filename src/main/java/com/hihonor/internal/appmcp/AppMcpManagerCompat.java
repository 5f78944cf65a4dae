package com.hihonor.internal.appmcp;

import android.content.Context;
import android.os.Handler;

import com.hihonor.android.mcp.AppMcpManager;
import com.hihonor.android.mcp.ExecuteMcpCallback;
import com.hihonor.android.mcp.ExecuteMcpRequest;
import com.hihonor.android.mcp.ExecuteMcpResponse;
import com.hihonor.android.mcp.McpException;
import com.hihonor.android.mcp.McpToolInfo;
import com.hihonor.internal.appmcp.annotation.RequiresAppMcpApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Static wrappers over AppMcpManager. Each call checks platform support first and throws
 * AppMcpNotSupportedException, rather than failing on a missing class, when MCP version 1 is
 * unavailable.
 */
public class AppMcpManagerCompat {

    /**
     * Values 1 to 3 match the STATUS_ constants in AppMcpServiceCompat.
     */
    public static final int MCP_STATUS_NONE = 0;

    public static final int MCP_STATUS_ENABLED = 1;

    public static final int MCP_STATUS_DISABLED = 2;

    public static final int MCP_STATUS_UNSUPPORTED = 3;

    public static final int MCP_STATUS_UNAVAILABLE = 4;

    public static final String BIND_MCP_SERVICE_PERMISSION = "com.hihonor.android.mcp.permission.BIND_MCP_SERVICE";

    public static final String ACCESS_MCP_PERMISSION = "com.hihonor.android.mcp.permission.ACCESS_MCP";

    public static final String ACTION_MCP_INFO_CHANGED = "com.hihonor.android.mcp.action.MCP_INFO_CHANGED";

    /**
     * get mcp version
     *
     * @return mcp version, 0 when mcp not support
     */
    public static int getMcpVersion() {
        // This returns 0, not the cached -1, when unsupported. Otherwise it asks the platform
        // again instead of using the cached value.
        if (!ApiCompat.isSupportAppMcp()) {
            return 0;
        }
        return AppMcpManager.getMcpVersion();
    }

    /**
     * get magic sdk version
     *
     * @return magic sdk version
     * @throws AppMcpNotSupportedException when magic sdk not support
     */
    @RequiresAppMcpApi(appMcpApiLevel = AppMcpVersion.MCP_VERSION_2)
    public static int getMagicSdkVersion() throws AppMcpNotSupportedException {
        // The anonymous object lets checkApiCompat find this method and read its required level.
        // The check must stay inside this annotated method; moved into a helper, it would see the
        // helper and return false.
        if (!ApiCompat.checkApiCompat(new Object() {
        })) {
            throw new AppMcpNotSupportedException("not support getMagicSdkVersion");
        }
        return ApiCompat.getMagicSdkVersion();
    }

    /**
     * get info list of enabled mcp tools
     *
     * @return info list of enabled mcp tools
     * @throws AppMcpNotSupportedException when mcp not support
     */
    public static List<McpToolInfoCompat> queryEnabledMcpTools() throws AppMcpNotSupportedException {
        if (!ApiCompat.isSupportAppMcp()) {
            throw new AppMcpNotSupportedException("not support queryEnabledMcpTools");
        }
        return fromPlatform(AppMcpManager.queryEnabledMcpTools());
    }

    /**
     * get info list of all mcp tools
     *
     * @return info list of all mcp tools
     * @throws AppMcpNotSupportedException when mcp not support
     */
    public static List<McpToolInfoCompat> queryAllMcpTools() throws AppMcpNotSupportedException {
        if (!ApiCompat.isSupportAppMcp()) {
            throw new AppMcpNotSupportedException("not support queryAllMcpTools");
        }
        return fromPlatform(AppMcpManager.queryAllMcpTools());
    }

    /**
     * get mcp tool list of specified application
     *
     * @param packageName package name of mcp provider, it can't be null
     *
     * @return info list of mcp tools
     * @throws AppMcpNotSupportedException when mcp not support
     */
    public static List<McpToolInfoCompat> queryMcpTools(String packageName) throws AppMcpNotSupportedException {
        if (!ApiCompat.isSupportAppMcp()) {
            throw new AppMcpNotSupportedException("not support queryMcpTools");
        }
        return fromPlatform(AppMcpManager.queryMcpTools(packageName));
    }

    /**
     * get mcp tool list by intent
     *
     * @param intent filter param for query mcp tool, it can't be null.
     * @return info list of mcp tools
     * @throws AppMcpNotSupportedException when mcp not support
     */
    public static List<McpToolInfoCompat> queryMcpTools(McpIntentCompat intent) throws AppMcpNotSupportedException {
        if (!ApiCompat.isSupportAppMcp()) {
            throw new AppMcpNotSupportedException("not support queryMcpTools");
        }
        return fromPlatform(AppMcpManager.queryMcpTools(McpIntentCompat.toPlatform(intent)));
    }

    /**
     * get mcp tool information
     *
     * @param packageName package name of mcp provider, it can't be null
     * @param toolName name of mcp tool, it can't be null
     * @return information of mcp tool
     * @throws AppMcpNotSupportedException when mcp not support
     */
    public static McpToolInfoCompat queryMcpTool(String packageName, String toolName)
            throws AppMcpNotSupportedException {
        if (!ApiCompat.isSupportAppMcp()) {
            throw new AppMcpNotSupportedException("not support queryMcpTool");
        }
        return McpToolInfoCompat.fromPlatform(AppMcpManager.queryMcpTool(packageName, toolName));
    }


    /**
     * query mcp tool status
     *
     * @param packageName package name of mcp provider, it can't be null
     * @param toolName name of mcp tool, it can't be null
     * @return mcp tool status
     * @throws AppMcpNotSupportedException when mcp not support
     */
    public static int queryMcpToolStatus(String packageName, String toolName)
            throws AppMcpNotSupportedException {
        if (!ApiCompat.isSupportAppMcp()) {
            throw new AppMcpNotSupportedException("not support queryMcpToolStatus");
        }
        return AppMcpManager.queryMcpToolStatus(packageName, toolName);
    }

    /**
     * query mcp tool status
     *
     * @param packageName package name of mcp provider, it can't be null
     * @param toolName name of mcp tool, it can't be null
     * @param userId user for which to query the mcp tool status
     * @return mcp tool status
     * @throws AppMcpNotSupportedException when mcp not support
     */
    public static int queryMcpToolStatusAsUser(String packageName, String toolName, int userId)
            throws AppMcpNotSupportedException {
        if (!ApiCompat.isSupportAppMcp()) {
            throw new AppMcpNotSupportedException("not support queryMcpToolStatusAsUser");
        }
        return AppMcpManager.queryMcpToolStatusAsUser(packageName, toolName, userId);
    }

    /**
     * set status of mcp tool
     *
     * @param packageName package name of mcp provider, it can't be null
     * @param toolName name of mcp tool, it can't be null
     * @param status status of mcp tool, {@value #MCP_STATUS_ENABLED} or {@value #MCP_STATUS_DISABLED}
     * @return operation result of  set status of mcp tool
     * @throws AppMcpNotSupportedException when mcp not support
     */
    public static boolean setMcpToolStatus(String packageName, String toolName, int status)
            throws AppMcpNotSupportedException {
        if (!ApiCompat.isSupportAppMcp()) {
            throw new AppMcpNotSupportedException("not support setMcpToolStatus");
        }
        return AppMcpManager.setMcpToolStatus(packageName, toolName, status);
    }

    /**
     * set status of mcp tool
     *
     * @param toolName name of mcp tool, it can't be null
     * @param status status of mcp tool, {@value #MCP_STATUS_ENABLED} or {@value #MCP_STATUS_DISABLED}
     * @return operation result of  set status of mcp tool
     * @throws AppMcpNotSupportedException when mcp not support
     */
    public static boolean setMcpToolStatus(String toolName, int status) throws AppMcpNotSupportedException {
        if (!ApiCompat.isSupportAppMcp()) {
            throw new AppMcpNotSupportedException("not support setMcpToolStatus");
        }
        return AppMcpManager.setMcpToolStatus(toolName, status);
    }

    /**
     * set status of mcp tool
     *
     * @param intent filter param for query mcp tool, it can't be null
     * @param status status of mcp tool, {@value #MCP_STATUS_ENABLED} or {@value #MCP_STATUS_DISABLED}
     * @return operation result of  set status of mcp tool
     * @throws AppMcpNotSupportedException when mcp not support
     */
    public static boolean setMcpToolStatus(McpIntentCompat intent, int status)
            throws AppMcpNotSupportedException {
        if (!ApiCompat.isSupportAppMcp()) {
            throw new AppMcpNotSupportedException("not support setMcpToolStatus");
        }
        return AppMcpManager.setMcpToolStatus(McpIntentCompat.toPlatform(intent), status);
    }

    /**
     * execute specified mcp method by handler
     *
     * @param context context, it can't be null
     * @param request request for execute mcp tool, it can't be null
     * @param callback callback used to receive the response of executing mcp tool, nothing is executed if null
     * @param handler handler used by callback
     * @throws AppMcpNotSupportedException when mcp not support
     */
    public static void executeMcpTool(Context context, ExecuteMcpRequestCompat request,
            ExecuteMcpCallbackCompat callback, Handler handler)
            throws AppMcpNotSupportedException {
        // Passing a null executor makes the full overload use the handler.
        executeMcpTool(context, request, handler, null, callback);
    }

    /**
     * execute specified mcp method by executor
     *
     * @param context context, it can't be null
     * @param request request for execute mcp tool, it can't be null
     * @param executor executor used by callback
     * @param callback callback used to receive the response of executing mcp tool, nothing is executed if null
     * @throws AppMcpNotSupportedException when mcp not support
     */
    public static void executeMcpTool(Context context, ExecuteMcpRequestCompat request,
            Executor executor, ExecuteMcpCallbackCompat callback)
            throws AppMcpNotSupportedException {
        // Passing a null handler makes the full overload use the executor.
        executeMcpTool(context, request, null, executor, callback);
    }

    /**
     * execute specified mcp method
     *
     * @param context context, it can't be null
     * @param request request for execute mcp tool, it can't be null
     * @param handler handler used by callback, used instead of executor when not null
     * @param executor executor used by callback when handler is null
     * @param callback callback used to receive the response of executing mcp tool, nothing is executed if null
     * @throws AppMcpNotSupportedException when mcp not support
     */
    public static void executeMcpTool(Context context, ExecuteMcpRequestCompat request,
            Handler handler, Executor executor, ExecuteMcpCallbackCompat callback)
            throws AppMcpNotSupportedException {
        if (!ApiCompat.isSupportAppMcp()) {
            throw new AppMcpNotSupportedException("not support executeMcpTool");
        }
        // With no callback, the platform is never called, so the tool is not executed at all.
        if (callback == null) {
            Logger.info("invalid executeMcpTool callback");
            return;
        }
        ExecuteMcpCallback mcpCallback = createPlatform(callback);
        ExecuteMcpRequest mcpRequest = ExecuteMcpRequestCompat.toPlatform(request);
        // When both are given, the handler takes precedence and the executor is ignored.
        if (handler != null) {
            AppMcpManager.executeMcpTool(context, mcpRequest, mcpCallback, handler);
        } else {
            AppMcpManager.executeMcpTool(context, mcpRequest, executor, mcpCallback);
        }
    }

    /**
     * This returns null when unsupported. Each platform result is converted before it reaches the
     * compat callback, so the callback may receive null when conversion yields null.
     */
    public static ExecuteMcpCallback createPlatform(ExecuteMcpCallbackCompat callback) {
        if (!ApiCompat.isSupportAppMcp()) {
            return null;
        }
        return new ExecuteMcpCallback() {

            @Override
            public void onError(McpException error) {
                callback.onError(McpExceptionCompat.fromPlatform(error));
            }

            @Override
            public void onSuccess(ExecuteMcpResponse response) {
                callback.onSuccess(ExecuteMcpResponseCompat.fromPlatform(response));
            }
        };
    }

    /**
     * A null list becomes an empty immutable list. Null items are skipped, so the result can be
     * shorter than the input; otherwise a new mutable list is returned.
     */
    public static List<McpToolInfoCompat> fromPlatform(List<McpToolInfo> info) {
        if (info == null) {
            return Collections.emptyList();
        }
        List<McpToolInfoCompat> compat = new ArrayList<>();
        for (McpToolInfo item : info) {
            if (item == null) {
                continue;
            }
            compat.add(McpToolInfoCompat.fromPlatform(item));
        }
        return compat;
    }
}
