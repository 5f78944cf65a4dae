/*
 * Lets the plugin manager load the account reminder plugin and read its SDK version limits.
 * loadPlugin creates one AccountRemindPlugin lazily and returns that same instance on every later
 * call. releasePlugin only logs and returns 0, keeping the instance.
 */
package com.hihonor.assistant.accountremind;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.pdk.YoYoPluginEntry;
import com.hihonor.assistant.utils.LogUtil;

public class PluginEntry extends YoYoPluginEntry {
    /**
     * 插件需要的最低的sdk版本号，取值范围：[0,209999]。
     */
    @IntRange(from = 0, to = 209999)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;

    /**
     * PLUGIN_SDK版本号，取值范围：[1000,209999]。
     */
    @IntRange(from = 1000, to = 209999)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;

    private static final String TAG = "PluginEntry";

    /**
     * Stays null until the first loadPlugin call, then holds the single plugin for this entry.
     */
    private AccountRemindPlugin mPlugin;

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    @Override
    public com.hihonor.android.app.pluginmanager.IPlugin loadPlugin(Context context) {
        LogUtil.info(TAG, "loadPlugin in:");
        // Lazy creation means the plugin constructor, with its sensitive-business registration and
        // switch reset, runs only on the first load.
        if (mPlugin == null) {
            mPlugin = new AccountRemindPlugin();
        }
        return mPlugin;
    }

    @Override
    public int releasePlugin() {
        LogUtil.info(TAG, "releasePlugin flag:" + this);
        // mPlugin is not cleared, so a later loadPlugin returns the same plugin without
        // constructing it again.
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
