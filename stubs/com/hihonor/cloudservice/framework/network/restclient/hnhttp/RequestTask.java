package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import com.hihonor.cloudservice.framework.network.restclient.Headers;
import com.hihonor.cloudservice.framework.network.restclient.hianalytics.BaseRequestFinishedInfo;
import com.hihonor.cloudservice.framework.network.restclient.hianalytics.RequestFinishedInfo;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/** Stand-in for the REST client's RequestTask: one attempt of a request, sent with OkHttp. */
public class RequestTask {
    private final OkHttpClient client;

    private final BaseRequestFinishedInfo requestFinishedInfo = new BaseRequestFinishedInfo();

    private okhttp3.Call call;

    private boolean canceled;

    public RequestTask(OkHttpClient client) {
        this.client = client;
    }

    public Response execute(Request request) throws IOException {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        Headers headers = request.getHeaders();
        if (headers != null) {
            for (int i = 0; i < headers.size(); i++) {
                builder.addHeader(headers.name(i), headers.value(i));
            }
        }
        RequestBody body = null;
        if (request.getBody() != null) {
            MediaType type = request.getContentType() == null ? null : MediaType.parse(request.getContentType());
            body = RequestBody.create(request.getBody(), type);
        }
        builder.method(request.getMethod() == null ? "GET" : request.getMethod(), body);
        okhttp3.Call newCall;
        synchronized (this) {
            if (canceled) {
                throw new IOException("Canceled");
            }
            newCall = client.newCall(builder.build());
            call = newCall;
        }
        long sentAt = System.currentTimeMillis();
        okhttp3.Response okResponse = newCall.execute();
        return new Response.Builder().okResponse(okResponse)
                .sentRequestAtMillis(sentAt)
                .receivedResponseAtMillis(System.currentTimeMillis())
                .build();
    }

    public RequestFinishedInfo getRequestFinishedInfo() {
        return requestFinishedInfo;
    }

    public void cancel() {
        okhttp3.Call current;
        synchronized (this) {
            canceled = true;
            current = call;
        }
        if (current != null) {
            current.cancel();
        }
    }

    public synchronized boolean isCanceled() {
        return canceled;
    }

    /** Makes the tasks of a request. */
    public interface Factory {
        RequestTask newTask();
    }
}
