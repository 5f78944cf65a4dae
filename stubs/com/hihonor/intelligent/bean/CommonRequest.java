package com.hihonor.intelligent.bean;

/** Stand-in for the engine SDK data class CommonRequest: holds the values its callers set and read. */
public class CommonRequest {
    public CommonRequest() {
    }

    private com.hihonor.intelligent.bean.Endpoint endpoint;

    public void setEndpoint(com.hihonor.intelligent.bean.Endpoint arg0) {
        this.endpoint = arg0;
    }
}
