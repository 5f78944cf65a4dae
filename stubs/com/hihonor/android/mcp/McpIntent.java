package com.hihonor.android.mcp;

import android.os.Bundle;
import android.util.ArraySet;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the device maker's platform class McpIntent: selects tools by package and by (package, tool) items. */
public class McpIntent {
    private int flags;

    private ArraySet<String> packages = new ArraySet<>();

    private final List<Pair<String, String>> toolItems = new ArrayList<>();

    private Bundle extra;

    public McpIntent() {
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getFlags() {
        return flags;
    }

    public void setPackages(ArraySet<String> packages) {
        this.packages = packages == null ? new ArraySet<>() : packages;
    }

    public ArraySet<String> getPackages() {
        return packages;
    }

    public void addToolItem(String packageName, String toolName) {
        toolItems.add(new Pair<>(packageName, toolName));
    }

    public List<Pair<String, String>> getToolItems() {
        return toolItems;
    }

    public void setExtra(Bundle extra) {
        this.extra = extra;
    }

    public Bundle getExtra() {
        return extra;
    }

    /** Whether a tool of a package is selected: by a tool item, or by its package when there are no items. */
    boolean matches(String packageName, String toolName) {
        for (Pair<String, String> item : toolItems) {
            if (item.first != null && item.first.equals(packageName)
                    && (item.second == null || item.second.equals(toolName))) {
                return true;
            }
        }
        return toolItems.isEmpty() && packages.contains(packageName);
    }
}
