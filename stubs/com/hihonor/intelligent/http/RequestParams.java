package com.hihonor.intelligent.http;

/** Stand-in for the engine SDK class RequestParams: the plain behaviour its callers need. */
public class RequestParams {
    public RequestParams() {
    }

    private com.hihonor.intelligent.bean.Endpoint endpoint;
    private java.util.Map headers;

    public void setEndpoint(com.hihonor.intelligent.bean.Endpoint arg0) {
        this.endpoint = arg0;
    }

    public void setHeaders(java.util.Map arg0) {
        this.headers = arg0;
    }

    public java.util.Map getHeaders() {
        return headers;
    }

    public com.hihonor.intelligent.bean.Endpoint getEndpoint() {
        return endpoint;
    }
}
