/*
 * The framework entry point, which lazily creates one GlobalReachPlugin per entry and reports the
 * plugin SDK version range and the setting business name. loadPlugin uses double-checked locking
 * on the class lock over a volatile field, so concurrent callers get the same instance.
 */
package com.hihonor.assistant.globalreach;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.pdk.YoYoPluginEntry;
import com.hihonor.assistant.utils.LogUtil;

/**
 * class for PluginEntry.
 *
 */
public final class PluginEntry extends YoYoPluginEntry {
    private static final String TAG = "PluginEntry";

    @IntRange(from = 1000, to = 209999)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;

    @IntRange(from = 0, to = 209999)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;

    /**
     * Volatile, so a thread that sees a non-null value at the unsynchronized first check also sees
     * a fully constructed plugin.
     */
    private volatile GlobalReachPlugin mPlugin;

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    @Override
    public IPlugin loadPlugin(Context context) {
        LogUtil.info(TAG, "loadPlugin in:");
        if (mPlugin == null) {
            synchronized (PluginEntry.class) {
                if (mPlugin == null) {
                    mPlugin = new GlobalReachPlugin();
                }
            }
        }
        return mPlugin;
    }

    @Override
    public int releasePlugin() {
        LogUtil.info(TAG, "releasePlugin flag:" + this.toString());
        // Only logs and returns 0. The plugin instance is kept, so a later loadPlugin returns the
        // same one.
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
        return "globalReach";
    }
}
