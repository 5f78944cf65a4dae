package com.hihonor.aipluginengine.pdk.update.plugin.data;

/** Stand-in for the engine SDK class LocalPluginPkgNotification: the plain behaviour its callers need. */
public class LocalPluginPkgNotification {
    public LocalPluginPkgNotification() {
    }

    private boolean needWifiNet;

    public Object getActionType() {
        return null;
    }

    public Object getNotificationMessages() {
        return null;
    }

    public boolean isNeedWifiNet() {
        return needWifiNet;
    }

    public static class NotificationMessage {
        public NotificationMessage() {
        }

        private String version;

        public Object getName() {
            return null;
        }

        public String getVersion() {
            return version;
        }
    }
}
