/*
 * Entry point the plugin framework uses to obtain the express plugin, declare its SDK range and
 * release it. loadPlugin creates one ExpressPlugin lazily and returns that same instance on later
 * calls.
 */
package com.hihonor.assistant.express;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.express.plugin.ExpressPlugin;
import com.hihonor.assistant.pdk.YoYoPluginEntry;
import com.hihonor.assistant.utils.LogUtil;

/**
 * PluginEntry 插件入口
 */
public final class PluginEntry extends YoYoPluginEntry {
    private static final String TAG = "PluginEntry";

    /**
     * 插件执行最小的SDK版本号
     */
    @IntRange(from = 0, to = 209999)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;

    /**
     * 插件执行的目标SDK版本号
     */
    @IntRange(from = 1000, to = 209999)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;

    private ExpressPlugin mPlugin; // 插件

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    @Override
    public IPlugin loadPlugin(Context appContext) {
        LogUtil.info(TAG, "loadPlugin in:");
        if (mPlugin == null) {
            // 返回接口实现类的实例
            mPlugin = new ExpressPlugin();
        }
        return mPlugin;
    }

    @Override
    public int releasePlugin() {
        // Only logs and reports 0. mPlugin is kept, so a later loadPlugin returns the existing
        // instance.
        LogUtil.info(TAG, "releasePlugin flag:" + toString());
        return 0;
    }

    @Override
    public int getMinPluginSdkVersion() {
        // The minimum of 0 and the target of 1010 both fall inside the ranges declared by their
        // IntRange annotations.
        return MIN_PLUGIN_SDK_VERSION;
    }

    @Override
    public int getTargetPluginSdkVersion() {
        return TARGET_PLUGIN_SDK_VERSION;
    }
}
