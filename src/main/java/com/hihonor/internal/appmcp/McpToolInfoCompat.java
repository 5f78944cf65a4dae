/*
 * Read-only wrapper around a platform McpToolInfo. Each getter forwards to the wrapped object,
 * with no caching and no conversion. The fromPlatform factory returns null when AppMcp is
 * unsupported or the input is null. The public constructor accepts any value without these checks.
 */
package com.hihonor.internal.appmcp;

import com.hihonor.android.mcp.McpToolInfo;

/**
 * 适配类，Mcp工具信息
 *
 */
public class McpToolInfoCompat {
    /**
     * Public and final: code outside this class can reach the platform object directly, but cannot
     * replace it.
     */
    public final McpToolInfo mPlatformMcpToolInfo;

    public McpToolInfoCompat(McpToolInfo mcpToolInfo) {
        mPlatformMcpToolInfo = mcpToolInfo;
    }

    /**
     * getPackageName
     *
     * @return 获取工具的包名
     */
    public String getPackageName() {
        return mPlatformMcpToolInfo.getPackageName();
    }

    /**
     * getClassName
     *
     * @return 获取工具的类名
     */
    public String getClassName() {
        return mPlatformMcpToolInfo.getClassName();
    }

    /**
     * getToolName
     *
     * @return 获取工具名称
     */
    public String getToolName() {
        return mPlatformMcpToolInfo.getToolName();
    }

    /**
     * getCategory
     *
     * @return 获取工具的类目
     */
    public String getCategory() {
        return mPlatformMcpToolInfo.getCategory();
    }

    /**
     * getMetadata
     *
     * @return 获取工具对应的配置数据
     */
    public String getMetadata() {
        return mPlatformMcpToolInfo.getMetadata();
    }

    /**
     * getStatus
     *
     * @return 获取工具的状态
     */
    public int getStatus() {
        return mPlatformMcpToolInfo.getStatus();
    }

    /**
     * fromPlatform
     *
     * @param mcpToolInfo McpToolInfo
     * @return McpToolInfoCompat
     */
    public static McpToolInfoCompat fromPlatform(McpToolInfo mcpToolInfo) {
        // The support check comes before the null check, so an unsupported system gets null even
        // for a valid tool info.
        if (!ApiCompat.isSupportAppMcp()) {
            return null;
        }
        if (mcpToolInfo == null) {
            return null;
        }
        return new McpToolInfoCompat(mcpToolInfo);
    }
}
