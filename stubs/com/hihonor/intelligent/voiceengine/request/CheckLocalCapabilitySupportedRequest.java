package com.hihonor.intelligent.voiceengine.request;

/** Stand-in for the engine SDK data class CheckLocalCapabilitySupportedRequest: holds the values its callers set and read. */
public class CheckLocalCapabilitySupportedRequest {
    public CheckLocalCapabilitySupportedRequest() {
    }

    private java.util.List checkList;

    public java.util.List getCheckList() {
        return checkList;
    }
}
