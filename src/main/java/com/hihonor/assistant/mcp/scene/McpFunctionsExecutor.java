/*
 * Routes a scene request to its handler. McpFunctionsFactory resolves the name or key to a fresh
 * function object, and the call is forwarded to it. If no handler matches, a fixed error message
 * goes to executeContext.onError. execute passes both sceneName and switchState on, while
 * executeUpdateSceneSwitchStatus passes only switchState. Any result or error is delivered through
 * executeContext, not through a return value.
 */
package com.hihonor.assistant.mcp.scene;

import android.content.Context;

import com.hihonor.assistant.mcp.scene.base.BaseMcpFunction;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.internal.appmcp.McpExecuteContextCompat;

public class McpFunctionsExecutor {
    public static final String B_TAG = "McpFunction";

    public static void execute(String sceneName, boolean switchState, Context context, McpExecuteContextCompat executeContext) {
        LogUtil.info(B_TAG, "execute sceneName:%s switchState:%s", sceneName, switchState);
        BaseMcpFunction mcpFunction = McpFunctionsFactory.create(sceneName);
        if (mcpFunction != null) {
            mcpFunction.execute(context, executeContext, sceneName, switchState);
        } else {
            LogUtil.warn(B_TAG, "execute not find %s", sceneName);
            // No function runs in this case; the caller learns of the miss only through this error
            // callback.
            executeContext.onError("未匹配到场景");
        }
    }

    /**
     * Unlike execute, exceptions are caught, logged and reported through executeContext.onError.
     */
    public static void executeUpdateSceneSwitchStatus(String sceneKey, boolean switchState, Context context, McpExecuteContextCompat executeContext) {
        LogUtil.info(B_TAG, "updateSceneSwitchStatus sceneKey:%s switchState:%s", sceneKey, switchState);
        try {
            // Because the factory call sits inside the try, a NullPointerException from switching
            // on a null sceneKey is turned into an onError("updateSceneSwitchStatus failed") call.
            BaseMcpFunction mcpFunction = McpFunctionsFactory.create(sceneKey);
            if (mcpFunction != null) {
                mcpFunction.executeUpdateSceneSwitchStatus(context, executeContext, switchState);
            } else {
                LogUtil.warn(B_TAG, "updateSceneSwitchStatus not find %s", sceneKey);
                executeContext.onError("未匹配到场景");
            }
        } catch (Exception e) {
            LogUtil.warn(B_TAG, "updateSceneSwitchStatus e:%s", e.getMessage());
            executeContext.onError("updateSceneSwitchStatus failed");
        }

    }

}
