/*
 * Entry point the plugin host uses to get the takeout plugin. It creates one TakeoutPlugin on
 * demand and reports the range of plugin SDK versions it supports.
 */
package com.hihonor.assistant.takeout;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.pdk.YoYoPluginEntry;
import com.hihonor.assistant.takeout.utils.LogUtil;

/**
 * 定义PluginEntry类
 * 实现插件工厂方法loadPlugin，返回TakeoutPlugin对象
 *
 */
public final class PluginEntry extends YoYoPluginEntry {

    private static final String TAG = "PluginEntry";

    @IntRange(from = 0, to = 209999)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;
    @IntRange(from = 1000, to = 209999)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;

    private TakeoutPlugin mPlugin;

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    @Override
    public IPlugin loadPlugin(Context context) {
        LogUtil.info(TAG, "loadPlugin in:");
        // The plugin is created on the first call and reused afterwards, so every later loadPlugin
        // returns the same instance.
        if (mPlugin == null) {
            mPlugin = new TakeoutPlugin();
        }
        return mPlugin;
    }

    @Override
    public int releasePlugin() {
        // Only logs and returns 0; the cached plugin is kept, so a later loadPlugin returns it
        // again.
        LogUtil.info(TAG, "releasePlugin flag:" + toString());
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
