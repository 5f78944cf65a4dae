/*
 * Entry point the plugin manager loads. loadPlugin creates one MagicVoicePlugin on its first call
 * and returns that same instance on later calls, so the plugin constructor runs once per entry.
 * The entry declares a plugin SDK range from 0 to target 1010. releasePlugin only logs and returns
 * 0, and keeps the instance.
 */
package com.hihonor.assistant.magicvoice;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.pdk.YoYoPluginEntry;
import com.hihonor.assistant.utils.LogUtil;

/**
 * MagicVoice plugin main entry
 *
 */
public final class PluginEntry extends YoYoPluginEntry {
    private static final String TAG = "YoyoAssistantPluginEntry";

    @IntRange(from = 0, to = 209999)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;

    @IntRange(from = 1000, to = 209999)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;

    private MagicVoicePlugin mPlugin;

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    @Override
    public IPlugin loadPlugin(Context context) {
        LogUtil.info(TAG, "loadPlugin in:");
        // The context argument is not used; an existing instance is reused whatever context is
        // passed.
        if (mPlugin == null) {
            mPlugin = new MagicVoicePlugin();
        }
        return mPlugin;
    }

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
