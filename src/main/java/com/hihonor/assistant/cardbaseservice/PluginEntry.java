/*
 * Entry point the plugin framework uses to get the base-service plugin and its supported SDK
 * version range. The plugin is created lazily on the first loadPlugin call and reused afterwards;
 * the Context argument is not used.
 */
package com.hihonor.assistant.cardbaseservice;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.pdk.YoYoPluginEntry;
import com.hihonor.assistant.utils.LogUtil;

public final class PluginEntry extends YoYoPluginEntry {
    private static final String TAG = "CardBaseServicePluginEntry";

    /**
     * 插件最低SDK版本;
     * 整数，最小值不能小于0
     */
    @IntRange(from = 0, to = 209999)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;

    /**
     * 插件执行逻辑版本号;
     * 整数，不能小于1000
     */
    @IntRange(from = 1000, to = 209999)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;

    private CardBaseServicePlugin mPlugin;

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    @Override
    public IPlugin loadPlugin(Context context) {
        LogUtil.info(TAG, "loadPlugin in:");
        // Lazy creation: the first load builds the plugin, and later loads return the same object.
        if (mPlugin == null) {
            mPlugin = new CardBaseServicePlugin();
        }
        return mPlugin;
    }

    @Override
    public int releasePlugin() {
        LogUtil.info(TAG, "releasePlugin flag:" + this.toString());
        // mPlugin is kept, so a load after release returns the same instance.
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
