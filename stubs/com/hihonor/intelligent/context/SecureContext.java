package com.hihonor.intelligent.context;

/** Stand-in for the engine SDK class SecureContext: the plain behaviour its callers need. */
public class SecureContext {
    public SecureContext() {
    }

    private org.apache.http.conn.ssl.X509HostnameVerifier hostnameVerifier;
    private com.hihonor.secure.android.common.ssl.SecureSSLSocketFactory sslSocketFactory;
    private com.hihonor.secure.android.common.ssl.SecureX509TrustManager trustManager;

    public void setHostnameVerifier(org.apache.http.conn.ssl.X509HostnameVerifier arg0) {
        this.hostnameVerifier = arg0;
    }

    public void setSslSocketFactory(com.hihonor.secure.android.common.ssl.SecureSSLSocketFactory arg0) {
        this.sslSocketFactory = arg0;
    }

    public void setTrustManager(com.hihonor.secure.android.common.ssl.SecureX509TrustManager arg0) {
        this.trustManager = arg0;
    }

    public org.apache.http.conn.ssl.X509HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public com.hihonor.secure.android.common.ssl.SecureSSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public com.hihonor.secure.android.common.ssl.SecureX509TrustManager getTrustManager() {
        return trustManager;
    }

    public static Object getInstance() {
        return null;
    }
}
