/*
 * Entry point the plugin manager uses to create and tear down one FillTablePlugin. On unload it
 * also releases the shared BrainDataCache, and it declares the plugin SDK version it targets.
 */
package com.hihonor.assistant.filltable.business;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.filltable.settings.model.BrainDataCache;
import com.hihonor.assistant.pdk.YoYoPluginEntry;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 填表插件入口
 *
 */
public final class FillTablePluginEntry extends YoYoPluginEntry {
    private static final String TAG = "FillTablePluginEntry";
    /**
     * 1010 lies inside the annotated range of 1000 to 209999.
     */
    @IntRange(from = 1000, to = 209999)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;
    private FillTablePlugin tablePlugin;

    @Override
    public IPlugin loadPlugin(Context context) {
        LogUtil.info(TAG, "loadPlugin");
        // Created lazily and then reused; after releasePlugin clears it, the next load builds a
        // new plugin.
        if (tablePlugin == null) {
            tablePlugin = new FillTablePlugin();
        }
        return tablePlugin;
    }

    @Override
    public int releasePlugin() {
        // The static cache is released even when no plugin was loaded.
        BrainDataCache.release();
        if (tablePlugin != null) {
            tablePlugin.release();
            tablePlugin = null;
        }
        return super.releasePlugin();
    }

    @Override
    public int getTargetPluginSdkVersion() {
        return TARGET_PLUGIN_SDK_VERSION;
    }
}
