package com.hihonor.aipluginengine.pdk.update.resource.data;

/** Stand-in for the engine SDK class ResourceNotification: the plain behaviour its callers need. */
public class ResourceNotification {
    public ResourceNotification() {
    }
}
