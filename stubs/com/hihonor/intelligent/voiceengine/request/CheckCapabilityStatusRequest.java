package com.hihonor.intelligent.voiceengine.request;

/** Stand-in for the engine SDK data class CheckCapabilityStatusRequest: holds the values its callers set and read. */
public class CheckCapabilityStatusRequest {
    public CheckCapabilityStatusRequest() {
    }

    private java.util.List capabilitiyList;

    public java.util.List getCapabilitiyList() {
        return capabilitiyList;
    }
}
