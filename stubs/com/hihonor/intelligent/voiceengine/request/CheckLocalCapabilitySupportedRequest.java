package com.hihonor.intelligent.voiceengine.request;

/** Stand-in for the voice SDK's CheckLocalCapabilitySupportedRequest: the on-device capabilities to check. */
public class CheckLocalCapabilitySupportedRequest {
    private java.util.List<String> checkList;

    public java.util.List<String> getCheckList() {
        return checkList;
    }

    public void setCheckList(java.util.List<String> checkList) {
        this.checkList = checkList;
    }
}
