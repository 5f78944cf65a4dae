/*
 * Plugin entry point for the violation reminder business: it reports its minimum and target plugin
 * SDK versions to the host and hands out one lazily created ViolationPlugin. releasePlugin only
 * logs and returns 0, and it leaves the cached plugin in place.
 */
package com.hihonor.assistant.violationremind;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.pdk.YoYoPluginEntry;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 违章业务的PluginEntry类
 *
 */
public class PluginEntry extends YoYoPluginEntry {
    /**
     * The annotation allows 0 to 209999, so 0 sits at the bottom of the permitted range.
     */
    @IntRange(from = 0L, to = 209999L)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;
    private static final String TAG = "PluginEntry";
    /**
     * 1010 falls inside the annotated range of 1000 to 209999.
     */
    @IntRange(from = 1000L, to = 209999L)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;
    private ViolationPlugin mPlugin;

    @Override
    public int getMinPluginSdkVersion() {
        return MIN_PLUGIN_SDK_VERSION;
    }

    @Override
    public int getTargetPluginSdkVersion() {
        return TARGET_PLUGIN_SDK_VERSION;
    }

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    @Override
    public IPlugin loadPlugin(Context context) {
        LogUtil.info(TAG, "loadPlugin in:");
        // The plugin is created on the first call and reused afterwards. Because of this, the
        // constructor registrations in ViolationPlugin run once per entry, not once per load.
        if (mPlugin == null) {
            mPlugin = new ViolationPlugin();
        }
        return mPlugin;
    }

    @Override
    public int releasePlugin() {
        LogUtil.info(TAG, "releasePlugin flag:" + this);
        return 0;
    }
}
