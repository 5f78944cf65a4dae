package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import java.io.IOException;

/** Stand-in for the REST client's Interceptor: one step of the request chain. */
public interface Interceptor {
    Response intercept(Chain chain) throws IOException;
}
