package com.hihonor.secure.android.common.ssl;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/** Stand-in for the device maker's security SDK class SSLUtil: a TLS context, TLS 1.2+ only and no weak cipher suites. */
public class SSLUtil {
    private static final String[] WEAK_PARTS = {"NULL", "ANON", "EXPORT", "RC4", "DES", "MD5"};

    public static SSLContext setSSLContext() throws NoSuchAlgorithmException {
        return SSLContext.getInstance("TLS");
    }

    public static void setEnabledProtocols(SSLSocket socket) {
        if (socket == null) {
            return;
        }
        List<String> protocols = new ArrayList<>();
        for (String protocol : socket.getSupportedProtocols()) {
            if ("TLSv1.2".equals(protocol) || "TLSv1.3".equals(protocol)) {
                protocols.add(protocol);
            }
        }
        if (!protocols.isEmpty()) {
            socket.setEnabledProtocols(protocols.toArray(new String[0]));
        }
    }

    public static void setEnableSafeCipherSuites(SSLSocket socket) {
        if (socket == null) {
            return;
        }
        List<String> suites = new ArrayList<>();
        for (String suite : socket.getEnabledCipherSuites()) {
            String upper = suite.toUpperCase(Locale.ROOT);
            boolean weak = false;
            for (String part : WEAK_PARTS) {
                if (upper.contains(part)) {
                    weak = true;
                    break;
                }
            }
            if (!weak) {
                suites.add(suite);
            }
        }
        if (!suites.isEmpty()) {
            socket.setEnabledCipherSuites(suites.toArray(new String[0]));
        }
    }
}
