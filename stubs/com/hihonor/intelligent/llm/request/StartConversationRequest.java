package com.hihonor.intelligent.llm.request;

/** Stand-in for the engine SDK data class StartConversationRequest: holds the values its callers set and read. */
public class StartConversationRequest {
    public StartConversationRequest() {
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
