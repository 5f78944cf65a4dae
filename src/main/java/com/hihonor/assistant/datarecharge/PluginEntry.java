/*
 * Host-facing loader that reports the plugin SDK range this plugin supports (minimum 0, target
 * 1010) and hands out DataRechargePlugin instances. The supplier is set lazily to a constructor
 * reference, so every loadPlugin call returns a new plugin object rather than a cached one.
 */
package com.hihonor.assistant.datarecharge;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.datarecharge.utils.LogUtils;
import com.hihonor.assistant.pdk.YoYoPluginEntry;

import java.util.function.Supplier;

public final class PluginEntry extends YoYoPluginEntry {

    private static final String TAG = "PluginEntry";
    /**
     * 插件最小支持的插件SDK版本号
     */
    @IntRange(from = 0L, to = 209999L)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;
    /**
     * 插件期望运行的插件SDK版本号
     */
    @IntRange(from = 1000L, to = 209999L)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;
    /**
     * Null until the first loadPlugin call, which fills it; later calls reuse it.
     */
    private Supplier<DataRechargePlugin> mPluginSupplier;

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    @Override
    public IPlugin loadPlugin(Context context) {
        LogUtils.info(TAG, "loadPlugin in:");
        if (mPluginSupplier == null) {
            // DataRechargePlugin::new builds a new object on each get(), so the constructor's side
            // effects repeat on every load.
            mPluginSupplier = DataRechargePlugin::new;
        }
        // Plugin API入口类实例获取
        return mPluginSupplier.get();
    }

    @Override
    public int releasePlugin() {
        LogUtils.info(TAG, "releasePlugin flag:" + this.toString());
        // Logs this entry's identity and returns 0; no plugin instance is kept here to release.
        return 0;
    }

    @Override
    public int getMinPluginSdkVersion() {
        // 插件最小支持的插件SDK版本号
        return MIN_PLUGIN_SDK_VERSION;
    }

    @Override
    public int getTargetPluginSdkVersion() {
        // 插件期望运行的插件SDK版本号
        return TARGET_PLUGIN_SDK_VERSION;
    }

}
