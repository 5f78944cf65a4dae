package com.hihonor.aipluginengine.pdk.update.plugin.install;

import android.content.Context;
import android.os.RemoteException;

import com.hihonor.android.app.pluginmanager.CloudPluginInfo;
import com.hihonor.android.app.pluginmanager.IPluginUpdateStateListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the AI plugin engine's OucPluginUpdateManager, the client of the system's plugin installer. No
 * installer or plugin cloud runs here: the cloud offers no plugins, and installs and uninstalls end with a failure
 * status (-1) on the listener.
 */
public class OucPluginUpdateManager {
    private static final int STATUS_FAILED = -1;

    private final Context context;

    public OucPluginUpdateManager(Context context) {
        this.context = context;
    }

    public Map<String, CloudPluginInfo> queryPluginBasicInfo(List<String> pluginNames) {
        return new HashMap<>();
    }

    public void startInstall(List<String> pluginNames, IPluginUpdateStateListener listener, boolean needWifiNet) {
        reportUnavailable(listener, "plugin installer not available");
    }

    public void startUninstall(List<String> pluginNames, IPluginUpdateStateListener listener) {
        reportUnavailable(listener, "plugin installer not available");
    }

    private static void reportUnavailable(IPluginUpdateStateListener listener, String message) {
        if (listener == null) {
            return;
        }
        try {
            listener.onStatus(0, STATUS_FAILED, message);
        } catch (RemoteException e) {
            // the listener is gone
        }
    }
}
