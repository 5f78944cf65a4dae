/*
 * Entry point the plugin host calls to load the flight plugin: it reports the plugin SDK version
 * range and hands out one lazily created FlightPlugin.
 */
package com.hihonor.assistant.flight;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.flight.plugin.FlightPlugin;
import com.hihonor.assistant.flight.util.LogUtil;
import com.hihonor.assistant.pdk.YoYoPluginEntry;

/**
 * 插件入口
 *
 */
public class PluginEntry extends YoYoPluginEntry {
    private static final String TAG = "FlightPluginEntry";

    // 此处必须指定，范围在[0, 209999]
    @IntRange(from = 0, to = 209999)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;

    // 此处必须指定，范围在[1000, 209999]
    @IntRange(from = 1000, to = 209999)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;

    private FlightPlugin mFlightPlugin;

    /**
     * onLoadPlugin
     */
    @Override
    public void onLoadPlugin() {
        // Adds nothing beyond the base class behaviour.
        super.onLoadPlugin();
    }

    /**
     * loadPlugin
     *
     * @param context context
     * @return IPlugin
     */
    @Override
    public IPlugin loadPlugin(Context context) {
        LogUtil.info(TAG, "loadPlugin in:");
        // Created on the first call and reused afterwards, so every load through this entry
        // returns the same plugin object.
        if (mFlightPlugin == null) {
            mFlightPlugin = new FlightPlugin();
        }
        return mFlightPlugin;
    }

    /**
     * releasePlugin
     *
     * @return int
     */
    @Override
    public int releasePlugin() {
        LogUtil.info(TAG, "releasePlugin flag:" + this.toString());
        // Returns 0 without clearing mFlightPlugin, so a later loadPlugin on this entry returns
        // the same instance again.
        return 0;
    }


    /**
     * getMinPluginSdkVersion
     *
     * @return int
     */
    @Override
    public int getMinPluginSdkVersion() {
        // Must stay within the range declared on the constant, since the host reads it through
        // this method.
        return MIN_PLUGIN_SDK_VERSION;
    }

    /**
     * getTargetPluginSdkVersion
     *
     * @return int
     */
    @Override
    public int getTargetPluginSdkVersion() {
        return TARGET_PLUGIN_SDK_VERSION;
    }
}
