package com.hihonor.intelligent.http;

/** Stand-in for voice SDK's RequestParams: the endpoint and headers a wrapper passes to an engine call. */
public class RequestParams {
    public RequestParams() {
    }

    private com.hihonor.intelligent.bean.Endpoint endpoint;
    private java.util.Map<String, String> headers;

    public void setEndpoint(com.hihonor.intelligent.bean.Endpoint arg0) {
        this.endpoint = arg0;
    }

    public void setHeaders(java.util.Map<String, String> arg0) {
        this.headers = arg0;
    }

    public java.util.Map<String, String> getHeaders() {
        return headers;
    }

    public com.hihonor.intelligent.bean.Endpoint getEndpoint() {
        return endpoint;
    }
}
