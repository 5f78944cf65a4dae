package com.hihonor.hm.networkkit.strategy;

import okhttp3.OkHttpClient;

/** Stand-in for the network kit's IConfigStrategy: a strategy that configures the OkHttp client builder. */
public interface IConfigStrategy extends IStrategy {
    void initClient(OkHttpClient.Builder builder);
}
