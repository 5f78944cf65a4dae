/*
 * Wraps the platform's default SSLSocketFactory and restricts each socket it creates to a reduced
 * cipher list. The list is built once, when the class loads: it takes the suites a default socket
 * supports and drops any whose name contains one of a fixed set of substrings. Each createSocket
 * overload delegates to the wrapped factory and then applies that list through upgradeTLS. The
 * InetAddress overloads also check the peer's host name against the default HostnameVerifier
 * before returning the socket.
 */
package com.norsabex.android.sdk.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashSet;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * 自定义一个SSLSocketFactory,移除一些弱的加密方式
 * 1 移除 接口加密方式 为DES的加密
 */
public class UmeSSocketFactory extends SSLSocketFactory {

    /**
     * Set from SSLContext.getDefault in the constructor; all socket creation goes through it.
     */
    public SSLSocketFactory defaultFactory;

    //移除弱算法后的加密方式
    public static String[] cipherSuites = null;

    static {
        try {
            // Matching is a plain, case-sensitive substring test, so each entry drops every suite
            // containing it. For example, TLS_RSA_WITH_AES_128_GCM_SHA256 goes because of
            // "TLS_RSA", and any name containing "CBC" goes whatever its key exchange, while
            // TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256 stays.
            String[] strongAlgorithms = {"TLS_RSA", "CBC", "TEA", "SHA0", "MD2", "MD4", "RIPEMD", "NULL", "RC4", "DES", "DESX", "DES40", "RC2", "MD5", "ANON", "TLS_EMPTY_RENEGOTIATION_INFO_SCSV"};
            HashSet<String> delete = new HashSet<String>(Arrays.asList(strongAlgorithms));
            // The socket is unconnected; it is created only to read the supported suites and is
            // closed right after.
            SSLSocket defaultSocket = (SSLSocket) SSLSocketFactory.getDefault().createSocket();
            // If no socket is returned, cipherSuites stays null and upgradeTLS leaves sockets with
            // their default suites.
            if (defaultSocket != null) {
                String[] ciphers = defaultSocket.getSupportedCipherSuites();
                defaultSocket.close();
                HashSet<String> supported = new HashSet<String>(Arrays.asList(ciphers));
                // Matches are collected in a separate set and removed after the loop, because
                // removing from supported while iterating over it would throw
                // ConcurrentModificationException.
                HashSet<String> cache = new HashSet<String>();
                for (String cipher : supported) {
                    for (String c : delete) {
                        if (cipher.contains(c)) {
                            cache.add(cipher);
                        }
                    }
                }
                supported.removeAll(cache);
                cipherSuites = supported.toArray(new String[supported.size()]);
            }
        } catch (IOException exception) {
            // Rethrown unchecked, so a failure here fails class initialization and the class
            // cannot be used afterwards.
            throw new RuntimeException(exception);
        }
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        Socket socket = defaultFactory.createSocket(host, port);
        if (socket instanceof SSLSocket) {
            upgradeTLS((SSLSocket) socket);
        }
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        Socket socket = defaultFactory.createSocket(host, port, localHost, localPort);
        if (socket instanceof SSLSocket) {
            // This overload also starts the handshake before returning, so handshake errors
            // surface from this call.
            upgradeTLS((SSLSocket) socket);
            ((SSLSocket) socket).startHandshake();
        }
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        // The cast assumes the wrapped factory returns an SSLSocket.
        SSLSocket socket = (SSLSocket) defaultFactory.createSocket(host, port);
        HostnameVerifier defaultHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        upgradeTLS(socket);
        // getSession performs the handshake if it has not yet happened, and the certificate is
        // then checked against host.getHostName(), which may do a reverse lookup when the
        // InetAddress was built from an IP.
        boolean verified = defaultHostnameVerifier.verify(host.getHostName(), socket.getSession());
        if (!verified) {
            socket.close();
            throw new RuntimeException(host.getHostName() + " not verified");
        }
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port, InetAddress localHost, int localPort) throws IOException {
        SSLSocket socket = (SSLSocket) defaultFactory.createSocket(host, port, localHost, localPort);
        HostnameVerifier defaultHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        upgradeTLS(socket);
        boolean verified = defaultHostnameVerifier.verify(host.getHostName(), socket.getSession());
        if (!verified) {
            socket.close();
            throw new RuntimeException(host.getHostName() + " not verified");
        }
        return socket;
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over the already connected socket s; autoClose decides whether closing the
        // TLS socket also closes s.
        Socket socket = defaultFactory.createSocket(s, host, port, autoClose);
        if (socket instanceof SSLSocket) {
            upgradeTLS((SSLSocket) socket);
        }
        return socket;
    }

    public UmeSSocketFactory() {
        SSLSocketFactory factory = null;
        try {
            factory = SSLContext.getDefault().getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
        this.defaultFactory = factory;
    }

    /**
     * Both methods report the filtered list, which is null if it could not be built.
     */
    @Override
    public String[] getDefaultCipherSuites() {
        return cipherSuites;
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return cipherSuites;
    }

    /**
     * Replaces the socket's enabled suites with the filtered list; it must run before the
     * handshake to have any effect.
     */
    public final void upgradeTLS(SSLSocket ssl) {
        if (cipherSuites != null) {
            ssl.setEnabledCipherSuites(cipherSuites);
        }
    }
}
