package com.hihonor.aipluginengine.pdk.update.resource;

/** Stand-in for the engine SDK class AbstractResourceUpdateService: the plain behaviour its callers need. */
public class AbstractResourceUpdateService {
    public AbstractResourceUpdateService() {
    }

    public void notifyResourceChanges(com.hihonor.aipluginengine.pdk.update.resource.data.ResourceNotification arg0, com.hihonor.aipluginengine.pdk.update.resource.IResourceNotificationCallback arg1) {
    }
}
