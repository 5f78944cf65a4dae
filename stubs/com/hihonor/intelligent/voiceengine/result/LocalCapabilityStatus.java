package com.hihonor.intelligent.voiceengine.result;

/** Stand-in for the voice SDK's LocalCapabilityStatus: whether each asked on-device capability is supported. */
public class LocalCapabilityStatus {
    private java.util.List<LocalStatuInfo> checkStatusList;

    public java.util.List<LocalStatuInfo> getCheckStatusList() {
        return checkStatusList;
    }

    public void setCheckStatusList(java.util.List<LocalStatuInfo> checkStatusList) {
        this.checkStatusList = checkStatusList;
    }
}
