package com.hihonor.assistant.setting.appupdate;

import com.hihonor.android.app.pluginmanager.AppPluginInfo;

import java.util.List;

/**
 * Callbacks for plugin query and install results.
 */
public interface IPluginsUpdateListener {
    /**
     * Called when the plugin query has finished.
     *
     * @param result queried plugin infos
     */
    default void onQueryPluginsComplete(List<AppPluginInfo> result) {
    }

    /**
     * Called when the plugin installation has finished.
     *
     * @param result install result code
     */
    default void onInstallPluginsComplete(int result) {
    }
}
