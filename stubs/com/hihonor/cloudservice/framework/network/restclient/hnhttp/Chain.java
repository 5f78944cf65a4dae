package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import java.io.IOException;

/** Stand-in for the REST client's Chain: the request and the rest of the chain as seen by an interceptor. */
public interface Chain {
    Request request();

    Response proceed(Request request) throws IOException;
}
