package com.hihonor.cloudservice.framework.network.restclient.hianalytics;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Request;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.RequestTask;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Response;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Submit;

import java.io.IOException;

/** Stand-in for the REST client's RCEventListener: hooks on the stages of a call; the base class ignores them. */
public class RCEventListener {
    public static final RCEventListener NONE = new RCEventListener();

    public void callStart() {
    }

    public void callEnd(Response response) {
    }

    public void callFailed(Exception e) {
    }

    public void cancel() {
    }

    public void acquireRequestStart() {
    }

    public void acquireRequestEnd(Request request) {
    }

    public void retryInterceptorStart(Request request, RequestTask task) {
    }

    public void retryInterceptorEnd(Response response) {
    }

    public void retryInterceptorFailed(IOException e) {
    }

    /** Makes the listener of a submit. */
    public interface Factory {
        RCEventListener create(Submit submit);
    }
}
