/*
 * Plain bean describing how an OkHttp client should be set up: a name, an optional builder, a
 * retry strategy, and three flags. Until set, the flags default to no HTTP DNS, retry on, and not
 * custom, and the name, builder and retry strategy are null.
 */
package com.hihonor.voiceaccess.http;

import com.hihonor.hm.networkkit.config.RetryStrategyConfig;

import okhttp3.OkHttpClient;

/**
 * Okhttp网络客户端配置
 *
 */
public class NetworkClientConfig {
    private String clientName;

    private OkHttpClient.Builder okHttpClientBuilder;

    private boolean isHttpDns = false;

    /**
     * Defaults to true, so a config that never calls setRetry asks for retries.
     */
    private boolean isRetry = true;

    private boolean isCustom = false;

    /**
     * Null until set, which leaves the retry details to whatever code reads this config.
     */
    private RetryStrategyConfig retryStrategyConfig;

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public OkHttpClient.Builder getOkHttpClientBuilder() {
        return okHttpClientBuilder;
    }

    public void setOkHttpClientBuilder(OkHttpClient.Builder okHttpClientBuilder) {
        this.okHttpClientBuilder = okHttpClientBuilder;
    }

    public boolean isHttpDns() {
        return isHttpDns;
    }

    public void setHttpDns(boolean httpDns) {
        isHttpDns = httpDns;
    }

    public boolean isRetry() {
        return isRetry;
    }

    public void setRetry(boolean retry) {
        isRetry = retry;
    }

    public RetryStrategyConfig getRetryStrategyConfig() {
        return retryStrategyConfig;
    }

    public void setRetryStrategyConfig(RetryStrategyConfig retryStrategyConfig) {
        this.retryStrategyConfig = retryStrategyConfig;
    }

    public boolean isCustom() {
        return isCustom;
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }
}
