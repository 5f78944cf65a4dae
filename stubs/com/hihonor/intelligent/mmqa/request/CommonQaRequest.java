package com.hihonor.intelligent.mmqa.request;

/** Stand-in for the engine SDK data class CommonQaRequest: holds the values its callers set and read. */
public class CommonQaRequest {
    public CommonQaRequest() {
    }

    public Object getBody() {
        return null;
    }
}
