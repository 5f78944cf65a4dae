package com.hihonor.cloudservice.framework.network.util;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

/** Stand-in for the REST client's ErrorCodeUtil: a code for the kind of I/O failure. */
public final class ErrorCodeUtil {
    public static final int UNKNOWN = 0;
    public static final int TIMEOUT = 1;
    public static final int UNKNOWN_HOST = 2;
    public static final int CONNECT_FAILED = 3;
    public static final int SSL_FAILED = 4;
    public static final int INTERRUPTED = 5;

    private ErrorCodeUtil() {
    }

    public static int getErrorCodeFromException(Exception e) {
        if (e instanceof SocketTimeoutException) {
            return TIMEOUT;
        }
        if (e instanceof UnknownHostException) {
            return UNKNOWN_HOST;
        }
        if (e instanceof ConnectException) {
            return CONNECT_FAILED;
        }
        if (e instanceof SSLException) {
            return SSL_FAILED;
        }
        if (e instanceof InterruptedIOException) {
            return INTERRUPTED;
        }
        return UNKNOWN;
    }
}
