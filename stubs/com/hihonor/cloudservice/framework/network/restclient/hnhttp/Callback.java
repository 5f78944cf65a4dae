package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import java.io.IOException;

/** Stand-in for the REST client's Callback: the result of an enqueued submit. */
public interface Callback {
    void onResponse(Submit submit, Response response) throws IOException;

    void onFailure(Submit submit, Exception e);
}
