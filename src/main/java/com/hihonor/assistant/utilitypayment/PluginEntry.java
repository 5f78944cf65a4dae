/*
 * Supplies the plugin framework with one lazily created UtilityPaymentPlugin and reports the SDK
 * version range the plugin declares. loadPlugin builds the plugin on its first call and returns
 * that same instance on later calls. releasePlugin only logs and returns 0, and it keeps the
 * instance it created.
 */
package com.hihonor.assistant.utilitypayment;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.pdk.YoYoPluginEntry;
import com.hihonor.assistant.utilitypayment.plugin.UtilityPaymentPlugin;
import com.hihonor.assistant.utils.LogUtil;

/**
 * Entry of the utility payment business plugin.
 */
public final class PluginEntry extends YoYoPluginEntry {
    /**
     * The annotation limits this constant to 0..209999, and getMinPluginSdkVersion returns it
     * unchanged.
     */
    @IntRange(from = 0, to = 209999)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;
    @IntRange(from = 1000, to = 209999)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;
    private static final String TAG = "PluginEntry";
    /** plugin instance */
    private UtilityPaymentPlugin mPlugin;

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    @Override
    public IPlugin loadPlugin(Context context) {
        LogUtil.info(TAG, "loadPlugin in:");
        // Only the first call constructs the plugin. Later calls get the same object whatever
        // context they pass, and the context argument is never read.
        if (mPlugin == null) {
            mPlugin = new UtilityPaymentPlugin();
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
