/*
 * Sets the MCP tool status for this app package, but only when MagicCompatUtils reports the
 * framework as available.
 */
package com.hihonor.assistant.mcp.util;

import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.internal.appmcp.AppMcpManagerCompat;
import com.hihonor.internal.appmcp.AppMcpNotSupportedException;

public class McpUtils {
    public static final String TAG = "McpUtils";
    /**
     * 设置MCP工具状态，仅在MCP框架可用时生效
     */
    public void setMcpToolStatus() {
        if (MagicCompatUtils.isMcpAvailable) {
            try {
                AppMcpManagerCompat.setMcpToolStatus("com.hihonor.assistant", "toolName", 2);
            } catch (AppMcpNotSupportedException e) {
                // A not-supported failure is only logged at debug level, so callers get no sign
                // that the call failed.
                LogUtil.debug(TAG, "setMcpToolStatus failed", e);
            }
        }
    }
}
