package com.hihonor.android.mcp;

/** Stand-in for the device maker's platform class McpToolInfo: one tool a package offers. */
public class McpToolInfo {
    private final String packageName;

    private final String className;

    private final String toolName;

    private final String category;

    private final String metadata;

    private final int status;

    public McpToolInfo(String packageName, String className, String toolName, String category, String metadata,
            int status) {
        this.packageName = packageName;
        this.className = className;
        this.toolName = toolName;
        this.category = category;
        this.metadata = metadata;
        this.status = status;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClassName() {
        return className;
    }

    public String getToolName() {
        return toolName;
    }

    public String getCategory() {
        return category;
    }

    public String getMetadata() {
        return metadata;
    }

    public int getStatus() {
        return status;
    }
}
