package com.hihonor.secure.android.common.ssl;

import android.content.Context;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.StrictHostnameVerifier;
import org.apache.http.conn.ssl.X509HostnameVerifier;

/** Stand-in for the device maker's security SDK class SecureSSLSocketFactory: TLS sockets trusting the platform store, TLS 1.2+ and safe suites only. */
public class SecureSSLSocketFactory extends SSLSocketFactory {
    public static final X509HostnameVerifier STRICT_HOSTNAME_VERIFIER = new StrictHostnameVerifier();

    private static volatile SecureSSLSocketFactory sInstance;

    private final SSLSocketFactory delegate;

    protected SecureSSLSocketFactory(Context context)
            throws IOException, NoSuchAlgorithmException, CertificateException, KeyStoreException,
            IllegalAccessException, KeyManagementException {
        SSLContext sslContext = SSLUtil.setSSLContext();
        sslContext.init(null, new X509TrustManager[] {new SecureX509TrustManager(context)}, null);
        delegate = sslContext.getSocketFactory();
    }

    public static SecureSSLSocketFactory getInstance(Context context)
            throws IOException, NoSuchAlgorithmException, CertificateException, KeyStoreException,
            IllegalAccessException, KeyManagementException {
        if (sInstance == null) {
            synchronized (SecureSSLSocketFactory.class) {
                if (sInstance == null) {
                    sInstance = new SecureSSLSocketFactory(context);
                }
            }
        }
        return sInstance;
    }

    private Socket secure(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLUtil.setEnabledProtocols((SSLSocket) socket);
            SSLUtil.setEnableSafeCipherSuites((SSLSocket) socket);
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket() throws IOException {
        return secure(delegate.createSocket());
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return secure(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return secure(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return secure(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return secure(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        return secure(delegate.createSocket(address, port, localAddress, localPort));
    }
}
