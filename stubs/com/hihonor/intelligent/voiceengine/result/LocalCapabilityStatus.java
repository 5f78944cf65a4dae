package com.hihonor.intelligent.voiceengine.result;

/** Stand-in for the engine SDK class LocalCapabilityStatus: the plain behaviour its callers need. */
public class LocalCapabilityStatus {
    public LocalCapabilityStatus() {
    }

    private java.util.List checkStatusList;

    public void setCheckStatusList(java.util.List arg0) {
        this.checkStatusList = arg0;
    }
}
