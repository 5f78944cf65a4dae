/*
 * Supplies TLS pieces built from platform defaults: a socket factory from an SSLContext
 * initialized with default key and trust managers, the default hostname verifier, and the default
 * X509 trust manager from the default TrustManagerFactory. Each getter builds or fetches its
 * object on every call. When setup throws, the getter logs only the exception class name and
 * returns null. Nothing links the returned factory to the returned trust manager except that both
 * come from the defaults.
 */
package com.hihonor.intelligent.util;

import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;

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

public class SslSocketClient {
    private static final Logger LOG = LoggerFactoryImpl.getLogger(SslSocketClient.class);

    private SslSocketClient() {

    }

    public static SSLSocketFactory getSslSocketFactory() {
        // Stays null if getInstance or init throws, so callers must handle a null factory.
        SSLSocketFactory ssfFactory = null;
        try {
            // 生成SSLContext对象实例
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // 使用默认的KeyManager和TrustManager初始化SSLContext
            sslContext.init(null, null, new SecureRandom());
            // 通过SSLContext获取SSLSocketFactory式例
            ssfFactory = sslContext.getSocketFactory();
        } catch (KeyManagementException | NoSuchAlgorithmException exp) {
            LOG.error(String.format(Locale.ROOT, "getSslSocketFactory: %s",
                    exp.getClass().getSimpleName()));
        }
        return ssfFactory;
    }

    /**
     * 获取HostnameVerifier
     *
     * @return HostnameVerifier
     */
    public static HostnameVerifier getHostnameVerifier() {
        // Returns the process-wide default, so any replacement set through
        // setDefaultHostnameVerifier is what callers receive.
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    public static X509TrustManager getX509TrustManager() {
        X509TrustManager trustManager = null;
        try {
            // 获取默认的TrustManagerFactory实例
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            // 由于信任单证需要用户SSL安全通信过程中做出确定，直接将其设置为null即可使用默认的信任单证
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // The default algorithm is expected to yield exactly one manager, of X509 type. A
            // mismatch here is only logged.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                LOG.error("getX509TrustManager: Unexpected default trust managers");
            }
            trustManager = (X509TrustManager) trustManagers[0];
        } catch (KeyStoreException | NoSuchAlgorithmException exp) {
            LOG.error(String.format(Locale.ROOT, "getX509TrustManager: %s",
                    exp.getClass().getSimpleName()));
        }
        // Null only when getInstance or init threw one of the caught exceptions.
        return trustManager;
    }
}
