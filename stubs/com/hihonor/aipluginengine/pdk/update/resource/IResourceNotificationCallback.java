package com.hihonor.aipluginengine.pdk.update.resource;

/** Stand-in for the engine SDK callback IResourceNotificationCallback: no-op methods for callers to override. */
public class IResourceNotificationCallback {
    public IResourceNotificationCallback() {
    }
}
