/*
 * Plugin entry point for the split-screen feature: the plugin framework calls loadPlugin, which
 * hands back one SplitPlugin per entry only when SplitUtil reports split-screen support and
 * returns null otherwise, and the entry advertises the plugin SDK version range it accepts.
 */
package com.hihonor.assistant.splitscreen;

import android.content.Context;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.pdk.YoYoPluginEntry;
import com.hihonor.assistant.splitscreen.support.LogUtil;
import com.hihonor.assistant.splitscreen.support.SplitUtil;

public class PluginEntry extends YoYoPluginEntry {
    /**
     * 日志tag
     */
    private static final String TAG = "SplitPluginEntry";

    /**
     * 支持最低插件框架SDK版本号
     */
    @IntRange(from = 0, to = 209999)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;

    /**
     * 支持最高插件框架SDK版本号
     */
    @IntRange(from = 1000, to = 209999)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;
    private SplitPlugin mPlugin;

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    @Override
    public int releasePlugin() {
        return 0;
    }

    @Nullable
    @Override
    public IPlugin loadPlugin(Context context) {
        boolean isSupport = SplitUtil.isSupportSplit();
        LogUtil.info(TAG, "loadPlugin in: " + isSupport);
        if (!isSupport) {
            return null;
        }

        // Created lazily and then reused, so repeated loads on the same entry return the same
        // SplitPlugin and run its constructor's setup once.
        if (mPlugin == null) {
            mPlugin = new SplitPlugin();
        }
        return mPlugin;
    }

    @Override
    public int getMinPluginSdkVersion() {
        return MIN_PLUGIN_SDK_VERSION;
    }

    @Override
    public int getTargetPluginSdkVersion() {
        return TARGET_PLUGIN_SDK_VERSION;
    }

}
