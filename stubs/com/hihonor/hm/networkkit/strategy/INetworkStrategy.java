package com.hihonor.hm.networkkit.strategy;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Stand-in for the network kit's INetworkStrategy: a strategy that rewrites requests and responses on the OkHttp chain. */
public interface INetworkStrategy extends IStrategy {
    Request interceptRequest(Request request) throws IOException;

    Response proceed(Interceptor.Chain chain, Request request) throws IOException;

    Response interceptResponse(Response response) throws IOException;
}
