package com.hihonor.intelligent.translate.request;

/** Stand-in for the engine SDK data class DetectRequest: holds the values its callers set and read. */
public class DetectRequest {
    public DetectRequest() {
    }

    private com.hihonor.intelligent.bean.Endpoint endpoint;

    public Object getText() {
        return null;
    }

    public void setEndpoint(com.hihonor.intelligent.bean.Endpoint arg0) {
        this.endpoint = arg0;
    }
}
