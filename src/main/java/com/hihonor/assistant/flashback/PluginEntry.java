/*
 * Entry point through which the plugin manager obtains the flashback plugin. loadPlugin returns
 * null when FlashbackUtil reports the version unsupported. Otherwise it creates a FlashbackPlugin
 * on first use and returns that same cached instance on later calls to this entry. It also reports
 * fixed minimum and target plugin SDK versions.
 */
package com.hihonor.assistant.flashback;

import android.content.Context;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.flashback.util.FlashbackUtil;
import com.hihonor.assistant.flashback.util.LogUtil;
import com.hihonor.assistant.pdk.YoYoPluginEntry;

/**
 * PluginEntry
 */
public final class PluginEntry extends YoYoPluginEntry {
    private static final String TAG = "PluginEntry";
    @IntRange(from = 0L, to = 209999L)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;
    @IntRange(from = 1000L, to = 209999L)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;
    private FlashbackPlugin mPlugin;

    public PluginEntry() {
        super();
    }

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    @Nullable
    @Override
    public IPlugin loadPlugin(Context context) {
        if (!FlashbackUtil.isVersionSupport()) {
            return null;
        }
        LogUtil.info(TAG, "loadPlugin in:");
        // Lazy creation keeps one plugin per entry object, so the constructor's switch reset runs
        // only on first load.
        if (mPlugin == null) {
            mPlugin = new FlashbackPlugin();
        }
        return mPlugin;
    }

    @Override
    public int releasePlugin() {
        LogUtil.debug(TAG, "releasePlugin flag:%s", this.toString());
        // Always reports 0 and leaves mPlugin set, so a later loadPlugin on this entry returns the
        // same plugin object.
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
