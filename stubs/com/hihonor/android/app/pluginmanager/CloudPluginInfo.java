package com.hihonor.android.app.pluginmanager;

/** Stand-in for the device maker's plugin-manager class CloudPluginInfo: a plugin version offered by the cloud. */
public class CloudPluginInfo {
    private String pluginName;

    private int versionCode;

    public CloudPluginInfo() {
    }

    public CloudPluginInfo(String pluginName, int versionCode) {
        this.pluginName = pluginName;
        this.versionCode = versionCode;
    }

    public String getPluginName() {
        return pluginName;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
