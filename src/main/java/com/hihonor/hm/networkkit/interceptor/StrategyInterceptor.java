package com.hihonor.hm.networkkit.interceptor;

import androidx.annotation.NonNull;

import com.hihonor.hm.networkkit.strategy.INetworkStrategy;
import com.hihonor.hm.networkkit.util.NKLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An OkHttp interceptor that applies a network strategy to requests and responses.
 * <p>
 * This interceptor delegates request/response processing to an {@link INetworkStrategy} instance.
 * </p>
 *
 */
public class StrategyInterceptor implements Interceptor {

    public static final String TAG = "StrategyInterceptor";

    public final INetworkStrategy networkStrategy;

    /**
     * Constructs a new {@code StrategyInterceptor} with a specific network strategy.
     *
     * @param networkStrategy The {@link INetworkStrategy} instance to use. Must not be null.
     */
    public StrategyInterceptor(@NonNull INetworkStrategy networkStrategy) {
        this.networkStrategy = networkStrategy;
    }

    /**
     * Intercepts the OkHttp call chain, applying the network strategy's logic.
     *
     * @param chain The OkHttp interceptor chain.
     * @return The response from the network call.
     * @throws IOException If an I/O error occurs during the process.
     */
    @NonNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        // This is logged once for every intercepted call.
        NKLogger.d(TAG, "strategy name:" + networkStrategy.getName());

        Request originalRequest = chain.request();

        // The strategy rewrites the request before it goes further down the chain. The strategy
        // then receives both the chain and the processed request, so it decides how the chain
        // proceeds.
        Request processedRequest = networkStrategy.interceptRequest(originalRequest);

        Response networkResponse = networkStrategy.proceed(chain, processedRequest);

        // Every response passes through the strategy before it goes back to earlier interceptors.
        return networkStrategy.interceptResponse(networkResponse);
    }
}
