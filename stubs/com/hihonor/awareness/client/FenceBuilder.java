/*
 * Every builder fills a Bundle and passes it with a fixed type string to fence, which adds two
 * null arguments to AwarenessFence.build. Install and uninstall share the type
 * ApkInstallOrUninstallFence and differ only in the action extra; enter and exit activity fences
 * share AppLifeCycleFence the same way. Time fences always carry a period, zero for oneShot and
 * daily; user-account fences carry no parameters.
 */
package com.hihonor.awareness.client;

import android.os.Bundle;

import com.hihonor.awareness.client.serviceInterface.AwarenessFence;

/**
 * Stand-in for the awareness SDK's FenceBuilder: builds the AwarenessFence of each fence kind. The type
 * string is what the app's fence handlers match on; the parameters say what the fence watches.
 */
public final class FenceBuilder {
    public static final String KEY_ACTION = "action";

    private FenceBuilder() {
    }

    static AwarenessFence fence(String key, String type, Bundle params) {
        return AwarenessFence.build(key, type, params, null, null);
    }

    /** Install, uninstall and activity enter/exit of apps. */
    public static final class AppLifeCycleFence {
        private AppLifeCycleFence() {
        }

        public static AwarenessFence apkInstalled(String key, String[] packageNames) {
            Bundle params = new Bundle();
            params.putString(KEY_ACTION, "android.intent.action.PACKAGE_ADDED");
            params.putStringArray("pkgNames", packageNames);
            return fence(key, "ApkInstallOrUninstallFence", params);
        }

        public static AwarenessFence apkUninstalled(String key, String[] packageNames) {
            Bundle params = new Bundle();
            params.putString(KEY_ACTION, "android.intent.action.PACKAGE_REMOVED");
            params.putStringArray("pkgNames", packageNames);
            return fence(key, "ApkInstallOrUninstallFence", params);
        }

        public static AwarenessFence enterActivity(String key, String[] activityNames, String[] packageNames) {
            return activity(key, "enter", activityNames, packageNames);
        }

        public static AwarenessFence exitActivity(String key, String[] activityNames, String[] packageNames) {
            return activity(key, "exit", activityNames, packageNames);
        }

        private static AwarenessFence activity(String key, String action, String[] activityNames, String[] packageNames) {
            Bundle params = new Bundle();
            params.putString(KEY_ACTION, action);
            params.putStringArray("activityNames", activityNames);
            params.putStringArray("pkgNames", packageNames);
            return fence(key, "AppLifeCycleFence", params);
        }
    }

    /** Network connectivity. */
    public static final class ConnectivityFence {
        private ConnectivityFence() {
        }

        public static AwarenessFence networkAvailable(String key) {
            Bundle params = new Bundle();
            params.putString(KEY_ACTION, "available");
            return fence(key, "NetworkAvailableFence", params);
        }
    }

    /** Receipt of system broadcasts with the given actions. */
    public static final class BroadcastReceivedFence {
        private BroadcastReceivedFence() {
        }

        public static AwarenessFence receive(String key, String[] actions) {
            Bundle params = new Bundle();
            params.putStringArray("actions", actions);
            return fence(key, "BroadcastReceivedFence", params);
        }
    }

    /** Notifications of a service (e.g. the minus-one screen sliding in). */
    public static final class NotificationFence {
        private NotificationFence() {
        }

        public static AwarenessFence receive(String key, String serviceType, String notificationType) {
            Bundle params = new Bundle();
            params.putString("serviceType", serviceType);
            params.putString("notificationType", notificationType);
            return fence(key, "NotificationFence", params);
        }
    }

    /** Change of a system setting, watched through its content URI. */
    public static final class SysSettingFence {
        private SysSettingFence() {
        }

        public static AwarenessFence sysSettingChanged(String key, String contentUri) {
            Bundle params = new Bundle();
            params.putString("contentUri", contentUri);
            return fence(key, "SysSettingFence", params);
        }
    }

    /** Points in time: once, daily at a time of day, or repeating with a period (milliseconds). */
    public static final class TimeFence {
        private TimeFence() {
        }

        public static AwarenessFence oneShot(String key, long triggerTime) {
            return time(key, "oneShot", triggerTime, 0L);
        }

        public static AwarenessFence daily(String key, long triggerTime) {
            return time(key, "daily", triggerTime, 0L);
        }

        public static AwarenessFence repeat(String key, long triggerTime, long period) {
            return time(key, "repeat", triggerTime, period);
        }

        private static AwarenessFence time(String key, String triggerType, long triggerTime, long period) {
            Bundle params = new Bundle();
            params.putString("triggerType", triggerType);
            params.putLong("triggerTime", triggerTime);
            params.putLong("period", period);
            return fence(key, "TimeFence", params);
        }
    }

    /** Login and logout of the user's account. */
    public static final class UserAccountFence {
        private UserAccountFence() {
        }

        public static AwarenessFence userAccount(String key) {
            return fence(key, "UserAccountFence", new Bundle());
        }
    }
}
