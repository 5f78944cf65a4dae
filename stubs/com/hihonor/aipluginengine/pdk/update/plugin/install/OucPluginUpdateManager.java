package com.hihonor.aipluginengine.pdk.update.plugin.install;

/** Stand-in for the engine SDK class OucPluginUpdateManager: the plain behaviour its callers need. */
public class OucPluginUpdateManager {
    public OucPluginUpdateManager() {
    }

    public OucPluginUpdateManager(android.content.Context arg0) {
    }

    public java.util.Map queryPluginBasicInfo(java.util.List arg0) {
        return null;
    }

    public void startInstall(java.util.List arg0, com.hihonor.android.app.pluginmanager.IPluginUpdateStateListener arg1, boolean arg2) {
    }

    public void startUninstall(java.util.List arg0, com.hihonor.android.app.pluginmanager.IPluginUpdateStateListener arg1) {
    }
}
