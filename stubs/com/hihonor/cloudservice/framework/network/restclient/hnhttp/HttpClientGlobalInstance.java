package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

/** Stand-in for the REST client's HttpClientGlobalInstance: process-wide facts of the client. */
public final class HttpClientGlobalInstance {
    private static final HttpClientGlobalInstance INSTANCE = new HttpClientGlobalInstance();

    private HttpClientGlobalInstance() {
    }

    public static HttpClientGlobalInstance getInstance() {
        return INSTANCE;
    }

    /** Whether the network-diagnosis classes are in this app. */
    public boolean isNetDiagnosisSdkLoaded() {
        try {
            Class.forName("com.hihonor.cloudservice.framework.netdiag.cache.NetworkInfoCache");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
