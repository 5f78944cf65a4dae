package com.hihonor.aipluginengine.pdk.update.resource;

/** Stand-in for the AI plugin engine's IResourceNotificationCallback: told whether a resource change was applied. */
public interface IResourceNotificationCallback {
    void onResult(int code, String message);
}
