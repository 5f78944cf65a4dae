package com.hihonor.intelligent.voiceengine.request;

/** Stand-in for the voice SDK's CheckCapabilityStatusRequest: the engine capabilities whose status is asked. */
public class CheckCapabilityStatusRequest {
    private java.util.List<String> capabilitiyList;

    public java.util.List<String> getCapabilitiyList() {
        return capabilitiyList;
    }

    public void setCapabilitiyList(java.util.List<String> capabilitiyList) {
        this.capabilitiyList = capabilitiyList;
    }
}
