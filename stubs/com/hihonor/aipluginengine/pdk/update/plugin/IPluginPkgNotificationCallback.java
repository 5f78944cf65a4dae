package com.hihonor.aipluginengine.pdk.update.plugin;

import com.hihonor.aipluginengine.pdk.update.plugin.data.NotificationResult;

/** Stand-in for the AI plugin engine's IPluginPkgNotificationCallback: receives the result of a plugin install or uninstall. */
public interface IPluginPkgNotificationCallback {
    void onResult(NotificationResult result) throws android.os.RemoteException;
}
