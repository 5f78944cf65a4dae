/*
 * Supplies the host with the weather card plugin. It creates one WeatherPlugin on the first load
 * and returns that same instance on later loads. It also reports the plugin SDK version range and
 * the setting profile key "weatherCard".
 */
package com.hihonor.assistant.weathercard;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.pdk.YoYoPluginEntry;
import com.hihonor.assistant.utils.LogUtil;

public final class PluginEntry extends YoYoPluginEntry {
    private static final String TAG = "PluginEntry";

    @IntRange(from = 1000L, to = 209999L)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;

    @IntRange(from = 0L, to = 209999L)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;

    private WeatherPlugin mPlugin;

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    @Override
    public IPlugin loadPlugin(Context context) {
        // Created lazily, so the WeatherPlugin constructor runs once per entry. releasePlugin does
        // not clear mPlugin, so a load after a release returns the same plugin.
        if (mPlugin == null) {
            mPlugin = new WeatherPlugin();
        }
        return mPlugin;
    }

    @Override
    public int releasePlugin() {
        LogUtil.debug(TAG, "releasePlugin flag:%s", this.toString());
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
        return "weatherCard";
    }
}
