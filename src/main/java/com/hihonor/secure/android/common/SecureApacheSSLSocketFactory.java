/*
 * Apache HttpClient SSLSocketFactory subclass that creates sockets from its own SSLContext rather
 * than the parent's, then limits each socket's protocols and cipher suites through SSLUtil. The
 * context comes from SSLUtil.setSSLContext and is initialized with a single trust manager. That is
 * SecureX509TrustManager when a Context is given, or one loaded from a certificate stream and
 * password. getInstance lazily builds one shared instance through the Context constructor. Both
 * createSocket overrides pass through setSocket before returning.
 */
package com.hihonor.secure.android.common;

import android.content.Context;

import com.hihonor.secure.android.common.ssl.SSLUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.StrictHostnameVerifier;
import org.apache.http.conn.ssl.X509HostnameVerifier;

@Deprecated
public class SecureApacheSSLSocketFactory extends SSLSocketFactory {
    public static final X509HostnameVerifier BROWSER_COMPATIBLE_HOSTNAME_VERIFIER =
            new BrowserCompatHostnameVerifier();

    public static final X509HostnameVerifier STRICT_HOSTNAME_VERIFIER = new StrictHostnameVerifier();
    public static volatile SecureApacheSSLSocketFactory instance = null;
    public SSLContext sslContext;
    public Context mContext;

    /**
     * Only the parent is set up here; sslContext is left null, and both createSocket overrides
     * read it.
     */
    public SecureApacheSSLSocketFactory(KeyStore truststore)
            throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        super(truststore);
    }

    public SecureApacheSSLSocketFactory(KeyStore truststore, Context context)
            throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException,
            UnrecoverableKeyException, CertificateException, IOException, IllegalAccessException {
        super(truststore);
        mContext = context;
        sslContext = SSLUtil.setSSLContext();

        X509TrustManager secureTm = new SecureX509TrustManager(mContext);
        // Null key managers mean no client certificate is offered, and a null SecureRandom lets
        // the provider pick its default source.
        sslContext.init(null, new X509TrustManager[]{secureTm}, null);
    }

    @Deprecated
    public SecureApacheSSLSocketFactory(KeyStore truststore, InputStream cert, String password)
            throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException,
                    UnrecoverableKeyException, CertificateException, IOException {
        super(truststore);

        sslContext = SSLUtil.setSSLContext();

        X509TrustManager secureTm = new HiHonorX509TrustManager(cert, password);
        sslContext.init(null, new X509TrustManager[] {secureTm}, null);
    }

    /**
     * Gets the singleton instance of SecureApacheSSLSocketFactory.
     *
     * @return The singleton instance of SecureApacheSSLSocketFactory.
     */
    @Deprecated
    public static SecureApacheSSLSocketFactory getInstance(KeyStore truststore, Context context)
            throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException,
            UnrecoverableKeyException, CertificateException, IOException, IllegalAccessException {
        // The volatile field lets the first check skip locking once instance is set, and the
        // second check inside the lock stops two threads from both constructing it. Once an
        // instance exists, the arguments of later calls are ignored.
        if (instance == null) {
            synchronized (SecureApacheSSLSocketFactory.class) {
                if (instance == null) {
                    instance = new SecureApacheSSLSocketFactory(truststore, context);
                }
            }
        }
        return instance;
    }

    @Override
    public Socket createSocket(Socket socket, String paramString, int paramInt,
            boolean paramBoolean) throws IOException {
        // Layers TLS over the given socket for host paramString and port paramInt; paramBoolean
        // decides whether closing the TLS socket also closes the underlying one.
        Socket ssl = sslContext.getSocketFactory().createSocket(socket, paramString,
                paramInt, paramBoolean);
        setSocket(ssl);
        return ssl;
    }

    @Override
    public Socket createSocket() throws IOException {
        // Returns an unconnected socket, which the caller connects later, after the protocol and
        // cipher limits below have been applied.
        Socket ssl = sslContext.getSocketFactory().createSocket();
        setSocket(ssl);
        return ssl;
    }

    public final void setSocket(Socket socket) {
        // The cast holds because both callers pass sockets from an SSLContext socket factory; any
        // other plain Socket would throw ClassCastException.
        SSLSocket ssl = (SSLSocket) socket;
        SSLUtil.setEnabledProtocols(ssl);
        SSLUtil.setEnableSafeCipherSuites(ssl);
    }

}
