package com.hihonor.assistant.betabusiness;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.pdk.YoYoPluginEntry;

public final class PluginEntry extends YoYoPluginEntry {
    private static final String TAG = "BetaBusinessPluginEntry";

    private BetaBusinessPlugin mPlugin;

    /**
     * Must stay within 0..209999.
     */
    @IntRange(from = 0, to = 209999)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;

    /**
     * Must stay within 1000..209999.
     */
    @IntRange(from = 1000, to = 209999)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1000;

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    @Override
    public IPlugin loadPlugin(Context context) {
        // Created on first load and returned again on later loads of this entry.
        if (mPlugin == null) {
            mPlugin = new BetaBusinessPlugin();
        }
        return mPlugin;
    }

    @Override
    public int getMinPluginSdkVersion() {
        return MIN_PLUGIN_SDK_VERSION;
    }

    @Override
    public int getTargetPluginSdkVersion() {
        return TARGET_PLUGIN_SDK_VERSION;
    }

    /**
     * The beta questions ask about the engine's scenes (travel modes, home and work), so the plugin is
     * installed while the life scenes business (the scene settings profile) is visible.
     */
    @Override
    public String getSettingProfileBusiness() {
        return "convenience_life";
    }

    @Override
    public int releasePlugin() {
        // Does no cleanup; the cached plugin instance is kept.
        return 0;
    }
}
