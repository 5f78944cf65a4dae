/*
 * Loader entry the plugin framework calls. loadPlugin lazily sets a supplier bound to the
 * BirthdayPlugin constructor and returns what it produces. The entry also reports its minimum and
 * target plugin SDK versions, and releasePlugin only logs.
 */
package com.hihonor.assistant.birthday;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.pdk.YoYoPluginEntry;
import com.hihonor.assistant.utils.LogUtil;

import java.util.function.Supplier;

/**
 * plugin load entry
 */
public final class PluginEntry extends YoYoPluginEntry {
    @IntRange(from = 0, to = 209999)
    private static final int MIN_PLUGIN_SDK_VERSION = 0x0;
    @IntRange(from = 1000, to = 209999)
    private static final int TARGET_PLUGIN_SDK_VERSION = 0x3F2;

    private static final String TAG = "PluginEntry";
    /**
     * Because it is a constructor reference, each loadPlugin call creates a new BirthdayPlugin,
     * running its registration and switch reset again.
     */
    private Supplier<BirthdayPlugin> mPluginSupplier;

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    @Override
    public IPlugin loadPlugin(Context context) {
        LogUtil.info(TAG, "loadPlugin in:");
        if (mPluginSupplier == null) {
            mPluginSupplier = BirthdayPlugin::new;
        }
        // 返回插件主类实例
        return mPluginSupplier.get();
    }

    @Override
    public int releasePlugin() {
        LogUtil.info(TAG, "releasePlugin flag:" + toString());
        // Reports 0 without clearing the supplier or any plugin state.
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
