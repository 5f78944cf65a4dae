package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import com.hihonor.cloudservice.framework.network.restclient.Headers;
import com.hihonor.cloudservice.framework.network.restclient.hianalytics.RequestFinishedInfo;

import java.net.URL;

/** Stand-in for the REST client's Request: method, URL, headers, body and the call's time-out and retry budget. */
public class Request {
    private final String method;

    private final URL url;

    private final Headers headers;

    private final byte[] body;

    private final String contentType;

    private final long callTimeout;

    private final int retryTimeOnConnectionFailure;

    private final RequestExtraInfo requestExtraInfo = new RequestExtraInfo();

    /**
     * @param callTimeout whole-call time-out in milliseconds, 0 for none
     * @param retryTimeOnConnectionFailure how often a failed connection is tried again
     */
    public Request(String method, URL url, Headers headers, byte[] body, String contentType, long callTimeout,
            int retryTimeOnConnectionFailure) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.body = body;
        this.contentType = contentType;
        this.callTimeout = callTimeout;
        this.retryTimeOnConnectionFailure = retryTimeOnConnectionFailure;
    }

    public String getMethod() {
        return method;
    }

    public URL getUrl() {
        return url;
    }

    public Headers getHeaders() {
        return headers;
    }

    public byte[] getBody() {
        return body;
    }

    public String getContentType() {
        return contentType;
    }

    public long getCallTimeout() {
        return callTimeout;
    }

    public int getRetryTimeOnConnectionFailure() {
        return retryTimeOnConnectionFailure;
    }

    public RequestExtraInfo getRequestExtraInfo() {
        return requestExtraInfo;
    }

    /** Information attached to the request after it ran. */
    public static class RequestExtraInfo {
        private RequestFinishedInfo requestFinishedInfo;

        public void setRequestFinishedInfo(RequestFinishedInfo requestFinishedInfo) {
            this.requestFinishedInfo = requestFinishedInfo;
        }

        public RequestFinishedInfo getRequestFinishedInfo() {
            return requestFinishedInfo;
        }
    }
}
