/*
 * Supplies the TLS pieces for an HTTP client. The first is a socket factory from an SSLContext
 * initialised with the installed default key and trust managers. The others are the platform's
 * default X509 trust manager and the default hostname verifier. The factory and trust-manager
 * methods return null when the provider lookup or initialisation throws, so callers must check for
 * null before use.
 */
package com.hihonor.voiceaccess.http;

import androidx.annotation.Nullable;

import com.hihonor.voiceaccess.utils.log.RunLog;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Ssl Socket Client 信息
 *
 */
public class SslSocketClient {

    /**
     * LOG TAG
     */
    private static final String TAG = SslSocketClient.class.getSimpleName();

    /**
     * Holds only static members, so it is never instantiated.
     */
    private SslSocketClient() {
    }

    /**
     * 获取 SSLSocketFactory
     *
     * @return SSLSocketFactory
     */
    @Nullable
    public static SSLSocketFactory getSslSocketFactory() {
        SSLSocketFactory sslSocketFactory = null;
        try {
            // Passing null for both key and trust managers in init makes the context use the
            // installed defaults, so servers are checked against the system trust store.
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // Android默认不是双向认证，trustAllCerts、trustManagers为null
            sslContext.init(null, null, new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (KeyManagementException | NoSuchAlgorithmException exception) {
            RunLog.e(TAG,
                    String.format(Locale.ROOT, "getSslSocketFactory: %s",
                            exception.getClass().getSimpleName()));
        }
        return sslSocketFactory;
    }

    /**
     * 获取 X509TrustManager
     *
     * @return X509TrustManager
     */
    @Nullable
    public static X509TrustManager getX509TrustManager() {
        X509TrustManager trustManager = null;
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system default trust store.
            factory.init((KeyStore) null);
            TrustManager[] trustManagers = factory.getTrustManagers();
            // The platform normally returns exactly one X509TrustManager. This check only logs
            // when the result differs, and the cast below takes the first element either way.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                RunLog
                        .e(TAG, "getX509TrustManager: Unexpected default trust managers");
            }
            trustManager = (X509TrustManager) trustManagers[0];
        } catch (KeyStoreException | NoSuchAlgorithmException exception) {
            RunLog
                    .e(TAG, String.format(Locale.ROOT, "getX509TrustManager: %s",
                            exception.getClass().getSimpleName()));
        }
        return trustManager;
    }

    /**
     * 获取 HostnameVerifier
     *
     * @return HostnameVerifier
     */
    public static HostnameVerifier getHostnameVerifier() {
        // Returns the JDK default verifier on each call, with no per-host rules added.
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

}
