/*
 * Supplies the fallback TLS objects used when the secure socket factory cannot be built. One
 * method returns an SSLSocketFactory from a freshly initialised SSLContext. The other returns the
 * platform's default X509 trust manager. Each one logs only the exception class name and returns
 * null when setup throws.
 */
package com.hihonor.intellianalytics.unifiedaccess.http;

import androidx.annotation.Nullable;

import com.hihonor.intellianalytics.utils.log.RunLog;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Locale;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Ssl Socket Client
 *
 */
public class SslSocketClient {
    private static final String TAG = "SslSocketClient";

    /**
     * Private constructor, since the class offers only static helpers.
     */
    private SslSocketClient() {
    }

    /**
     * 获得ssl套接字工厂
     *
     * @return 返回SSLSocketFactory，如果为null，则创建SSLContext对象初始化SocketFactory失败
     */
    @Nullable
    public static SSLSocketFactory getSslSocketFactory() {
        SSLSocketFactory sslSocketFactory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // Null key and trust managers make the context use the default installed ones, with a
            // new SecureRandom as its randomness source.
            sslContext.init(null, null, new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            // Logging the simple class name keeps the exception message out of the log.
            RunLog.e(TAG, String.format(Locale.ROOT, "getSslSocketFactory: %s", e.getClass().getSimpleName()));
        }
        return sslSocketFactory;
    }

    /**
     * 获得X509信任管理器
     *
     * @return 返回X509TrustManager 如果为null，则创建TrustManagerFactory对象初始化TrustManager失败
     */
    @Nullable
    public static X509TrustManager getX509TrustManager() {
        X509TrustManager trustManager = null;
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trust store.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                RunLog.e(TAG, "getX509TrustManager: Unexpected default trust managers");
            }
            trustManager = (X509TrustManager) trustManagers[0];
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            RunLog.e(TAG, String.format(Locale.ROOT, "getX509TrustManager: %s", e.getClass().getSimpleName()));
        }
        return trustManager;
    }
}
