package com.hihonor.intelligent.llm.request;

/** Stand-in for the engine SDK data class UploadDocumentRequest: holds the values its callers set and read. */
public class UploadDocumentRequest {
    public UploadDocumentRequest() {
    }

    private String resType;
    private java.time.Instant businessTag;
    private CharSequence contextId;
    private CharSequence deviceId;
    private CharSequence deviceType;
    private boolean privateStatus;

    public java.time.Instant getBusinessTag() {
        return businessTag;
    }

    public Object getAliveContextList() {
        return null;
    }

    public CharSequence getContextId() {
        return contextId;
    }

    public CharSequence getDeviceId() {
        return deviceId;
    }

    public CharSequence getDeviceType() {
        return deviceType;
    }

    public Object getDocument() {
        return null;
    }

    public String getResType() {
        return resType;
    }

    public boolean isPrivateStatus() {
        return privateStatus;
    }

    public void setResType(String arg0) {
        this.resType = arg0;
    }
}
