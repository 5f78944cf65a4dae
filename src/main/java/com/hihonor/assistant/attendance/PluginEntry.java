/*
 * Serves as the plugin manager's entry point. loadPlugin lazily builds one AttendancePlugin and
 * returns that same instance on later calls, and the SDK version getters report fixed minimum and
 * target values.
 */
package com.hihonor.assistant.attendance;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.pdk.YoYoPluginEntry;
import com.hihonor.assistant.utils.LogUtil;

public final class PluginEntry extends YoYoPluginEntry {
    /**
     * 最小插件SDK版本
     */
    @IntRange(from = 0L,
            to = 209999L)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;

    /**
     * 目标插件SDK版本
     */
    @IntRange(from = 1000L,
            to = 209999L)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;

    private static final String TAG = "AttendancePluginEntry";

    private AttendancePlugin mPlugin;

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    @Override
    public IPlugin loadPlugin(Context context) {
        LogUtil.info(TAG, "loadPlugin in:");
        if (mPlugin == null) {
            mPlugin = new AttendancePlugin();
        }

        return mPlugin;
    }

    /**
     * Only logs and returns 0. mPlugin is kept, so a later loadPlugin returns the same instance.
     */
    @Override
    public int releasePlugin() {
        LogUtil.info(TAG, "releasePlugin flag:" + toString());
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
