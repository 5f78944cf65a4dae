package com.hihonor.cloudservice.framework.network.restclient.hianalytics;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Response;

/** Stand-in for the REST client's BaseRequestFinishedInfo: the outcome (response or exception) and metrics of a request. */
public class BaseRequestFinishedInfo extends RequestFinishedInfo {
    private final EditableMetrics metrics = new EditableMetrics();

    private Response response;

    private Exception exception;

    @Override
    public EditableMetrics getMetrics() {
        return metrics;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public Response getResponse() {
        return response;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }
}
