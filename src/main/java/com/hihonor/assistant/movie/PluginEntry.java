/*
 * Entry point the plugin manager uses to get the movie plugin. It also reads the plugin SDK
 * versions declared here: a minimum of 0 and a target of 1010.
 */
package com.hihonor.assistant.movie;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.pdk.YoYoPluginEntry;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 影视类包调用入口
 *
 */
public final class PluginEntry extends YoYoPluginEntry {
    private static final String TAG = "PluginEntry";
    // 支持的最小的YoYoPlugin API版本
    @IntRange(from = 0, to = 209999)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;
    // 目标YoYoPlugin API版本
    @IntRange(from = 1000, to = 209999)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;
    private MoviePlugin mPlugin;

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    @Override
    public IPlugin loadPlugin(Context context) {
        LogUtil.info(TAG, "loadPlugin in:");
        // Created lazily on the first load and reused afterwards; the context argument is not
        // used.
        if (mPlugin == null) {
            mPlugin = new MoviePlugin();
        }
        return mPlugin;
    }

    /**
     * 释放插件
     *
     * @return 0
     */
    @Override
    public int releasePlugin() {
        // Only logs, and only in debuggable builds. It keeps mPlugin, so a later loadPlugin
        // returns the same instance, and the return value is always 0.
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "releasePlugin flag:%s", toString());
        }
        return 0;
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
