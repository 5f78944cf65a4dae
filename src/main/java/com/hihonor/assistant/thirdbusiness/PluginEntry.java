/*
 * Gives the plugin manager its entry point. It lazily creates one ThirdBusinessPlugin per entry
 * instance and reports SDK version bounds and the setting-profile business name.
 */
package com.hihonor.assistant.thirdbusiness;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.pdk.YoYoPluginEntry;
import com.hihonor.assistant.third.plugin.ThirdBusinessPlugin;
import com.hihonor.assistant.third.utils.LogUtil;

/**
 * 插件入口类
 */
public final class PluginEntry extends YoYoPluginEntry {
    private static final String TAG = "PluginEntry";
    private ThirdBusinessPlugin mPlugin;

    /**
     * Targets plugin SDK level 1010 and accepts any level from 0; the IntRange annotations bound
     * both constants.
     */
    @IntRange(from = 1000, to = 209999)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;
    @IntRange(from = 0, to = 209999)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    @Override
    public IPlugin loadPlugin(Context hostContext) {
        LogUtil.info(TAG, "loadPlugin in:");
        // Repeated loads return the same plugin, so the constructor's service registration and
        // switch reset run once per entry.
        if (mPlugin == null) {
            mPlugin = new ThirdBusinessPlugin();
        }
        return mPlugin;
    }

    @Override
    public int releasePlugin() {
        LogUtil.info(TAG, "releasePlugin flag:" + toString());
        // Release only logs and returns 0; mPlugin is kept, so a later loadPlugin reuses it.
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
