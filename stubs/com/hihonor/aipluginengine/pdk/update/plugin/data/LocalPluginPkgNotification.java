package com.hihonor.aipluginengine.pdk.update.plugin.data;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the AI plugin engine's LocalPluginPkgNotification: an "update" or "uninstall" of plugins, with their versions. */
public class LocalPluginPkgNotification {
    private String actionType;
    private boolean needWifiNet;
    private List<NotificationMessage> notificationMessages = new ArrayList<>();

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public boolean isNeedWifiNet() {
        return needWifiNet;
    }

    public void setNeedWifiNet(boolean needWifiNet) {
        this.needWifiNet = needWifiNet;
    }

    public List<NotificationMessage> getNotificationMessages() {
        return notificationMessages;
    }

    public void setNotificationMessages(List<NotificationMessage> notificationMessages) {
        this.notificationMessages = notificationMessages;
    }

    /** One plugin of the notification. */
    public static class NotificationMessage {
        private String name;
        private String version;

        public NotificationMessage() {
        }

        public NotificationMessage(String name, String version) {
            this.name = name;
            this.version = version;
        }

        public String getName() {
            return name;
        }

        public String getVersion() {
            return version;
        }
    }
}
