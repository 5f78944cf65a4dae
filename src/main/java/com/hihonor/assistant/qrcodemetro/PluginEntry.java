/*
 * Plugin entry that gives the plugin framework a metro plugin and reports the SDK version range
 * and settings business name for it. loadPlugin builds one MetroPlugin on the first call and
 * returns that same cached instance on later calls to this entry object. releasePlugin only logs
 * and returns 0, and it leaves the cached instance in place.
 */
package com.hihonor.assistant.qrcodemetro;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.pdk.YoYoPluginEntry;
import com.hihonor.assistant.qrcode.plugin.MetroPlugin;
import com.hihonor.assistant.qrcode.utils.LogUtil;

/**
 * 提供加载/卸载插件方法
 *
 */
public final class PluginEntry extends YoYoPluginEntry {
    private static final String TAG = "PluginEntry";

    /**
     * Cached plugin. It is null until the first loadPlugin call and is reused after that.
     */
    private MetroPlugin mPlugin;
    @IntRange(from = 0, to = 209999)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;
    @IntRange(from = 1_000, to = 209999)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    @Override
    public IPlugin loadPlugin(Context context) {
        LogUtil.info(TAG, "loadPlugin in:");
        if (mPlugin == null) {
            mPlugin = new MetroPlugin();
        }
        return mPlugin;
    }

    // 插件卸载时被调用
    @Override
    public int releasePlugin() {
        LogUtil.info(TAG, "releasePlugin flag:" + toString());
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
        return "metro";
    }
}
