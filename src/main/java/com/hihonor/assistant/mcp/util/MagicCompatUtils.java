/*
 * Decides once, when the class loads, whether the platform MCP manager class can be found, and
 * keeps the answer in a public static flag.
 */
package com.hihonor.assistant.mcp.util;

public class MagicCompatUtils {
    public static boolean isMcpAvailable;

    static {
        // 初始化为不支持
        isMcpAvailable = false;

        checkMcpFramework();
    }


    /**
     * 检查MCP框架相关的类能否正常加载
     */
    public static void checkMcpFramework() {
        try {
            // 检查Magic版本的框架类。
            Class.forName("com.hihonor.android.mcp.AppMcpManager");
            // Any Exception or Error from the lookup leaves the flag false.
            isMcpAvailable = true;
        } catch (Exception e) {
            // 忽略Exception异常
        } catch (Error e) {
            // 忽略Error异常
        }
    }
}
