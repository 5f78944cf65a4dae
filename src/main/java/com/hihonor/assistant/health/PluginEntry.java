/*
 * Plugin entry point handed to the host plugin manager. loadPlugin lazily creates one
 * ThirdBusinessPlugin and returns that same instance on later calls, while the other overrides
 * report fixed SDK version bounds and the settings profile name.
 */
package com.hihonor.assistant.health;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.pdk.YoYoPluginEntry;
import com.hihonor.assistant.third.plugin.ThirdBusinessPlugin;
import com.hihonor.assistant.third.utils.LogUtil;

/**
 * PluginEntry
 */
public final class PluginEntry extends YoYoPluginEntry {
    private static final String TAG = "PluginEntry";
    /**
     * Created on the first loadPlugin call and kept for the life of this entry; releasePlugin does
     * not clear it.
     */
    private ThirdBusinessPlugin mPlugin;

    /**
     * Define the minimum system version constraints supported by the Plugin
     */
    @IntRange(from = 0L, to = 209999L)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;

    /**
     * Indicates the API version used during Plugin development.
     */
    @IntRange(from = 1000L,
            to = 209999L)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    @Override
    public IPlugin loadPlugin(Context context) {
        LogUtil.info(TAG, "loadPlugin in:");
        if (mPlugin == null) {
            mPlugin = new ThirdBusinessPlugin();
        }
        return mPlugin;
    }

    @Override
    public int releasePlugin() {
        // Only logs and returns 0; the cached plugin is kept, so a later loadPlugin returns the
        // same instance.
        LogUtil.info(TAG, "releasePlugin flag:" + toString());
        return 0;
    }

    @Override
    public int getTargetPluginSdkVersion() {
        return TARGET_PLUGIN_SDK_VERSION;
    }

    @Override
    public int getMinPluginSdkVersion() {
        return MIN_PLUGIN_SDK_VERSION;
    }

    @Override
    public String getSettingProfileBusiness() {
        return "third_business";
    }
}
