/*
 * Entry point the plugin manager loads: it declares the supported plugin SDK range and lazily
 * creates one PermissionPlugin, which every loadPlugin call returns.
 */
package com.hihonor.assistant.permission;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.pdk.YoYoPluginEntry;
import com.hihonor.assistant.utils.LogUtil;

public final class PluginEntry extends YoYoPluginEntry {
    private static final String TAG = "PluginEntry";
    /**
     * 0 is the lowest value its annotation allows; the target 1010 sits inside its own 1000 to
     * 209999 range.
     */
    @IntRange(from = 0, to = 209999)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;
    @IntRange(from = 1000, to = 209999)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;
    private PermissionPlugin mPlugin;

    @Override
    public int getMinPluginSdkVersion() {
        return MIN_PLUGIN_SDK_VERSION;
    }

    @Override
    public int getTargetPluginSdkVersion() {
        return TARGET_PLUGIN_SDK_VERSION;
    }

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    @Override
    public IPlugin loadPlugin(Context context) {
        LogUtil.info(TAG, "loadPlugin in:");
        // The context argument is unused, and releasePlugin does not reset mPlugin, so loading
        // again returns the same instance.
        if (mPlugin == null) {
            mPlugin = new PermissionPlugin();
        }
        return mPlugin;
    }

    @Override
    public int releasePlugin() {
        return 0;
    }
}
