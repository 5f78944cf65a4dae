package com.hihonor.intelligent.llm.request;

import java.io.File;
import java.util.List;

/** Stand-in for the voice SDK's UploadDocumentRequest: a document to upload to a large-model conversation and its context. */
public class UploadDocumentRequest {
    private String businessTag;
    private boolean privateStatus;
    private File document;
    private String deviceType;
    private String deviceId;
    private String contextId;
    private List<String> aliveContextList;
    private String resType;

    public String getBusinessTag() {
        return businessTag;
    }

    public void setBusinessTag(String businessTag) {
        this.businessTag = businessTag;
    }

    public boolean isPrivateStatus() {
        return privateStatus;
    }

    public void setPrivateStatus(boolean privateStatus) {
        this.privateStatus = privateStatus;
    }

    public File getDocument() {
        return document;
    }

    public void setDocument(File document) {
        this.document = document;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public List<String> getAliveContextList() {
        return aliveContextList;
    }

    public void setAliveContextList(List<String> aliveContextList) {
        this.aliveContextList = aliveContextList;
    }

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }
}
