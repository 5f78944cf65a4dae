/*
 * Entry point the plugin manager loads to obtain the net-disk plugin and its SDK version range. It
 * hands out a single lazily created NetDiskPlugin per entry instance, and on release shuts down
 * the NetDiskManager singleton. Setting profile business is reported as "copypush".
 */
package com.hihonor.assistant.magictext;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.magictext.manager.NetDiskManager;
import com.hihonor.assistant.pdk.YoYoPluginEntry;

/**
 * PluginEntry
 */
public class PluginEntry extends YoYoPluginEntry {
    private static final String TAG = "NetDiskPluginEntry";

    @IntRange(from = 0, to = 209999)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;

    @IntRange(from = 1000, to = 209999)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;

    private NetDiskPlugin mPlugin;

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    @Override
    public IPlugin loadPlugin(Context context) {
        LogUtil.info(TAG, "loadPlugin in:");
        // Only the first call builds the plugin; later calls on this entry return the same object.
        if (mPlugin == null) {
            mPlugin = new NetDiskPlugin();
        }
        return mPlugin;
    }

    @Override
    public int releasePlugin() {
        // mPlugin is not cleared here, so a later loadPlugin on this entry returns the existing
        // plugin without re-running its constructor and NetDiskManager init.
        NetDiskManager.getInstance().terminate();
        return 0;
    }

    @Override
    public int getMinPluginSdkVersion() {
        return MIN_PLUGIN_SDK_VERSION;
    }

    @Override
    public String getSettingProfileBusiness() {
        return "copypush";
    }

    @Override
    public int getTargetPluginSdkVersion() {
        return TARGET_PLUGIN_SDK_VERSION;
    }

}
