package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import com.hihonor.cloudservice.framework.network.restclient.hianalytics.RCEventListener;

import java.io.IOException;
import java.util.List;

/** Stand-in for the REST client's RealInterceptorChain: hands the request to the interceptor at index, with a chain for the ones after it. */
public class RealInterceptorChain implements Chain {
    private final HttpClient client;

    private final Request request;

    private final List<Interceptor> interceptors;

    private final RCEventListener rcEventListener;

    private final int index;

    private final RequestTask requestTask;

    public RealInterceptorChain(HttpClient client, Request request, List<Interceptor> interceptors,
            RCEventListener rcEventListener, int index, RequestTask requestTask) {
        this.client = client;
        this.request = request;
        this.interceptors = interceptors;
        this.rcEventListener = rcEventListener;
        this.index = index;
        this.requestTask = requestTask;
    }

    @Override
    public Request request() {
        return request;
    }

    @Override
    public Response proceed(Request request) throws IOException {
        return proceed(request, requestTask);
    }

    public Response proceed(Request request, RequestTask requestTask) throws IOException {
        if (index >= interceptors.size()) {
            throw new IllegalStateException("no interceptor left to answer the request");
        }
        RealInterceptorChain next = new RealInterceptorChain(client, request, interceptors, rcEventListener,
                index + 1, requestTask);
        Response response = interceptors.get(index).intercept(next);
        if (response == null) {
            throw new NullPointerException("interceptor " + interceptors.get(index) + " returned null");
        }
        return response;
    }

    public HttpClient getClient() {
        return client;
    }

    public RCEventListener getRCEventListener() {
        return rcEventListener;
    }

    public RequestTask getRequestTask() {
        return requestTask;
    }
}
