/*
 * Routes an MCP call by method name to YOYOAssistantMcpService, reads the required arguments from
 * the needs bundle and turns each failure into an error code on the execute context. An exception
 * from the service method itself is caught by the inner try and reported as 3007, and an unknown
 * name gets 3001. Failures outside those inner blocks, including the cast and the argument reads,
 * reach the outer handlers: IllegalArgumentException becomes 3005 and any other Exception becomes
 * 2005.
 */
package com.hihonor.assistant.mcp.service;

import android.os.Bundle;

import com.hihonor.internal.appmcp.AppMcpServiceCompat;
import com.hihonor.internal.appmcp.IMcpDispatcherCompat;
import com.hihonor.internal.appmcp.McpExecuteContextCompat;
import com.hihonor.internal.appmcp.McpUtilsCompat;

public class YOYOAssistantMcpServiceDispatcher implements IMcpDispatcherCompat {
    @Override
    public void dispatch(AppMcpServiceCompat service, String methodName, Bundle needs, Bundle customBundle,
                         McpExecuteContextCompat executeContext) {
        try {
            YOYOAssistantMcpService mcpService = (YOYOAssistantMcpService) service;
            if ("yoyoScene".equals(methodName)) {
                String sceneName = McpUtilsCompat.getRequiredParameterValue(needs, "sceneName",
                        String.class);
                // The value is unboxed into a primitive boolean, so a null here would throw
                // NullPointerException and end in the 2005 handler.
                boolean switchStatus = McpUtilsCompat.getRequiredParameterValue(needs, "switchStatus",
                        Boolean.class);
                try {
                    mcpService.yoyoScene(sceneName, switchStatus, executeContext);
                } catch (Exception e) {
                    executeContext.onError(3007, e.getMessage());
                }
            } else if ("changeSceneSwitch".equals(methodName)) {
                String sceneSwitchKey = McpUtilsCompat
                        .getRequiredParameterValue(needs, "sceneSwitchKey", String.class);
                boolean switchStatus = McpUtilsCompat.getRequiredParameterValue(needs, "switchStatus",
                        Boolean.class);
                try {
                    mcpService.changeSceneSwitch(sceneSwitchKey, switchStatus, executeContext);
                } catch (Exception e) {
                    executeContext.onError(3007, e.getMessage());
                }
            } else {
                executeContext.onError(3001, "Can't find the method: " + methodName);
            }
        } catch (IllegalArgumentException e) {
            executeContext.onError(3005, e.getMessage());
        } catch (Exception e) {
            executeContext.onError(2005, e.getMessage());
        }
    }
}
