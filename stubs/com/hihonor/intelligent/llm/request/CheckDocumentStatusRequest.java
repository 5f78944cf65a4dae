package com.hihonor.intelligent.llm.request;

/** Stand-in for the engine SDK data class CheckDocumentStatusRequest: holds the values its callers set and read. */
public class CheckDocumentStatusRequest {
    public CheckDocumentStatusRequest() {
    }

    private java.time.Instant businessTag;
    private boolean privateStatus;

    public java.time.Instant getBusinessTag() {
        return businessTag;
    }

    public boolean isPrivateStatus() {
        return privateStatus;
    }
}
