package com.hihonor.cloudservice.framework.network.restclient.hnhttp.netdiag;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Chain;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Interceptor;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Response;

import java.io.IOException;

/** Stand-in for the REST client's NetDiagInterceptor (the network-diagnosis step): this host has one route and host per request, so it passes the request on. */
public class NetDiagInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
