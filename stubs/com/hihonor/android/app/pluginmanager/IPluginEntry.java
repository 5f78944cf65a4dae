package com.hihonor.android.app.pluginmanager;

import android.content.Context;

/** Stand-in for the device maker's plugin-manager interface IPluginEntry: the entry a plugin host loads a plugin through. */
public interface IPluginEntry {
    IPlugin loadPlugin(Context context);

    int getTargetMagicuiSdkVersion();

    int getMinMagicuiSdkVersion();

    int getTargetPluginSdkVersion();

    int getMinPluginSdkVersion();

    int releasePlugin();

    void onLoadPlugin();
}
