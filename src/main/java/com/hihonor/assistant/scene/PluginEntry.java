/*
 * Plugin entry that hands the plugin manager a single ScenePlugin and describes its settings. The
 * plugin is created lazily with double-checked locking on a volatile field. Later calls get the
 * same instance, including calls made after release. It reports SDK versions 0 and 1010 and a
 * comma-separated list of businesses for the settings profile.
 */
package com.hihonor.assistant.scene;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.pdk.YoYoPluginEntry;
import com.hihonor.assistant.scene.plugin.ScenePlugin;
import com.hihonor.assistant.utils.LogUtil;

/**
 * plugin Entry field
 *
 */
public final class PluginEntry extends YoYoPluginEntry {

    private static final String TAG = "PluginEntry";

    /**
     * IntRange documents the allowed range for lint; nothing checks it at runtime.
     */
    @IntRange(from = 0L, to = 209999L)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;

    @IntRange(from = 1000L, to = 209999L)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;
    /**
     * Volatile so a thread skipping the lock sees a fully built plugin, not a partly constructed
     * one.
     */
    private volatile ScenePlugin mPlugin;

    /**
     * onLoadPlugin
     */
    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    @Override
    public IPlugin loadPlugin(Context channelContext) {
        LogUtil.info(TAG, "loadPlugin in:");
        if (mPlugin == null) {
            // Locks on the class, so every PluginEntry instance shares one lock.
            synchronized (PluginEntry.class) {
                if (mPlugin == null) {
                    mPlugin = new ScenePlugin();
                }
            }
        }
        return mPlugin;
    }

    @Override
    public String getSettingProfileBusiness() {
        // Business names are comma-separated with no spaces.
        return "hotelServices,classReminder,dataTrafficSum,newsAdvisory,deviceSkills,chargeNearby,attractionServices,musicServices,weatherForecast,abroadAssistant,bus,privacyAssistant,sportsHealth,videoServices,Gallery";
    }

    @Override
    public int releasePlugin() {
        LogUtil.info(TAG, "releasePlugin flag:" + toString());
        // The cached plugin is not cleared, so a later load returns the same instance.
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
