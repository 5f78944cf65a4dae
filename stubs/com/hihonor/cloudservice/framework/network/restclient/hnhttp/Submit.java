package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import java.io.IOException;

/** Stand-in for the REST client's Submit: one call of a request, run once synchronously or in the background. */
public interface Submit {
    Response execute() throws IOException;

    void enqueue(Callback callback);

    void cancel();

    boolean isExecuted();

    boolean isCanceled();

    Submit clone();

    Request request();
}
