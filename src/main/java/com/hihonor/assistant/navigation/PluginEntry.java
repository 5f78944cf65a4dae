/*
 * Provides the navigation plugin to the plugin manager. loadPlugin creates one NavigationPlugin on
 * first use and returns that same instance afterwards. The SDK version getters report the fixed
 * bounds 0 and 1010.
 */
package com.hihonor.assistant.navigation;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.navigation.utils.LogUtil;
import com.hihonor.assistant.pdk.YoYoPluginEntry;

public class PluginEntry extends YoYoPluginEntry {
    private static final String TAG = "PluginEntry";

    /**
     * Null until the first loadPlugin call; the Context argument is not used to build it.
     */
    private NavigationPlugin mPlugin;
    @IntRange(from = 0L, to = 209999L)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;

    /**
     * 1010 lies inside the annotated range of 1000 to 209999.
     */
    @IntRange(from = 1000L, to = 209999L)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    @Override
    public IPlugin loadPlugin(Context context) {
        LogUtil.info(TAG, "loadPlugin in:");
        if (mPlugin == null) {
            mPlugin = new NavigationPlugin();
        }
        return mPlugin;
    }

    @Override
    public int releasePlugin() {
        // Only logs and returns 0; the cached plugin instance stays in place.
        LogUtil.info(TAG, "releasePlugin flag:" + this.toString());
        return 0;
    }

    @Override
    public int getMinPluginSdkVersion() {
        return MIN_PLUGIN_SDK_VERSION;
    }

    /**
     * target plugin sdk version
     *
     * @return version number
     */
    @Override
    public int getTargetPluginSdkVersion() {
        return TARGET_PLUGIN_SDK_VERSION;
    }
}
