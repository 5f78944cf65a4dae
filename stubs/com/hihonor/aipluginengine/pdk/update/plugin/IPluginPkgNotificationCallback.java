package com.hihonor.aipluginengine.pdk.update.plugin;

/** Stand-in for the engine SDK callback IPluginPkgNotificationCallback: no-op methods for callers to override. */
public class IPluginPkgNotificationCallback {
    public IPluginPkgNotificationCallback() {
    }

    public void onResult(com.hihonor.aipluginengine.pdk.update.plugin.data.NotificationResult arg0) {
    }
}
