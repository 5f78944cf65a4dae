/*
 * The entry point through which the plugin framework loads the moment plugin. It reports the
 * target and minimum plugin SDK versions, names "Gallery" as its setting profile business, and
 * hands out one lazily built MomentPlugin.
 */
package com.hihonor.assistant.moment;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.pdk.YoYoPluginEntry;
import com.hihonor.assistant.utils.LogUtil;

public final class PluginEntry extends YoYoPluginEntry {
    private static final String TAG = "PluginEntry";

    /**
     * The IntRange annotations bound the target to 1000..209999 and the minimum to 0..209999.
     */
    @IntRange(from = 1000, to = 209999)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;

    @IntRange(from = 0, to = 209999)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;

    private MomentPlugin mPlugin;

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    @Override
    public IPlugin loadPlugin(Context context) {
        LogUtil.info(TAG, "loadPlugin in:");
        // Built on the first call; later calls return the same instance.
        if (mPlugin == null) {
            mPlugin = new MomentPlugin();
        }
        return mPlugin;
    }

    @Override
    public int releasePlugin() {
        // Returns 0 and keeps mPlugin, so a later loadPlugin call returns the same plugin.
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

    @Override
    public String getSettingProfileBusiness() {
        return "Gallery";
    }
}
