package com.hihonor.internal.appmcp;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArraySet;

import com.hihonor.android.mcp.McpIntent;

/**
 * McpIntent的适配类<br>
 *
 */
public class McpIntentCompat {
    /**
     * Flag indicating that users can enable the tool in the mcp app
     * 此flag定义：用户可以在Mcp应用中将工具的开关打开
     */
    public static final int MCP_FLAG_ENABLED = 1 << 0;

    /**
     * This flag indicates that by default this tool can be used by all clients.
     * 此flag定义：表示该工具默认可被所有调用方使用
     */
    public static final int MCP_FLAG_ALL = 1 << 1;

    /**
     * Flags combine with OR: MCP_FLAG_ENABLED | MCP_FLAG_ALL gives 3. The public fields stay null
     * until the first add or set call.
     */
    public int mFlags;
    public Bundle mExtra;
    public ArraySet<String> mPackages;
    public ArraySet<ToolItemCompat> mToolItems;

    /**
     * ToolItem
     */
    public static final class ToolItemCompat {
        /**
         * Equality is not overridden, so the set compares items by identity; adding the same
         * package and tool pair twice keeps two items.
         */
        public final String mPackageName;
        public final String mToolName;

        /**
         * ToolItem
         *
         * @param packageName String
         * @param toolName String
         */
        public ToolItemCompat(String packageName, String toolName) {
            mPackageName = packageName;
            mToolName = toolName;
        }

        /**
         * getPackageName
         *
         * @return String
         */
        public String getPackageName() {
            return mPackageName;
        }

        /**
         * getToolName
         *
         * @return String
         */
        public String getToolName() {
            return mToolName;
        }
    }

    /**
     * addToolItem
     *
     * @param packageName String
     * @param toolName String
     */
    public void addToolItem(String packageName, String toolName) {
        // Null or empty names are logged and dropped without an exception; nothing is added.
        if (TextUtils.isEmpty(packageName)) {
            Logger.info("invalid addToolItem pkgName");
            return;
        }
        if (TextUtils.isEmpty(toolName)) {
            Logger.info("invalid addToolItem toolName");
            return;
        }
        // The set is created lazily, on the first valid add.
        if (mToolItems == null) {
            mToolItems = new ArraySet<>();
        }
        mToolItems.add(new ToolItemCompat(packageName, toolName));
    }

    /**
     * addPackage
     *
     * @param packageName String
     */
    public void addPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            Logger.info("invalid addPackage pkgName");
            return;
        }
        if (mPackages == null) {
            mPackages = new ArraySet<>();
        }
        // ArraySet ignores a package string that is already present.
        mPackages.add(packageName);
    }

    /**
     * toPlatform
     *
     * @param mcpIntent McpIntentCompat
     * @return 返回的适配后的McpIntent
     */
    public static McpIntent toPlatform(McpIntentCompat mcpIntent) {
        // Returns null when AppMcp is unsupported or the argument is null.
        if (!ApiCompat.isSupportAppMcp()) {
            return null;
        }

        if (mcpIntent == null) {
            return null;
        }
        McpIntent intent = new McpIntent();
        // Flags are always copied, including 0, while the collections and extra below are copied
        // only when present.
        intent.setFlags(mcpIntent.mFlags);
        // A null or empty package set is not passed on, so the platform intent keeps whatever
        // packages it starts with.
        if (mcpIntent.mPackages != null && !mcpIntent.mPackages.isEmpty()) {
            intent.setPackages(mcpIntent.mPackages);
        }

        if (mcpIntent.mToolItems != null && !mcpIntent.mToolItems.isEmpty()) {
            // 添加新类型的工具项
            for (ToolItemCompat toolItem : mcpIntent.mToolItems) {
                // Items are added one by one because the platform intent is built through
                // addToolItem, not from a set.
                intent.addToolItem(toolItem.mPackageName, toolItem.mToolName);
            }
        }

        if (mcpIntent.mExtra != null) {
            intent.setExtra(mcpIntent.mExtra);
        }
        return intent;
    }

    /**
     * getExtra
     *
     * @return Bundle
     */
    public Bundle getExtra() {
        return mExtra;
    }

    /**
     * getFlags
     *
     * @return int
     */
    public int getFlags() {
        return mFlags;
    }

    /**
     * getPackages
     * 获取设定的默认的可访问当前工具的包名列表
     *
     * @return set of allowed callers
     */
    public ArraySet<String> getPackages() {
        return mPackages;
    }

    /**
     * getToolItems
     * 获取设定可用的工具组合信息，元素类型为 {@link ToolItemCompat}
     *
     * @return ArraySet
     */
    public ArraySet<ToolItemCompat> getToolItems() {
        return mToolItems;
    }

    /**
     * setExtra
     *
     * @param extra Bundle
     */
    public void setExtra(Bundle extra) {
        mExtra = extra;
    }

    /**
     * setFlags
     *
     * @param flags int
     */
    public void setFlags(int flags) {
        mFlags = flags;
    }

    /**
     * setPackages
     *
     * @param packages ArraySet
     */
    public void setPackages(ArraySet<String> packages) {
        // The caller's set is stored as is, so later changes to it show up here and in toPlatform;
        // null is accepted.
        mPackages = packages;
    }

    /**
     * setToolItems
     *
     * @param toolItems ArraySet
     */
    public void setToolItems(ArraySet<ToolItemCompat> toolItems) {
        mToolItems = toolItems;
    }
}
