/*
 * Plugin entry that creates the calendar plugin on first load and returns the same instance
 * afterwards, reporting fixed target and minimum plugin SDK versions.
 */
package com.hihonor.assistant.calendar;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.pdk.YoYoPluginEntry;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 插件入口
 */
public final class PluginEntry extends YoYoPluginEntry {

    private static final String TAG = "PluginEntry";

    @IntRange(from = 1000, to = 209999)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;

    @IntRange(from = 0, to = 209999)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;

    private CalendarPlugin mPlugin;

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    @Override
    public IPlugin loadPlugin(Context context) {
        LogUtil.info(TAG, "loadPlugin in:");
        // Because creation is lazy, CalendarPlugin's constructor, which resets the business
        // switches, runs only once per entry instance.
        if (mPlugin == null) {
            mPlugin = new CalendarPlugin();
        }
        return mPlugin;
    }

    @Override
    public int releasePlugin() {
        LogUtil.info(TAG, "releasePlugin flag:" + this.toString());
        // Only logs and returns 0. mPlugin is kept, so a later loadPlugin returns the same
        // instance.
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
}
