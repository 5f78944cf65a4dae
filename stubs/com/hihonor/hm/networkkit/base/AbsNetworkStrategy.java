package com.hihonor.hm.networkkit.base;

import com.hihonor.hm.networkkit.strategy.INetworkStrategy;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Stand-in for the network kit's AbsNetworkStrategy: a pass-through network strategy that subclasses override. */
public abstract class AbsNetworkStrategy implements INetworkStrategy {
    public AbsNetworkStrategy() {
    }

    public void initClient(OkHttpClient.Builder builder) {
    }

    @Override
    public Request interceptRequest(Request request) throws IOException {
        return request;
    }

    @Override
    public Response proceed(Interceptor.Chain chain, Request request) throws IOException {
        return chain.proceed(request);
    }

    @Override
    public Response interceptResponse(Response response) throws IOException {
        return response;
    }
}
