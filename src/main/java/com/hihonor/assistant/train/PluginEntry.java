/*
 * Entry point that the plugin framework calls to get the train-travel plugin and to read its SDK
 * version range. loadPlugin creates one TrainPlugin on first use and returns that same object on
 * later calls, so the constructor's registrations run only once per entry instance.
 */
package com.hihonor.assistant.train;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.pdk.YoYoPluginEntry;
import com.hihonor.assistant.train.utils.LogUtil;

/**
 * 火车出行PluginEntry
 */
public final class PluginEntry extends YoYoPluginEntry {
    private static final String TAG = "PluginEntry";
    @IntRange(from = 0L, to = 209999L)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;
    @IntRange(from = 1000L, to = 209999L)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;
    /**
     * Stays null until the first loadPlugin call, and releasePlugin does not clear it.
     */
    private TrainPlugin mPlugin;

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    @Override
    public IPlugin loadPlugin(Context context) {
        LogUtil.info(TAG, "loadPlugin in:");
        if (mPlugin == null) {
            mPlugin = new TrainPlugin();
        }
        return mPlugin;
    }

    @Override
    public int releasePlugin() {
        LogUtil.info(TAG, "releasePlugin flag:" + toString());
        // Only logs and reports 0. The cached plugin stays in place, so a later loadPlugin returns
        // the same object.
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
