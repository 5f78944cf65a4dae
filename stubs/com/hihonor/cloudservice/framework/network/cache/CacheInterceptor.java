package com.hihonor.cloudservice.framework.network.cache;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Chain;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Interceptor;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Response;

import java.io.IOException;

/** Stand-in for the REST client's CacheInterceptor: this host keeps no response cache, so it passes every request on. */
public class CacheInterceptor implements Interceptor {
    private final Object cache;

    public CacheInterceptor(Object cache) {
        this.cache = cache;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
