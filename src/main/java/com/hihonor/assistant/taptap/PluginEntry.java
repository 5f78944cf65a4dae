/*
 * Acts as the entry point the plugin manager calls for this package: loadPlugin lazily creates a
 * supplier and draws a TaptapPlugin from it, the two version getters report fixed SDK bounds, and
 * releasePlugin only logs and returns 0.
 */
package com.hihonor.assistant.taptap;

import android.content.Context;
import android.util.Log;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.pdk.YoYoPluginEntry;

import java.util.function.Supplier;

/**
 * Yoyo plugin entry
 */
public class PluginEntry extends YoYoPluginEntry {
    private static final String TAG = "TaptapEntry";

    @IntRange(from = 0L, to = 209999L)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;

    @IntRange(from = 1000L, to = 209999L)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;

    private Supplier<TaptapPlugin> mPluginSupplier;

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    @Override
    public IPlugin loadPlugin(Context context) {
        Log.i(TAG, "loadPlugin in:");
        // The supplier is a constructor reference, so each loadPlugin call returns a new
        // TaptapPlugin rather than a cached one.
        if (mPluginSupplier == null) {
            mPluginSupplier = TaptapPlugin::new;
        }
        return mPluginSupplier.get();
    }

    @Override
    public int getMinPluginSdkVersion() {
        return MIN_PLUGIN_SDK_VERSION;
    }

    @Override
    public int getTargetPluginSdkVersion() {
        return TARGET_PLUGIN_SDK_VERSION;
    }

    @Override
    public int releasePlugin() {
        Log.i(TAG, "releasePlugin flag:" + this);
        return 0;
    }
}
