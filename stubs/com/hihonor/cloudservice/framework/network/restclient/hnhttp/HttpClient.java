package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import com.hihonor.cloudservice.framework.network.restclient.hianalytics.RCEventListener;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/** Stand-in for the REST client's HttpClient: its interceptors and settings, with OkHttp as the transport. */
public class HttpClient {
    private final OkHttpClient okHttpClient;

    private final List<Interceptor> interceptors = new ArrayList<>();

    private final List<Interceptor> networkInterceptors = new ArrayList<>();

    private final Object cache;

    private final boolean weakNetworkRetryEnable;

    private final RCEventListener.Factory eventListenerFactory;

    public HttpClient(OkHttpClient okHttpClient, Object cache, boolean weakNetworkRetryEnable,
            RCEventListener.Factory eventListenerFactory) {
        this.okHttpClient = okHttpClient;
        this.cache = cache;
        this.weakNetworkRetryEnable = weakNetworkRetryEnable;
        this.eventListenerFactory = eventListenerFactory != null ? eventListenerFactory : submit -> RCEventListener.NONE;
    }

    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    public List<Interceptor> getNetworkInterceptors() {
        return networkInterceptors;
    }

    public Object getCache() {
        return cache;
    }

    public boolean isWeakNetworkRetryEnable() {
        return weakNetworkRetryEnable;
    }

    public RCEventListener.Factory getEventListenerFactory() {
        return eventListenerFactory;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return okHttpClient.sslSocketFactory();
    }

    public X509TrustManager getTrustManager() {
        return okHttpClient.x509TrustManager();
    }

    public RequestTask.Factory getFactory(Request request) {
        return () -> new RequestTask(okHttpClient);
    }
}
