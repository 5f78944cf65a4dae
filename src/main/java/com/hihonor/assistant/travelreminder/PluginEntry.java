/*
 * Entry point through which the plugin manager obtains the travel plugin. loadPlugin creates a
 * single TravelPlugin on its first call and returns that same instance on later calls. The two SDK
 * getters report a fixed minimum version of 0 and a target version of 1010.
 */
package com.hihonor.assistant.travelreminder;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.pdk.YoYoPluginEntry;
import com.hihonor.assistant.utils.LogUtil;

/**
 * PluginEntry
 * plugin entry for travel.
 */
public final class PluginEntry extends YoYoPluginEntry {
    private static final String TAG = "PluginEntry";

    @IntRange(from = 1000, to = 209999)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;

    @IntRange(from = 0, to = 209999)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;

    private TravelPlugin mPlugin;

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    @Override
    public IPlugin loadPlugin(Context context) {
        LogUtil.info(TAG, "loadPlugin in:");
        if (mPlugin == null) {
            mPlugin = new TravelPlugin();
        }
        return mPlugin;
    }

    @Override
    public int releasePlugin() {
        LogUtil.info(TAG, "releasePlugin flag:PluginEntry（Travel）");
        // Only logs; mPlugin is kept, so a later loadPlugin call returns the same instance.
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
