/*
 * Base class for an MCP provider service. When the platform MCP version is at least 2, it wraps a
 * platform binder whose callback checks the caller's bind permission, rejects tools that getStatus
 * marks unsupported or disabled, and then calls onExecute. By default onExecute forwards to a
 * KitDispatcherController, which loads a dispatcher class named after the concrete service.
 */
package com.hihonor.internal.appmcp;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.hihonor.android.mcp.AppMcpService;
import com.hihonor.android.mcp.McpExecuteCallback;
import com.hihonor.android.mcp.McpExecuteContext;

public abstract class AppMcpServiceCompat extends Service {

    /**
     * The tool is enabled.
     */
    public static final int STATUS_ENABLED = 1;

    /**
     * The tool is disabled, prohibiting execution.
     */
    public static final int STATUS_DISABLED = 2;

    /**
     * The tool is unsupported.
     */
    public static final int STATUS_UNSUPPORTED = 3;

    private Binder mBinder;

    private KitDispatcherController mDispatcher;

    /**
     * init
     */
    public AppMcpServiceCompat() {
        // Below version 2 no binder is created, so onBind returns null.
        if (!ApiCompat.atLeastMcpVersion(AppMcpVersion.MCP_VERSION_2)) {
            Logger.info("didn't support kit AppMcpService");
        } else {
            mBinder = AppMcpService.createBinder(new McpExecuteCallback() {
                @Override
                public void onExecute(McpExecuteContext executeContext) {
                    executeInternal(executeContext);
                }
            });
            // This runs inside the base constructor, so an override of useAutoDispatcher is called
            // before the subclass's own fields are initialized.
            if (useAutoDispatcher()) {
                Logger.info("Create KitDispatcherController");
                mDispatcher = new KitDispatcherController(this);
            }
        }
    }

    /**
     * Get the status of the tool.
     *
     * @param method The used API method name.
     * @return the method status.
     */
    public int getStatus(String method) {
        return STATUS_ENABLED;
    }

    /**
     * Extra.
     *
     * @param extras The extra bundle.
     */
    public Object getExtra(Bundle extras) {
        return null;
    }

    /**
     * McpService Execute.
     *
     * @param executeContext The Compat entity of ExecuteContext.
     */
    public void onExecute(McpExecuteContextCompat executeContext) {
        // When useAutoDispatcher returns false this default does nothing, so a subclass turning it
        // off must override onExecute and report a result itself.
        if (useAutoDispatcher()) {
            if (mDispatcher != null) {
                mDispatcher.onExecute(executeContext);
            } else {
                executeContext.onError(2004,
                        "Cannot find dispatcher for: " + this.getClass().getSimpleName());
            }
        }
    }

    public boolean useAutoDispatcher() {
        return true;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return mBinder;
    }

    private void executeInternal(McpExecuteContext executeContext) {
        // The permission check comes before any status lookup, so callers without the bind
        // permission get a SecurityException instead of an error code.
        if (checkCallingPermission(
                AppMcpManagerCompat.BIND_MCP_SERVICE_PERMISSION) == PackageManager.PERMISSION_DENIED) {
            Logger.info("no BIND_MCP_SERVICE_PERMISSION for " + Binder.getCallingUid());
            throw new SecurityException("Can only be called by the system");
        }

        McpExecuteContextCompat executeContextCompat = McpExecuteContextCompat.fromPlatform(executeContext);
        // Check method status
        final String toolName = executeContext.getRequest().getToolName();
        // The tool name is the key passed to getStatus; the default returns enabled for every
        // name, so only overrides can block tools with codes 3002 or 3003.
        int mcpStatus = getStatus(toolName);
        if (mcpStatus == STATUS_UNSUPPORTED) {
            executeContext.onError(3002, "Method is unsupported: " + toolName);
            return;
        } else if (mcpStatus == STATUS_DISABLED) {
            executeContext.onError(3003, "Method is disabled: " + toolName);
            return;
        }

        onExecute(executeContextCompat);
    }
}
