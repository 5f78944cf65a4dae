/*
 * Plugin entry point that hands the host a ChargePlugin. loadPlugin creates the plugin on first
 * call and returns the same instance afterwards. releasePlugin only logs and returns 0, leaving
 * that instance in place. The supported plugin SDK range reported to the host runs from 0 to 1010.
 */
package com.hihonor.assistant.charge;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.charge.plugin.ChargePlugin;
import com.hihonor.assistant.pdk.YoYoPluginEntry;
import com.hihonor.assistant.utils.LogUtil;

public final class PluginEntry extends YoYoPluginEntry {
    /**
     * 充电插件插件sdk版本起始版本
     */
    @IntRange(from = 0, to = 209999)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;

    /**
     * 充电插件插件sdk版本结束版本
     */
    @IntRange(from = 1000, to = 209999)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;

    private static final String TAG = "PluginEntry";

    private ChargePlugin mPlugin;

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    @Override
    public IPlugin loadPlugin(Context mContext) {
        LogUtil.info(TAG, "ChargePlugin loadPlugin in");
        // Lazily created on the first call; later calls, including ones after releasePlugin,
        // return the same instance.
        if (mPlugin == null) {
            mPlugin = new ChargePlugin();
        }
        return mPlugin;
    }

    @Override
    public int releasePlugin() {
        // mPlugin is not cleared, so a later loadPlugin reuses the existing plugin.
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
