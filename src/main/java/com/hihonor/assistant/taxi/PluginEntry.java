/*
 * Exposes the taxi feature to the host plugin manager. loadPlugin builds one TaxiPlugin on its
 * first call and returns that same instance afterwards. releasePlugin only logs and reports 0, and
 * the two version getters return the fixed SDK bounds.
 */
package com.hihonor.assistant.taxi;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.pdk.YoYoPluginEntry;
import com.hihonor.assistant.taxi.utils.LogUtil;

/**
 * plugin entry
 *
 */
public final class PluginEntry extends YoYoPluginEntry {
    @IntRange(from = 0L, to = 209999L)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;

    private static final String TAG = "PluginEntry";

    @IntRange(from = 1000L, to = 209999L)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;

    private TaxiPlugin mPlugin;

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    @Override
    public IPlugin loadPlugin(Context context) {
        LogUtil.info(TAG, "loadPlugin in:");

        // Lazy creation keeps a single plugin per entry, so the registrations in its constructor
        // run only once.
        if (mPlugin == null) {
            mPlugin = new TaxiPlugin();
        }
        return mPlugin;
    }

    @Override
    public int releasePlugin() {
        LogUtil.info(TAG, "releasePlugin flag:" + this.toString());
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
