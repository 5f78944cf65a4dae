/*
 * Entry point that hands the plugin manager its CopyPushPlugin. The plugin is created lazily on
 * the first loadPlugin call, and the same instance is returned afterwards. It also reports the
 * minimum and target plugin SDK versions.
 */
package com.hihonor.assistant.copypush;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.pdk.YoYoPluginEntry;

public final class PluginEntry extends YoYoPluginEntry {
    private static final String TAG = "CopyPushPluginEntry";

    @IntRange(from = 0L,
            to = 209999L)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;
    @IntRange(from = 1000L,
            to = 209999L)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;

    private CopyPushPlugin mPlugin;

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    @Override
    public IPlugin loadPlugin(Context context) {
        LogUtil.info(TAG, "loadPlugin in:");
        // The instance is cached in mPlugin, so the CopyPushPlugin constructor's switch reset runs
        // only on the first load.
        if(mPlugin == null){
            mPlugin = new CopyPushPlugin();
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

    @Override
    public int releasePlugin() {
        // Returns 0 without clearing mPlugin, so a later loadPlugin call returns the same
        // instance.
        return 0;
    }
}
