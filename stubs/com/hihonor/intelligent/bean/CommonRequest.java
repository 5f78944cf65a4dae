package com.hihonor.intelligent.bean;

/** Stand-in for the voice SDK's CommonRequest: a request body carrying the device endpoint. */
public class CommonRequest {
    private Endpoint endpoint;

    public Endpoint getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(Endpoint endpoint) {
        this.endpoint = endpoint;
    }
}
