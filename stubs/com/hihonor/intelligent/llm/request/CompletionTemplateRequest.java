package com.hihonor.intelligent.llm.request;

/** Stand-in for the engine SDK data class CompletionTemplateRequest: holds the values its callers set and read. */
public class CompletionTemplateRequest {
    public CompletionTemplateRequest() {
    }

    private com.hihonor.intelligent.bean.Endpoint endpoint;
    private java.time.Instant businessTag;
    private boolean privateStatus;

    public java.time.Instant getBusinessTag() {
        return businessTag;
    }

    public boolean isPrivateStatus() {
        return privateStatus;
    }

    public void setEndpoint(com.hihonor.intelligent.bean.Endpoint arg0) {
        this.endpoint = arg0;
    }
}
