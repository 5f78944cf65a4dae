package com.hihonor.hm.networkkit.interfaces;

import com.hihonor.hm.networkkit.client.DefaultNetworkKitClient;
import com.hihonor.hm.networkkit.strategy.IStrategy;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/** Stand-in for the network kit's INetworkClientConfig: the older configuration interface for building a client. */
public interface INetworkClientConfig {
    void setBaseUrl(String baseUrl);

    void setOkhttpBuilder(OkHttpClient.Builder builder);

    List<IStrategy> getNetworkStrategies();

    void addNetworkMapStrategies(List<IStrategy> strategies);

    void addNetworkStrategy(IStrategy strategy);

    void addInterceptor(int index, Interceptor interceptor);

    void addRetrofitHandler(IRetrofitHandler retrofitHandler);

    DefaultNetworkKitClient build();
}
