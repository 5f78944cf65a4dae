/*
 * Adapts the INetworkClientConfig interface onto one DefaultNetworkKitClient.Builder made from the
 * Context. Every setter and adder forwards to that builder, and build() asks it for the finished
 * client, so settings made beforehand collect in the shared builder.
 */
package com.hihonor.hm.networkkit.config;

import android.content.Context;

import com.hihonor.hm.networkkit.client.DefaultNetworkKitClient;
import com.hihonor.hm.networkkit.interfaces.INetworkClientConfig;
import com.hihonor.hm.networkkit.interfaces.IRetrofitHandler;
import com.hihonor.hm.networkkit.strategy.IStrategy;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

@Deprecated
public class DefaultNetworkConfig implements INetworkClientConfig {
    /**
     * Exposed as a public final field, so callers can reach the builder directly as well as
     * through these methods.
     */
    public final DefaultNetworkKitClient.Builder clientBuilder;

    public DefaultNetworkConfig(Context context) {
        clientBuilder = new DefaultNetworkKitClient.Builder(context);
    }

    @Override
    public void setBaseUrl(String baseUrl) {
        clientBuilder.setBaseUrl(baseUrl);
    }

    @Override
    public void setOkhttpBuilder(OkHttpClient.Builder builder) {
        clientBuilder.setOkHttpBuilder(builder);
    }

    @Override
    public List<IStrategy> getNetworkStrategies() {
        return clientBuilder.listStrategy();
    }

    @Override
    public void addNetworkMapStrategies(List<IStrategy> strategies) {
        // Null or empty lists are dropped, so the builder is never handed an empty batch.
        if (strategies != null && !strategies.isEmpty()) {
            clientBuilder.addStrategies(strategies);
        }
    }

    @Override
    public void addNetworkStrategy(IStrategy strategy) {
        // A null strategy is ignored rather than passed to the builder.
        if (strategy != null) {
            clientBuilder.addStrategy(strategy);
        }
    }

    @Override
    public void addInterceptor(int index, Interceptor interceptor) {
        if (interceptor != null) {
            // The index is not used; the interceptor is appended as a strategy
            clientBuilder.addStrategy(interceptor);
        }
    }

    @Override
    public void addRetrofitHandler(IRetrofitHandler retrofitHandler) {
        // Passed on as given, with no null check, unlike the strategy methods above.
        clientBuilder.setRetrofitBuildingFilter(retrofitHandler);
    }

    @Override
    public DefaultNetworkKitClient build() {
        return clientBuilder.build();
    }
}
