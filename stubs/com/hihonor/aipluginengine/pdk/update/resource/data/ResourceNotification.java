package com.hihonor.aipluginengine.pdk.update.resource.data;

/** Stand-in for the AI plugin engine's ResourceNotification: the name and version of a changed resource. */
public class ResourceNotification {
    private String resourceName;
    private String version;

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
