/*
 * Loading entry for the parking plugin. loadPlugin creates one ParkingPlugin on first call and
 * returns that same instance afterward. The entry declares a plugin SDK range of 0 to 1010, and
 * releasePlugin only logs and returns 0.
 */
package com.hihonor.assistant.parking;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.parking.util.LogUtil;
import com.hihonor.assistant.pdk.YoYoPluginEntry;

public final class PluginEntry extends YoYoPluginEntry {
    private static final String TAG = "PluginEntry";

    /**
     * The annotation bounds the target version to 1000 through 209999; 1010 sits inside that
     * range.
     */
    @IntRange(from = 1000, to = 209999)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;

    @IntRange(from = 0, to = 209999)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;

    private ParkingPlugin mPlugin;

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    @Override
    public IPlugin loadPlugin(Context context) {
        LogUtil.info(TAG, "loadPlugin in:");
        // Lazy creation means the ParkingPlugin constructor and its switch and address resets run
        // only on the first load.
        if (mPlugin == null) {
            mPlugin = new ParkingPlugin();
        }
        return mPlugin;
    }

    @Override
    public int releasePlugin() {
        LogUtil.info(TAG, "releasePlugin flag:" + toString());
        // mPlugin is not cleared here, so a later loadPlugin returns the same instance.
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
